/*
 * Bounded log-only tracing of dropped items that come near snow-like blocks around a chosen point.
 * start resets the state and opens a 120-second session. The event handler onJoin and the public
 * hooks update, removing, damage and removed forward to observe. observe admits an item only if it
 * is in the focus world, within 16 blocks of the focus, under the 64-item cap and with snow within
 * one block, then writes one line per event. Mutable state is touched under the class monitor; the
 * volatile active flag lets hooks bail out without locking. A session ends on stop, on a lazily
 * checked timeout, at the 256-event cap, or on any observation failure.
 */
package com.bean.beanutils.diagnostics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Bounded, log-only diagnostic for "dropped item disappears after touching snow". */
@Mod.EventBusSubscriber(modid = "beanutils")
public final class SnowItemTrace {
    private static final Logger LOG = LogManager.getLogger("BeanUtils/SnowItemTrace");
    /**
     * MAX_ITEMS caps items tracked per session; MAX_EVENTS caps lines logged per session, counting
     * START and STOP.
     */
    private static final int MAX_ITEMS = 64, MAX_EVENTS = 256;
    private static final long DURATION_NANOS = 120_000_000_000L;

    /**
     * Weak keys let items that are no longer referenced fall out of the map without an explicit
     * removal.
     */
    private static final Map<EntityItem, Observation> ITEMS = new WeakHashMap<>();
    /**
     * clearSession leaves this list intact, so status and recentEvents still report a finished
     * session until the next start.
     */
    private static final List<String> EVENTS = new ArrayList<>();
    /**
     * Read without the lock by the hooks as a cheap pre-check; observe checks it again under the
     * lock.
     */
    private static volatile boolean active;
    private static World focusWorld;
    private static Vec3d focus;
    private static long deadline;
    /**
     * Never reset, not even by start, so only the first failure in the class's lifetime is logged.
     */
    private static boolean failureLogged;

    private SnowItemTrace() {
    }

    public static synchronized void start(World world, Vec3d center) {
        // Throws IllegalArgumentException for a null world, a world with field_72995_K set, or a
        // null center; callers do not catch it.
        if (world == null || world.field_72995_K || center == null)
            throw new IllegalArgumentException("A server world and center are required");
        // Starting again discards the previous session's events and items.
        ITEMS.clear();
        EVENTS.clear();
        focusWorld = world;
        focus = center;
        deadline = System.nanoTime() + DURATION_NANOS;
        active = true;
        // The announced radius=16 matches the 256.0 squared bound used in observe.
        emit("START dimension=" + world.field_73011_w.getDimension() + " center=" + center + " radius=16 duration=120s cap=256");
    }

    public static synchronized void stop() {
        // STOP is logged only for a live session; one already ended by timeout or by the cap gets
        // no STOP line.
        if (active)
            emit("STOP events=" + EVENTS.size() + " tracked=" + ITEMS.size());
        clearSession();
    }

    public static synchronized String status() {
        // Called for its side effect: an expired session is closed with a TIMEOUT line before the
        // state is reported.
        enabled();
        return "Snow item trace " + (active ? "active" : "inactive") + ": " + EVENTS.size()
            + " events. Details: [SNOW-TRACE] in server logs/latest.log.";
    }

    public static synchronized List<String> recentEvents() {
        return new ArrayList<>(EVENTS);
    }

    /**
     * LOWEST priority with receiveCanceled lets the handler see the join after other handlers have
     * acted, including canceled joins, and the line records the cancel flag.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onJoin(EntityJoinWorldEvent event) {
        if (active && !event.getWorld().field_72995_K && event.getEntity() instanceof EntityItem)
            observe((EntityItem) event.getEntity(), "JOIN canceled=" + event.isCanceled(), null, 0);
    }

    public static void update(EntityItem item) {
        // The volatile pre-check avoids taking the class lock on every item tick while no trace
        // runs.
        if (active)
            observe(item, "TICK", null, 0);
    }

    public static void removing(EntityItem item) {
        if (active)
            observe(item, "SET_DEAD", null, 0);
    }

    public static void damage(EntityItem item, DamageSource source, float amount) {
        if (active)
            observe(item, "DAMAGE", source, amount);
    }

    public static void removed(Entity entity) {
        if (active && entity instanceof EntityItem)
            observe((EntityItem) entity, "WORLD_REMOVED", null, 0);
    }

    private static boolean enabled() {
        // No timer exists, so a session outlives its deadline until the next observe or status
        // call notices. Callers must hold the class lock.
        if (active && System.nanoTime() >= deadline) {
            emit("TIMEOUT events=" + EVENTS.size());
            clearSession();
        }
        return active;
    }

    /**
     * EVENTS survives so results stay readable after the session ends.
     */
    private static void clearSession() {
        active = false;
        focusWorld = null;
        focus = null;
        ITEMS.clear();
    }

