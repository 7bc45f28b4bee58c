/*
 * Adds a selectable crafting context to the pattern encoder container, so the recipe chosen
 * through it drives the shown output, the encoded pattern and test crafting.
 * polymorph$getCraftingContext builds one PatternContext per container on first use, and only for
 * a 9-slot input handler with a craft slot. The PatternAccess methods give that context the
 * inputs, the output slot and a setter that stores both the recipe and the result. Hooks into
 * getAndUpdateOutput, encode and craftOrGetItem consult the context and fall back to the
 * container's own behaviour whenever it is null.
 */
package com.bean.beanutils.mixin.polymorphae2;

import appeng.container.implementations.ContainerPatternEncoder;
import appeng.container.slot.SlotPatternTerm;
import appeng.tile.inventory.AppEngInternalInventory;

import com.bean.beanutils.compat.polymorphae2.PatternAccess;
import com.bean.beanutils.compat.polymorphae2.PatternContext;
import com.bean.beanutils.compat.polymorphae2.PatternCraftingSlot;
import com.bean.beanutils.compat.polymorphae2.PatternRecipes;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;

import net.minecraft.entity.player.EntityPlayer;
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

@Pseudo
@Mixin(targets = "appeng.container.implementations.ContainerPatternEncoder", remap = false)
public abstract class MixinPatternEncoder implements CraftingContextProvider, PatternAccess {
    /**
     * Shadowed input handler of the target; its slot count decides whether a context may exist.
     */
    @Shadow(remap = false)
    protected IItemHandler crafting;

    @Shadow(remap = false)
    protected SlotPatternTerm craftSlot;

    @Shadow(remap = false)
    protected IRecipe currentRecipe;

    /**
     * Shadowed output inventory; only slot 0 is written here.
     */
    @Shadow(remap = false)
    @Final
    private AppEngInternalInventory cOut;

    /**
     * Cached context, created once and reused so its selection state survives between calls.
     */
    @Unique
    private PatternContext beanutils$context;

    @Override
    public CraftingContext polymorph$getCraftingContext() {
        // Any other grid size yields null, which makes every hook below keep the container's own
        // behaviour; for example, a 9-slot handler passes, while a 12-slot one never gets a
        // context.
        if (this.craftSlot == null || this.crafting == null || this.crafting.getSlots() != 9) {
            return null;
        }

        if (this.beanutils$context == null) {
            this.beanutils$context = new PatternContext((ContainerPatternEncoder) (Object) this);
        }

        return this.beanutils$context;
    }

    @Override
    public IItemHandler beanutils$patternInputs() {
        return this.crafting;
    }

    @Override
    public Slot beanutils$patternOutputSlot() {
        return this.craftSlot;
    }

    @Override
    public void beanutils$patternOutput(IRecipe recipe, ItemStack output) {
        // The recipe is stored before the output so a later encode writes the recipe that matches
        // what the output slot shows.
        this.currentRecipe = recipe;
        this.cOut.setStackInSlot(0, output);
    }

    /**
     * At HEAD with cancellable = true, setting the return value skips the original body; outside
     * crafting mode, or with no context, the original method still runs.
     */
    @Inject(method = "getAndUpdateOutput", at = @At("HEAD"), cancellable = true, remap = false)
    private void beanutils$selectedOutput(CallbackInfoReturnable<ItemStack> cir) {
        var context = (PatternContext) polymorph$getCraftingContext();
        if (context != null && ((ContainerPatternEncoder) (Object) this).isCraftingMode()) {
            cir.setReturnValue(context.resolveOutput());
        }
    }

    /**
     * Replaces the tag-setting call on the pattern stack so the selection is added to the tag
     * before it is attached; without a context the tag is attached unchanged.
     */
    @Redirect(method = "encode", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;func_77982_d(Lnet/minecraft/nbt/NBTTagCompound;)V"), remap = false)
    private void beanutils$encodeSelection(ItemStack pattern, NBTTagCompound tag) {
        if (polymorph$getCraftingContext() != null) {
            PatternRecipes.writeSelection(tag, this.currentRecipe);
        }

        pattern.func_77982_d(tag);
    }

    /**
     * require = 2 makes mixin application fail unless at least two such lookup calls in
     * craftOrGetItem are redirected. resolveOutput runs first so the context's selection is
     * current before it supplies the recipe for this matrix.
     */
    @Redirect(method = "craftOrGetItem", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/item/crafting/CraftingManager;func_192413_b(Lnet/minecraft/inventory/InventoryCrafting;Lnet/minecraft/world/World;)Lnet/minecraft/item/crafting/IRecipe;"
    ), remap = false, require = 2)
    private IRecipe beanutils$craftSelected(InventoryCrafting matrix, World world) {
        var context = (PatternContext) polymorph$getCraftingContext();
        if (context != null && ((ContainerPatternEncoder) (Object) this).isCraftingMode()) {
            context.resolveOutput();
            return context.recipeForCrafting(matrix, world);
        }

        return CraftingManager.func_192413_b(matrix, world);
    }

    /**
     * Replaces the SlotCrafting constructor call; the pattern slot is used whenever a context
     * exists, regardless of crafting mode.
     */
    @Redirect(method = "craftOrGetItem", at = @At(value = "NEW", target = "net/minecraft/inventory/SlotCrafting"), remap = false)
    private SlotCrafting beanutils$selectedRemainders(EntityPlayer player, InventoryCrafting matrix, IInventory result, int index, int x, int y) {
        if (polymorph$getCraftingContext() == null) {
            return new SlotCrafting(player, matrix, result, index, x, y);
        }

        return new PatternCraftingSlot(player, matrix, result, index, x, y);
    }
}
