/*
 * Routes each class being loaded through at most one bytecode patcher, chosen by comparing the
 * untransformed and transformed names against fixed class names or each patcher's isTarget check.
 * The checks run in a fixed order, and every matching branch except the HBM claim one returns at
 * once, so a class is handled by the first patcher that claims it. Patchers signal "no change" by
 * returning the same array they were given, and the transformer compares references to decide
 * whether to log. On failure, some branches abort with IllegalStateException, some log to stderr
 * and keep the original bytes, and the rest let the exception propagate.
 */
package dev.pridavex.memory;

import net.minecraft.launchwrapper.IClassTransformer;

/**
 * The class has no fields, so each transform call depends only on its three arguments and the
 * classes it can see through its own class loader.
 */
public final class ResourcePathTransformer implements IClassTransformer {

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // Launchwrapper passes null bytes for names that have no class file, and returning null
        // passes that absence on instead of giving a patcher nothing to parse.
        if (bytes == null) return null;
        // Both names are tested because the name a class is requested by and its transformed name
        // can differ, and matching either lets the branch fire under whichever naming is in use.
        if ("yalter.mousetweaks.handlers.GuiContainerHandler".equals(name)
                || "yalter.mousetweaks.handlers.GuiContainerHandler".equals(transformedName)) {
            byte[] patched = MouseTweaksDragPatcher.patch(bytes);
            // A new array reference is the only sign that the patcher changed something, so the
            // message prints only when different bytes come back.
            if (patched != bytes) System.out.println("[BeanUtils] Restored Mouse Tweaks' one-shot right-drag cancellation.");
            return patched;
        }
        if ("net.minecraft.client.gui.advancements.GuiAdvancement".equals(name)
                || "net.minecraft.client.gui.advancements.GuiAdvancement".equals(transformedName)) {
            // As in the other simple branches, any RuntimeException from the patcher is not caught
            // here and propagates to the class loading that called this transformer.
            byte[] patched = AdvancementTooltipPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Guarded space-only advancement tooltip lines.");
            return patched;
        }
        if ("com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper".equals(name)
                || "com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper".equals(transformedName)) {
            byte[] patched = FtbQuestEditPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed per-quest JEI/HEI recipe refresh for FTB Quests edits.");
            return patched;
        }
        if ("xy177.farmersfuturedelight.common.registry.FFDRawOreOreDictionaryCompat".equals(name)
                || "xy177.farmersfuturedelight.common.registry.FFDRawOreOreDictionaryCompat".equals(transformedName)) {
            byte[] patched = FfdOreSourcePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Added registered-block fallback for FFD raw ores from late ore-dictionary providers.");
            return patched;
        }
        // The patcher decides for itself which name forms it accepts, so both names are passed
        // through its isTarget in turn.
        if (FeralFlarePatcher.isTarget(name) || FeralFlarePatcher.isTarget(transformedName)) {
            // The class loader lets the patcher leave the class untouched when FFD's height hooks
            // are absent.
            byte[] patched = FeralFlarePatcher.patchIfNeeded(bytes, ResourcePathTransformer.class.getClassLoader());
            if (patched != bytes) System.out.println("[BeanUtils] Aligned Feral Flare light placement with FFD world height.");
            return patched;
        }
        if (ChatPacketPatcher.isTarget(name) || ChatPacketPatcher.isTarget(transformedName)) {
            byte[] patched = ChatPacketPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Bounded oversized item previews in outgoing chat packets.");
            return patched;
        }
        if (FirstFractalSidePatcher.isTarget(name) || FirstFractalSidePatcher.isTarget(transformedName)) {
            byte[] patched = FirstFractalSidePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Restricted First Fractal attack requests to the client side.");
            return patched;
        }
        if (AnimalGrowthPatcher.isTarget(name) || AnimalGrowthPatcher.isTarget(transformedName)) {
            byte[] patched = AnimalGrowthPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Linked Lucraft size-changing hitboxes to animal growth.");
            return patched;
        }
        if (ParadoxBlockPatcher.isTarget(name) || ParadoxBlockPatcher.isTarget(transformedName)) {
            byte[] patched = ParadoxBlockPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Enabled Paradox snapshots of blocks while excluding item containers.");
            return patched;
        }
        if (ExtractorEnergyPatcher.isTarget(name) || ExtractorEnergyPatcher.isTarget(transformedName)) {
            byte[] patched = ExtractorEnergyPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Capped Lucraft/addon extractor recipes at 100000 FE.");
            return patched;
        }
        if (SnowItemTracePatcher.isTarget(name) || SnowItemTracePatcher.isTarget(transformedName)) {
            byte[] patched = SnowItemTracePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed dormant snow-item diagnostic hooks: " + transformedName);
            return patched;
        }
        if (RadioactiveSpiderPatcher.isTarget(name) || RadioactiveSpiderPatcher.isTarget(transformedName)) {
            byte[] patched = RadioactiveSpiderPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed radioactive spider persistence: " + transformedName);
            return patched;
        }
        if (DeviantOrePatcher.isTarget(name) || DeviantOrePatcher.isTarget(transformedName)) {
            byte[] patched = DeviantOrePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Added deepslate ores to Deviant projectile conversions: " + transformedName);
            return patched;
        }
        if (HbmRailwaySpikePatcher.isTarget(name) || HbmRailwaySpikePatcher.isTarget(transformedName)) {
            byte[] patched = HbmRailwaySpikePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Restored HBM railway spike direct damage before special impacts.");
            return patched;
        }
        if (KineticBlastPatcher.isTarget(name) || KineticBlastPatcher.isTarget(transformedName)) {
            byte[] patched = KineticBlastPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed configurable kinetic blast damage multiplier.");
            return patched;
        }
        if (BuilderWandPatcher.isTarget(name) || BuilderWandPatcher.isTarget(transformedName)) {
            byte[] patched = BuilderWandPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed builder wand hit-coordinate and HBM grate-state compatibility.");
            return patched;
        }
        if (FfdMossPatcher.isTarget(name) || FfdMossPatcher.isTarget(transformedName)) {
            byte[] patched = FfdMossPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Added deepslate, tuff and gravel to FFD bonemeal moss spread.");
            return patched;
        }
        if (VillageScannerPatcher.isTarget(name) || VillageScannerPatcher.isTarget(transformedName)) {
            byte[] patched = VillageScannerPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed village search compatibility: " + transformedName);
            return patched;
        }
        if (DankControlsPatcher.isTarget(name) || DankControlsPatcher.isTarget(transformedName)) {
            byte[] patched = DankControlsPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed Dank control synchronization: " + transformedName);
            return patched;
        }
        if (HbmEntityRayTracePatcher.isTarget(name) || HbmEntityRayTracePatcher.isTarget(transformedName)) {
            byte[] patched = HbmEntityRayTracePatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Routed HBM entity ray tracing through the extended-height tracer.");
            return patched;
        }
        // Unlike the branches above, this one does not return: the possibly patched bytes replace
        // the input and go on through the remaining checks, so a class that a later patcher also
        // claims would get both changes, claim protection first.
        if (HbmClaimPatcher.isTarget(name) || HbmClaimPatcher.isTarget(transformedName)) {
            byte[] protectedBytes = HbmClaimPatcher.patch(bytes);
            if (protectedBytes != bytes) {
                System.out.println("[BeanUtils] Installed HBM claim explosion protection: " + transformedName);
            }
            bytes = protectedBytes;
        }
        // A failure here becomes an IllegalStateException, so the class does not load at all
        // rather than loading without the GUI routing.
        if (HbmNegativeGuiPatcher.isTarget(name) || HbmNegativeGuiPatcher.isTarget(transformedName)) {
            try {
                byte[] patched = HbmNegativeGuiPatcher.patch(bytes);
                if (patched != bytes) {
                    System.out.println("[BeanUtils] Installed HBM extended-height GUI routing: "
                            + transformedName);
                }
                return patched;
            } catch (RuntimeException error) {
                throw new IllegalStateException(
                        "Cannot safely install HBM extended-height GUI routing", error);
            }
        }
        // The nested class is matched by its binary name with '$'. A failure only logs to stderr
        // and returns the untouched bytes, so the class still loads as it was.
        if ("com.fuzs.enchantinginfuser.client.gui.screens.inventory.GuiInfuser$ScrollingList".equals(name)
                || "com.fuzs.enchantinginfuser.client.gui.screens.inventory.GuiInfuser$ScrollingList".equals(transformedName)) {
            try {
                byte[] patched = InfuserScrollPatcher.patch(bytes);
                if (patched != bytes) {
                    System.out.println("[BeanUtils] Installed Enchanting Infuser scroll-bounds guard.");
                }
                return patched;
            } catch (RuntimeException error) {
                System.err.println("[BeanUtils] Unsupported Enchanting Infuser scrolling "
                        + "layout; leaving original class: " + error);
                return bytes;
            }
        }
        // Two InfinityLib classes are sent to the same patcher, which receives each class's bytes
        // separately and must handle both.
        if ("com.infinityraider.infinitylib.render.item.BakedInfItemSubModel".equals(name)
                || "com.infinityraider.infinitylib.render.item.BakedInfItemSubModel".equals(transformedName)
                || "com.infinityraider.infinitylib.render.tessellation.TessellatorBakedQuad".equals(name)
                || "com.infinityraider.infinitylib.render.tessellation.TessellatorBakedQuad".equals(transformedName)) {
            byte[] patched = InfinityItemPatcher.patch(bytes);
            if (patched != bytes) System.out.println("[BeanUtils] Installed isolated InfinityLib item tessellation: " + transformedName);
            return patched;
        }
        if ("net.mx.eaddons.compat.IceAndFireCompat".equals(name)
                || "net.mx.eaddons.compat.IceAndFireCompat".equals(transformedName)) {
            try {
                byte[] patched = EAddonsFrostPatcher.patchIfNeeded(
                        bytes, ResourcePathTransformer.class.getClassLoader());
                // Both outcomes are logged here, so an unchanged result is reported as already
                // compatible rather than passing silently.
                System.out.println(patched == bytes
                        ? "[BeanUtils] Enigmatic Addons frost integration already compatible; unchanged."
                        : "[BeanUtils] Installed Enigmatic Addons legacy Ice and Fire freeze compatibility.");
                return patched;
            } catch (RuntimeException error) {
                throw new IllegalStateException(
                        "Cannot install Enigmatic Addons frost compatibility fix", error);
            }
        }
        // The FFD flag is tested first in the condition below, so the FFD class is always patched
        // when it matches, while the REID mixin class also needs the resource lookup to succeed.
        boolean ffdFireFix = "xy177.farmersfuturedelight.api.WaterloggedBlockApi".equals(name)
                || "xy177.farmersfuturedelight.api.WaterloggedBlockApi".equals(transformedName);
        boolean reidFireFix = "org.dimdev.jeid.mixin.core.misc.MixinBlock".equals(name)
                || "org.dimdev.jeid.mixin.core.misc.MixinBlock".equals(transformedName);
        // The REID side is only patched when the FFD API class is available.
        if (ffdFireFix || (reidFireFix && ResourcePathTransformer.class.getClassLoader()
                .getResource("xy177/farmersfuturedelight/api/WaterloggedBlockApi.class") != null)) {
            try {
                // patchFfd is chosen whenever the FFD class matched; otherwise the branch was
                // entered only through the REID condition, so patchReid applies, and the same flag
                // picks the log text.
                byte[] patched = ffdFireFix
                        ? FfdStateIdPatcher.patchFfd(bytes)
                        : FfdStateIdPatcher.patchReid(bytes);
                if (patched != bytes) {
                    System.out.println("[BeanUtils] Installed "
                            + (ffdFireFix ? "FFD/REID break-event alias codec."
                            : "REID waterlogged break-event preservation."));
                }
                return patched;
            } catch (RuntimeException error) {
                throw new IllegalStateException(
                        "Cannot safely install FFD/REID break-event fix", error);
            }
        }
        // Here a failure is only logged and the original class kept, so the game continues without
        // the liquid-cascade guard instead of stopping.
        if ("xy177.farmersfuturedelight.core.FFDGameplayHooks".equals(name)
                || "xy177.farmersfuturedelight.core.FFDGameplayHooks".equals(transformedName)) {
            try {
                byte[] patched = FFDGameplayHooksPatcher.patch(bytes);
                System.out.println(patched == bytes
                        ? "[BeanUtils] FFD gameplay hook was already patched or not recognized; unchanged."
                        : "[BeanUtils] Installed early FFD liquid-cascade guard.");
                return patched;
            } catch (RuntimeException exception) {
                System.err.println("[BeanUtils] Could not patch FFD gameplay hook; leaving original class: " + exception);
                return bytes;
            }
        }

        // This negative test is the fall-through for every class no earlier branch claimed:
        // anything that is not AbstractResourcePack goes back unchanged.
        if (!"net.minecraft.client.resources.AbstractResourcePack".equals(name)
                && !"net.minecraft.client.resources.AbstractResourcePack".equals(transformedName)) {
            return bytes;
        }
        // A failure on the resource-pack patch is logged and ignored, and the original bytes are
        // returned so the class still loads.
        try {
            byte[] patched = ResourcePathPatcher.patch(bytes);
            System.out.println(patched == bytes
                    ? "[PridaVex Memory] Asset-path formatter already optimized or not recognized; unchanged."
                    : "[PridaVex Memory] Replaced asset-path String.format with direct string construction.");
            return patched;
        } catch (RuntimeException exception) {
            System.err.println("[PridaVex Memory] Could not patch asset path; leaving original class: " + exception);
            return bytes;
        }
    }
}
