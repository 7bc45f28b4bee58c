package com.bean.beanutils.mixin.ae2lootr;

import appeng.worldgen.meteorite.IMeteoriteWorld;

import com.bean.beanutils.compat.ae2lootr.MeteoriteLootrCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into AE2's meteorite placer that hands each meteor's sky chest to the Lootr conversion
 * once it has been placed and filled.
 */
@Pseudo
@Mixin(targets = "appeng.worldgen.MeteoritePlacer", remap = false)
public abstract class MixinMeteoritePlacer {
    /**
     * TAIL runs after the chest is placed and filled, so the conversion sees its contents.
     */
    @Inject(method = "placeMeteorite", at = @At("TAIL"), remap = false)
    private void beanutils$convertSkyChest(IMeteoriteWorld world, int x, int y, int z, CallbackInfo ci) {
        // The same world and coordinates the placer was given.
        MeteoriteLootrCompat.convertGeneratedChest(world, x, y, z);
    }
}
