// Stand-in for Forge 1.12.2's net.minecraftforge.fml.common.eventhandler.Event (base of every bus event).
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        for (Class<?> type = getClass(); type != null; type = type.getSuperclass())
            if (type.isAnnotationPresent(Cancelable.class)) return true;
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to cancel a non cancelable event " + getClass().getName());
        canceled = cancel;
    }
}
