// Stand-in for Minecraft 1.12.2's net.minecraft.item.Item (host game; members under their SRG names).
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    /** Vanilla's item registry; as under Forge, a view of the Forge item registry. */
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<ResourceLocation, Item>() {
        @Override public Item func_82594_a(ResourceLocation key) { return ForgeRegistries.ITEMS.getValue(key); }
    };
    protected static final Map<Block, Item> field_179220_a = new HashMap<>();

    protected int field_77777_bU = 64;
    private CreativeTabs field_77701_a;
    private String field_77774_bZ;

    public static Item func_150898_a(Block block) {
        Item item = field_179220_a.get(block);
        return item == null ? net.minecraft.init.Items.field_190931_a : item;
    }

    public Item func_77655_b(String name) { field_77774_bZ = name; return this; }
    public String func_77658_a() { return "item." + field_77774_bZ; }
    public Item func_77637_a(CreativeTabs tab) { field_77701_a = tab; return this; }
    public Item func_77625_d(int max) { field_77777_bU = max; return this; }
    public int func_77639_j() { return field_77777_bU; }
}
