// Stand-in for FTB Library 1.12's com.feed_the_beast.ftblib.lib.EnumTristate (true, false or the default).
package com.feed_the_beast.ftblib.lib;

public enum EnumTristate {
    TRUE, FALSE, DEFAULT;

    public boolean get(boolean def) {
        return this == DEFAULT ? def : this == TRUE;
    }
}
