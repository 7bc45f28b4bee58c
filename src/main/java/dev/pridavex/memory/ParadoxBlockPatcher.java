/*
 * Redirects the ore test inside isBlockPosValid(BlockPos) of one machine tile class to a static
 * canSnapshot hook that also receives the tile's world and the position being checked. patch finds
 * that predicate and counts existing hook calls and isOreBlock(IBlockState) calls. If the hook is
 * already the only check, it returns the bytes unchanged. Otherwise it needs exactly one ore call,
 * which it rewrites. A missing predicate or any other count throws IllegalStateException, so a
 * changed target fails at load time.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class ParadoxBlockPatcher implements Opcodes {
    public static final String TARGET =
            "com/zzhalex/justdirethings/common/tile/machine/TileParadoxMachine";
    public static final String HOOK = "com/bean/beanutils/compat/justdire/ParadoxBlockCompat";
    private static final String ORES = "com/zzhalex/justdirethings/common/util/OreDetection";

    public static boolean isTarget(String className) {
        return className != null && TARGET.equals(className.replace('.', '/'));
    }

    public static byte[] patch(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        if (!TARGET.equals(classNode.name))
            return basicClass;

        MethodNode predicate = null;
        // If the name and descriptor occur more than once, the last one wins.
        for (MethodNode method : classNode.methods)
            if (method.name.equals("isBlockPosValid")
                    && method.desc.equals("(Lnet/minecraft/util/math/BlockPos;)Z"))
                predicate = method;
        if (predicate == null)
            throw new IllegalStateException("Unsupported Just Dire Things Paradox block predicate");

        MethodInsnNode oreCall = null;
        int hooks = 0, ores = 0;
        for (var instruction : predicate.instructions) {
            if (instruction instanceof MethodInsnNode method) {
                if (method.owner.equals(HOOK) && method.name.equals("canSnapshot"))
                    hooks++;
                if (method.owner.equals(ORES)
                        && method.name.equals("isOreBlock")
                        && method.desc.equals("(Lnet/minecraft/block/state/IBlockState;)Z")) {
                    oreCall = method;
                    ores++;
                }
            }
        }
        // Already patched
        if (hooks == 1 && ores == 0)
            return basicClass;
        // For example, one hook beside one ore call, or two ore calls, both end here.
        if (hooks != 0 || ores != 1)
            throw new IllegalStateException("Unsupported Paradox ore-check layout");

        // Push the world and position as extra arguments for the hook
        InsnList context = new InsnList();
        // In this instance method, local 0 holds this and local 1 holds the BlockPos argument.
        context.add(new VarInsnNode(ALOAD, 0));
        context.add(new FieldInsnNode(
                GETFIELD,
                TARGET,
                "field_145850_b",
                "Lnet/minecraft/world/World;"
        ));
        context.add(new VarInsnNode(ALOAD, 1));
        // Inserting before the call leaves the block state beneath the new values. After the swap
        // the stack reads state, world, pos, matching the order in the hook's descriptor.
        predicate.instructions.insertBefore(oreCall, context);
        predicate.instructions.set(oreCall, new MethodInsnNode(
                INVOKESTATIC,
                HOOK,
                "canSnapshot",
                "(Lnet/minecraft/block/state/IBlockState;Lnet/minecraft/world/World;"
                        + "Lnet/minecraft/util/math/BlockPos;)Z",
                false
        ));
        // COMPUTE_MAXS recomputes the operand stack limit, which grows by the two values pushed
        // before the call.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }
}
