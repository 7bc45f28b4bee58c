/*
 * Rewrites refresh(QuestObjectBase) in one target class so that its single static call to
 * refreshQuests() becomes a static call to the hook's refresh(Object), with local 0 pushed as the
 * argument. Every unexpected case returns the input unchanged rather than throwing: a missing
 * method, zero or several refreshQuests calls, or a hook call already present.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Routes FTB Quests' JEI refresh through a hook that receives the refreshed quest object. */
public final class FtbQuestEditPatcher implements Opcodes {
    public static final String TARGET =
            "com/feed_the_beast/ftbquests/integration/jei/FTBQuestsJEIHelper";
    public static final String HOOK =
            "com/bean/beanutils/compat/ftbquests/QuestRecipeRefresh";

    private FtbQuestEditPatcher() { }

    public static byte[] patch(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        if (!node.name.equals(TARGET)) return bytes;

        MethodNode refresh = null;
        for (MethodNode method : node.methods) {
            if (method.name.equals("refresh")
                    && method.desc.equals(
                            "(Lcom/feed_the_beast/ftbquests/quest/QuestObjectBase;)V"))
                refresh = method;
        }
        // Without the method there is nothing to route, so the class is left as is.
        if (refresh == null) return bytes;

        MethodInsnNode target = null;
        int count = 0;
        for (AbstractInsnNode instruction : refresh.instructions) {
            if (!(instruction instanceof MethodInsnNode)) continue;
            MethodInsnNode method = (MethodInsnNode) instruction;
            // A hook call already in the body means the method was patched earlier.
            if (method.owner.equals(HOOK)) return bytes;
            if (method.getOpcode() == INVOKESTATIC
                    && method.owner.equals(TARGET)
                    && method.name.equals("refreshQuests")
                    && method.desc.equals("()V")) {
                target = method;
                count++;
            }
        }
        if (count != 1) return bytes;

        // refreshQuests takes no arguments, so pushing local 0 supplies the hook's single Object
        // parameter; both calls return void, so the stack afterwards is the same.
        refresh.instructions.insertBefore(target, new VarInsnNode(ALOAD, 0));
        // set swaps the node in place, so the pushed argument sits directly before the new call.
        refresh.instructions.set(target, new MethodInsnNode(INVOKESTATIC,
                HOOK, "refresh", "(Ljava/lang/Object;)V", false));

        ClassWriter writer =
                new ClassWriter(new ClassReader(bytes), ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
