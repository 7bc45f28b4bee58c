// Stand-in for Forge 1.12.2's net.minecraftforge.common.capabilities.Capability (a capability key).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
}
