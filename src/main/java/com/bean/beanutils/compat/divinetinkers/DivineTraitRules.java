/*
 * Holds the side-effect-free numbers behind each divine trait, taking plain values so DivineTrait
 * can pass in world facts and the rules can be tested alone.
 */
package com.bean.beanutils.compat.divinetinkers;

/** Pure rules behind the divine traits' effects. */
public final class DivineTraitRules {
    public enum Effect {
        DEEPBOUND, SUNDER, ENDURANCE, NETHERFORGED, AQUATIC,
        HELLFIRE, BLOODPACT, VENOM,
        EMBER, FROST, CORRUPTION,
        DIVINE_HUNT, ENDERKIN, TERRAN, SHADOW,
        BEDROCK, BLUEFIRE, RESONANCE
    }

    private DivineTraitRules() {
    }

    public static float damage(Effect e, float base, int armour, boolean divineTarget,
            boolean ownRealm, boolean end, boolean dark) {
        // Zero or negative damage is returned unchanged, so bonuses never raise a blocked hit.
        if (base <= 0) return base;
        return switch (e) {
            // Negative armour counts as 0 and the bonus is capped at 3; armour 12 adds 1.2, and 30
            // or more adds 3.
            case SUNDER -> base + Math.min(3, Math.max(0, armour) * .1f);
            case DIVINE_HUNT -> divineTarget ? base * 1.20f : base;
            case ENDERKIN -> end ? base * 1.15f : base;
            case SHADOW -> dark ? base * 1.20f : base;
            case RESONANCE -> ownRealm ? base * 1.15f : base;
            default -> base;
        };
    }

    public static float mining(Effect e, float base, int y, boolean wet, boolean own,
            int dim) {
        if (base <= 0) return base;
        // && binds tighter than ||, so each effect is paired only with its own condition.
        boolean active = e == Effect.DEEPBOUND && y < 32 || e == Effect.AQUATIC && wet
                || e == Effect.NETHERFORGED && dim == -1 || e == Effect.ENDERKIN && dim == 1
                || e == Effect.TERRAN && dim == 0 && y < 64
                || e == Effect.RESONANCE && own;
        // RESONANCE and AQUATIC get 1.25 and all others 1.15, applied only when active.
        float mult = e == Effect.RESONANCE || e == Effect.AQUATIC ? 1.25f : 1.15f;
        return active ? base * mult : base;
    }

    public static float durabilitySaving(Effect e) {
        return e == Effect.ENDURANCE ? .20f : e == Effect.BEDROCK ? .30f : 0f;
    }

    public static int fireSeconds(Effect e) {
        return switch (e) {
            case NETHERFORGED -> 3;
            case HELLFIRE -> 5;
            case EMBER -> 2;
            case BLUEFIRE -> 4;
            default -> 0;
        };
    }

    public static boolean cooldownReady(long now, long last, boolean hasLast) {
        // Ready when no heal is stored, when the clock has moved below the stored time, or when at
        // least 20 has passed.
        return !hasLast || now < last || now - last >= 20L;
    }

    public static float healing(float dealt, float missing) {
        return dealt <= 0 || missing <= 0 ? 0 : Math.min(missing, Math.min(1f, dealt * .05f));
    }

    public static boolean ownRealm(String dimension, String realm) {
        // The realm is prefixed with "divinerpg:" and compared ignoring case.
        return realm != null && dimension != null
                && dimension.equalsIgnoreCase("divinerpg:" + realm);
    }
}
