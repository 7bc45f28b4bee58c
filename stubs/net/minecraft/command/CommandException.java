// Stand-in for Minecraft 1.12.2's net.minecraft.command.CommandException (host game; members under their SRG names).
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... args) {
        // The format arguments are dropped; the game's exception keeps them.
        super(message);
    }
}
