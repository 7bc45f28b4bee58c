// Stand-in for Minecraft 1.12.2's net.minecraft.world.gen.structure.MapGenStructureData (host game; members under their SRG names).
package net.minecraft.world.gen.structure;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Unlike Minecraft's class, this one has no readFromNBT or writeToNBT methods.
 */
public class MapGenStructureData extends WorldSavedData {
    private NBTTagCompound field_143044_a = new NBTTagCompound();

    public MapGenStructureData(String name) { super(name); }

    public void func_143043_a(NBTTagCompound start, int chunkX, int chunkZ) { field_143044_a.func_74782_a("[" + chunkX + "," + chunkZ + "]", start); }

    public NBTTagCompound func_143041_a() { return field_143044_a; }
}
