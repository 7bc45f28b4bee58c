/*
 * Rewrites a fixed set of Dank Storage classes so their item-tag access, toggles, slot changes,
 * pick-block, mouse wheel and portable-bag ownership go through static methods in the beanutils
 * dank compat package. patch parses the class into a tree and returns the input bytes unchanged if
 * the class is not a target or shows signs of an earlier pass. Otherwise it rewrites the matching
 * methods and counts each edit. That count must equal the number expected for the class, or an
 * IllegalStateException is thrown instead of writing a half-patched class.
 */
package dev.pridavex.memory;

import java.util.ArrayList;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class DankControlsPatcher implements Opcodes {
    /**
     * Internal-name prefix shared by every target; isTarget and patch compare class names against
     * BASE plus a relative path.
     */
    public static final String BASE = "com/tfar/dankstorage/";
    /**
     * Owner of the static replacement methods that call and the container lock hook invoke.
     */
    public static final String HOOK = "com/bean/beanutils/compat/dank/DankControls";
    /**
     * Descriptor fragments used both to match existing method descriptors and to build hook
     * descriptors.
     */
    private static final String STACK = "Lnet/minecraft/item/ItemStack;";
    private static final String PLAYER = "Lnet/minecraft/entity/player/EntityPlayer;";
    private static final String MP = "Lnet/minecraft/entity/player/EntityPlayerMP;";
    private static final String CTX = "Lnet/minecraftforge/fml/common/network/simpleimpl/MessageContext;";

    private DankControlsPatcher() {}

    /**
     * Accepts dotted or slash names, so "com.tfar.dankstorage.client.Client" is normalised to
     * slash form and matches; null yields false.
     */
    public static boolean isTarget(String name) {
        if (name == null) return false;
        name = name.replace('.', '/');
        return name.equals(BASE + "util/Utils")
                || name.equals(BASE + "network/CMessageToggle$Handler")
                || name.equals(BASE + "network/CMessageChangeSlot$Handler")
                || name.equals(BASE + "network/CMessagePickBlock$Handler")
                || name.equals(BASE + "client/Client")
                || name.equals(BASE + "client/Client$KeyHandler")
                || name.equals(BASE + "container/AbstractPortableDankContainer")
                || name.equals(BASE + "screen/AbstractPortableDankStorageScreen");
    }

    public static byte[] patch(byte[] bytes) {
        // Reader flags 0 keep frames and debug info; non-targets get back the same array they
        // passed in.
        ClassNode c = new ClassNode(); new ClassReader(bytes).accept(c, 0); if (!isTarget(c.name)) return bytes;
        for (MethodNode m : c.methods) {
            // An existing beanutils$mouseInput method means the key handler was already given its
            // mouse subscriber.
            if (m.name.equals("beanutils$mouseInput")) return bytes;
            // Any call into the compat package marks a rewritten body, and returning early keeps
            // the class from being patched twice.
            for (AbstractInsnNode i : m.instructions)
                if (i instanceof MethodInsnNode && ((MethodInsnNode) i).owner.startsWith("com/bean/beanutils/compat/dank/"))
                    return bytes;
            // The screen constructor edit adds only a bag field read and no hook call, so that
            // read is its marker.
            if (c.name.equals(BASE + "screen/AbstractPortableDankStorageScreen")) {
                for (AbstractInsnNode i : m.instructions)
                    if (i instanceof FieldInsnNode && ((FieldInsnNode) i).owner.equals(BASE + "inventory/PortableDankHandler")
                            && ((FieldInsnNode) i).name.equals("bag"))
                        return bytes;
            }
        }
        // Incremented once per edit and checked against expected before the class is written.
        int changes = 0;
        for (MethodNode m : c.methods) {
            if (c.name.equals(BASE + "util/Utils")) {
                // The body becomes "return tag(stack)"; the hook reuses the method's own
                // descriptor.
                if (m.name.equals("getTagSafely") && m.desc.equals("(" + STACK + ")Lnet/minecraft/nbt/NBTTagCompound;")) {
                    // reset leaves an empty body, so these instructions are the whole method.
                    reset(m); m.instructions.add(new VarInsnNode(ALOAD, 0));
                    call(m, "tag", m.desc); m.instructions.add(new InsnNode(ARETURN)); changes++;
                }
                // The hook takes java.lang.Enum, which accepts the toggle type since every Java
                // enum extends it.
                if (m.name.equals("toggle") && m.desc.equals("(" + STACK + "Lcom/tfar/dankstorage/network/CMessageToggle$KeybindToggleType;)V")) {
                    reset(m); m.instructions.add(new VarInsnNode(ALOAD, 0));
                    m.instructions.add(new VarInsnNode(ALOAD, 1));
                    call(m, "toggleState", "(" + STACK + "Ljava/lang/Enum;)V"); m.instructions.add(new InsnNode(RETURN)); changes++;
                }
            }
            if (c.name.equals(BASE + "network/CMessageToggle$Handler") && m.name.equals("handle")
                    && m.desc.equals("(Lcom/tfar/dankstorage/network/CMessageToggle;" + CTX + ")V")) {
                // Slot 1 holds the message and slot 2 the context; the hook receives the sending
                // player, then the message's key field.
                reset(m); player(m, 2); m.instructions.add(new VarInsnNode(ALOAD, 1));
                m.instructions.add(new FieldInsnNode(GETFIELD, BASE + "network/CMessageToggle", "key", "Lcom/tfar/dankstorage/network/CMessageToggle$KeybindToggleType;"));
                call(m, "toggleHeld", "(" + MP + "Ljava/lang/Enum;)V"); m.instructions.add(new InsnNode(RETURN)); changes++;
            }
            if (c.name.equals(BASE + "network/CMessageChangeSlot$Handler") && m.name.equals("handle")
                    && m.desc.equals("(Lcom/tfar/dankstorage/network/CMessageChangeSlot;" + CTX + ")V")) {
                // Same shape as the toggle handler, but forwards the boolean right field.
                reset(m); player(m, 2); m.instructions.add(new VarInsnNode(ALOAD, 1));
                m.instructions.add(new FieldInsnNode(GETFIELD, BASE + "network/CMessageChangeSlot", "right", "Z"));
                call(m, "changeSlot", "(" + MP + "Z)V"); m.instructions.add(new InsnNode(RETURN)); changes++;
            }
            if (c.name.equals(BASE + "network/CMessagePickBlock$Handler") && m.name.equals("handle")
                    && m.desc.equals("(" + CTX + ")V")) {
                // This handle takes only a context, found in slot 1, so the hook gets just the
                // player.
                reset(m); player(m, 1); call(m, "pickBlock", "(" + MP + ")V"); m.instructions.add(new InsnNode(RETURN)); changes++;
            }
            if (c.name.equals(BASE + "client/Client") && m.name.equals("mousewheel")
                    && m.desc.equals("(Lnet/minecraftforge/client/event/MouseEvent;)V")) {
                // Slot 0 is passed as the MouseEvent, using the original descriptor unchanged for
                // the client hook.
                reset(m); m.instructions.add(new VarInsnNode(ALOAD, 0));
                m.instructions.add(new MethodInsnNode(INVOKESTATIC, "com/bean/beanutils/compat/dank/DankClientControls", "mousewheel", m.desc, false));
                m.instructions.add(new InsnNode(RETURN)); changes++;
            }
            if (m.name.equals("<init>") && (c.name.equals(BASE + "container/AbstractPortableDankContainer")
                    || c.name.equals(BASE + "screen/AbstractPortableDankStorageScreen"))) {
                // Chooses between the two bag sources below; only the container also receives the
                // lock hook.
                boolean container = c.name.contains("/container/");
                int bags = 0, locks = 0;
                // toArray snapshots the list so the inserts and removals below do not disturb the
                // walk.
                for (AbstractInsnNode node : m.instructions.toArray()) {
                    if (node instanceof MethodInsnNode && ((MethodInsnNode) node).name.equals("func_184614_ca")) {
                        // Replaces the func_184614_ca call: POP drops the receiver the call would
                        // have consumed, then the bag stack is pushed in place of its result.
                        InsnList bagRead = new InsnList(); bagRead.add(new InsnNode(POP));
                        // In the container the handler is read from local slot 3.
                        if (container) bagRead.add(new VarInsnNode(ALOAD, 3));
                        else {
                            // In the screen the handler comes from the container in slot 1 and is
                            // cast to the portable type before bag is read.
                            bagRead.add(new VarInsnNode(ALOAD, 1));
                            bagRead.add(new FieldInsnNode(GETFIELD, BASE + "container/AbstractAbstractDankContainer", "handler", "Lcom/tfar/dankstorage/inventory/DankHandler;"));
                            bagRead.add(new TypeInsnNode(CHECKCAST, BASE + "inventory/PortableDankHandler"));
                        }
                        bagRead.add(new FieldInsnNode(GETFIELD, BASE + "inventory/PortableDankHandler", "bag", STACK));
                        m.instructions.insertBefore(node, bagRead); m.instructions.remove(node); bags++; changes++;
                    }
                    // After each field_70461_c read, the int on the stack, this.bag and the player
                    // in slot 2 go to lockedSlot, whose int result takes the read value's place.
                    if (container && node instanceof FieldInsnNode && ((FieldInsnNode) node).name.equals("field_70461_c")) {
                        InsnList lockCall = new InsnList(); lockCall.add(new VarInsnNode(ALOAD, 0));
                        lockCall.add(new FieldInsnNode(GETFIELD, c.name, "bag", STACK));
                        lockCall.add(new VarInsnNode(ALOAD, 2));
                        lockCall.add(new MethodInsnNode(INVOKESTATIC, HOOK, "lockedSlot", "(ILnet/minecraft/item/ItemStack;Lnet/minecraft/entity/player/EntityPlayer;)I", false));
                        m.instructions.insert(node, lockCall); locks++; changes++;
                    }
                }
                // Exactly one bag read is allowed, and the container also needs exactly one lock;
                // for example, two matching calls in the screen throw here.
                if (bags != 1 || (container && locks != 1)) throw new IllegalStateException("Unsupported Dank portable ownership layout");
            }
        }
        // Adds a static event subscriber that calls onKeyInput with a null event, so the key logic
        // also runs on mouse input. onKeyInput must exist and is invoked statically.
        if (c.name.equals(BASE + "client/Client$KeyHandler")) {
            boolean found = false;
            for (MethodNode m : c.methods)
                if (m.name.equals("onKeyInput") && m.desc.equals("(Lnet/minecraftforge/fml/common/gameevent/InputEvent$KeyInputEvent;)V")) found = true;
            if (!found) throw new IllegalStateException("Unsupported Dank key handler");
            MethodNode mouse = new MethodNode(ACC_PUBLIC | ACC_STATIC, "beanutils$mouseInput",
                    "(Lnet/minecraftforge/fml/common/gameevent/InputEvent$MouseInputEvent;)V", null, null);
            mouse.visibleAnnotations = new ArrayList<>();
            mouse.visibleAnnotations.add(new AnnotationNode("Lnet/minecraftforge/fml/common/eventhandler/SubscribeEvent;"));
            mouse.instructions.add(new InsnNode(ACONST_NULL));
            mouse.instructions.add(new MethodInsnNode(INVOKESTATIC, c.name, "onKeyInput",
                    "(Lnet/minecraftforge/fml/common/gameevent/InputEvent$KeyInputEvent;)V", false));
            mouse.instructions.add(new InsnNode(RETURN)); c.methods.add(mouse); changes++;
        }
        // Utils expects 2 edits (getTagSafely and toggle) and the container 2 (one bag and one
        // lock); every other target expects 1. For example, Utils with only toggle found ends with
        // 1/2 and throws.
        int expected = c.name.equals(BASE + "util/Utils") ? 2
                : c.name.equals(BASE + "container/AbstractPortableDankContainer") ? 2 : 1;
        if (changes != expected) throw new IllegalStateException("Unsupported Dank controls layout: " + c.name + " " + changes + "/" + expected);
        // COMPUTE_MAXS recomputes stack and local sizes for the rewritten bodies; frames are not
        // recomputed.
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS); c.accept(w); return w.toByteArray();
    }

    /**
     * Clears the body together with its handlers, local-variable entries and their annotations, so
     * no leftover entry refers to removed labels.
     */
    private static void reset(MethodNode m) { m.instructions.clear(); m.tryCatchBlocks.clear(); if (m.localVariables != null) m.localVariables.clear(); m.visibleLocalVariableAnnotations = null; m.invisibleLocalVariableAnnotations = null; }
    /**
     * Appends an invokestatic of the named HOOK method.
     */
    private static void call(MethodNode m, String name, String desc) { m.instructions.add(new MethodInsnNode(INVOKESTATIC, HOOK, name, desc, false)); }
    /**
     * Pushes the sending server player: it loads the context from the given slot, calls
     * getServerHandler, then reads field_147369_b as an EntityPlayerMP.
     */
    private static void player(MethodNode m, int context) {
        m.instructions.add(new VarInsnNode(ALOAD, context)); m.instructions.add(new MethodInsnNode(INVOKEVIRTUAL, "net/minecraftforge/fml/common/network/simpleimpl/MessageContext", "getServerHandler", "()Lnet/minecraft/network/NetHandlerPlayServer;", false));
        m.instructions.add(new FieldInsnNode(GETFIELD, "net/minecraft/network/NetHandlerPlayServer", "field_147369_b", MP));
    }
}
