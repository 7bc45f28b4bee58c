// Stand-in for Minecraft 1.12.2's net.minecraft.command.WrongUsageException (host game; members under their SRG names).
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
