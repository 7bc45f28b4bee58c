// Stand-in for Minecraft 1.12.2's net.minecraft.server.MinecraftServer (host game; members under their SRG names).
package net.minecraft.server;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements ICommandSender {
    public WorldServer[] field_71305_c = new WorldServer[0];
    private final ICommandManager field_71321_q = new CommandHandler(this);

    public ICommandManager func_71187_D() { return field_71321_q; }

    /**
     * Prints the plain text to standard output, while vanilla writes it to the server log.
     */
    @Override public void func_145747_a(ITextComponent component) { System.out.println(component.func_150260_c()); }
    @Override public boolean func_70003_b(int permissionLevel, String command) { return true; }
    @Override public World func_130014_f_() { return field_71305_c.length > 0 ? field_71305_c[0] : null; }
}
