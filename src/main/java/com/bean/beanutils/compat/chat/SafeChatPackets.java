/*
 * Writes a chat component as JSON to a packet buffer, degrading it in stages until its UTF-8
 * encoding fits within MAX_BYTES. The stages run in order and stop at the first result that fits.
 * First, show_item hover events are swapped for a short text notice, largest first. Then hover
 * events are removed one by one. Finally, a binary search finds the longest plain-text prefix that
 * fits with a shortening marker appended. The JSON tree is parsed once and mutated in place, so
 * each stage builds on the previous one.
 */
package com.bean.beanutils.compat.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/** Keeps an oversized preview tooltip from poisoning an otherwise valid chat message. */
public final class SafeChatPackets {
	private static final int MAX_BYTES = 32767;
	private static final String OMITTED = "Item details omitted: this chat preview is too large.";
	private static final String SHORTENED = "… [message shortened]";

	private SafeChatPackets() {
	}

	public static PacketBuffer write(PacketBuffer buffer, ITextComponent component) {
		String json = ITextComponent.Serializer.func_150696_a(component);
		if (fits(json)) {
			return buffer.func_180714_a(json);
		}
		JsonElement tree = new JsonParser().parse(json);
		List<Hover> hovers = new ArrayList<>();
		collect(tree, hovers);
		// Largest serialized hovers come first, so the fewest edits are needed to shed bytes.
		hovers.sort((left, right) -> Integer.compare(right.bytes, left.bytes));
		for (Hover hover : hovers) {
			JsonElement action = hover.value.get("action");
			if (action == null || !action.isJsonPrimitive() || !"show_item".equals(action.getAsString())) {
				continue;
			}
			JsonObject replacement = new JsonObject();
			replacement.addProperty("action", "show_text");
			replacement.addProperty("value", OMITTED);
			hover.owner.add("hoverEvent", replacement);
			json = tree.toString();
			if (fits(json)) {
				return buffer.func_180714_a(json);
			}
		}
		// Removes every collected hover in the same order, including ones already replaced above,
		// because each entry keeps its owning object.
		for (Hover hover : hovers) {
			hover.owner.remove("hoverEvent");
			json = tree.toString();
			if (fits(json)) {
				return buffer.func_180714_a(json);
			}
		}
		// This last resort drops all styling and structure: only the text from func_150260_c
		// survives, cut at a code-point boundary so surrogate pairs are never split. best starts
		// as the marker alone and is replaced only by longer fitting candidates. For example, with
		// 100 code points, a fitting middle of 50 moves low to 51 and the search narrows upward.
		String text = component.func_150260_c();
		int low = 0;
		int high = text.codePointCount(0, text.length());
		String best = ITextComponent.Serializer.func_150696_a(new TextComponentString(SHORTENED));
		while (low <= high) {
			int middle = low + (high - low) / 2;
			int end = text.offsetByCodePoints(0, middle);
			String candidate = ITextComponent.Serializer.func_150696_a(new TextComponentString(
					text.substring(0, end) + SHORTENED));
			if (fits(candidate)) {
				best = candidate;
				low = middle + 1;
			} else {
				high = middle - 1;
			}
		}
		return buffer.func_180714_a(best);
	}

	private static boolean fits(String json) {
		// Measured in UTF-8 bytes, not chars, so multi-byte text counts at its encoded size.
		return json.getBytes(StandardCharsets.UTF_8).length <= MAX_BYTES;
	}

	/**
	 * Depth-first walk that records each object carrying an object-valued hoverEvent. It also
	 * descends into the hoverEvent values themselves.
	 */
	private static void collect(JsonElement element, List<Hover> hovers) {
		if (element.isJsonArray()) {
			for (JsonElement child : element.getAsJsonArray()) {
				collect(child, hovers);
			}
		} else if (element.isJsonObject()) {
			JsonObject object = element.getAsJsonObject();
			JsonElement hover = object.get("hoverEvent");
			if (hover != null && hover.isJsonObject()) {
				hovers.add(new Hover(object, hover.getAsJsonObject()));
			}
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				collect(entry.getValue(), hovers);
			}
		}
	}

	private static final class Hover {
		final JsonObject owner;
		final JsonObject value;
		final int bytes;

		Hover(JsonObject owner, JsonObject value) {
			this.owner = owner;
			this.value = value;
			// The size is fixed at construction, so the sort reflects the hovers before any edits.
			this.bytes = value.toString().getBytes(StandardCharsets.UTF_8).length;
		}
	}
}
