/*
 * Rewrites one class's bytecode with ASM so that a text-wrapping method returns its working list
 * early when a static hook accepts the second wrapped line. patch finds the method by either of
 * two names plus its descriptor and requires exactly one instance field of type Advancement. It
 * then recognises the read of the second line and a single split-on-space call by matching
 * neighbouring real instructions through prev and next. Every failed check returns the input bytes
 * unchanged, and a method that already calls the hook is left alone, so patching twice is
 * harmless. Frames are recomputed for the patched method only, and then the whole class is written
 * again.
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
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Inserts a guard into GuiAdvancement's line-wrapping method.
 *
 * <p>Right after the second wrapped line is read from the working list, the advancement and that
 * line are passed to AdvancementTooltipGuard.keepWrappedLines. When the hook accepts them, the
 * list is returned as it is; otherwise the original wrapping code continues.
 */
public final class AdvancementTooltipPatcher implements Opcodes {

  public static final String TARGET =
      "net/minecraft/client/gui/advancements/GuiAdvancement";
  public static final String HOOK =
      "com/bean/beanutils/compat/advancements/AdvancementTooltipGuard";

  static final String ADV = "Lnet/minecraft/advancements/Advancement;";

  private AdvancementTooltipPatcher() {}

  public static byte[] patch(final byte[] original) {
    final ClassNode cn = new ClassNode();
    new ClassReader(original).accept(cn, ClassReader.EXPAND_FRAMES);
    if (!TARGET.equals(cn.name)) return original;
    MethodNode method = null;
    for (final MethodNode mn : cn.methods) {
      // When both names are present, the loop keeps the last method that matches.
      if ((mn.name.equals("func_192995_a") || mn.name.equals("findOptimalLines"))
          && mn.desc.equals("(Ljava/lang/String;I)Ljava/util/List;")) method = mn;
    }
    if (method == null) return original;
    // Any existing call into the hook class means the guard is already in place, so the bytes are
    // returned untouched.
    for (final Iterator<AbstractInsnNode> iterator = method.instructions.iterator(); iterator.hasNext(); ) {
      final AbstractInsnNode instruction = iterator.next();
      if (instruction instanceof MethodInsnNode
          && ((MethodInsnNode) instruction).owner.equals(HOOK)) return original;
    }
    FieldNode advancement = null;
    // Static fields are ignored; a second instance field of this type makes the choice ambiguous,
    // so the class is not patched.
    for (final FieldNode field : cn.fields) {
      if (!field.desc.equals(ADV)) continue;
      if ((field.access & ACC_STATIC) != 0) continue;
      if (advancement != null) return original;
      advancement = field;
    }
    if (advancement == null) return original;

    VarInsnNode secondLineStore = null;
    int resultSlot = -1;
    int splitCalls = 0;
    MethodInsnNode splitCall = null;
    for (final AbstractInsnNode instruction : method.instructions.toArray()) {
      if (!(instruction instanceof MethodInsnNode)) continue;
      final MethodInsnNode call = (MethodInsnNode) instruction;
      if (call.owner.equals("java/lang/String") && call.name.equals("split")
          && call.desc.equals("(Ljava/lang/String;)[Ljava/lang/String;")) {
        splitCalls++;
        splitCall = call;
      }
      if (call.owner.equals("java/util/List") && call.name.equals("get")
          && call.desc.equals("(I)Ljava/lang/Object;")) {
        // The matched shape is ALOAD list, ICONST_1, List.get, CHECKCAST String, ASTORE line,
        // which is the read of element 1 into a local; labels and line numbers between these are
        // skipped.
        final AbstractInsnNode index = prev(call);
        final AbstractInsnNode list = index == null ? null : prev(index);
        final AbstractInsnNode cast = next(call);
        final AbstractInsnNode store = cast == null ? null : next(cast);
        if (index != null && index.getOpcode() == ICONST_1 && list instanceof VarInsnNode
            && list.getOpcode() == ALOAD && cast instanceof TypeInsnNode
            && cast.getOpcode() == CHECKCAST
            && ((TypeInsnNode) cast).desc.equals("java/lang/String")
            && store instanceof VarInsnNode && store.getOpcode() == ASTORE) {
          // A second read of this shape makes the insertion point ambiguous, so nothing is
          // changed.
          if (secondLineStore != null) return original;
          secondLineStore = (VarInsnNode) store;
          // The local that held the list is the one the guard later returns.
          resultSlot = ((VarInsnNode) list).var;
        }
      }
    }
    // Exactly one split call is required; zero or several mean an unrecognised layout.
    if (secondLineStore == null || splitCalls != 1) return original;

    final AbstractInsnNode delimiter = prev(splitCall);
    final AbstractInsnNode splitText = delimiter == null ? null : prev(delimiter);
    final AbstractInsnNode splitIndex = next(splitCall);
    final AbstractInsnNode firstWordLoad = splitIndex == null ? null : next(splitIndex);
    // This checks that the one split call has the form line.split(" ")[0] on the same local the
    // second line was stored in, which ties the two matches together.
    if (!(delimiter instanceof LdcInsnNode) || !" ".equals(((LdcInsnNode) delimiter).cst)
        || !(splitText instanceof VarInsnNode) || splitText.getOpcode() != ALOAD
        || ((VarInsnNode) splitText).var != secondLineStore.var || splitIndex == null
        || splitIndex.getOpcode() != ICONST_0 || firstWordLoad == null
        || firstWordLoad.getOpcode() != AALOAD) return original;

    // When the hook returns false (0), IFEQ jumps to normal and the original code runs; any other
    // result loads the list and returns it.
    final LabelNode normal = new LabelNode();
    final InsnList guard = new InsnList();
    guard.add(new VarInsnNode(ALOAD, secondLineStore.var));
    guard.add(new VarInsnNode(ALOAD, 0));
    guard.add(new FieldInsnNode(GETFIELD, cn.name, advancement.name, advancement.desc));
    guard.add(new MethodInsnNode(INVOKESTATIC, HOOK, "keepWrappedLines",
        "(Ljava/lang/String;Lnet/minecraft/advancements/Advancement;)Z", false));
    guard.add(new JumpInsnNode(IFEQ, normal));
    guard.add(new VarInsnNode(ALOAD, resultSlot));
    guard.add(new InsnNode(ARETURN));
    guard.add(normal);
    // Inserting after the ASTORE means the second-line local is already assigned when the guard
    // reads it.
    method.instructions.insert(secondLineStore, guard);

    // Frames are computed for the patched method alone, then spliced back into the full class.
    final ClassNode surgical = new ClassNode();
    // The temporary class holds only the patched method, so frame computation covers just that
    // method and the other methods' frames are not rebuilt.
    surgical.version = cn.version;
    surgical.access = cn.access;
    surgical.name = cn.name;
    surgical.superName = cn.superName;
    surgical.methods.add(method);
    final ClassWriter frameWriter = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES) {
      @Override
      protected String getCommonSuperClass(final String first, final String second) {
        // Without loading classes, two different types are merged to java/lang/Object; for
        // example, String and ArrayList both become Object.
        return first.equals(second) ? first : "java/lang/Object";
      }
    };
    surgical.accept(frameWriter);
    final ClassNode framed = new ClassNode();
    // Reading back with EXPAND_FRAMES keeps the new frames in the same expanded form as those of
    // the rest of the class.
    new ClassReader(frameWriter.toByteArray()).accept(framed, ClassReader.EXPAND_FRAMES);
    cn.methods.set(cn.methods.indexOf(method), framed.methods.get(0));
    // The original reader seeds the writer's constant pool; flags 0 keep every method's frames
    // and maxs as they are.
    final ClassWriter writer = new ClassWriter(new ClassReader(original), 0);
    cn.accept(writer);
    return writer.toByteArray();
  }

  /**
   * Pseudo-instructions such as labels, line numbers and frames have opcode -1 and are skipped;
   * the method returns null once the list runs out.
   */
  static AbstractInsnNode next(AbstractInsnNode node) {
    do {
      node = node.getNext();
    } while (node != null && node.getOpcode() < 0);
    return node;
  }

  /**
   * Works like next, but walks backwards through the instruction list.
   */
  static AbstractInsnNode prev(AbstractInsnNode node) {
    do {
      node = node.getPrevious();
    } while (node != null && node.getOpcode() < 0);
    return node;
  }
}
