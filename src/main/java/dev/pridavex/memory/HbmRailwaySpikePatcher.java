/*
 * Edits the factory class named by TARGET in two places and requires each place to be in a known
 * shape. In init, the float pushed directly before the setDamage call that leads to each of two
 * named static fields is forced from 0 to 1. In the single impact method whose body creates an
 * EntityDuchessGambit, a call to BulletConfig's standard entity-hit lambda with the method's two
 * arguments is prepended. Each site counts as either changed now or already complete. A class with
 * all three sites already in place comes back as the original array.
 */
package dev.pridavex.memory;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Sets the railway spike damage coefficient to 1 and adds the standard entity hit to the Duchess Gambit impact. */
public final class HbmRailwaySpikePatcher implements Opcodes {
    public static final String TARGET = "com/hbm/items/weapon/sedna/factory/XFactory12ga";
    static final String CONFIG = "com/hbm/items/weapon/sedna/BulletConfig";
    /**
     * Accepts dotted or slashed names. Null is never a target.
     */
    public static boolean isTarget(String name) {
        return name != null && TARGET.equals(name.replace('.', '/'));
    }

    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // A class other than TARGET is returned untouched rather than rejected.
        if (!node.name.equals(TARGET)) return bytes;
        // changed counts sites edited in this run and complete counts sites already in patched
        // form. Both feed the final shape check.
        int changed = 0;
        int complete = 0;
        int boats = 0;
        for (MethodNode method : node.methods) {
            if (method.name.equals("init") && method.desc.equals("()V")) {
                // Iterates a snapshot array, so replacing an instruction below doesn't disturb the
                // walk.
                for (AbstractInsnNode instruction : method.instructions.toArray()) {
                    if (!(instruction instanceof FieldInsnNode)
                            || instruction.getOpcode() != PUTSTATIC
                            || !((FieldInsnNode) instruction).owner.equals(TARGET)
                            || !(((FieldInsnNode) instruction).name.equals("g12_equestrian_bj")
                                || ((FieldInsnNode) instruction).name.equals("g12_equestrian_tkr"))) {
                        continue;
                    }
                    // Walks back from the field store to the nearest preceding setDamage call on
                    // CONFIG.
                    AbstractInsnNode damage = instruction.getPrevious();
                    while (damage != null && (!(damage instanceof MethodInsnNode)
                            || !((MethodInsnNode) damage).owner.equals(CONFIG)
                            || !((MethodInsnNode) damage).name.equals("setDamage"))) {
                        damage = damage.getPrevious();
                    }
                    if (damage == null) {
                        throw new IllegalStateException("Missing railway spike coefficient");
                    }
                    // The instruction just before setDamage must be its float argument. FCONST_1
                    // means already done, FCONST_0 is swapped for FCONST_1, and any other push is
                    // rejected.
                    AbstractInsnNode coefficient = damage.getPrevious();
                    if (coefficient.getOpcode() == FCONST_1) {
                        complete++;
                    } else if (coefficient.getOpcode() == FCONST_0) {
                        method.instructions.set(coefficient, new InsnNode(FCONST_1));
                        changed++;
                    } else {
                        throw new IllegalStateException("Unsupported railway spike coefficient");
                    }
                }
            }
            // Reset for each method. Both flags can only turn true for methods with the
            // bullet-and-hit descriptor, so init and all other methods fail the boat check.
            boolean boat = false;
            boolean standardHit = false;
            if (method.desc.equals("(Lcom/hbm/entity/projectile/EntityBulletBaseMK4;"
                    + "Lnet/minecraft/util/math/RayTraceResult;)V")) {
                Iterator<AbstractInsnNode> iterator = method.instructions.iterator();
                while (iterator.hasNext()) {
                    AbstractInsnNode instruction = iterator.next();
                    if (instruction instanceof TypeInsnNode
                            && instruction.getOpcode() == NEW
                            && ((TypeInsnNode) instruction).desc.equals(
                            "com/hbm/entity/projectile/EntityDuchessGambit")) boat = true;
                    // Any field instruction naming LAMBDA_STANDARD_ENTITY_HIT counts as the hit
                    // being present, which makes a rerun leave this site alone.
                    if (instruction instanceof FieldInsnNode
                            && ((FieldInsnNode) instruction).owner.equals(CONFIG)
                            && ((FieldInsnNode) instruction).name.equals(
                            "LAMBDA_STANDARD_ENTITY_HIT")) standardHit = true;
                }
            }
            if (!boat) continue;
            boats++;
            if (standardHit) {
                complete++;
            } else {
                // Prepends LAMBDA_STANDARD_ENTITY_HIT.accept(local 0, local 1). In a static method
                // these locals are the bullet and the ray trace result. The stack peaks at three
                // and is empty afterwards.
                InsnList calls = new InsnList();
                calls.add(new FieldInsnNode(GETSTATIC, CONFIG,
                    "LAMBDA_STANDARD_ENTITY_HIT", "Ljava/util/function/BiConsumer;"));
                calls.add(new VarInsnNode(ALOAD, 0));
                calls.add(new VarInsnNode(ALOAD, 1));
                calls.add(new MethodInsnNode(INVOKEINTERFACE,
                    "java/util/function/BiConsumer", "accept",
                    "(Ljava/lang/Object;Ljava/lang/Object;)V", true));
                method.instructions.insert(calls);
                // The writer below uses flag 0 and computes nothing, so max stack has to be raised
                // here by hand.
                method.maxStack = Math.max(method.maxStack, 3);
                changed++;
            }
        }
        // Two coefficient sites plus one impact site make three. For example, bj already at 1, tkr
        // at 0 and no hit call give complete 1 and changed 2, which passes. Any other total, or
        // zero or several Duchess Gambit methods, is refused.
        if (boats != 1 || changed + complete != 3) throw new IllegalStateException("Unsupported HBM railway spike layout");
        if (changed == 0) return bytes;
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }
}
