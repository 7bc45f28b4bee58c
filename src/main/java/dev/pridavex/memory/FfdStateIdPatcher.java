package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Makes FFD's waterlogged break events and REID's extended state ids agree. FFD marks the break
 * event (2001) data of a waterlogged block with bit 16, which REID reads as part of its wider
 * state ids; the marker moves to bit 31, an alias no real block id reaches, and REID drops that
 * bit before it decodes a state id.
 */
public final class FfdStateIdPatcher implements Opcodes {
    public static final String FFD = "xy177/farmersfuturedelight/api/WaterloggedBlockApi";
    public static final String REID = "org/dimdev/jeid/mixin/core/misc/MixinBlock";

    /**
     * The constants FFD's codec ships with: bit 16 marks a waterlogged break, and the low 16 bits
     * hold the state id.
     */
    static final int VANILLA_FLAG = 0x10000;
    static final int VANILLA_MASK = 0xFFFF;
    /**
     * The replacements. With the marker set, 0x80012345 & ALIAS_MASK gives back 0x12345, so every
     * id below bit 31 still fits.
     */
    static final int ALIAS_FLAG = 0x80000000;
    static final int ALIAS_MASK = 0x7FFFFFFF;
    /** REID's "is this a wide state id" test, the first thing each of its decoders does. */
    static final int REID_WIDE = 0xFFFF0000;

    private FfdStateIdPatcher() {
    }

    /** Moves FFD's waterlogged marker from bit 16 to the alias bit and widens the id mask to match. */
    public static byte[] patchFfd(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // Any other class passes through as it is, so this can be offered every class.
        if (!FFD.equals(node.name)) return bytes;

        // Each codec method holds exactly one constant of the codec, either the old or the new one.
        LdcInsnNode[] constants = {
                codecConstant(node, "encodeBreakEvent", "(IZ)I", VANILLA_FLAG, ALIAS_FLAG),
                codecConstant(node, "isWaterloggedBreak", "(I)Z", VANILLA_FLAG, ALIAS_FLAG),
                codecConstant(node, "breakStateId", "(I)I", VANILLA_MASK, ALIAS_MASK)};
        int aliased = 0;
        for (LdcInsnNode constant : constants) {
            // The Integer cast cannot fail: codecConstant only returns an LDC whose value equals
            // one of two Integers.
            if (((Integer) constant.cst) == ALIAS_FLAG || ((Integer) constant.cst) == ALIAS_MASK) aliased++;
        }
        // All three aliased means an earlier pass did the work; a mix is a partial edit.
        if (aliased == constants.length) return bytes;
        // A mix is refused rather than completed, since the state of the class is then unknown.
        if (aliased != 0) throw new IllegalStateException("Incomplete FFD break-event codec patch");

        for (LdcInsnNode constant : constants) {
            // Only VANILLA_FLAG or VANILLA_MASK reach here, and the two differ, so each maps to
            // its own alias.
            constant.cst = ((Integer) constant.cst) == VANILLA_FLAG ? ALIAS_FLAG : ALIAS_MASK;
        }
        // Only constant values change, so the existing frames and stack depths stay valid. Passing
        // the reader lets the writer reuse its constant pool.
        ClassWriter writer = new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /** Makes REID's getStateById decoders ignore FFD's alias bit: {@code stateId &= ALIAS_MASK} first. */
    public static byte[] patchReid(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        if (!REID.equals(node.name)) return bytes;

        MethodNode[] decoders = {method(node, "reid$useJEIDId"), method(node, "reid$useJEIDMeta")};
        int patched = 0;
        for (MethodNode decoder : decoders) {
            // Slot 1 is the state id: the handlers are static (int vanillaValue, int stateId).
            AbstractInsnNode load = next(decoder.instructions.getFirst(), true);
            AbstractInsnNode constant = next(load, false);
            AbstractInsnNode and = next(constant, false);
            // Each decoder must open with ILOAD 1, an LDC and IAND. That is either REID's own wide
            // test or the strip inserted below.
            if (!(load instanceof VarInsnNode) || load.getOpcode() != ILOAD || ((VarInsnNode) load).var != 1
                    || !(constant instanceof LdcInsnNode) || and == null || and.getOpcode() != IAND) {
                throw new IllegalStateException("Unsupported REID state-id decoder: " + decoder.name);
            }
            Object value = ((LdcInsnNode) constant).cst;
            AbstractInsnNode store = next(and, false);
            // Already stripped: the first LDC is ALIAS_MASK and the result goes back into slot 1.
            // Otherwise the LDC must be REID_WIDE.
            if (Integer.valueOf(ALIAS_MASK).equals(value) && store instanceof VarInsnNode
                    && store.getOpcode() == ISTORE && ((VarInsnNode) store).var == 1) {
                patched++;
            } else if (!Integer.valueOf(REID_WIDE).equals(value)) {
                throw new IllegalStateException("Unsupported REID state-id decoder: " + decoder.name);
            }
        }
        if (patched == decoders.length) return bytes;
        // One decoder stripped and one not is an unknown state, so nothing is written.
        if (patched != 0) throw new IllegalStateException("Incomplete REID waterlogged break-event patch");

        for (MethodNode decoder : decoders) {
            InsnList strip = new InsnList();
            strip.add(new VarInsnNode(ILOAD, 1));
            strip.add(new LdcInsnNode(ALIAS_MASK));
            strip.add(new InsnNode(IAND));
            strip.add(new VarInsnNode(ISTORE, 1));
            // At the head, the strip runs before the wide test. For example, 0x80001234 becomes
            // 0x1234, and 0x1234 & REID_WIDE is 0, so the id takes the narrow path.
            decoder.instructions.insert(strip);
        }
        // The strip only writes an int back into int slot 1 and adds no branch, so existing frames
        // hold and COMPUTE_MAXS suffices.
        ClassWriter writer = new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Finds the single LDC of original or alias in the static method with this name and
     * descriptor. It throws on none or on more than one. All four values lie outside the short
     * range, so javac emits them as LDC, the only form searched.
     */
    private static LdcInsnNode codecConstant(ClassNode node, String name, String desc, int original, int alias) {
        LdcInsnNode found = null;
        for (MethodNode method : node.methods) {
            if (!method.name.equals(name) || !method.desc.equals(desc) || (method.access & ACC_STATIC) == 0) continue;
            for (AbstractInsnNode instruction : method.instructions) {
                if (!(instruction instanceof LdcInsnNode)) continue;
                Object value = ((LdcInsnNode) instruction).cst;
                if (!Integer.valueOf(original).equals(value) && !Integer.valueOf(alias).equals(value)) continue;
                if (found != null) throw new IllegalStateException("Ambiguous FFD break-event codec: " + name);
                found = (LdcInsnNode) instruction;
            }
        }
        if (found == null) throw new IllegalStateException("Unsupported FFD break-event codec: " + name);
        return found;
    }

    private static MethodNode method(ClassNode node, String name) {
        for (MethodNode method : node.methods) {
            if (method.name.equals(name) && method.desc.equals("(II)I") && (method.access & ACC_STATIC) != 0) return method;
        }
        throw new IllegalStateException("Missing REID state-id decoder: " + name);
    }

    /** The first real instruction at (inclusive) or after (exclusive) node; labels, lines and frames skipped. */
    private static AbstractInsnNode next(AbstractInsnNode node, boolean inclusive) {
        if (node != null && !inclusive) node = node.getNext();
        while (node != null && node.getOpcode() < 0) node = node.getNext();
        return node;
    }
}
