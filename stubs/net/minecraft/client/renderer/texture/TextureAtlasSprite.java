// Stand-in for Minecraft 1.12.2's net.minecraft.client.renderer.texture.TextureAtlasSprite (host game; members under their SRG names).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
