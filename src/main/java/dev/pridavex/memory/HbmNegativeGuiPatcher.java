/*
 * Rewrites the bytecode of HBM's GUI handler and of a fixed set of HBM block and machine classes
 * so that GUI dispatch and GUI opens pass through the helper classes named by ROUTING and OPENER.
 * isTarget selects the classes. patch parses one class into an ASM tree, edits the matching
 * instructions in place, and returns the original array when nothing changed, so a second run over
 * an already patched handler does nothing. In the handler, both GUI element methods have their
 * height gate fed through lookupHeight and each forwarded ID fed through decodeId. In block
 * origins, Forge and player openGui calls are redirected to the opener. A handler whose layout
 * differs from the expected one raises IllegalStateException, and the partly edited tree is
 * dropped with it.
 */
package dev.pridavex.memory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Routes HBM's GUI dispatch and block GUI opens through the beanutils HBM GUI routing. */
public final class HbmNegativeGuiPatcher implements Opcodes {
    public static final String HANDLER = "com/hbm/handler/GuiHandler";
    public static final String ROUTING = "com/bean/beanutils/compat/hbmffd/HbmGuiRouting";
    public static final String OPENER = "com/bean/beanutils/compat/hbmffd/HbmGuiOpener";
    /**
     * Forge's static openGui signature: player, mod object, GUI ID, world and x, y, z. The
     * opener's replacement methods take exactly these arguments.
     */
    public static final String OPEN_DESC =
        "(Lnet/minecraft/entity/player/EntityPlayer;Ljava/lang/Object;ILnet/minecraft/world/World;III)V";
    /**
     * EntityPlayer's instance openGui is OPEN_DESC without the leading player, because the player
     * is the receiver already on the stack.
     */
    public static final String PLAYER_OPEN_DESC =
        "(Ljava/lang/Object;ILnet/minecraft/world/World;III)V";
    /**
     * Signature of both dispatch methods: ID, player, world, x, y, z. In an instance method local
     * 0 is this, so the ID is local 1 and y is local 5, the slots the patch matches.
     */
    public static final String GUI_DESC =
        "(ILnet/minecraft/entity/player/EntityPlayer;Lnet/minecraft/world/World;III)Ljava/lang/Object;";
    private HbmNegativeGuiPatcher() {
    }

    /**
     * Expects a dotted name. The handler matches only in dotted form, while block origins match
     * dotted or slashed because the name is normalised first. Null is never a target.
     */
    public static boolean isTarget(String internalName) {
        return internalName != null && (internalName.equals(HANDLER.replace('/', '.'))
            || isBlockOrigin(internalName.replace('.', '/')));
    }

    /**
     * Takes a slash-separated internal name. Any class under the HBM blocks package counts, plus
     * four named classes.
     */
    private static boolean isBlockOrigin(String name) {
        return name.startsWith("com/hbm/blocks/") || name.equals("com/hbm/lib/NTMBlockContainer")
            || name.equals("com/hbm/tileentity/machine/TileEntityElectrolyser")
            || name.equals("com/hbm/tileentity/machine/TileEntityMachineRadarNT")
            || name.equals("com/hbm/inventory/gui/GUIMachineRadarNTSlots");
    }

