/*
 * Rewrites a size-changing capability class so that updateHitbox first replaces both stored
 * original dimensions with values returned by a static hook. isTarget accepts either dotted or
 * slashed class names. patch checks that the method and the three fields exist, counts calls
 * already made to the hook, and then prepends the adjustment. Unlike a plain mismatch, an
 * unsupported layout throws IllegalStateException, while a method that already holds both hook
 * calls is returned unchanged.
 */
package dev.pridavex.memory;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Prefixes LucraftCore's CapabilitySizeChanging.updateHitbox so that origWidth and origHeight are
 * first passed through AnimalGrowthDimensions.baseDimension for the capability's entity.
 */
public final class AnimalGrowthPatcher implements Opcodes {

    public static final String TARGET =
            "lucraft/mods/lucraftcore/sizechanging/capabilities/CapabilitySizeChanging";
    public static final String HOOK =
            "com/bean/beanutils/compat/lucraft/AnimalGrowthDimensions";

    public static boolean isTarget(final String internalName) {
        // For example, a.b.C becomes a/b/C before the comparison; a null name gives false.
        return internalName != null && TARGET.equals(internalName.replace('.', '/'));
    }

    public static byte[] patch(final byte[] original) {
        final ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        if (!TARGET.equals(node.name)) return original;
        MethodNode update = null;
        for (final MethodNode candidate : node.methods) {
            if (candidate.name.equals("updateHitbox") && candidate.desc.equals("()V")) {
                update = candidate;
            }
        }
        // A missing method is treated as an unsupported version and fails loudly rather than being
        // skipped.
        if (update == null) throw new IllegalStateException("Unsupported Lucraft size-changing hitbox method");

        int hookReferences = 0;
        for (final Iterator<AbstractInsnNode> iterator = update.instructions.iterator(); iterator.hasNext(); ) {
            final AbstractInsnNode instruction = iterator.next();
            if (instruction instanceof MethodInsnNode
                    && ((MethodInsnNode) instruction).owner.equals(HOOK)) {
                hookReferences++;
            }
        }
        // Two calls mean both dimensions are already patched; any other non-zero count is a
        // partial patch and is rejected.
        if (hookReferences == 2) return original;
        if (hookReferences != 0) throw new IllegalStateException("Incomplete animal growth hook");

        for (final String fieldName : new String[] {"entity", "origWidth", "origHeight"}) {
            // The entity field must be an EntityLivingBase, and both dimension fields must be
            // floats.
            final String descriptor = fieldName.equals("entity")
                    ? "Lnet/minecraft/entity/EntityLivingBase;" : "F";
            boolean present = false;
            for (final FieldNode field : node.fields) {
                if (field.name.equals(fieldName) && field.desc.equals(descriptor)) present = true;
            }
            if (!present) throw new IllegalStateException("Unsupported Lucraft size field: " + fieldName);
        }

        // this.<dim> = baseDimension(this.entity, this.<dim>, dim is width)
        final InsnList adjustment = new InsnList();
        for (final String fieldName : new String[] {"origWidth", "origHeight"}) {
            // The stack is built as this (for PUTFIELD), this.entity, this.dimension and a width
            // flag; the hook takes the last three and leaves one float, which PUTFIELD stores back
            // into the field.
            adjustment.add(new VarInsnNode(ALOAD, 0));
            adjustment.add(new VarInsnNode(ALOAD, 0));
            adjustment.add(new FieldInsnNode(GETFIELD, TARGET, "entity",
                    "Lnet/minecraft/entity/EntityLivingBase;"));
            adjustment.add(new VarInsnNode(ALOAD, 0));
            adjustment.add(new FieldInsnNode(GETFIELD, TARGET, fieldName, "F"));
            adjustment.add(new InsnNode(fieldName.equals("origWidth") ? ICONST_1 : ICONST_0));
            adjustment.add(new MethodInsnNode(INVOKESTATIC, HOOK, "baseDimension",
                    "(Lnet/minecraft/entity/EntityLivingBase;FZ)F", false));
            adjustment.add(new FieldInsnNode(PUTFIELD, TARGET, fieldName, "F"));
        }
        // insert without an anchor places the list at the very start of the method, so the
        // adjusted values are in place before any original code reads them.
        update.instructions.insert(adjustment);
        // The prepended code is stack-neutral and adds no jumps or locals, so existing frames stay
        // valid and only the maximum stack size is recomputed.
        final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
