// Stand-in for Minecraft 1.12.2's net.minecraft.util.text.ITextComponent (host game; members under their SRG names).
package net.minecraft.util.text;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import net.minecraft.util.text.event.HoverEvent;

public interface ITextComponent extends Iterable<ITextComponent> {
    ITextComponent func_150257_a(ITextComponent sibling);

    List<ITextComponent> func_150253_a();

    String func_150261_e();

    Style func_150256_b();

    /** This component's own text followed by that of all its siblings. */
    default String func_150260_c() {
        StringBuilder out = new StringBuilder();
        for (ITextComponent part : this) out.append(part.func_150261_e());
        return out.toString();
    }

    /** Chat JSON: "text" or "translate"/"with", plus "extra" siblings. */
    class Serializer implements JsonDeserializer<ITextComponent>, JsonSerializer<ITextComponent> {
        private static final Gson field_150700_a = new GsonBuilder().disableHtmlEscaping()
            .registerTypeHierarchyAdapter(ITextComponent.class, new Serializer()).create();

        @Override
        public ITextComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            if (json.isJsonPrimitive()) return new TextComponentString(json.getAsString());
            if (json.isJsonArray()) {
                ITextComponent result = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    ITextComponent part = deserialize(element, type, context);
                    if (result == null) result = part;
                    else result.func_150257_a(part);
                }
                return result;
            }
            if (!json.isJsonObject()) throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            JsonObject object = json.getAsJsonObject();
            ITextComponent result;
            // Only "text" and "translate" are read; vanilla also builds score, selector and
            // keybind components.
            if (object.has("text")) result = new TextComponentString(object.get("text").getAsString());
            else if (object.has("translate")) {
                Object[] args = new Object[object.has("with") ? object.getAsJsonArray("with").size() : 0];
                for (int i = 0; i < args.length; i++) {
                    ITextComponent arg = deserialize(object.getAsJsonArray("with").get(i), type, context);
                    // A plain-text argument is unwrapped whenever it has no siblings, whatever its
                    // style, while vanilla also requires an empty style.
                    args[i] = arg instanceof TextComponentString s && s.func_150253_a().isEmpty() ? s.func_150265_g() : arg;
                }
                result = new TextComponentTranslation(object.get("translate").getAsString(), args);
            } else throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            // Of the style keys only "hoverEvent" is read here; vanilla also reads colour,
            // formatting flags, insertion and click events.
            if (object.has("hoverEvent")) {
                JsonObject hover = object.getAsJsonObject("hoverEvent");
                HoverEvent.Action action = HoverEvent.Action.func_150684_a(hover.get("action").getAsString());
                if (action != null) result.func_150256_b().func_150209_a(new HoverEvent(action, deserialize(hover.get("value"), type, context)));
            }
            if (object.has("extra"))
                for (JsonElement element : object.getAsJsonArray("extra")) result.func_150257_a(deserialize(element, type, context));
            return result;
        }

        @Override
        public JsonElement serialize(ITextComponent component, Type type, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            if (component instanceof TextComponentString text) object.addProperty("text", text.func_150265_g());
            else {
                // Any component that is not plain text is cast here, so other types fail with
                // ClassCastException, while vanilla throws IllegalArgumentException for a type it
                // cannot serialize.
                TextComponentTranslation translation = (TextComponentTranslation) component;
                object.addProperty("translate", translation.func_150268_i());
                if (translation.func_150271_j().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translation.func_150271_j())
                        with.add(arg instanceof ITextComponent c ? serialize(c, c.getClass(), context) : new JsonPrimitive(String.valueOf(arg)));
                    object.add("with", with);
                }
            }
            HoverEvent hover = component.func_150256_b().func_150210_i();
            if (hover != null) {
                JsonObject event = new JsonObject();
                event.addProperty("action", hover.func_150701_a().func_150673_b());
                event.add("value", serialize(hover.func_150702_b(), hover.func_150702_b().getClass(), context));
                object.add("hoverEvent", event);
            }
            if (!component.func_150253_a().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (ITextComponent sibling : component.func_150253_a()) extra.add(serialize(sibling, sibling.getClass(), context));
                object.add("extra", extra);
            }
            return object;
        }

        public static String func_150696_a(ITextComponent component) { return field_150700_a.toJson(component); }

        public static ITextComponent func_150699_a(String json) { return field_150700_a.fromJson(json, ITextComponent.class); }
    }
}
