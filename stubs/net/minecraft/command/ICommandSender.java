// Stand-in for Minecraft 1.12.2's net.minecraft.command.ICommandSender (host game; members under their SRG names).
package net.minecraft.command;

import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    default void func_145747_a(ITextComponent component) { }

    boolean func_70003_b(int permissionLevel, String command);

    World func_130014_f_();

    default Vec3d func_174791_d() { return Vec3d.field_186680_a; }
}
