/*
 * Makes the wireless crafting terminal container a context provider and gives its WirelessContext
 * access to the container's state. One context is created lazily per container once the output
 * slot exists. The access methods expose the player, the input inventory named "crafting", the
 * output slot, a fixed crafting mode and an output setter. The container's change callback is
 * replaced by context.refresh whenever a context exists.
 */
package com.bean.beanutils.mixin.polymorphwireless;

import appeng.container.AEBaseContainer;
import appeng.helpers.IContainerCraftingPacket;

import com.bean.beanutils.compat.polymorphwireless.WirelessAccess;
import com.bean.beanutils.compat.polymorphwireless.WirelessContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import p455w0rd.wct.container.slot.SlotCraftingOutput;

@Pseudo
@Mixin(targets = "p455w0rd.wct.container.ContainerWCT", remap = false)
public abstract class MixinWirelessCraftingTerminal implements CraftingContextProvider, WirelessAccess {
    @Shadow(remap = false)
    @Final
    private SlotCraftingOutput outputSlot;

    @Shadow(remap = false)
    private IRecipe currentRecipe;

    /**
     * Shadowed persistence call, used after the output changes.
     */
    @Shadow(remap = false)
    public abstract void writeToNBT();

    @Unique
    private WirelessContext beanutils$context;

    @Override
    public WirelessContext polymorph$getCraftingContext() {
        if (this.outputSlot == null) {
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
        return ((IContainerCraftingPacket) this).getInventoryByName("crafting");
    }

    @Override
    public Slot beanutils$outputSlot() {
        return this.outputSlot;
    }

    @Override
    public boolean beanutils$craftingMode() {
        // This container has no other mode, so the context always treats its grid as a crafting
        // grid.
        return true;
    }

    /**
     * The recipe is stored first, then the slot is filled; writeToNBT runs only when field_72995_K
     * on the player's world is false.
     */
    @Override
    public void beanutils$output(IRecipe recipe, ItemStack output) {
        this.currentRecipe = recipe;
        this.outputSlot.func_75215_d(output);
        if (!beanutils$player().field_70170_p.field_72995_K) {
            this.writeToNBT();
        }
    }

    /**
     * Cancelling at HEAD means the original body of func_75130_a never runs while a context
     * exists, leaving the output update for this container to refresh.
     */
    @Inject(method = "func_75130_a", at = @At("HEAD"), cancellable = true, remap = false)
    private void beanutils$resolve(IInventory inventory, CallbackInfo ci) {
        WirelessContext context = polymorph$getCraftingContext();
        if (context != null) {
            context.refresh();
            ci.cancel();
        }
    }
}
