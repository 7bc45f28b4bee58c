// Stand-in for Minecraft 1.12.2's net.minecraft.network.PacketBuffer (host game; members under their SRG names).
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.util.text.ITextComponent;

/** A byte buffer with the packet codecs (vanilla's wraps a netty ByteBuf; this one a byte stream). */
public class PacketBuffer {
    /**
     * Unlike vanilla, which throws EncoderException here, this stub throws
     * IllegalArgumentException.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int readerIndex;

    public PacketBuffer writeByte(int value) { out.write(value); return this; }

    public byte readByte() {
        if (in == null || in.length != out.size()) in = out.toByteArray();
        if (readerIndex >= in.length) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") exceeds writerIndex(" + in.length + ")");
        return in[readerIndex++];
    }

    public PacketBuffer func_150787_b(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int func_150792_a() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            if ((shift += 7) > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }

    /** Writes a VarInt length and the UTF-8 bytes; more than 32767 bytes cannot be encoded. */
    public PacketBuffer func_180714_a(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max 32767)");
        func_150787_b(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    public String func_150789_c(int maxLength) {
        int length = func_150792_a();
        // Vanilla throws DecoderException and also rejects a negative length and a decoded string
        // longer than maxLength characters; this stub checks only the byte count against maxLength
        // * 4.
        if (length > maxLength * 4) throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 4 + ")");
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public PacketBuffer func_179256_a(ITextComponent component) { return func_180714_a(ITextComponent.Serializer.func_150696_a(component)); }

    public ITextComponent func_179258_d() { return ITextComponent.Serializer.func_150699_a(func_150789_c(32767)); }
}
