/*
 * Rewrites the wand worker's lookup method so that its single getStateForPlacement call goes to a
 * static hook instead. The hook receives the block, the original arguments, and two extra locals.
 * patch checks the method's descriptor and counts three things: original calls, hook calls and a
 * rayTraceEyes result stored into local 12. It then pushes the two extra values and turns the
 * instance call into a static one in place. An already-patched method is returned unchanged, and
 * any other unexpected layout throws.
 */
package dev.pridavex.memory;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Redirects the Block.getStateForPlacement call in Better Builder's Wands'
 * WandWorker.getProperItemStack to BuilderWandPlacement.placementState, which additionally
 * receives the player's ray trace result and a block state from the surrounding method.
 */
public final class BuilderWandPatcher implements Opcodes {

  public static final String TARGET = "portablejim/bbw/core/WandWorker";
  public static final String HOOK =
      "com/bean/beanutils/compat/builderswands/BuilderWandPlacement";

  private static final String LOOKUP =
      "(Lportablejim/bbw/shims/IWorldShim;Lportablejim/bbw/shims/IPlayerShim;Lportablejim/bbw/basics/Point3d;FFF)Lportablejim/bbw/basics/ReplacementTriplet;";

  private static final String PLACEMENT =
      "(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/util/EnumFacing;FFFILnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/util/EnumHand;)Lnet/minecraft/block/state/IBlockState;";

  /**
   * The substring from index 1 up to ')' takes PLACEMENT's parameter list without its parentheses
   * or return type, so the hook's parameters are Block, the nine placement arguments,
   * RayTraceResult and IBlockState.
   */
  public static final String HOOK_DESCRIPTOR =
      "(Lnet/minecraft/block/Block;" + PLACEMENT.substring(1, PLACEMENT.indexOf(')'))
          + "Lnet/minecraft/util/math/RayTraceResult;Lnet/minecraft/block/state/IBlockState;)Lnet/minecraft/block/state/IBlockState;";

  public static boolean isTarget(final String internalName) {
    return internalName != null && TARGET.equals(internalName.replace('.', '/'));
  }

  public static byte[] patch(final byte[] original) {
    final ClassNode node = new ClassNode();
    new ClassReader(original).accept(node, 0);
    if (!TARGET.equals(node.name)) return original;

    MethodNode lookup = null;
    for (final MethodNode method : node.methods) {
      if (method.name.equals("getProperItemStack") && method.desc.equals(LOOKUP)) lookup = method;
    }
    if (lookup == null) throw new IllegalStateException("Unsupported Better Builder's Wands worker API");

    MethodInsnNode originalPlacement = null;
    int originalPlacementCount = 0;
    int hookCount = 0;
    int rayCount = 0;
    for (final Iterator<AbstractInsnNode> iterator = lookup.instructions.iterator(); iterator.hasNext(); ) {
      final AbstractInsnNode instruction = iterator.next();
      if (!(instruction instanceof MethodInsnNode)) continue;
      final MethodInsnNode call = (MethodInsnNode) instruction;
      if (call.owner.equals(HOOK) && call.name.equals("placementState")
          && call.desc.equals(HOOK_DESCRIPTOR)) hookCount++;
      if (call.owner.equals("net/minecraft/block/Block")
          && call.name.equals("getStateForPlacement") && call.desc.equals(PLACEMENT)) {
        originalPlacement = call;
        originalPlacementCount++;
      }
      // The result must be stored into local 12 by the very next node, with no label or line
      // number in between, because the rewrite later reads that slot.
      if (call.owner.equals("net/minecraftforge/common/ForgeHooks")
          && call.name.equals("rayTraceEyes") && call.getNext() instanceof VarInsnNode
          && call.getNext().getOpcode() == ASTORE && ((VarInsnNode) call.getNext()).var == 12) rayCount++;
    }

    if (hookCount == 1 && originalPlacementCount == 0) return original;
    // Besides the counts, the method must declare at least 15 local slots; anything else is
    // rejected as an unknown layout.
    if (hookCount != 0 || originalPlacementCount != 1 || rayCount != 1 || lookup.maxLocals < 15) {
      throw new IllegalStateException("Unsupported Better Builder's Wands placement layout");
    }

    // Pushes the ray trace result (local 12) and the block state in local 8 as the hook's extra arguments.
    final InsnList context = new InsnList();
    // These are pushed after the original arguments so they become the hook's last two parameters,
    // matching the order in HOOK_DESCRIPTOR.
    context.add(new VarInsnNode(ALOAD, 12));
    context.add(new VarInsnNode(ALOAD, 8));
    lookup.instructions.insertBefore(originalPlacement, context);
    // The Block receiver that is already on the stack becomes the static hook's first argument, so
    // no receiver handling is needed; itf is cleared because the hook's owner is a class.
    originalPlacement.setOpcode(INVOKESTATIC);
    originalPlacement.owner = HOOK;
    originalPlacement.name = "placementState";
    originalPlacement.desc = HOOK_DESCRIPTOR;
    originalPlacement.itf = false;

    // The stack at the call grows by two, so max stack is recomputed; the two values are consumed
    // by the call itself, so frames elsewhere do not change.
    final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
    node.accept(writer);
    return writer.toByteArray();
  }
}