    /**
     * Reads with no reader flags, so existing frames stay in the tree and are written back without
     * being recomputed.
     */
    public static byte[] patch(byte[] classfileBuffer) {
        ClassNode node = new ClassNode();
        new ClassReader(classfileBuffer).accept(node, 0);
        boolean changed = false;
        if (node.name.equals(HANDLER)) {
            int found = 0;
            for (MethodNode method : node.methods) {
                if ((method.name.equals("getServerGuiElement") || method.name.equals("getClientGuiElement"))
                    && method.desc.equals(GUI_DESC)) {
                    // Counted even when the method turns out to be already patched, so the check
                    // after the loop requires both methods on every run.
                    found++;
                    int existing = 0;
                    Iterator<AbstractInsnNode> iterator = method.instructions.iterator();
                    while (iterator.hasNext()) {
                        AbstractInsnNode instruction = iterator.next();
                        if (instruction instanceof MethodInsnNode) {
                            MethodInsnNode call = (MethodInsnNode) instruction;
                            if (call.owner.equals(ROUTING)
                                    && call.name.equals("lookupHeight")
                                    && call.desc.equals("(II)I")) {
                                existing++;
                            }
                        }
                    }
                    // A single lookupHeight call marks the method as already patched, and it is
                    // skipped. Two or more calls can't be told apart from other edits, so the
                    // class is rejected.
                    if (existing == 1) continue;
                    if (existing != 0) throw new IllegalStateException("Ambiguous HBM GUI routing guard");
                    // Labels, line numbers and frames have opcode -1 and are skipped. The first
                    // two real instructions must be "ILOAD 5; IFLT", the height gate on the y
                    // argument.
                    AbstractInsnNode first = method.instructions.getFirst();
                    while (first != null && first.getOpcode() < 0) {
                        first = first.getNext();
                    }
                    AbstractInsnNode second = first == null ? null : first.getNext();
                    while (second != null && second.getOpcode() < 0) {
                        second = second.getNext();
                    }
                    if (!(first instanceof VarInsnNode) || first.getOpcode() != ILOAD
                            || ((VarInsnNode) first).var != 5
                            || second == null || second.getOpcode() != IFLT) {
                        throw new IllegalStateException("Unsupported HBM GUI height gate");
                    }
                    // Collected before any insertion, so the ILOAD 1 added below for lookupHeight
                    // is not in this list and keeps the raw ID.
                    List<AbstractInsnNode> idLoads = new ArrayList<>();
                    Iterator<AbstractInsnNode> idIterator = method.instructions.iterator();
                    while (idIterator.hasNext()) {
                        AbstractInsnNode instruction = idIterator.next();
                        if (instruction instanceof VarInsnNode
                                && instruction.getOpcode() == ILOAD
                                && ((VarInsnNode) instruction).var == 1) {
                            idLoads.add(instruction);
                        }
                    }
                    // Exactly three reads of slot 1 are expected. Any other count means the
                    // forwarding differs and decodeId could land on the wrong uses.
                    if (idLoads.size() != 3) {
                        throw new IllegalStateException("Unsupported HBM provider ID forwarding");
                    }
                    // Produces ILOAD 1; ILOAD 5; lookupHeight; IFLT. The stack goes [ID], then
                    // [ID, y], then [h], so the existing IFLT now jumps when the routed value h is
                    // below zero instead of testing y alone.
                    method.instructions.insertBefore(first, new VarInsnNode(ILOAD, 1));
                    method.instructions.insert(first, new MethodInsnNode(
                        INVOKESTATIC, ROUTING, "lookupHeight", "(II)I", false));
                    // Each ID read is followed by decodeId (int to int), so every forwarded value
                    // is the decoded ID and each site's stack depth stays the same.
                    for (AbstractInsnNode idLoad : idLoads) {
                        method.instructions.insert(idLoad, new MethodInsnNode(
                            INVOKESTATIC, ROUTING, "decodeId", "(I)I", false));
                    }
                    changed = true;
                }
            }
            // Checked after the loop, so a handler missing either method fails even when the other
            // one was already edited.
            if (found != 2) throw new IllegalStateException("Missing HBM GUI dispatch methods");
        } else if (isBlockOrigin(node.name)) {
            for (MethodNode method : node.methods) {
                Iterator<AbstractInsnNode> iterator = method.instructions.iterator();
                while (iterator.hasNext()) {
                    AbstractInsnNode instruction = iterator.next();
                    if (!(instruction instanceof MethodInsnNode)) continue;
                    MethodInsnNode call = (MethodInsnNode) instruction;
                    if (call.getOpcode() == INVOKESTATIC
                            && call.owner.equals("net/minecraftforge/fml/common/network/internal/FMLNetworkHandler")
                            && call.name.equals("openGui")
                            && call.desc.equals(OPEN_DESC)) {
                        // Same static opcode and descriptor, so only the owner and name change and
                        // the operands already on the stack still fit.
                        call.owner = OPENER;
                        call.name = "openBlockGui";
                        changed = true;
                    } else if (call.getOpcode() == INVOKEVIRTUAL
                            && call.owner.equals("net/minecraft/entity/player/EntityPlayer")
                            && call.name.equals("openGui")
                            && call.desc.equals(PLAYER_OPEN_DESC)) {
                        // The player receiver already sits under the five arguments, so a static
                        // call whose first parameter is the player consumes the same stack. itf is
                        // cleared so the opener is invoked as a class method.
                        call.setOpcode(INVOKESTATIC);
                        call.owner = OPENER;
                        call.name = "openPlayerBlockGui";
                        call.desc = OPEN_DESC;
                        call.itf = false;
                        changed = true;
                    }
                }
            }
        }
        if (!changed) return classfileBuffer;
        // COMPUTE_MAXS recomputes max stack, which the extra lookupHeight operand can raise by
        // one. Frames are not recomputed, and the inserted sequences leave the stack depth at
        // existing labels as it was.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
