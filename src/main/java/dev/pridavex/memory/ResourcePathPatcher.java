/*
 * Rewrites the static ResourceLocation-to-path method of the resource pack class so that it builds
 * "assets/<namespace>/<path>" with a StringBuilder rather than String.format. patch checks the
 * class name, finds the method under either of its two names, then compares the method's real
 * instructions against one exact 19-instruction shape using the small matchers at the bottom; any
 * mismatch returns the input bytes. On a match the builder code goes in front of the old first
 * instruction and the 18 formatting instructions are removed, leaving the original ARETURN to
 * return the built string.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Builds AbstractResourcePack's asset path by concatenation instead of String.format. */
public final class ResourcePathPatcher implements Opcodes {
    public static final String TARGET = "net/minecraft/client/resources/AbstractResourcePack";
    static final String LOCATION = "net/minecraft/util/ResourceLocation";
    static final String DESC = "(L" + LOCATION + ";)Ljava/lang/String;";
    static final String BUILDER = "java/lang/StringBuilder";
    static final String APPEND = "(Ljava/lang/String;)Ljava/lang/StringBuilder;";

    private ResourcePathPatcher() {}

    public static byte[] patch(byte[] original) {
        ClassNode node = new ClassNode();
        new ClassReader(original).accept(node, 0);
        if (!TARGET.equals(node.name)) return original;

        MethodNode method = null;
        // The loop does not stop at a match, so if several methods qualify, the last one in class
        // order is used.
        for (MethodNode candidate : node.methods) {
            if ((candidate.name.equals("func_110592_c") || candidate.name.equals("locationToName"))
                    && candidate.desc.equals(DESC) && (candidate.access & ACC_STATIC) != 0) method = candidate;
        }
        if (method == null) return original;

        // Expected real instructions, labels and line numbers skipped:
        // LDC "%s/%s/%s", ICONST_3, ANEWARRAY Object,
        // DUP ICONST_0 LDC "assets" AASTORE, DUP ICONST_1 ALOAD 0 <namespace> AASTORE,
        // DUP ICONST_2 ALOAD 0 <path> AASTORE, INVOKESTATIC String.format, ARETURN.
        // Anything else (including an already rewritten body) leaves the class unchanged.
        AbstractInsnNode[] code = real(method);
        // Indices follow the shape above: 0 to 2 create the array, 3 to 6, 7 to 11 and 12 to 16
        // fill slots 0, 1 and 2, 17 is format and 18 is the return. The ANEWARRAY opcode test runs
        // before the cast, so the cast only ever sees a TypeInsnNode.
        if (code.length != 19
                || !ldc(code[0], "%s/%s/%s") || code[1].getOpcode() != ICONST_3
                || code[2].getOpcode() != ANEWARRAY || !((TypeInsnNode) code[2]).desc.equals("java/lang/Object")
                || !element(code, 3, ICONST_0, 6) || !ldc(code[5], "assets")
                || !element(code, 7, ICONST_1, 11) || !load(code[9]) || !element(code, 12, ICONST_2, 16) || !load(code[14])
                || !(code[17] instanceof MethodInsnNode format) || format.getOpcode() != INVOKESTATIC
                || !format.owner.equals("java/lang/String") || !format.name.equals("format")
                || !format.desc.equals("(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;")
                || code[18].getOpcode() != ARETURN) return original;
        // The getter calls found here supply the names used below, so the rewrite calls whichever
        // of the two names the class already uses.
        MethodInsnNode namespace = getter(code[10], "func_110624_b", "getResourceDomain");
        MethodInsnNode path = getter(code[15], "func_110623_a", "getResourcePath");
        if (namespace == null || path == null) return original;

        // "assets/" + namespace + "/" + path, built with a StringBuilder so no frames change.
        InsnList direct = new InsnList();
        direct.add(new TypeInsnNode(NEW, BUILDER));
        direct.add(new InsnNode(DUP));
        direct.add(new LdcInsnNode("assets/"));
        direct.add(new MethodInsnNode(INVOKESPECIAL, BUILDER, "<init>", "(Ljava/lang/String;)V", false));
        direct.add(new VarInsnNode(ALOAD, 0));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, LOCATION, namespace.name, "()Ljava/lang/String;", false));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, BUILDER, "append", APPEND, false));
        direct.add(new LdcInsnNode("/"));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, BUILDER, "append", APPEND, false));
        direct.add(new VarInsnNode(ALOAD, 0));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, LOCATION, path.name, "()Ljava/lang/String;", false));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, BUILDER, "append", APPEND, false));
        direct.add(new MethodInsnNode(INVOKEVIRTUAL, BUILDER, "toString", "()Ljava/lang/String;", false));
        // Example: namespace "minecraft" and path "textures/a.png" give
        // "assets/minecraft/textures/a.png", the same text the format call produced.
        method.instructions.insertBefore(code[0], direct);
        // Only the formatting instructions go; labels and line numbers stay for the debug tables.
        for (int i = 0; i < 18; i++) method.instructions.remove(code[i]);

        // The builder sequence holds at most three values at once (the builder, its copy and
        // "assets/"), which COMPUTE_MAXS accounts for; no frames are computed.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /** The method's instructions without labels, line numbers and frames (opcode -1). */
    private static AbstractInsnNode[] real(MethodNode method) {
        // Opcode -1 marks labels, line numbers and frames, so the filtered array holds only
        // executed instructions, in their order.
        return java.util.Arrays.stream(method.instructions.toArray())
                .filter(insn -> insn.getOpcode() >= 0).toArray(AbstractInsnNode[]::new);
    }

    private static boolean ldc(AbstractInsnNode insn, String value) {
        return insn instanceof LdcInsnNode && value.equals(((LdcInsnNode) insn).cst);
    }

    /** One array store: DUP, the index constant, the value, then AASTORE at store. */
    private static boolean element(AbstractInsnNode[] code, int at, int index, int store) {
        // index is the expected opcode of the array index constant at at + 1, so ICONST_0,
        // ICONST_1 and ICONST_2 pin the three slots in order.
        return code[at].getOpcode() == DUP && code[at + 1].getOpcode() == index && code[store].getOpcode() == AASTORE;
    }

    private static boolean load(AbstractInsnNode insn) {
        // ALOAD is always a VarInsnNode, so the cast after the opcode test cannot fail; slot 0 is
        // the ResourceLocation argument of the static method.
        return insn.getOpcode() == ALOAD && ((VarInsnNode) insn).var == 0;
    }

    private static MethodInsnNode getter(AbstractInsnNode insn, String srg, String mcp) {
        // Returns the call itself rather than a flag so that patch can reuse its name; null means
        // no match.
        return insn instanceof MethodInsnNode call && call.getOpcode() == INVOKEVIRTUAL && call.owner.equals(LOCATION)
                && (call.name.equals(srg) || call.name.equals(mcp)) && call.desc.equals("()Ljava/lang/String;") ? call : null;
    }
}
