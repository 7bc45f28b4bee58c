package com.bean.beanutils.compat.polymorphae2;

import appeng.items.materials.MaterialType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Recipes over silicon for the Polymorph tests: two silicon match PLAIN (registered first, no
 * remainder) and PRESSED (leaves a silicon press behind); TRIPLE needs three.
 */
public final class ChoiceRecipes extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {
    public static final ResourceLocation PLAIN = new ResourceLocation("test", "plain");
    public static final ResourceLocation PRESSED = new ResourceLocation("test", "pressed");
    public static final ResourceLocation TRIPLE = new ResourceLocation("test", "triple");

    private final int count;
    private final MaterialType output;
    private final MaterialType remainder;

    private ChoiceRecipes(int count, MaterialType output, MaterialType remainder) {
        this.count = count;
        this.output = output;
        this.remainder = remainder;
    }

    public static void register() {
        if (ForgeRegistries.RECIPES.containsKey(PLAIN)) return;
        ForgeRegistries.RECIPES.register(new ChoiceRecipes(2, MaterialType.SILICON_PRINT, null).setRegistryName(PLAIN));
        ForgeRegistries.RECIPES.register(new ChoiceRecipes(2, MaterialType.LOGIC_PROCESSOR, MaterialType.SILICON_PRESS).setRegistryName(PRESSED));
        ForgeRegistries.RECIPES.register(new ChoiceRecipes(3, MaterialType.LOGIC_PROCESSOR_PRINT, null).setRegistryName(TRIPLE));
    }

    public static World world() {
        return new WorldServer(new WorldInfo(0), new WorldProvider(DimensionType.OVERWORLD), null);
    }

    public static EntityPlayer player(World world) {
        return new EntityPlayer(world, "Steve") {
            @Override
            public boolean func_175149_v() {
                return false;
            }
        };
    }

    public static ItemStack silicon() {
        return MaterialType.SILICON.stack(1);
    }

    /** How many of the player's stacks are like this one. */
    public static int held(EntityPlayer player, ItemStack like) {
        int n = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) if (ItemStack.func_179545_c(stack, like)) n += stack.func_190916_E();
        return n;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting matrix, World world) {
        int found = 0;
        for (int i = 0; i < matrix.func_70302_i_(); i++) {
            ItemStack stack = matrix.func_70301_a(i);
            if (stack.func_190926_b()) continue;
            if (!ItemStack.func_179545_c(stack, silicon())) return false;
            found++;
        }
        return found == count;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting matrix) {
        return output.stack(1);
    }

    @Override
    public ItemStack func_77571_b() {
        return output.stack(1);
    }

    @Override
    public NonNullList<ItemStack> func_179532_b(InventoryCrafting matrix) {
        NonNullList<ItemStack> left = NonNullList.func_191197_a(matrix.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; remainder != null && i < left.size(); i++) {
            if (!matrix.func_70301_a(i).func_190926_b()) {
                left.set(i, remainder.stack(1));
                break;
            }
        }
        return left;
    }
}
