package com.bean.beanutils.mixin.polymorphportable;

import com.bean.beanutils.compat.polymorphportable.PortableWorkbenchContext;
import com.shiver.polymorphlegacy.api.CraftingContext;
import com.shiver.polymorphlegacy.api.CraftingContextProvider;

import net.minecraft.inventory.ContainerWorkbench;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixin into the portable workbench container that keeps its crafting context with it, so the
 * selection lasts as long as the bench is open and goes with it when it closes.
 */
@Pseudo
@Mixin(targets = "electroblob.wizardry.inventory.ContainerPortableWorkbench", remap = false)
public abstract class MixinPortableWorkbench implements CraftingContextProvider {
    /**
     * Unique, so the field cannot clash with one of the container's own.
     */
    @Unique
    private PortableWorkbenchContext beanutils$context;

    @Override
    public CraftingContext polymorph$getCraftingContext() {
        // Created on first lookup and kept, so every lookup for this container returns one
        // context.
        if (this.beanutils$context == null) {
            // The cast goes through Object because this mixin class is not a ContainerWorkbench
            // when compiled.
            this.beanutils$context = new PortableWorkbenchContext((ContainerWorkbench) (Object) this);
        }

        return this.beanutils$context;
    }
}
