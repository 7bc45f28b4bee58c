/*
 * Finds the tile's tick method and looks for the clamp "if (v < 3) v = 3", compiled as ILOAD v,
 * ICONST_3, IF_ICMPGE, ICONST_3, ISTORE v. It adds minY(world) to both constants. With minY of -64
 * the clamp becomes "if (v < -61) v = -61". Two existing minY calls mean it was already patched,
 * while one call, no match, or two matches throw.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Offsets Torch Master's fixed Feral Flare floor clamp by Farmer's Future Delight's
 * world minimum height, keeping the raise-Y-to-floor behavior.
 */
public final class FeralFlarePatcher implements Opcodes {
    public static final String TARGET =
            "net/xalcon/torchmaster/common/tiles/TileEntityFeralFlareLantern";
    public static final String HEIGHT = "xy177/farmersfuturedelight/core/FFDHeightHooks";

    public static boolean isTarget(String name) {
        return name != null && TARGET.equals(name.replace('.', '/'));
    }

    /** Leaves the class untouched when Farmer's Future Delight's height hooks are absent. */
    public static byte[] patchIfNeeded(byte[] original, ClassLoader loader) {
        // getResource probes the class file without loading it; patch runs only when that resource
        // is present.
        return loader.getResource(HEIGHT + ".class") == null ? original : patch(original);
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        if (!TARGET.equals(node.name)) return original;

        MethodNode tick = null;
        for (MethodNode method : node.methods) {
            // Either tick name is accepted; the name found also decides the world field name used
            // below.
            if ((method.name.equals("func_73660_a") || method.name.equals("update"))
                    && method.desc.equals("()V")) tick = method;
        }
        if (tick == null) throw new IllegalStateException("Unsupported Feral Flare tick method");

        int installed = 0;
        // Counts minY calls already in the tick body, one per patched constant.
        for (AbstractInsnNode instruction : tick.instructions) {
            if (instruction instanceof MethodInsnNode
                    && ((MethodInsnNode) instruction).owner.equals(HEIGHT)
                    && ((MethodInsnNode) instruction).name.equals("minY")) installed++;
        }
        // Both constants already carry the offset.
        if (installed == 2) return original;
        // A single call would mean a partial edit, which is refused rather than offset twice.
        if (installed != 0) throw new IllegalStateException("Incomplete Feral Flare height patch");

        AbstractInsnNode floorConstant = null, laterConstant = null;
        for (AbstractInsnNode instruction : tick.instructions) {
            // The second ICONST_3 of a match is visited too, but fails the checks because it
            // follows IF_ICMPGE rather than ILOAD.
            if (instruction.getOpcode() != Opcodes.ICONST_3) continue;
            // Neighbours are found by skipping labels, line numbers and frames, so debug nodes
            // between the instructions do not break the match.
            AbstractInsnNode load = previous(instruction);
            AbstractInsnNode branch = next(instruction);
            AbstractInsnNode constant = next(branch);
            AbstractInsnNode store = next(constant);
            if (!(load instanceof VarInsnNode) || load.getOpcode() != Opcodes.ILOAD
                    || branch == null || branch.getOpcode() != Opcodes.IF_ICMPGE
                    || constant == null || constant.getOpcode() != Opcodes.ICONST_3
                    || !(store instanceof VarInsnNode) || store.getOpcode() != Opcodes.ISTORE
                    || ((VarInsnNode) load).var != ((VarInsnNode) store).var) continue;
            // A second match means the target constant is unclear, so nothing is changed.
            if (floorConstant != null) {
                throw new IllegalStateException("Ambiguous Feral Flare floor clamp");
            }
            // The first constant is the compared floor; the second is the value stored.
            floorConstant = instruction;
            laterConstant = constant;
        }
        if (floorConstant == null) {
            throw new IllegalStateException("Unsupported Feral Flare floor clamp");
        }

        // The readable tick name pairs with the readable field name; otherwise the field_ name is
        // used.
        String world = tick.name.equals("update") ? "world" : "field_145850_b";
        // Both constants get the same offset so the compared floor and the stored value stay
        // equal.
        for (AbstractInsnNode constant : new AbstractInsnNode[] {floorConstant, laterConstant}) {
            InsnList load = new InsnList();
            load.add(new VarInsnNode(Opcodes.ALOAD, 0));
            load.add(new FieldInsnNode(Opcodes.GETFIELD, TARGET, world,
                    "Lnet/minecraft/world/World;"));
            load.add(new MethodInsnNode(Opcodes.INVOKESTATIC, HEIGHT, "minY",
                    "(Lnet/minecraft/world/World;)I", false));
            // Pushes minY before the constant and adds IADD after it, leaving v, minY and 3
            // collapsed to v and minY+3 on the stack ahead of the compare.
            tick.instructions.insertBefore(constant, load);
            tick.instructions.insert(constant, new InsnNode(Opcodes.IADD));
        }

        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Returns the next real instruction, skipping nodes with negative opcodes; a null input, or
     * reaching the end, gives null.
     */
    private static AbstractInsnNode next(AbstractInsnNode node) {
        if (node == null) return null;
        do { node = node.getNext(); } while (node != null && node.getOpcode() < 0);
        return node;
    }

    /**
     * Backward counterpart of next; it is only called with a real instruction, and returns null at
     * the start of the list.
     */
    private static AbstractInsnNode previous(AbstractInsnNode node) {
        do { node = node.getPrevious(); } while (node != null && node.getOpcode() < 0);
        return node;
    }
}
