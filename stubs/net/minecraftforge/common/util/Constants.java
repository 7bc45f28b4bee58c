// Stand-in for Forge 1.12.2's net.minecraftforge.common.util.Constants (NBT tag type ids).
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_INT = 3, TAG_STRING = 8, TAG_COMPOUND = 10;
    }
}
