/*
 * Injects a clamp of the scrolling list's offset at the top of its draw(int, int) method. patch
 * checks that the three instance fields the prefix touches exist and that draw is an instance
 * method. If the body holds no clamp call and exactly one List.get call, it prepends scrollPos =
 * InfuserScrollBounds.clamp(entries.size(), len, scrollPos). A draw that already calls clamp once
 * is left alone and the original array returned. Other shapes, or a different class, throw.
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
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Clamps the Infuser scrolling list's offset at the start of its draw method. */
public final class InfuserScrollPatcher implements Opcodes {
    public static final String TARGET =
        "com/fuzs/enchantinginfuser/client/gui/screens/inventory/GuiInfuser$ScrollingList";
    public static final String BOUNDS = "dev/pridavex/memory/InfuserScrollBounds";

    private InfuserScrollPatcher() {
    }

    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        // The caller must hand over only this nested class. Any other class is an argument error.
        if (!TARGET.equals(node.name)) throw new IllegalArgumentException("Unexpected Infuser target: " + node.name);
        // The prefix reads all three fields and writes scrollPos, so each must exist as an
        // instance field of exactly this type or the injected GETFIELD and PUTFIELD wouldn't
        // resolve.
        requireField(node, "entries", "Ljava/util/List;");
        requireField(node, "len", "I");
        requireField(node, "scrollPos", "I");
        MethodNode draw = null;
        for (MethodNode method : node.methods) {
            if (method.name.equals("draw") && method.desc.equals("(II)V")) draw = method;
        }
        // The prefix loads local 0 as this, so a static draw is refused.
        if (draw == null || (draw.access & ACC_STATIC) != 0) throw new IllegalStateException("Missing Infuser draw method");
        int clampCalls = 0;
        int listGets = 0;
        Iterator<AbstractInsnNode> iterator = draw.instructions.iterator();
        while (iterator.hasNext()) {
            AbstractInsnNode instruction = iterator.next();
            if (!(instruction instanceof MethodInsnNode)) continue;
            MethodInsnNode call = (MethodInsnNode) instruction;
            if (call.owner.equals(BOUNDS) && call.name.equals("clamp") && call.desc.equals("(III)I")) clampCalls++;
            if (call.owner.equals("java/util/List") && call.name.equals("get")
                    && call.desc.equals("(I)Ljava/lang/Object;")) listGets++;
        }
        // One existing clamp call means the patch already ran, so the input is returned unchanged.
        if (clampCalls == 1) return bytes;
        // A single List.get is the expected body shape. None or several means the draw code
        // differs.
        if (clampCalls != 0 || listGets != 1) throw new IllegalStateException("Unsupported Infuser draw layout");
        // Builds this.scrollPos = clamp(entries.size(), len, scrollPos). For example, 10 entries,
        // len 4 and scrollPos 8 give maximum 6 and result 6. scrollPos -2 gives 0. With 3 entries
        // and len 5 the maximum is 0, so the offset becomes 0.
        InsnList prefix = new InsnList();
        // This first this stays at the bottom as the PUTFIELD target while the three arguments are
        // pushed above it. The stack peaks at four.
        prefix.add(new VarInsnNode(ALOAD, 0));
        prefix.add(new VarInsnNode(ALOAD, 0));
        prefix.add(new FieldInsnNode(GETFIELD, TARGET, "entries", "Ljava/util/List;"));
        prefix.add(new MethodInsnNode(INVOKEINTERFACE, "java/util/List", "size", "()I", true));
        prefix.add(new VarInsnNode(ALOAD, 0));
        prefix.add(new FieldInsnNode(GETFIELD, TARGET, "len", "I"));
        prefix.add(new VarInsnNode(ALOAD, 0));
        prefix.add(new FieldInsnNode(GETFIELD, TARGET, "scrollPos", "I"));
        prefix.add(new MethodInsnNode(INVOKESTATIC, BOUNDS, "clamp", "(III)I", false));
        prefix.add(new FieldInsnNode(PUTFIELD, TARGET, "scrollPos", "I"));
        draw.instructions.insert(prefix);
        // COMPUTE_MAXS raises max stack if the prefix's four slots exceed the old value. Frames
        // are left as read, since the prefix ends with an empty stack.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Matches by name, descriptor and non-static access, returning at the first match. Otherwise
     * the missing field's name is reported.
     */
    private static void requireField(ClassNode node, String name, String desc) {
        for (FieldNode field : node.fields) {
            if (field.name.equals(name) && field.desc.equals(desc) && (field.access & ACC_STATIC) == 0) return;
        }
        throw new IllegalStateException("Unsupported Infuser field: " + name);
    }
}
