// Stand-in for Forge 1.12.2's net.minecraftforge.common.config.Configuration (Forge's .cfg format, dotted child categories).
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Configuration {
    private static final class Property {
        char type;
        String value, comment;
        List<String> list;
    }

    private static final class Category {
        final String name;
        final Map<String, Property> properties = new TreeMap<>();
        final Map<String, Category> children = new TreeMap<>();

        Category(String name) {
            this.name = name;
        }
    }

    private final File file;
    private final Map<String, Category> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;
        try {
            if (file.exists()) load(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A read failure is thrown here; Forge instead renames a broken file aside and loads
            // fresh defaults.
            throw new UncheckedIOException(e);
        }
    }

    private Property get(String category, String name, char type, String comment, String defaultValue) {
        Map<String, Category> level = categories;
        Category current = null;
        for (String part : category.split("\\.")) {
            current = level.computeIfAbsent(part, Category::new);
            level = current.children;
        }
        Property prop = current.properties.computeIfAbsent(name, n -> new Property());
        prop.type = type;
        prop.comment = comment;
        if (prop.value == null) prop.value = defaultValue;
        return prop;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(category, name, 'B', comment + " [default: " + defaultValue + "]", "" + defaultValue).value.trim();
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String value = get(category, name, 'I', comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]", "" + defaultValue).value;
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        String value = get(category, name, 'S', comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]", "" + defaultValue).value;
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String[] getStringList(String name, String category, String[] defaultValue, String comment) {
        Property prop = get(category, name, 'S', comment + " [default: " + String.join(", ", defaultValue) + "]", null);
        if (prop.list == null) prop.list = new ArrayList<>(Arrays.asList(defaultValue));
        return prop.list.toArray(new String[0]);
    }

    public Set<String> getCategoryNames() {
        Set<String> names = new LinkedHashSet<>();
        collect(categories, "", names);
        return names;
    }

    private static void collect(Map<String, Category> level, String prefix, Set<String> out) {
        for (Category c : level.values()) {
            out.add(prefix + c.name);
            collect(c.children, prefix + c.name + ".", out);
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (Category c : categories.values()) write(out, c, "").append('\n');
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String quote(String name) {
        return name.matches("[\\w.-]+") ? name : '"' + name + '"';
    }

    private static StringBuilder write(StringBuilder out, Category c, String pad) {
        String pad1 = pad + "    ";
        out.append(pad).append(quote(c.name)).append(" {\n");
        boolean first = true;
        for (Map.Entry<String, Property> e : c.properties.entrySet()) {
            Property p = e.getValue();
            if (!first) out.append('\n');
            first = false;
            if (p.comment != null)
                for (String line : p.comment.split("\r?\n")) out.append(pad1).append("# ").append(line).append('\n');
            out.append(pad1).append(p.type).append(':').append(quote(e.getKey()));
            if (p.list == null) out.append('=').append(p.value).append('\n');
            else {
                out.append(" <\n");
                for (String line : p.list) out.append(pad1).append("    ").append(line).append('\n');
                out.append(pad1).append(" >\n");
            }
        }
        if (!c.children.isEmpty()) out.append('\n');
        for (Category child : c.children.values()) write(out, child, pad1);
        return out.append(pad).append("}\n\n");
    }

    private void load(List<String> lines) {
        List<Category> stack = new ArrayList<>();
        Property list = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (list != null) {
                if (line.equals(">")) list = null;
                else list.list.add(line);
            } else if (line.equals("}")) {
                if (!stack.isEmpty()) stack.remove(stack.size() - 1);
            } else if (line.endsWith("{")) {
                String name = unquote(line.substring(0, line.length() - 1));
                stack.add((stack.isEmpty() ? categories : stack.get(stack.size() - 1).children).computeIfAbsent(name, Category::new));
            } else if (!stack.isEmpty() && line.length() > 2 && line.charAt(1) == ':' && !line.startsWith("#")) {
                boolean isList = line.endsWith("<");
                int end = isList ? line.length() - 1 : line.indexOf('=');
                if (end < 0) continue;
                Property p = new Property();
                p.type = line.charAt(0);
                if (isList) p.list = new ArrayList<>();
                else p.value = line.substring(end + 1);
                if (isList) list = p;
                stack.get(stack.size() - 1).properties.put(unquote(line.substring(2, end)), p);
            }
        }
    }

    private static String unquote(String name) {
        name = name.trim();
        return name.length() > 1 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }
}
