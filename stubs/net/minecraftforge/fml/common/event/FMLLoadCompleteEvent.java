// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.event.FMLLoadCompleteEvent (after every mod's post-init).
package net.minecraftforge.fml.common.event;

/**
 * Unlike Forge's, this carries no mod state or side.
 */
public class FMLLoadCompleteEvent {
}
