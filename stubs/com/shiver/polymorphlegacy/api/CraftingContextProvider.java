// Stand-in for Polymorph (1.12.2 legacy port)'s com.shiver.polymorphlegacy.api.CraftingContextProvider (written from this code's calls).
package com.shiver.polymorphlegacy.api;

public interface CraftingContextProvider {
    CraftingContext polymorph$getCraftingContext();
}
