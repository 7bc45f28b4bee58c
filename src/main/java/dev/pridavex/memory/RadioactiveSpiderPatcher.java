/*
 * Stops one spider entity class from despawning and routes the difficulty check in the base mob
 * update through a hook. For the spider, patch uses addOverride to add a canDespawn that returns
 * false and an empty despawnEntity. It returns the bytes untouched when both already exist in that
 * exact form. For the mob class, it finds the update method by either name and inserts a call
 * after the world difficulty lookup that lets the hook replace the difficulty for this entity. It
 * then checks the counts. Any other class returns its input bytes unchanged.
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

public final class RadioactiveSpiderPatcher implements Opcodes {
    public static final String SPIDER =
            "lucraft/mods/heroesexpansion/entities/EntityRadioactiveSpider";
    public static final String MOB = "net/minecraft/entity/monster/EntityMob";
    public static final String HOOK =
            "com/bean/beanutils/compat/heroes/RadioactiveSpiderPersistence";

    public static boolean isTarget(String className) {
        if (className == null)
            return false;
        // Matches either class that patch handles; null yields false.
        String name = className.replace('.', '/');
        return SPIDER.equals(name) || MOB.equals(name);
    }

    public static byte[] patch(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        if (SPIDER.equals(classNode.name)) {
            boolean changed = addOverride(classNode, "func_70692_ba", "canDespawn", "()Z", false);
            // |= is used instead of ||, so despawnEntity is still added when the canDespawn
            // override was added too.
            changed |= addOverride(classNode, "func_70623_bb", "despawnEntity", "()V", true);
            if (!changed)
                return basicClass;
        } else if (MOB.equals(classNode.name)) {
            int hooks = 0;
            int difficulties = 0;
            for (MethodNode method : classNode.methods)
                if ((method.name.equals("func_70071_h_") || method.name.equals("onUpdate"))
                        && method.desc.equals("()V")) {
                    // The array is a snapshot, so inserted nodes are never visited and hooks
                    // counts only calls present before this pass.
                    for (var instruction : method.instructions.toArray()) {
                        if (instruction instanceof MethodInsnNode call) {
                            if (call.owner.equals(HOOK))
                                hooks++;
                            if (call.owner.equals("net/minecraft/world/World")
                                    && (call.name.equals("getDifficulty")
                                    || call.name.equals("func_175659_aa"))
                                    && call.desc.equals("()Lnet/minecraft/world/EnumDifficulty;")) {
                                difficulties++;
                                // Wrap the difficulty result unless the hook already follows it
                                if (!(call.getNext() instanceof VarInsnNode)
                                        || !(call.getNext().getNext() instanceof MethodInsnNode next)
                                        || !next.owner.equals(HOOK)) {
                                    InsnList injected = new InsnList();
                                    // The difficulty result stays on the stack and this is pushed
                                    // above it, giving the hook its (EnumDifficulty, Entity)
                                    // arguments; the hook's result takes the original's place.
                                    injected.add(new VarInsnNode(ALOAD, 0));
                                    injected.add(new MethodInsnNode(
                                            INVOKESTATIC,
                                            HOOK,
                                            "despawnDifficulty",
                                            "(Lnet/minecraft/world/EnumDifficulty;Lnet/minecraft/entity/Entity;)"
                                                    + "Lnet/minecraft/world/EnumDifficulty;",
                                            false
                                    ));
                                    method.instructions.insert(instruction, injected);
                                }
                            }
                        }
                    }
                    method.maxStack = Math.max(method.maxStack, 2);
                }
            // Exactly one difficulty call is required. Throwing here also stops a tree that was
            // already changed from being written.
            if (difficulties != 1 || hooks > 1)
                throw new IllegalStateException("Unsupported EntityMob peaceful-removal layout");
            // A single existing hook marks an earlier patch, so the original bytes are returned.
            if (hooks == 1)
                return basicClass;
        } else {
            return basicClass;
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    // Adds a no-op override (returning false or nothing); returns false if one already exists
    private static boolean addOverride(ClassNode classNode, String srg,
                                       String deobf, String desc, boolean voidReturn) {
        for (MethodNode method : classNode.methods) {
            // A method is skipped when neither name fits or the descriptor differs.
            if (!method.name.equals(srg) && !method.name.equals(deobf)
                    || !method.desc.equals(desc))
                continue;
            AbstractInsnNode[] instructions = method.instructions.toArray();
            // Example: canDespawn has voidReturn false, so its body must be exactly ICONST_0 then
            // IRETURN, two nodes; despawnEntity must be a lone RETURN. Any extra label or
            // line-number node changes the length and leads to the exception below.
            if (instructions.length == (voidReturn ? 1 : 2)
                    && instructions[0].getOpcode() == (voidReturn ? RETURN : ICONST_0)
                    && (voidReturn || instructions[1].getOpcode() == IRETURN))
                return false;
            throw new IllegalStateException("Unexpected radioactive spider despawn override");
        }

        // The new method always takes the first name, even though the lookup also accepts the
        // second.
        MethodNode method = new MethodNode(
                ACC_PROTECTED, srg, desc, null, null
        );
        if (!voidReturn)
            method.instructions.add(new InsnNode(ICONST_0));
        method.instructions.add(new InsnNode(voidReturn ? RETURN : IRETURN));
        // One local slot holds this; the stack needs one slot for the false constant, or none for
        // a void return.
        method.maxLocals = 1;
        method.maxStack = voidReturn ? 0 : 1;
        classNode.methods.add(method);
        return true;
    }
}
