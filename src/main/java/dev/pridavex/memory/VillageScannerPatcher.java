/*
 * Rewrites the bytecode of three named classes with ASM so that their village lookups and provider
 * setup call static methods in the hook package. isTarget matches a class by internal name, with
 * dots or slashes. patch parses the class and returns the input bytes if the class is not a target
 * or already calls into the hook package. Otherwise it edits each matching method and counts the
 * edits, throws unless the count is exactly what that class needs, and writes the class back out.
 */
package dev.pridavex.memory;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class VillageScannerPatcher implements Opcodes {
    public static final String VANILLA = "com/simplestructurescanner/structure/vanilla/VanillaStructureProvider";
    public static final String REGISTRY = "com/simplestructurescanner/structure/StructureProviderRegistry";
    public static final String HEROES = "lucraft/mods/heroesexpansion/worldgen/HEWorldGenerator";
    static final String HOOK = "com/bean/beanutils/compat/villages/";
    static final String FIND = "(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;JI)Ljava/util/List;";

    /**
     * A null name gives false; a dotted name such as
     * com.simplestructurescanner.structure.StructureProviderRegistry matches after the dots become
     * slashes.
     */
    public static boolean isTarget(String internalName) {
        return internalName != null && (VANILLA.equals(internalName.replace('.', '/'))
            || REGISTRY.equals(internalName.replace('.', '/'))
            || HEROES.equals(internalName.replace('.', '/')));
    }

    public static byte[] patch(byte[] source) {
        ClassNode node = new ClassNode();
        new ClassReader(source).accept(node, 0);
        // A non-target class comes back as the very same array, unparsed changes and all
        // discarded.
        if (!isTarget(node.name)) return source;
        // Leave classes untouched if they already call into the hook package
        for (MethodNode method : node.methods) {
            Iterator<AbstractInsnNode> iter = method.instructions.iterator();
            while (iter.hasNext()) {
                AbstractInsnNode insn = iter.next();
                // An already patched class returns here, before the change count is checked, so
                // patching twice leaves it alone instead of throwing.
                if (insn instanceof MethodInsnNode m && m.owner.startsWith(HOOK)) return source;
            }
        }
        int changes = 0;
        for (MethodNode method : node.methods) {
            // The lambda is static, so slot 0 holds the World and slot 1 the BlockPos; its whole
            // body becomes a forward to locateNorse with the same descriptor.
            if (HEROES.equals(node.name) && method.name.equals("lambda$static$0")
                    && method.desc.equals("(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;)Lnet/minecraft/util/math/BlockPos;")) {
                // Try-catch and local-variable entries point at labels of the removed code, so
                // they must go with it.
                method.instructions.clear();
                method.tryCatchBlocks.clear();
                if (method.localVariables != null) method.localVariables.clear();
                method.instructions.add(new VarInsnNode(ALOAD, 0));
                method.instructions.add(new VarInsnNode(ALOAD, 1));
                method.instructions.add(new MethodInsnNode(INVOKESTATIC, HOOK + "VillageSearch", "locateNorse",
                    method.desc, false));
                method.instructions.add(new InsnNode(ARETURN));
                changes++;
            }
            // findVillages is an instance method: slot 0 is this, World is 1, BlockPos 2, the long
            // fills 3 and 4, and the int sits at 5; the hook gets the four arguments without this.
            if (VANILLA.equals(node.name) && method.name.equals("findVillages") && method.desc.equals(FIND)) {
                method.instructions.clear();
                method.tryCatchBlocks.clear();
                if (method.localVariables != null) method.localVariables.clear();
                method.instructions.add(new VarInsnNode(ALOAD, 1));
                method.instructions.add(new VarInsnNode(ALOAD, 2));
                method.instructions.add(new VarInsnNode(LLOAD, 3));
                method.instructions.add(new VarInsnNode(ILOAD, 5));
                method.instructions.add(new MethodInsnNode(INVOKESTATIC, HOOK + "VillageSearch", "vanilla", FIND, false));
                method.instructions.add(new InsnNode(ARETURN));
                changes++;
            }
            if (VANILLA.equals(node.name) && method.name.equals("getCachedPositions")
                    && method.desc.equals("(Lnet/minecraft/world/World;Ljava/lang/String;Lnet/minecraft/util/math/BlockPos;J)Ljava/util/List;")) {
                // For "village", bypass the cache and search directly for a fixed number of results
                InsnList start = new InsnList();
                // Slots here are this 0, World 1, String 2, BlockPos 3 and the long 4 and 5;
                // calling equals on the constant means a null name just takes the ordinary path.
                LabelNode ordinary = new LabelNode();
                start.add(new LdcInsnNode("village"));
                start.add(new VarInsnNode(ALOAD, 2));
                start.add(new MethodInsnNode(INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                start.add(new JumpInsnNode(IFEQ, ordinary));
                start.add(new VarInsnNode(ALOAD, 0));
                start.add(new VarInsnNode(ALOAD, 1));
                start.add(new VarInsnNode(ALOAD, 3));
                start.add(new VarInsnNode(LLOAD, 4));
                // Passes 200 as the result-count argument of findVillages (SIPUSH fits values from
                // -32768 to 32767).
                start.add(new IntInsnNode(SIPUSH, 200));
                // INVOKESPECIAL calls this class's own findVillages, whose body the branch above
                // replaces with the hook call.
                start.add(new MethodInsnNode(INVOKESPECIAL, VANILLA, "findVillages", FIND, false));
                start.add(new InsnNode(ARETURN));
                start.add(ordinary);
                // The writer computes only maxima, not frames, so the jump target needs this
                // frame: same locals as on entry, empty stack.
                start.add(new FrameNode(F_SAME, 0, null, 0, null));
                // Inserting at the head runs the check before any of the original code.
                method.instructions.insert(start);
                changes++;
            }
            if (REGISTRY.equals(node.name) && method.name.equals("discoverProviders") && method.desc.equals("()V")) {
                // Iterating a snapshot array keeps the insertions from disturbing the loop. The
                // register call goes before the instruction that precedes each store to
                // initialized, usually the push of the stored value. Each such store counts as a
                // change.
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    if (insn instanceof FieldInsnNode f && insn.getOpcode() == PUTSTATIC
                            && f.name.equals("initialized")) {
                        method.instructions.insertBefore(insn.getPrevious(), new MethodInsnNode(INVOKESTATIC,
                            HOOK + "NorseScannerProvider", "register", "()V", false));
                        changes++;
                    }
                }
            }
        }
        // The vanilla provider needs both of its methods patched; the others need one
        int required = VANILLA.equals(node.name) ? 2 : 1;
        // A missing method or an extra match makes the count differ, for example two stores to
        // initialized give 2 where 1 is required.
        if (changes != required) {
            throw new IllegalStateException("Unsupported Simple Structure Scanner village API: " + node.name);
        }
        // COMPUTE_MAXS recomputes stack and local sizes for the new code; frames are left as
        // written.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

}
