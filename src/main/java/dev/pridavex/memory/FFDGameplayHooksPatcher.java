package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Stops FFD's liquid hook from running inside itself: a liquid update that fills a waterloggable
 * neighbour calls the hook again for that neighbour, so one update could flood a whole connected
 * structure in a single call. The guard returns at once while an outer update is running; the
 * rest spreads on later ticks.
 */
public final class FFDGameplayHooksPatcher implements Opcodes {
    public static final String TARGET = "xy177/farmersfuturedelight/core/FFDGameplayHooks";
    public static final String LIQUID_DESC =
            "(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;)Z";
    public static final String DEPTH = "liquidDepth";

    private FFDGameplayHooksPatcher() {
    }

    /** Returns the input array when the class is not FFD's hooks, is already guarded or has an unknown layout. */
    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // Without a static int liquidDepth field there is nothing to guard on.
        if (!TARGET.equals(node.name) || !hasDepthField(node)) return bytes;

        MethodNode hook = null;
        for (MethodNode method : node.methods) {
            // The static liquid hook with this exact descriptor; with duplicates the last one
            // wins.
            if (method.name.equals("onLiquidUpdate") && method.desc.equals(LIQUID_DESC)
                    && (method.access & ACC_STATIC) != 0) hook = method;
        }
        if (hook == null) return bytes;

        // First real instruction, past any labels, line numbers and frames.
        AbstractInsnNode first = next(hook.instructions.getFirst());
        // Already guarded: the method opens with "GETSTATIC liquidDepth; IFLE".
        if (isDepthRead(first) && next(first.getNext()) != null && next(first.getNext()).getOpcode() == IFLE) {
            return bytes;
        }
        // Recognised only when the method itself counts the depth ("liquidDepth++" on entry).
        AbstractInsnNode one = isDepthRead(first) ? next(first.getNext()) : null;
        AbstractInsnNode add = one != null && one.getOpcode() == ICONST_1 ? next(one.getNext()) : null;
        AbstractInsnNode put = add != null && add.getOpcode() == IADD ? next(add.getNext()) : null;
        if (!(put instanceof FieldInsnNode) || put.getOpcode() != PUTSTATIC
                || !((FieldInsnNode) put).name.equals(DEPTH)) {
            return bytes;
        }

        // Guard: a depth above zero returns false at once. The outer call reads 0, continues and
        // raises it to 1; a nested call reads 1 and returns.
        LabelNode proceed = new LabelNode();
        InsnList guard = new InsnList();
        guard.add(new FieldInsnNode(GETSTATIC, TARGET, DEPTH, "I"));
        guard.add(new JumpInsnNode(IFLE, proceed));
        guard.add(new InsnNode(ICONST_0));
        guard.add(new InsnNode(IRETURN));
        guard.add(proceed);
        // The jump target needs a stack map frame; its locals are the arguments, as on entry. An
        // existing frame at the method's first instruction already says so.
        boolean framed = false;
        // Only the pseudo-instructions before the first real one are checked for a frame.
        for (AbstractInsnNode at = hook.instructions.getFirst(); at != first; at = at.getNext()) {
            framed |= at instanceof FrameNode;
        }
        // The low 16 bits hold the major version, and stack map frames exist from Java 6 on;
        // F_SAME means the entry locals with an empty stack.
        if ((node.version & 0xFFFF) >= V1_6 && !framed) {
            guard.add(new FrameNode(F_SAME, 0, null, 0, null));
        }
        // Placed at the very start, ahead of the method's own increment.
        hook.instructions.insert(guard);

        // Seeding the writer with the original reader keeps its constant pool.
        ClassWriter writer = new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static boolean hasDepthField(ClassNode node) {
        for (FieldNode field : node.fields) {
            if (field.name.equals(DEPTH) && field.desc.equals("I") && (field.access & ACC_STATIC) != 0) return true;
        }
        return false;
    }

    private static boolean isDepthRead(AbstractInsnNode instruction) {
        return instruction instanceof FieldInsnNode && instruction.getOpcode() == GETSTATIC
                && ((FieldInsnNode) instruction).owner.equals(TARGET) && ((FieldInsnNode) instruction).name.equals(DEPTH);
    }

    private static AbstractInsnNode next(AbstractInsnNode node) {
        while (node != null && node.getOpcode() < 0) node = node.getNext();
        return node;
    }
}
