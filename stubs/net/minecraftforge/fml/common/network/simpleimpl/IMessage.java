// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.network.simpleimpl.IMessage (a packet's payload).
package net.minecraftforge.fml.common.network.simpleimpl;

/**
 * Forge's interface also declares fromBytes and toBytes; this one declares neither.
 */
public interface IMessage {
}
