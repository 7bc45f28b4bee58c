/*
 * Rewrites the chat packet's serialisation so that its text component write calls a static hook,
 * which receives the buffer and the component and returns the buffer. patch scans each method with
 * either serialisation name and a PacketBuffer-to-void descriptor, counting hook calls and
 * component writes. One hook call and no original write means the class is already patched.
 * Otherwise exactly one write is required, or an IllegalStateException is thrown.
 */
package dev.pridavex.memory;

import java.util.Iterator;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Routes the text component write in SPacketChat's serialization through SafeChatPackets.write.
 */
public final class ChatPacketPatcher implements Opcodes {

  public static final String TARGET =
      "net/minecraft/network/play/server/SPacketChat";
  public static final String HOOK =
      "com/bean/beanutils/compat/chat/SafeChatPackets";

  public static boolean isTarget(final String internalName) {
    return internalName != null && TARGET.equals(internalName.replace('.', '/'));
  }

  public static byte[] patch(final byte[] original) {
    final ClassNode node = new ClassNode();
    new ClassReader(original).accept(node, 0);
    if (!TARGET.equals(node.name)) return original;

    MethodInsnNode writeComponent = null;
    MethodNode writer = null;
    int writeCount = 0;
    int hookCount = 0;
    for (final MethodNode method : node.methods) {
      if (!(method.name.equals("writePacketData") || method.name.equals("func_148840_b"))
          || !method.desc.equals("(Lnet/minecraft/network/PacketBuffer;)V")) continue;
      writer = method;
      for (final Iterator<AbstractInsnNode> iterator = method.instructions.iterator(); iterator.hasNext(); ) {
        final AbstractInsnNode instruction = iterator.next();
        if (!(instruction instanceof MethodInsnNode)) continue;
        final MethodInsnNode call = (MethodInsnNode) instruction;
        // Any method named write on the hook class counts, whatever its descriptor.
        if (call.owner.equals(HOOK) && call.name.equals("write")) hookCount++;
        if (call.owner.equals("net/minecraft/network/PacketBuffer")
            && (call.name.equals("writeTextComponent") || call.name.equals("func_179256_a"))
            && call.desc.equals("(Lnet/minecraft/util/text/ITextComponent;)Lnet/minecraft/network/PacketBuffer;")) {
          writeComponent = call;
          writeCount++;
        }
      }
    }
    if (hookCount == 1 && writeCount == 0) return original;
    if (writer == null || hookCount != 0 || writeCount != 1) {
      throw new IllegalStateException("Unsupported chat packet serialization layout");
    }
    // The replaced call took the buffer as receiver plus the component and left a PacketBuffer,
    // and the static hook takes and returns the same values, so the stack shape at this point is
    // unchanged.
    writer.instructions.set(writeComponent, new MethodInsnNode(INVOKESTATIC, HOOK, "write",
        "(Lnet/minecraft/network/PacketBuffer;Lnet/minecraft/util/text/ITextComponent;)Lnet/minecraft/network/PacketBuffer;",
        false));
    // Flags 0 are enough because neither max stack nor any frame changes when one call is swapped
    // for another with the same stack effect.
    final ClassWriter classWriter = new ClassWriter(0);
    node.accept(classWriter);
    return classWriter.toByteArray();
  }
}
