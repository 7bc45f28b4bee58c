/*
 * Rewrites hasSourceOre(String) in one target class so that each place returning a constant false
 * returns the hook's hasRegisteredOre answer for the same string. The class is parsed and the
 * method located. Any hook call already in its body means it was patched, and the input is
 * returned unchanged. Each IRETURN fed directly by ICONST_0 is then replaced. A missing method, or
 * no such false return, throws IllegalStateException; other classes pass through untouched.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Makes FFD's raw-ore detector fall back to a Beanutils check instead of returning false. */
public final class FfdOreSourcePatcher implements Opcodes {
    public static final String TARGET =
            "xy177/farmersfuturedelight/common/registry/FFDRawOreOreDictionaryCompat";
    public static final String HOOK =
            "com/bean/beanutils/compat/ffd/FfdOreSources";

    /**
     * Static utility only; no instances.
     */
    private FfdOreSourcePatcher() { }

    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        if (!TARGET.equals(node.name)) return bytes;

        MethodNode target = null;
        for (MethodNode method : node.methods) {
            if (method.name.equals("hasSourceOre")
                    && method.desc.equals("(Ljava/lang/String;)Z"))
                target = method;
        }
        if (target == null)
            throw new IllegalStateException(
                    "Unsupported FFD ore-source detector: hasSourceOre missing");
        // Any hook call in the body marks the method as already patched, so a second run returns
        // the input bytes.
        for (AbstractInsnNode instruction : target.instructions.toArray()) {
            if (instruction instanceof MethodInsnNode
                    && ((MethodInsnNode) instruction).owner.equals(HOOK))
                return bytes;
        }

        int changed = 0;
        for (AbstractInsnNode instruction : target.instructions.toArray()) {
            if (instruction.getOpcode() != IRETURN) continue;
            // Labels, line numbers and frames report opcode -1, so this walk skips them to reach
            // the real instruction that produced the returned value.
            AbstractInsnNode previous = instruction.getPrevious();
            while (previous != null && previous.getOpcode() < 0) {
                previous = previous.getPrevious();
            }
            // Only literal false returns are replaced; returns of computed values stay as they
            // are.
            if (previous == null || previous.getOpcode() != ICONST_0) continue;
            InsnList replacement = new InsnList();
            // The ICONST_0 becomes ALOAD 0 plus the static call, which still leaves exactly one
            // int on the stack for the IRETURN.
            replacement.add(new VarInsnNode(ALOAD, 0));
            replacement.add(new MethodInsnNode(INVOKESTATIC, HOOK,
                    "hasRegisteredOre", "(Ljava/lang/String;)Z", false));
            // Inserting before removing keeps the new code at the exact position of the constant
            // it replaces.
            target.instructions.insertBefore(previous, replacement);
            target.instructions.remove(previous);
            changed++;
        }
        if (changed == 0)
            throw new IllegalStateException(
                    "Unsupported FFD ore-source detector: no false return");

        // The reader seeds the writer's constant pool; COMPUTE_MAXS recomputes max stack and
        // locals.
        ClassWriter writer =
                new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
