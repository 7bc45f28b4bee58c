// Stand-in for Minecraft 1.12.2's net.minecraft.nbt.JsonToNBT (host game; members under their SRG names).
package net.minecraft.nbt;

public class JsonToNBT {
    private final String s;
    private int at;

    private JsonToNBT(String s) { this.s = s; }

    public static NBTTagCompound func_180713_a(String text) throws NBTException {
        JsonToNBT reader = new JsonToNBT(text);
        NBTBase tag = reader.value();
        reader.skip();
        if (!(tag instanceof NBTTagCompound) || reader.at != text.length()) throw reader.error("Expected a single compound");
        return (NBTTagCompound) tag;
    }

    private NBTException error(String message) { return new NBTException(message, s, at); }

    private void skip() { while (at < s.length() && Character.isWhitespace(s.charAt(at))) at++; }

    private boolean eat(char c) {
        skip();
        if (at < s.length() && s.charAt(at) == c) { at++; return true; }
        return false;
    }

    private NBTBase value() throws NBTException {
        if (eat('{')) {
            NBTTagCompound tag = new NBTTagCompound();
            while (!eat('}')) {
                String key = word();
                if (!eat(':')) throw error("Expected ':'");
                tag.func_74782_a(key, value());
                if (!eat(',') && !eat('}')) throw error("Expected ',' or '}'");
                else if (s.charAt(at - 1) == '}') break;
            }
            return tag;
        }
        // Typed arrays such as [I;1,2] are not read here, and a list may mix element types; the
        // game's parser reads typed arrays and rejects a list whose elements differ in type.
        if (eat('[')) {
            NBTTagList list = new NBTTagList();
            while (!eat(']')) {
                list.func_74742_a(value());
                if (!eat(',') && !eat(']')) throw error("Expected ',' or ']'");
                else if (s.charAt(at - 1) == ']') break;
            }
            return list;
        }
        skip();
        boolean quoted = at < s.length() && s.charAt(at) == '"';
        String word = word();
        if (quoted) return new NBTPrimitive((byte) 8, word);
        try {
            char last = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            switch (last) {
                case 'b': return new NBTPrimitive((byte) 1, Byte.parseByte(digits));
                case 's': return new NBTPrimitive((byte) 2, Short.parseShort(digits));
                case 'l': return new NBTPrimitive((byte) 4, Long.parseLong(digits));
                case 'f': return new NBTPrimitive((byte) 5, Float.parseFloat(digits));
                case 'd': return new NBTPrimitive((byte) 6, Double.parseDouble(digits));
                default:
                    if (word.contains(".")) return new NBTPrimitive((byte) 6, Double.parseDouble(word));
                    return new NBTPrimitive((byte) 3, Integer.parseInt(word));
            }
        } catch (NumberFormatException e) {
            if (word.equals("true") || word.equals("false")) return new NBTPrimitive((byte) 1, (byte) (word.equals("true") ? 1 : 0));
            return new NBTPrimitive((byte) 8, word);
        }
    }

    private String word() throws NBTException {
        skip();
        StringBuilder out = new StringBuilder();
        if (at < s.length() && s.charAt(at) == '"') {
            for (at++; at < s.length() && s.charAt(at) != '"'; at++) {
                if (s.charAt(at) == '\\') at++;
                out.append(s.charAt(at));
            }
            if (at++ >= s.length()) throw error("Unterminated string");
            return out.toString();
        }
        while (at < s.length() && (Character.isLetterOrDigit(s.charAt(at)) || "_-.+".indexOf(s.charAt(at)) >= 0)) out.append(s.charAt(at++));
        if (out.length() == 0) throw error("Expected a value");
        return out.toString();
    }
}
