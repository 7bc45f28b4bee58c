// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.structure.MapGenStructure (host game; members under their SRG names).
package net.minecraft.world.gen.structure;

import net.minecraft.world.gen.MapGenBase;

public abstract class MapGenStructure extends MapGenBase {
}
