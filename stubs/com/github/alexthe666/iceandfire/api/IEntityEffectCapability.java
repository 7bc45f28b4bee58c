// Stand-in for Ice and Fire CE's com.github.alexthe666.iceandfire.api.IEntityEffectCapability (per-entity effect state).
package com.github.alexthe666.iceandfire.api;

public interface IEntityEffectCapability {
    void setFrozen(int ticks, int severity);

    boolean isFrozen();

    void reset();
}
