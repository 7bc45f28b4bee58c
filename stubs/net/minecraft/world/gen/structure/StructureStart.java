// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.structure.StructureStart (host game; members under their SRG names).
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.List;

public abstract class StructureStart {
    /** The pieces laid out for this start (by piece name at this scale). */
    protected final List<String> field_75075_a = new ArrayList<>();

    public StructureStart(int chunkX, int chunkZ) { }

    public boolean func_75069_d() { return true; }
}
