/*
 * Registers /beansnowtrace, which takes exactly one argument: start, status or stop. start opens a
 * SnowItemTrace session at the sender's world and position, stop ends it and replies with the
 * status, and status only reports. Any other input throws the usage message, and tab completion
 * offers the three words only for the first argument.
 */
package com.bean.beanutils.diagnostics;

import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public final class SnowItemTraceCommand extends CommandBase {
    @Override public String func_71517_b() { return "beansnowtrace"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/beansnowtrace <start|status|stop>"; }
    @Override public int func_82362_a() { return 2; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Both no arguments and extra arguments throw the usage text.
        if (args.length != 1)
            throw new WrongUsageException(func_71518_a(sender));
        if (args[0].equals("start")) {
            // An IllegalArgumentException from start, for a sender without a server world, is not
            // caught here.
            SnowItemTrace.start(sender.func_130014_f_(), sender.func_174791_d());
            sender.func_145747_a(new TextComponentString("Tracing drops near snow within 16 blocks of this position for 2 minutes (max 256 events). Reproduce the disappearance here; search server logs/latest.log for [SNOW-TRACE]."));
        } else if (args[0].equals("stop")) {
            SnowItemTrace.stop();
            // Because events outlive the session, the reply still shows the final event count.
            sender.func_145747_a(new TextComponentString(SnowItemTrace.status()));
        } else if (args[0].equals("status")) {
            sender.func_145747_a(new TextComponentString(SnowItemTrace.status()));
        } else {
            throw new WrongUsageException(func_71518_a(sender));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos target) {
        // Later arguments get no suggestions.
        return args.length == 1 ? func_71530_a(args, "start", "status", "stop") : Collections.emptyList();
    }
}
