// Stand-in for Forge 1.12.2's net.minecraftforge.items.CapabilityItemHandler (the item-handler capability key).
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityItemHandler {
    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>();
}
