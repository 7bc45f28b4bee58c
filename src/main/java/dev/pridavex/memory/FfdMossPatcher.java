/*
 * Rewrites one target class so that its static moss-eligibility predicate also accepts any block
 * state the hook approves. patch parses the class and finds the static isMossReplaceable method
 * that takes a block state. If that method already calls the hook exactly once, the input comes
 * back unchanged. If it has no hook calls and exactly one IRETURN, the hook's answer is ORed into
 * the result. Any other layout throws IllegalStateException. isTarget lets a caller filter class
 * names without parsing them.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Lets additional blocks count as moss substrates via a Beanutils hook. */
public final class FfdMossPatcher implements Opcodes {
    public static final String TARGET =
            "xy177/farmersfuturedelight/common/block/BlockMoss";
    public static final String HOOK =
            "com/bean/beanutils/compat/ffd/FfdMossSubstrates";

    /**
     * Descriptor shared by the predicate being searched for and the injected hook call: one block
     * state in, boolean out.
     */
    public static final String PREDICATE =
            "(Lnet/minecraft/block/state/IBlockState;)Z";

    /**
     * Accepts dotted or slashed names, so "a.b.C" is compared as "a/b/C"; null gives false.
     */
    public static boolean isTarget(String internalName) {
        return internalName != null
                && TARGET.equals(internalName.replace('.', '/'));
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        // Classes other than the target come back as the same array, not rewritten.
        if (!TARGET.equals(node.name)) return original;

        MethodNode predicate = null;
        for (MethodNode method : node.methods) {
            if (method.name.equals("isMossReplaceable")
                    && method.desc.equals(PREDICATE)
                    && (method.access & ACC_STATIC) != 0) predicate = method;
        }
        if (predicate == null) {
            throw new IllegalStateException(
                    "Unsupported FFD moss eligibility method");
        }

        // Both counts together tell an untouched predicate (0 hooks, 1 return) from an already
        // patched one (1 hook).
        int returns = 0;
        int hooks = 0;
        for (AbstractInsnNode insn : predicate.instructions) {
            if (insn.getOpcode() == IRETURN) returns++;
            if (insn instanceof MethodInsnNode
                    && ((MethodInsnNode) insn).owner.equals(HOOK)) hooks++;
        }
        if (hooks == 1) return original;
        // A single return means the OR is injected once; several hook calls or zero or several
        // returns mean the layout is unknown.
        if (hooks != 0 || returns != 1) {
            throw new IllegalStateException(
                    "Unsupported FFD moss predicate layout");
        }

        // OR the hook's answer into the original result before it is returned.
        for (AbstractInsnNode insn : predicate.instructions.toArray()) {
            if (insn.getOpcode() != IRETURN) continue;
            // The original int is already on the stack; local 0 is loaded for the hook, which
            // pushes a second int, and IOR combines them, so 0 | 1 returns 1.
            InsnList logic = new InsnList();
            logic.add(new VarInsnNode(ALOAD, 0));
            logic.add(new MethodInsnNode(INVOKESTATIC, HOOK,
                    "isAdditionalSubstrate", PREDICATE, false));
            logic.add(new InsnNode(IOR));
            predicate.instructions.insertBefore(insn, logic);
        }

        // Only the operand stack grows by two slots and no branches are added, so recomputing max
        // stack is enough.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
