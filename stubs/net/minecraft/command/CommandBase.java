// Stand-in for Minecraft 1.12.2's net.minecraft.command.CommandBase (host game; members under their SRG names).
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos target) { return Collections.emptyList(); }

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1].toLowerCase(java.util.Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String option : options)
            if (option.toLowerCase(java.util.Locale.ROOT).startsWith(last)) matches.add(option);
        return matches;
    }

    @Override public int compareTo(ICommand other) { return func_71517_b().compareTo(other.func_71517_b()); }
}
