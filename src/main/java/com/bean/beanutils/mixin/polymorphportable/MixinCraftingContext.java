/*
 * Lets the portable workbench supply its own context through the static CraftingContext.of
 * factory: at its HEAD, a non-null result from PortableWorkbenchContext.of is returned and the
 * original lookup skipped, while null lets the original run as before.
 */
package com.bean.beanutils.mixin.polymorphportable;

import com.bean.beanutils.compat.polymorphportable.PortableWorkbenchContext;
import com.shiver.polymorphlegacy.api.CraftingContext;

import net.minecraft.inventory.Container;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.shiver.polymorphlegacy.api.CraftingContext", remap = false)
public abstract class MixinCraftingContext {
    @Inject(method = "of", at = @At("HEAD"), cancellable = true, remap = false)
    private static void beanutils$portableWorkbench(Container container, CallbackInfoReturnable<CraftingContext> cir) {
        CraftingContext context = PortableWorkbenchContext.of(container);
        if (context != null) {
            cir.setReturnValue(context);
        }
    }
}
