/*
 * Prepends a static call into the diagnostic hook class to selected methods of three classes.
 * patch parses the class, uses its parsed name to choose which methods to prefix, and calls prefix
 * to build the argument loads that match the hook descriptor. When the item class declares no
 * setDead, patch adds an override that calls the hook before the superclass method. A class with
 * nothing to change comes back as the same array, which callers use to detect that nothing
 * happened.
 */
package dev.pridavex.memory;

import java.util.Iterator;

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

/**
 * Installs diagnostic calls at the start of item update, removal and damage methods. The injected
 * calls delegate to the diagnostic hook class and leave the original methods on the normal call path.
 */
public final class SnowItemTracePatcher implements Opcodes {
    /**
     * The names use internal slash form so they match both ClassNode.name and the descriptors
     * built below.
     */
    public static final String ITEM = "net/minecraft/entity/item/EntityItem";
    public static final String WORLD = "net/minecraft/world/World";
    public static final String PHYSIC = "com/creativemd/itemphysic/physics/ServerPhysic";
    public static final String HOOK = "com/bean/beanutils/diagnostics/SnowItemTrace";

    public static boolean isTarget(String internalName) {
        if (internalName == null) return false;
        // Converting dots to slashes lets callers pass either loader-style or internal names, for
        // example "net.minecraft.world.World" matches WORLD.
        String name = internalName.replace('.', '/');
        return name.equals(ITEM) || name.equals(WORLD) || name.equals(PHYSIC);
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        // The check is repeated on the parsed name, so bytes of any other class are returned as
        // given.
        if (!isTarget(node.name)) return original;

        boolean modified = false;
        boolean hasSetDead = false;
        // mcp is set only from the onUpdate match; if onUpdate is not found it stays false and any
        // added setDead gets the SRG name.
        boolean mcp = false;
        for (MethodNode method : node.methods) {
            if (node.name.equals(ITEM)) {
                if (names(method, "onUpdate", "func_70071_h_", "()V")) {
                    mcp = method.name.equals("onUpdate");
                    modified |= prefix(method, "update", false, false);
                } else if (names(method, "setDead", "func_70106_y", "()V")) {
                    hasSetDead = true;
                    modified |= prefix(method, "removing", false, false);
                } else if (names(method, "attackEntityFrom", "func_70097_a", "(Lnet/minecraft/util/DamageSource;F)Z")) {
                    modified |= prefix(method, "damage", true, false);
                }
            } else if (node.name.equals(WORLD)
                    && names(method, "onEntityRemoved", "func_72847_b", "(Lnet/minecraft/entity/Entity;)V")) {
                // In the instance method onEntityRemoved, slot 0 is the World and slot 1 the
                // Entity, so world=true makes prefix load slot 1 and declare the hook as taking
                // Entity.
                modified |= prefix(method, "removed", false, true);
            } else if (node.name.equals(PHYSIC)
                    && method.name.equals("attackEntityFrom")
                    && method.desc.equals("(Lnet/minecraft/entity/item/EntityItem;Lnet/minecraft/util/DamageSource;F)Z")) {
                modified |= prefix(method, "damage", true, false);
            }
        }

        // When EntityItem inherits setDead, this override lets removals still reach the hook;
        // INVOKESPECIAL on node.superName then runs the inherited behaviour.
        if (node.name.equals(ITEM) && !hasSetDead) {
            MethodNode synthetic = new MethodNode(ACC_PUBLIC, mcp ? "setDead" : "func_70106_y", "()V", null, null);
            synthetic.instructions.add(new VarInsnNode(ALOAD, 0));
            synthetic.instructions.add(new MethodInsnNode(INVOKESTATIC, HOOK, "removing",
                    "(Lnet/minecraft/entity/item/EntityItem;)V", false));
            synthetic.instructions.add(new VarInsnNode(ALOAD, 0));
            synthetic.instructions.add(new MethodInsnNode(INVOKESPECIAL, node.superName, synthetic.name, "()V", false));
            synthetic.instructions.add(new InsnNode(RETURN));
            synthetic.maxLocals = 1;
            synthetic.maxStack = 1;
            node.methods.add(synthetic);
            modified = true;
        }

        if (!modified) return original;
        // COMPUTE_MAXS suffices: the prepended code has no branches and leaves the stack empty, so
        // existing stack map frames stay valid, and the added method has no branches needing
        // frames.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static boolean names(MethodNode method, String mcp, String srg, String desc) {
        return (method.name.equals(mcp) || method.name.equals(srg)) && method.desc.equals(desc);
    }

    private static boolean prefix(MethodNode method, String hook, boolean damage, boolean world) {
        // If the method already calls the same hook name, nothing is inserted and false is
        // returned, so patching a class twice adds no second call.
        Iterator<AbstractInsnNode> iterator = method.instructions.iterator();
        while (iterator.hasNext()) {
            AbstractInsnNode insn = iterator.next();
            if (insn instanceof MethodInsnNode
                    && ((MethodInsnNode) insn).owner.equals(HOOK)
                    && ((MethodInsnNode) insn).name.equals(hook)) return false;
        }
        InsnList code = new InsnList();
        // For a damage hook on an instance attackEntityFrom(DamageSource, float), slot 0 is the
        // item, slot 1 the DamageSource and slot 2 the float amount, in the order the damage
        // descriptor expects.
        code.add(new VarInsnNode(ALOAD, world ? 1 : 0));
        if (damage) {
            code.add(new VarInsnNode(ALOAD, 1));
            code.add(new VarInsnNode(FLOAD, 2));
        }
        String desc = damage
                ? "(Lnet/minecraft/entity/item/EntityItem;Lnet/minecraft/util/DamageSource;F)V"
                : "(L" + (world ? "net/minecraft/entity/Entity" : ITEM) + ";)V";
        code.add(new MethodInsnNode(INVOKESTATIC, HOOK, hook, desc, false));
        // insert with no anchor puts the code before the first instruction, so the hook runs
        // before any original code.
        method.instructions.insert(code);
        return true;
    }
}
