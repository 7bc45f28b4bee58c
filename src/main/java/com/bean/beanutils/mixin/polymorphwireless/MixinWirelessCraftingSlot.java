/*
 * Hooks the crafting-output slot shared by both wireless terminals so that a craft uses the
 * context's chosen recipe and its remainders. beanutils$begin stores the context in a field at the
 * start of craftItem, and beanutils$finish clears it and finishes the craft on return. findRecipe
 * asks the current context for the recipe, while getRemainingItems reads only the stored field, so
 * its remainders follow the context only during a craft that beanutils$begin started.
 */
package com.bean.beanutils.mixin.polymorphwireless;

import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IItemList;
import appeng.helpers.IContainerCraftingPacket;

import com.bean.beanutils.compat.polymorphwireless.WirelessContext;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;
import com.shiver.polymorphlegacy.crafting.CraftingService;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = {
        "p455w0rd.wct.container.slot.SlotCraftingOutput",
        "p455w0rd.wpt.container.slot.SlotCraftingOutput"
}, remap = false)
public abstract class MixinWirelessCraftingSlot {
    // Shadowed owning container; the context is looked up through it on each call.
    @Shadow(remap = false)
    @Final
    private IContainerCraftingPacket container;

    // Context of the craft in progress, set only between the HEAD and RETURN hooks of craftItem.
    @Unique
    private WirelessContext beanutils$craftingContext;

    // Only a container that provides a context, and only a WirelessContext, counts; any other case
    // returns null so the callers keep vanilla lookups.
    @Unique
    private WirelessContext beanutils$context() {
        CraftingContext context = this.container instanceof CraftingContextProvider provider
                ? provider.polymorph$getCraftingContext()
                : null;
        return context instanceof WirelessContext wireless ? wireless : null;
    }

    @Inject(method = "craftItem", at = @At("HEAD"), remap = false)
    private void beanutils$begin(EntityPlayer player, ItemStack request, IMEMonitor<IAEItemStack> inventory, IItemList<?> items, CallbackInfoReturnable<ItemStack> cir) {
        WirelessContext context = beanutils$context();
        // The craft is started only when player.field_70170_p.field_72995_K is false and
        // player.field_71070_bA is the very container the context was built for; otherwise the
        // field stays null.
        if (context != null && !player.field_70170_p.field_72995_K && player.field_71070_bA == context.container) {
            context.detectChanges();
            CraftingService.state(context).beginCraft();
            this.beanutils$craftingContext = context;
        }
    }

    // The field is cleared before finishCraft so a stale context cannot leak into the next
    // craftItem call; when beanutils$begin skipped the craft, null is passed.
    @Inject(method = "craftItem", at = @At("RETURN"), remap = false)
    private void beanutils$finish(EntityPlayer player, ItemStack request, IMEMonitor<IAEItemStack> inventory, IItemList<?> items, CallbackInfoReturnable<ItemStack> cir) {
        WirelessContext context = this.beanutils$craftingContext;
        this.beanutils$craftingContext = null;
        CraftingService.finishCraft(context);
    }

    @Redirect(method = "findRecipe", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/crafting/CraftingManager;func_192413_b(Lnet/minecraft/inventory/InventoryCrafting;Lnet/minecraft/world/World;)Lnet/minecraft/item/crafting/IRecipe;"
    ), remap = false)
    private IRecipe beanutils$recipe(InventoryCrafting matrix, World world) {
        // Looked up afresh rather than read from the stored field, so recipe lookups outside
        // craftItem also follow the selection.
        WirelessContext context = beanutils$context();
        return context == null
                ? CraftingManager.func_192413_b(matrix, world)
                : context.recipeForCrafting(matrix, world);
    }

    @Redirect(method = "getRemainingItems", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/crafting/CraftingManager;func_180303_b(Lnet/minecraft/inventory/InventoryCrafting;Lnet/minecraft/world/World;)Lnet/minecraft/util/NonNullList;"
    ), remap = false)
    private NonNullList<ItemStack> beanutils$remainders(InventoryCrafting matrix, World world) {
        return CraftingService.remainingItems(this.beanutils$craftingContext, matrix, world);
    }
}
