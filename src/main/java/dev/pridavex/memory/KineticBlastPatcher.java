/*
 * Rewrites one ability class so the two hard-coded 15F damage multipliers in its no-argument
 * boolean action method come from a static hook instead. isTarget lets a caller filter by class
 * name, dotted or slashed, before handing bytes to patch. patch parses the bytes into a tree,
 * checks the instruction layout, swaps the constants and writes the class again. Bytes for any
 * other class, or for one already holding both hook calls, come back unchanged. An unrecognised
 * layout throws IllegalStateException, so nothing is partly patched.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class KineticBlastPatcher implements Opcodes {
    public static final String TARGET =
            "lucraft/mods/heroesexpansion/abilities/AbilityKineticEnergyAbsorption";
    public static final String HOOK = "com/bean/beanutils/compat/combat/CombatConfig";

    /**
     * Null gives false; a name such as a.b.C is compared as a/b/C.
     */
    public static boolean isTarget(String className) {
        return className != null && TARGET.equals(className.replace('.', '/'));
    }

    public static byte[] patch(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        if (!TARGET.equals(classNode.name))
            return basicClass;

        MethodNode action = null;
        // If several methods match the name and descriptor, the last one wins.
        for (MethodNode method : classNode.methods)
            if (method.name.equals("action") && method.desc.equals("()Z"))
                action = method;
        if (action == null)
            throw new IllegalStateException("Unsupported Heroes Expansion kinetic action");

        // Count existing hook calls and the hard-coded 15F damage coefficients passed to attackEntityFrom
        int hooks = 0, fixed = 0;
        for (var instruction : action.instructions) {
            if (instruction instanceof MethodInsnNode method
                    && method.owner.equals(HOOK))
                hooks++;
            if (instruction instanceof LdcInsnNode constant
                    && Float.valueOf(15F).equals(constant.cst)
                    && instruction.getNext().getOpcode() == FMUL
                    && instruction.getNext().getNext() instanceof MethodInsnNode method
                    && method.name.equals("func_70097_a")
                    && method.desc.equals("(Lnet/minecraft/util/DamageSource;F)Z"))
                fixed++;
        }
        // Already patched
        if (hooks == 2 && fixed == 0)
            return basicClass;
        // Any count other than zero hooks and exactly two matching constants means the method has
        // an unknown shape, so it fails instead of patching only one damage site.
        if (hooks != 0 || fixed != 2)
            throw new IllegalStateException("Unsupported kinetic blast damage layout");
        // Walks a copied array because set replaces nodes in the live list.
        for (var instruction : action.instructions.toArray())
            if (instruction instanceof LdcInsnNode constant
                    && Float.valueOf(15F).equals(constant.cst)
                    && instruction.getNext().getOpcode() == FMUL
                    && instruction.getNext().getNext() instanceof MethodInsnNode method
                    && method.name.equals("func_70097_a")
                    && method.desc.equals("(Lnet/minecraft/util/DamageSource;F)Z"))
                action.instructions.set(instruction, new MethodInsnNode(
                        INVOKESTATIC, HOOK, "kineticBlastBaseDamage", "()F", false));
        // Flags 0 is enough because each replacement pushes one float just as the constant did, so
        // stack depth, locals and frames stay valid.
        ClassWriter writer = new ClassWriter(0);
        classNode.accept(writer);
        return writer.toByteArray();
    }
}
