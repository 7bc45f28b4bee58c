/*
 * Gives the wireless pattern terminal container the same recipe-selection handling as the pattern
 * encoder, through a lazily created WirelessContext. A context exists whenever the craft slot
 * does, with no check on the grid size. The access methods expose the player, the crafting matrix,
 * the craft slot, the container's own mode and a setter that writes slot 0 of the output matrix.
 * Hooks on getAndUpdateOutput, encode and craftOrGetItem route output, pattern tags, recipe lookup
 * and crafting slot creation through the context.
 */
package com.bean.beanutils.mixin.polymorphwireless;

import appeng.container.AEBaseContainer;
import appeng.tile.inventory.AppEngInternalInventory;

import com.bean.beanutils.compat.polymorphae2.PatternCraftingSlot;
import com.bean.beanutils.compat.polymorphae2.PatternRecipes;
import com.bean.beanutils.compat.polymorphwireless.WirelessAccess;
import com.bean.beanutils.compat.polymorphwireless.WirelessContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import p455w0rd.wpt.container.slot.SlotPatternTerm;

@Pseudo
@Mixin(targets = "p455w0rd.wpt.container.ContainerWPT", remap = false)
public abstract class MixinWirelessPatternTerminal implements CraftingContextProvider, WirelessAccess {
    /**
     * Shadowed 3x3 input matrix handed to the context as its inputs.
     */
    @Shadow(remap = false)
    @Final
    private AppEngInternalInventory craftingMatrixInv;

    /**
     * Shadowed output inventory; only slot 0 is written here.
     */
    @Shadow(remap = false)
    @Final
    private AppEngInternalInventory craftingMatrixOutput;

    @Shadow(remap = false)
    @Final
    private SlotPatternTerm craftSlot;

    @Shadow(remap = false)
    private IRecipe currentRecipe;

    @Shadow(remap = false)
    public abstract boolean isCraftingMode();

    /**
     * Cached context, built once per container and reused.
     */
    @Unique
    private WirelessContext beanutils$context;

    @Override
    public WirelessContext polymorph$getCraftingContext() {
        if (this.craftSlot == null) {
            return null;
        }

        if (this.beanutils$context == null) {
            this.beanutils$context = new WirelessContext((Container) (Object) this);
        }

        return this.beanutils$context;
    }

    @Override
    public EntityPlayer beanutils$player() {
        return ((AEBaseContainer) (Object) this).getPlayerInv().field_70458_d;
    }

    @Override
    public IItemHandler beanutils$inputs() {
        return this.craftingMatrixInv;
    }

    @Override
    public Slot beanutils$outputSlot() {
        return this.craftSlot;
    }

    /**
     * Delegates to the container's own mode, so the context follows the mode the player selected.
     */
    @Override
    public boolean beanutils$craftingMode() {
        return this.isCraftingMode();
    }

    /**
     * The recipe is stored before the output so that encode writes the recipe behind the displayed
     * result.
     */
    @Override
    public void beanutils$output(IRecipe recipe, ItemStack output) {
        this.currentRecipe = recipe;
        this.craftingMatrixOutput.setStackInSlot(0, output);
    }

    /**
     * Setting the return value skips the original body; when there is no context, or outside
     * crafting mode, the container computes the output itself.
     */
    @Inject(method = "getAndUpdateOutput", at = @At("HEAD"), cancellable = true, remap = false)
    private void beanutils$resolve(CallbackInfoReturnable<ItemStack> cir) {
        WirelessContext context = polymorph$getCraftingContext();
        if (context != null && this.isCraftingMode()) {
            cir.setReturnValue(context.resolveOutput());
        }
    }

    /**
     * The selection is written on every encode, whether or not a context exists, using whatever
     * currentRecipe holds at that moment.
     */
    @Redirect(method = "encode", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;func_77982_d(Lnet/minecraft/nbt/NBTTagCompound;)V"), remap = false)
    private void beanutils$encodeSelection(ItemStack pattern, NBTTagCompound tag) {
        PatternRecipes.writeSelection(tag, this.currentRecipe);
        pattern.func_77982_d(tag);
    }

    /**
     * require = 2 makes mixin application fail unless at least two lookups in craftOrGetItem are
     * redirected; resolveOutput updates the selection before the context returns the recipe for
     * this matrix.
     */
    @Redirect(method = "craftOrGetItem", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/crafting/CraftingManager;func_192413_b(Lnet/minecraft/inventory/InventoryCrafting;Lnet/minecraft/world/World;)Lnet/minecraft/item/crafting/IRecipe;"
    ), remap = false, require = 2)
    private IRecipe beanutils$craftSelected(InventoryCrafting matrix, World world) {
        WirelessContext context = polymorph$getCraftingContext();
        if (context != null && this.isCraftingMode()) {
            context.resolveOutput();
            return context.recipeForCrafting(matrix, world);
        }

        return CraftingManager.func_192413_b(matrix, world);
    }

    /**
     * The pattern slot replaces SlotCrafting whenever a context exists, in either mode.
     */
    @Redirect(method = "craftOrGetItem", at = @At(value = "NEW", target = "net/minecraft/inventory/SlotCrafting"), remap = false)
    private SlotCrafting beanutils$remainders(EntityPlayer player, InventoryCrafting matrix, IInventory result, int index, int x, int y) {
        return polymorph$getCraftingContext() == null
                ? new SlotCrafting(player, matrix, result, index, x, y)
                : new PatternCraftingSlot(player, matrix, result, index, x, y);
    }
}
