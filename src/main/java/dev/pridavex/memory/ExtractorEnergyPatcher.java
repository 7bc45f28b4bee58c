/*
 * Finds the static registerRecipe(IExtractorRecipe) method and prepends "recipe = cap(recipe)".
 * The rest of the body then sees only the recipe returned by the hook. A missing method throws,
 * and a body that already calls cap is returned as is.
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

/** Passes every recipe given to Lucraft's extractor registration through the energy cap hook. */
public final class ExtractorEnergyPatcher implements Opcodes {
    public static final String TARGET = "lucraft/mods/lucraftcore/utilities/recipes/ExtractorRecipeHandler";
    public static final String RECIPE = "lucraft/mods/lucraftcore/utilities/recipes/IExtractorRecipe";
    public static final String HOOK = "com/bean/beanutils/compat/lucraft/ExtractorEnergyCap";

    public static boolean isTarget(String name) {
        return name != null && TARGET.equals(name.replace('.', '/'));
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        // Matches only the exact slash-form name the reader reports.
        if (!TARGET.equals(node.name)) return original;
        MethodNode register = null;
        for (MethodNode method : node.methods)
            if (method.name.equals("registerRecipe")
                    && method.desc.equals("(Llucraft/mods/lucraftcore/utilities/recipes/IExtractorRecipe;)V")
                    && (method.access & Opcodes.ACC_STATIC) != 0) register = method;
        if (register == null) throw new IllegalStateException("Unsupported Lucraft extractor registry");
        // An existing cap call marks an earlier pass.
        for (AbstractInsnNode instruction : register.instructions)
            if (instruction instanceof MethodInsnNode
                    && ((MethodInsnNode) instruction).owner.equals(HOOK)
                    && ((MethodInsnNode) instruction).name.equals("cap")) return original;
        InsnList prefix = new InsnList();
        // The method is static, so slot 0 is the recipe parameter itself.
        prefix.add(new VarInsnNode(ALOAD, 0));
        prefix.add(new MethodInsnNode(INVOKESTATIC, HOOK, "cap",
                "(L" + RECIPE + ";)L" + RECIPE + ";", false));
        // Storing back into slot 0 means every later read of the parameter uses the hook's result.
        prefix.add(new VarInsnNode(ASTORE, 0));
        // insert with no anchor puts the prefix before the first instruction.
        register.instructions.insert(prefix);
        // COMPUTE_MAXS keeps the max stack large enough for the prefix, which pushes at most one
        // value.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
