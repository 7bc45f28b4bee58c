// Stand-in for Forge 1.12.2's net.minecraftforge.client.event.MouseEvent (one mouse input; canceling consumes it).
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

@Cancelable
public class MouseEvent extends Event {
    private final int dwheel;

    /**
     * Button and press state are ignored here.
     */
    public MouseEvent(int button, boolean buttonstate, int dwheel) {
        this.dwheel = dwheel;
    }

    public int getDwheel() {
        return dwheel;
    }
}
