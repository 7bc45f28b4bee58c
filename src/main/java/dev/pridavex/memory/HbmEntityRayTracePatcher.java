/*
 * Rewrites one static entity ray-trace method in class bytes so that, when a hook reports an
 * extended-height world, the call goes to the hook's method of the same name with the same
 * arguments and descriptor, instead of running the original body. isTarget is the class-name test
 * and accepts dotted or slashed names; patch itself matches only by method name, descriptor and
 * static access. A method that already calls into the hook class is left alone, so a second patch
 * changes nothing.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Routes HBM's entity ray tracer to the beanutils one in worlds Farmer's Future Delight extends. */
public final class HbmEntityRayTracePatcher implements Opcodes {
    public static final String TARGET = "com/hbm/lib/Library";
    public static final String HOOK = "com/bean/beanutils/compat/hbmffd/HbmEntityRayTraceCompat";
    public static final String DESC = "(Lnet/minecraft/world/World;Lnet/minecraft/entity/Entity;"
        + "Lnet/minecraft/util/math/Vec3d;Lnet/minecraft/util/math/Vec3d;DLjava/util/function/Predicate;)"
        + "Lnet/minecraft/util/math/RayTraceResult;";

    private HbmEntityRayTracePatcher() {
    }

    /**
     * Dots become slashes, so the dotted and the internal form of the name both match; null gives
     * false.
     */
    public static boolean isTarget(String name) {
        return name != null && TARGET.equals(name.replace('.', '/'));
    }

    /**
     * Prepends "if (usesExtendedHeight(world)) return HbmEntityRayTraceCompat.rayTraceEntities(...)"
     * to the static Library.rayTraceEntities with the same arguments. A class without that method, or
     * already routed, is returned as it is.
     */
    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        for (MethodNode method : node.methods) {
            if (!method.name.equals("rayTraceEntities") || !method.desc.equals(DESC)
                    || (method.access & ACC_STATIC) == 0) continue;
            for (AbstractInsnNode instruction : method.instructions) {
                // Any call owned by the hook class counts as already routed, whichever hook method
                // it names.
                if (instruction instanceof MethodInsnNode call && call.owner.equals(HOOK)) return bytes;
            }
            LabelNode original = new LabelNode();
            InsnList guard = new InsnList();
            guard.add(new VarInsnNode(ALOAD, 0));
            guard.add(new MethodInsnNode(INVOKESTATIC, HOOK, "usesExtendedHeight",
                "(Lnet/minecraft/world/World;)Z", false));
            // IFEQ jumps to the original body when the hook returns false (0), so only worlds it
            // accepts take the rerouted path.
            guard.add(new JumpInsnNode(IFEQ, original));
            for (int slot : new int[] {0, 1, 2, 3}) guard.add(new VarInsnNode(ALOAD, slot));
            // The double takes slots 4 and 5, which is why the predicate is loaded from slot 6.
            guard.add(new VarInsnNode(DLOAD, 4));
            guard.add(new VarInsnNode(ALOAD, 6));
            guard.add(new MethodInsnNode(INVOKESTATIC, HOOK, "rayTraceEntities", DESC, false));
            guard.add(new InsnNode(ARETURN));
            // The original body starts with the locals of the method entry, so an F_SAME frame fits.
            guard.add(original);
            guard.add(new FrameNode(F_SAME, 0, null, 0, null));
            method.instructions.insert(guard);
            // Only max stack and locals are recomputed; the frame at the jump target comes from
            // the F_SAME node added above.
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            return writer.toByteArray();
        }
        // No static method with that name and descriptor was found, so the bytes go back
        // unchanged.
        return bytes;
    }
}
