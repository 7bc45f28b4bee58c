/*
 * Patches two InfinityLib classes so the item model's getQuads gets a newly constructed
 * tessellator on each call instead of the object returned by getInstance. On the tessellator class
 * it adds a public static synthetic factory that runs the no-argument constructor and returns the
 * result. On the model class it renames the single static getInstance call in getQuads to that
 * factory, keeping the owner and descriptor. The renamed call resolves only if the tessellator
 * class has also gone through patch. A class already in patched form comes back as the original
 * array, and any other class is refused.
 */
package dev.pridavex.memory;

import static org.objectweb.asm.Opcodes.ACC_PUBLIC;
import static org.objectweb.asm.Opcodes.ACC_STATIC;
import static org.objectweb.asm.Opcodes.ACC_SYNTHETIC;
import static org.objectweb.asm.Opcodes.ARETURN;
import static org.objectweb.asm.Opcodes.DUP;
import static org.objectweb.asm.Opcodes.INVOKESPECIAL;
import static org.objectweb.asm.Opcodes.INVOKESTATIC;
import static org.objectweb.asm.Opcodes.NEW;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

/** Gives InfinityLib item models a fresh tessellator instead of the shared instance. */
public final class InfinityItemPatcher {
    public static final String MODEL =
        "com/infinityraider/infinitylib/render/item/BakedInfItemSubModel";
    public static final String TESS =
        "com/infinityraider/infinitylib/render/tessellation/TessellatorBakedQuad";
    public static final String FACTORY = "beanutils$createForItem";
    /**
     * Same descriptor as getInstance, which lets the model patch swap only the method name.
     */
    public static final String FACTORY_DESC = "()L" + TESS + ";";
    public static final String QUADS_DESC =
        "(Lnet/minecraft/block/state/IBlockState;Lnet/minecraft/util/EnumFacing;J)"
            + "Lcom/google/common/collect/ImmutableList;";
    private InfinityItemPatcher() {
    }

    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        if (TESS.equals(node.name)) {
            MethodNode factory = method(node, FACTORY, FACTORY_DESC);
            if (factory != null) {
                // Both flags must be set. An existing public static factory means the class was
                // already patched, so the input is returned.
                if ((factory.access & (ACC_PUBLIC | ACC_STATIC))
                        != (ACC_PUBLIC | ACC_STATIC)) {
                    throw new IllegalStateException("Conflicting InfinityLib item factory");
                }
                return bytes;
            }
            // Only the name and descriptor of the constructor and getInstance are checked, not
            // their access.
            if (method(node, "<init>", "()V") == null
                    || method(node, "getInstance", FACTORY_DESC) == null) {
                throw new IllegalStateException("Unsupported InfinityLib tessellator layout");
            }
            // NEW; DUP; INVOKESPECIAL <init>; ARETURN returns one new reference. The stack peaks
            // at two and no locals are used. These values are set by hand because the writer below
            // computes nothing.
            factory = new MethodNode(ACC_PUBLIC | ACC_STATIC | ACC_SYNTHETIC, FACTORY, FACTORY_DESC, null, null);
            factory.instructions.add(new TypeInsnNode(NEW, TESS));
            factory.instructions.add(new InsnNode(DUP));
            factory.instructions.add(new MethodInsnNode(
                INVOKESPECIAL, TESS, "<init>", "()V", false));
            factory.instructions.add(new InsnNode(ARETURN));
            factory.maxStack = 2;
            node.methods.add(factory);
        } else if (MODEL.equals(node.name)) {
            MethodNode quads = method(node, "getQuads", QUADS_DESC);
            if (quads == null) {
                throw new IllegalStateException("Unsupported InfinityLib item model layout");
            }
            MethodInsnNode allocation = null;
            int shared = 0;
            int isolated = 0;
            Iterator<AbstractInsnNode> iterator = quads.instructions.iterator();
            while (iterator.hasNext()) {
                AbstractInsnNode instruction = iterator.next();
                if (!(instruction instanceof MethodInsnNode)) continue;
                MethodInsnNode method = (MethodInsnNode) instruction;
                // Only static calls on TESS with the factory descriptor count. getInstance calls
                // are counted as shared, factory calls as isolated.
                if (method.getOpcode() == INVOKESTATIC && TESS.equals(method.owner)
                        && FACTORY_DESC.equals(method.desc)) {
                    if ("getInstance".equals(method.name)) {
                        shared++;
                        allocation = method;
                    }
                    if (FACTORY.equals(method.name)) isolated++;
                }
            }
            // Already patched: no getInstance call left and one factory call.
            if (shared == 0 && isolated == 1) return bytes;
            // Exactly one getInstance call and no factory call is the only shape rewritten. Two
            // getInstance calls, or one of each, is rejected.
            if (shared != 1 || isolated != 0) {
                throw new IllegalStateException("Unsupported InfinityLib item allocation layout");
            }
            // Only the name changes, since the factory shares the static opcode, owner and
            // descriptor, so the surrounding stack stays valid.
            allocation.name = FACTORY;
        } else {
            // Callers must pass only the two InfinityLib classes. Anything else is an argument
            // error.
            throw new IllegalArgumentException("Unexpected InfinityLib target: " + node.name);
        }
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Returns the first method matching both name and descriptor, or null.
     */
    private static MethodNode method(ClassNode node, String name, String desc) {
        for (MethodNode method : node.methods) {
            if (name.equals(method.name) && desc.equals(method.desc)) return method;
        }
        return null;
    }
}
