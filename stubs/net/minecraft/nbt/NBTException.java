// Stand-in for Minecraft 1.12.2's net.minecraft.nbt.NBTException (host game; members under their SRG names).
package net.minecraft.nbt;

public class NBTException extends Exception {
    public NBTException(String message, String input, int at) {
        // 1.12.2 shows only the last 35 characters.
        super(message + " at: " + input.substring(0, Math.min(at, input.length())) + "<--[HERE]");
    }
}
