/*
 * Rewrites the RayTraceResult impact method of two projectile classes. Each IBlockState block
 * getter call becomes a static conversionOre call that takes the same state and returns a Block,
 * so the stack shape stays the same. A class that already holds one hook call and no getter comes
 * back untouched. Any result other than zero hooks and exactly one getter throws.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Redirects the block lookups in Lost Infinity skull and fireball impacts through the ore-conversion hook.
 */
public final class DeviantOrePatcher implements Opcodes {
    public static final String SKULL = "xol/lostinfinity/projectile/entity/EntitySkullShot";
    public static final String FIREBALL = "xol/lostinfinity/projectile/entity/EntityDeviantFireball";
    public static final String HOOK = "com/bean/beanutils/compat/lostinfinity/DeviantOreConversions";

    public static boolean isTarget(String internal) {
        if (internal == null) return false;
        String name = internal.replace('.', '/');
        return SKULL.equals(name) || FIREBALL.equals(name);
    }

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        if (!isTarget(node.name)) return original;
        int hooks = 0, blockLookups = 0;
        for (MethodNode method : node.methods) {
            // Only methods taking one RayTraceResult and returning void qualify, under any of the
            // three accepted names.
            if (!method.desc.equals("(Lnet/minecraft/util/math/RayTraceResult;)V")
                    || (!method.name.equals("func_70184_a") && !method.name.equals("func_70227_a")
                    && !method.name.equals("onImpact"))) continue;
            for (AbstractInsnNode instruction : method.instructions.toArray()) {
                if (instruction instanceof MethodInsnNode) {
                    MethodInsnNode call = (MethodInsnNode) instruction;
                    // An existing hook call counts as a sign of an earlier pass and is checked at
                    // the end.
                    if (call.owner.equals(HOOK)) hooks++;
                    if (call.owner.equals("net/minecraft/block/state/IBlockState")
                            && (call.name.equals("func_177230_c") || call.name.equals("getBlock"))
                            && call.desc.equals("()Lnet/minecraft/block/Block;")) {
                        blockLookups++;
                        // set swaps the node in place; iterating a toArray copy keeps the walk
                        // valid.
                        method.instructions.set(instruction, new MethodInsnNode(INVOKESTATIC, HOOK,
                                "conversionOre", "(Lnet/minecraft/block/state/IBlockState;)Lnet/minecraft/block/Block;", false));
                    }
                }
            }
        }
        // One hook and no getter means the class was patched before.
        if (hooks == 1 && blockLookups == 0) return original;
        if (hooks != 0 || blockLookups != 1) throw new IllegalStateException("Unsupported Lost Infinity ore-conversion layout");
        // No recomputation is needed because the interface call consumes one receiver and the
        // static call consumes one argument, both returning a Block.
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }
}
