// Stand-in for Minecraft 1.12.2's net.minecraft.network.play.server.SPacketChat (host game; members under their SRG names).
package net.minecraft.network.play.server;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.text.ITextComponent;

public class SPacketChat {
    private ITextComponent field_148919_a;
    private byte field_179842_b;

    public SPacketChat() { }

    /**
     * The type byte stays 0 here, while vanilla's one-argument constructor sets the system chat
     * type.
     */
    public SPacketChat(ITextComponent component) { this.field_148919_a = component; }

    public void func_148837_a(PacketBuffer buf) {
        this.field_148919_a = buf.func_179258_d();
        this.field_179842_b = buf.readByte();
    }

    public void func_148840_b(PacketBuffer buf) {
        buf.func_179256_a(this.field_148919_a);
        buf.writeByte(this.field_179842_b);
    }

    public ITextComponent func_148915_c() { return field_148919_a; }
}
