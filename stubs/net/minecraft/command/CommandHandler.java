// Stand-in for Minecraft 1.12.2's net.minecraft.command.CommandHandler (host game; members under their SRG names).
package net.minecraft.command;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class CommandHandler implements ICommandManager {
    private final Map<String, ICommand> field_71562_a = new TreeMap<>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) { this.server = server; }

    public ICommand func_71560_a(ICommand command) {
        field_71562_a.put(command.func_71517_b(), command);
        return command;
    }

    @Override public Map<String, ICommand> func_71555_a() { return field_71562_a; }

    /** Runs "/name args..."; failures are reported to the sender. Returns 1 on success, else 0. */
    @Override
    public int func_71556_a(ICommandSender sender, String rawCommand) {
        // Splits on runs of spaces; the game splits on each single space, so doubled spaces give
        // empty arguments there.
        String[] parts = rawCommand.trim().replaceFirst("^/", "").split(" +");
        ICommand command = field_71562_a.get(parts[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentString("Unknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("You do not have permission to use this command"));
            return 0;
        }
        try {
            command.func_184881_a(server, sender, Arrays.copyOfRange(parts, 1, parts.length));
            return 1;
        } catch (CommandException e) {
            // Sends plain untranslated text; the game sends red translated messages and also
            // reports other exceptions.
            sender.func_145747_a(new TextComponentString(e instanceof WrongUsageException ? "Usage: " + e.getMessage() : e.getMessage()));
            return 0;
        }
    }
}
