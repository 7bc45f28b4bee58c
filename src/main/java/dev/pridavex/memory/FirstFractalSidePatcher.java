/*
 * Inserts a check at the start of both leftClick event handlers. The check reads the event's world
 * and returns at once when that world's boolean field_72995_K is zero, so the original body runs
 * only when the flag is set. A handler is picked by name and by one of two event descriptors. A
 * handler that already calls getWorld on the event counts as guarded and is skipped. Unless
 * exactly two handlers match, patch throws; if neither needed a guard, the input bytes come back
 * unchanged.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Makes the First Fractal's left-click handlers return early unless the event's world is remote. */
public final class FirstFractalSidePatcher implements Opcodes {
    public static final String TARGET =
            "com/meteor/extrabotany/common/item/relic/ItemFirstFractal";

    /**
     * Owner used both to spot an existing getWorld call and to emit the new one.
     */
    private static final String EVENT =
            "net/minecraftforge/event/entity/player/PlayerInteractEvent";

    public static boolean isTarget(String internalName) {
        return internalName != null
                && TARGET.equals(internalName.replace('.', '/'));
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        if (!TARGET.equals(node.name)) return original;

        int found = 0;
        int patched = 0;
        for (MethodNode method : node.methods) {
            if (!method.name.equals("leftClick") || (
                    !method.desc.equals(
                            "(Lnet/minecraftforge/event/entity/player/PlayerInteractEvent$LeftClickBlock;)V") &&
                    !method.desc.equals(
                            "(Lnet/minecraftforge/event/entity/player/PlayerInteractEvent$LeftClickEmpty;)V")))
                continue;

            found++;
            boolean guarded = false;
            // A getWorld call anywhere in the body counts as a guard, not only one at the start.
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof MethodInsnNode &&
                        ((MethodInsnNode) insn).owner.equals(EVENT) &&
                        ((MethodInsnNode) insn).name.equals("getWorld"))
                    guarded = true;
            }
            if (guarded) continue;

            InsnList guard = new InsnList();
            LabelNode client = new LabelNode();
            // Slot 1 is taken as the event parameter, with slot 0 being the instance.
            guard.add(new VarInsnNode(ALOAD, 1));
            guard.add(new MethodInsnNode(INVOKEVIRTUAL, EVENT,
                    "getWorld", "()Lnet/minecraft/world/World;", false));
            guard.add(new FieldInsnNode(GETFIELD,
                    "net/minecraft/world/World", "field_72995_K", "Z"));
            // A nonzero flag jumps past the early exit; zero falls through to a plain RETURN,
            // which suits the void descriptors.
            guard.add(new JumpInsnNode(IFNE, client));
            guard.add(new InsnNode(RETURN));
            guard.add(client);
            // The jump target needs a stack map frame with the entry locals and an empty stack,
            // because the writer only recomputes maxima, not frames.
            guard.add(new FrameNode(F_SAME, 0, null, 0, null));
            method.instructions.insert(guard);
            patched++;
        }
        // found counts guarded and newly patched handlers alike, so it must be exactly 2 either
        // way.
        if (found != 2) {
            throw new IllegalStateException(
                    "Unsupported First Fractal left-click handlers");
        }
        if (patched == 0) return original;

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
