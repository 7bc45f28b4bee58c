/*
 * Patches one handler class so that, in its no-argument boolean method
 * disableRMBDraggingFunctionality, the single call passing false to setIgnoreMouseUp goes to a
 * static setDragSplitting hook instead. patch parses the bytes and finds that method. It scans the
 * method's calls once to spot an earlier patch and to count matching sites. It rewrites only when
 * exactly one site exists and the class declares a guiContainer field of GuiContainer type. In
 * every other case the input bytes are returned and nothing is thrown.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class MouseTweaksDragPatcher implements Opcodes {
    public static final String TARGET = "yalter/mousetweaks/handlers/GuiContainerHandler";
    private static final String HOOK = "com/bean/beanutils/compat/input/MouseDragCompat";

    public static byte[] patch(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        if (!TARGET.equals(classNode.name))
            return basicClass;

        for (MethodNode method : classNode.methods) {
            if (!method.name.equals("disableRMBDraggingFunctionality")
                    || !method.desc.equals("()Z"))
                continue;

            MethodInsnNode setIgnoreCall = null;
            int matches = 0;
            for (var iterator = method.instructions.iterator();
                 iterator.hasNext();) {
                var insn = iterator.next();
                // Only method calls matter here; labels, loads and other nodes are passed over.
                if (!(insn instanceof MethodInsnNode call))
                    continue;
                // Already patched
                if (call.owner.equals(HOOK)
                        || call.name.equals("setDragSplitting"))
                    return basicClass;
                // Look for setIgnoreMouseUp(false)
                if (call.owner.equals("yalter/mousetweaks/impl/mixin/AccessGuiContainer")
                        && call.name.equals("setIgnoreMouseUp")
                        && call.desc.equals("(Z)V")
                        && previous(insn) != null
                        && previous(insn).getOpcode() == ICONST_0) {
                    // Keeps the last match; with more than one, the count check below rejects the
                    // patch anyway.
                    setIgnoreCall = call;
                    matches++;
                }
            }

            // The field is only tested for presence; the rewritten call takes nothing from it.
            boolean hasContainerField = classNode.fields.stream().anyMatch(field ->
                    field.name.equals("guiContainer")
                            && field.desc.equals("Lnet/minecraft/client/gui/inventory/GuiContainer;"));
            if (matches != 1 || !hasContainerField)
                return basicClass;

            // The receiver and the false constant already on the stack become the hook's Object
            // and boolean arguments, so no extra loads are needed.
            method.instructions.set(setIgnoreCall, new MethodInsnNode(
                    INVOKESTATIC,
                    HOOK,
                    "setDragSplitting",
                    "(Ljava/lang/Object;Z)V",
                    false
            ));
            // Returning inside the loop means only the first method with this name and descriptor
            // is ever examined.
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            classNode.accept(writer);
            return writer.toByteArray();
        }
        return basicClass;
    }

    // Previous real instruction, skipping labels, line numbers and frames
    private static AbstractInsnNode previous(AbstractInsnNode node) {
        AbstractInsnNode result = node.getPrevious();
        // Those pseudo-nodes report a negative opcode; at the head of the list the result is null,
        // which the caller treats as no match.
        while (result != null && result.getOpcode() < 0)
            result = result.getPrevious();
        return result;
    }
}