    private static synchronized void observe(EntityItem item, String event, DamageSource source, float amount) {
        try {
            if (!enabled() || item == null || item.field_70170_p == null || item.field_70170_p.field_72995_K)
                return;
            Observation last = ITEMS.get(item);
            boolean tick = event.equals("TICK");
            // last.tick advances on every logged line, so a DAMAGE or JOIN line also restarts the
            // 20-tick window for TICK lines.
            if (tick && last != null && item.field_70173_aa - last.tick < 20)
                return; // At most about one position line per second per tracked item.
            if (last == null) {
                // 256.0 is 16 squared. Once 64 items are tracked, new items are ignored while
                // existing ones keep logging.
                if (item.field_70170_p != focusWorld || item.func_174791_d().func_72436_e(focus) > 256.0 || ITEMS.size() >= MAX_ITEMS)
                    return;
                String snow = snowNearby(item);
                // An item with no snow nearby now can still be admitted on a later event after it
                // reaches snow.
                if (snow == null)
                    return;
                last = new Observation();
                last.snow = snow;
                ITEMS.put(item, last);
            }
            String before = last.position;
            ItemStack stack = item.func_92059_d();
            // An empty stack keeps the last non-empty description, so the line still shows what
            // the item held.
            if (!stack.func_190926_b())
                last.stack = stack.func_77973_b().getRegistryName() + ":" + stack.func_77960_j() + " x" + stack.func_190916_E();
            if (source != null) {
                String damage = source.func_76355_l() + " amount=" + amount;
                // Identical damage text on the same tick is logged once, which stops repeated
                // damage calls from using up the 256-line cap.
                if (last.damageTick == item.field_70173_aa && damage.equals(last.damage))
                    return;
                last.damage = damage;
                last.damageTick = item.field_70173_aa;
            }
            String position = String.format(Locale.ROOT, "(%.3f,%.3f,%.3f)", item.field_70165_t, item.field_70163_u, item.field_70161_v);
            BlockPos pos = new BlockPos(item);
            // When func_175667_e is false, no block state is read and "unloaded" is logged
            // instead.
            String block = item.field_70170_p.func_175667_e(pos) ? String.valueOf(item.field_70170_p.func_180495_p(pos)) : "unloaded";
            String under = item.field_70170_p.func_175667_e(pos.func_177977_b()) ? String.valueOf(item.field_70170_p.func_180495_p(pos.func_177977_b())) : "unloaded";
            emit(event + " id=" + item.func_145782_y() + " item=" + last.stack + " empty=" + stack.func_190926_b()
                + " age=" + itemAge(item) + " lifespan=" + item.lifespan + " ticks=" + item.field_70173_aa
                + " dead=" + item.field_70128_L + " pos=" + position + " previous=" + before + " in=" + block
                + " under=" + under + " firstSnow=" + last.snow + " lastDamage=" + last.damage
                + " damageTick=" + last.damageTick + (tick ? "" : " callers=" + callers()));
            last.position = position;
            last.tick = item.field_70173_aa;
        } catch (RuntimeException | LinkageError error) {
            clearSession();
            if (!failureLogged) {
                failureLogged = true;
                LOG.warn("Snow item tracing disabled after an observation failure", error);
            }
        }
    }

    /** Looks up the dropped item's age field under its deobfuscated or SRG name. */
    private static final class ItemAgeField {
        /**
         * Resolved once, on the first itemAge call, through the nested class's static initializer.
         */
        static final Field VALUE = find();

        private static Field find() {
            for (String name : new String[] {"age", "field_70292_b"}) {
                try {
                    Field field = EntityItem.class.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                    // Try the next mappings; fail only when all known names are absent.
                }
            }
            // Thrown from static initialization, so it reaches callers wrapped as an initializer
            // error.
            throw new IllegalStateException("Unsupported dropped-item age field");
        }
    }

    private static int itemAge(EntityItem item) {
        try {
            return ItemAgeField.VALUE.getInt(item);
        } catch (IllegalAccessException error) {
            throw new IllegalStateException("Cannot observe dropped-item age", error);
        }
    }

    private static String snowNearby(EntityItem item) {
        BlockPos center = new BlockPos(item);
        // Scans the 27 blocks of a 3 × 3 × 3 cube, lowest layer first, skipping positions where
        // func_175667_e is false. The first block with either material or a registry path of
        // "powder_snow" is returned as "pos=state".
        for (int y = -1; y <= 1; y++)
            for (int x = -1; x <= 1; x++)
                for (int z = -1; z <= 1; z++) {
                    BlockPos pos = center.func_177982_a(x, y, z);
                    if (!item.field_70170_p.func_175667_e(pos))
                        continue;
                    IBlockState state = item.field_70170_p.func_180495_p(pos);
                    Block block = state.func_177230_c();
                    Material material = state.func_185904_a();
                    if (material == Material.field_151597_y || material == Material.field_151596_z || block.getRegistryName() != null
                        && block.getRegistryName().func_110623_a().equals("powder_snow"))
                        return pos + "=" + state;
                }
        return null;
    }

    private static String callers() {
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String owner = element.getClassName();
            // Skips Thread, this class and reflection frames, so the listed frames start with the
            // hook's caller.
            if (owner.equals(Thread.class.getName()) || owner.equals(SnowItemTrace.class.getName())
                || owner.startsWith("java.lang.reflect.") || owner.startsWith("sun.reflect."))
                continue;
            if (count++ > 0)
                out.append(" <- ");
            out.append(element);
            // count is incremented before this check, so the loop stops after the fourteenth
            // appended frame, with frames joined by " <- ".
            if (count == 14)
                break;
        }
        return out.toString();
    }

    private static void emit(String message) {
        // Reached only if something emits after the cap without the session already being closed;
        // the message is dropped and the session closed.
        if (EVENTS.size() >= MAX_EVENTS) {
            clearSession();
            return;
        }
        EVENTS.add(message);
        LOG.info("[SNOW-TRACE] {}", message);
        // The 256th line is stored and logged, then the session closes, so a session never logs
        // more than 256 lines.
        if (EVENTS.size() == MAX_EVENTS)
            clearSession();
    }

    /**
     * Per-item state carried between lines: the first snow seen, the last stack, position and
     * tick, and the last damage text and tick.
     */
    private static final class Observation {
        String snow;
        String stack = "unknown";
        String position = "unseen";
        String damage = "none";
        int tick = Integer.MIN_VALUE;
        int damageTick = Integer.MIN_VALUE;
    }
}
