/*
 * Defines a test recipe that enters Forge's recipe registry as soon as it is constructed and
 * matches grids holding only silicon, by count. player() creates the three instances and returns a
 * player in a new server world; the launch tests then fill a grid with silicon(), read outputs
 * with same() and count inventory with held().
 */
package com.bean.beanutils.compat.polymorphae2;

import appeng.items.materials.MaterialType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Two silicon match PLAIN (first, no remainder) and PRESSED (leaves a silicon press); TRIPLE needs three. */
public final class ChoiceRecipes extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    public static final ResourceLocation PLAIN = new ResourceLocation("test:plain"), PRESSED = new ResourceLocation("test:pressed"),
            TRIPLE = new ResourceLocation("test:triple");
    /**
     * Number of non-empty grid slots required, each holding silicon.
     */
    private final int count;
    /**
     * remainder may be null, in which case crafting leaves no item behind.
     */
    private final MaterialType output, remainder;

    private ChoiceRecipes(ResourceLocation id, int count, MaterialType output, MaterialType remainder) {
        this.count = count;
        this.output = output;
        this.remainder = remainder;
        setRegistryName(id);
        // Registration happens in the constructor, so creating an instance is all player() does to
        // add a recipe.
        ForgeRegistries.RECIPES.register(this);
    }

    /** Registers the recipes; a server world with a player in it. */
    public static EntityPlayer player() {
        // PLAIN is created before PRESSED, which both match two silicon.
        new ChoiceRecipes(PLAIN, 2, MaterialType.SILICON_PRINT, null);
        new ChoiceRecipes(PRESSED, 2, MaterialType.LOGIC_PROCESSOR, MaterialType.SILICON_PRESS);
        new ChoiceRecipes(TRIPLE, 3, MaterialType.LOGIC_PROCESSOR_PRINT, null);
        World world = new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null);
        return new EntityPlayer(world, "Steve") {
            @Override public boolean func_175149_v() { return false; }
        };
    }

    public static ItemStack silicon() { return MaterialType.SILICON.stack(1); }

    public static boolean same(MaterialType type, ItemStack stack) { return ItemStack.func_179545_c(type.stack(1), stack); }

    /**
     * Sums stack counts over field_70462_a for every stack of the given material.
     */
    public static int held(EntityPlayer player, MaterialType type) {
        return player.field_71071_by.field_70462_a.stream().filter(s -> same(type, s)).mapToInt(ItemStack::func_190916_E).sum();
    }

    @Override
    public boolean func_77569_a(InventoryCrafting matrix, World world) {
        int found = 0;
        // Reads exactly nine slots, so the grid must have at least nine.
        for (int i = 0; i < 9; i++) {
            if (!matrix.func_70301_a(i).func_190926_b() && !same(MaterialType.SILICON, matrix.func_70301_a(i))) return false;
            if (!matrix.func_70301_a(i).func_190926_b()) found++;
        }
        return found == count;
    }

    @Override public ItemStack func_77572_b(InventoryCrafting matrix) { return output.stack(1); }
    @Override public ItemStack func_77571_b() { return output.stack(1); }

    @Override
    public NonNullList<ItemStack> func_179532_b(InventoryCrafting matrix) {
        // Nine empty stacks, one per grid slot.
        NonNullList<ItemStack> left = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
        // Puts one remainder in the first non-empty slot and stops; with silicon in slots 0 and 4
        // under PRESSED, slot 0 gets the press. A null remainder skips the loop.
        for (int i = 0; remainder != null && i < 9; i++)
            if (!matrix.func_70301_a(i).func_190926_b()) {
                left.set(i, remainder.stack(1));
                break;
            }
        return left;
    }
}
