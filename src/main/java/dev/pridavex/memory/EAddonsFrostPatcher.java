package dev.pridavex.memory;

import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * Makes Enigmatic Addons' Ice and Fire compat freeze through the legacy Ice and Fire's frozen
 * entity properties (llibrary) when the capability API it was built against is not installed.
 */
public final class EAddonsFrostPatcher implements Opcodes {
    /**
     * Internal names with slashes, as ASM uses them.
     */
    public static final String TARGET = "net/mx/eaddons/compat/IceAndFireCompat";
    private static final String API = "com/github/alexthe666/iceandfire/api/";
    private static final String CAPABILITIES = API + "InFCapabilities";
    private static final String EFFECT = API + "IEntityEffectCapability";
    private static final String FROZEN = "com/github/alexthe666/iceandfire/entity/FrozenEntityProperties";
    private static final String HANDLER = "net/ilexiconn/llibrary/server/entity/EntityPropertiesHandler";

    private EAddonsFrostPatcher() {
    }

    /**
     * Returns the same array when the class makes no capability-API call (already legacy) or when
     * the loader still provides that API; an unknown use of the API fails.
     */
    public static byte[] patchIfNeeded(byte[] bytes, ClassLoader loader) {
        ClassNode node = new ClassNode();
        // Reading with no flags keeps the stack map frames, so they can be retyped below.
        new ClassReader(bytes).accept(node, 0);
        if (!TARGET.equals(node.name)) return bytes;

        // Counts every call into the capability API package, whatever its owner class.
        int calls = 0;
        for (MethodNode method : node.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof MethodInsnNode call && call.owner.startsWith(API)) calls++;
            }
        }
        // Patched only when the class calls the API and the class loader cannot find
        // InFCapabilities.
        if (calls == 0 || loader.getResource(CAPABILITIES + ".class") != null) return bytes;

        // Only calls and frames are rewritten, so an API type in a field or signature fails at
        // once rather than being left behind.
        for (FieldNode field : node.fields) {
            if (field.desc.contains(API)) throw new IllegalStateException("Unsupported Ice and Fire field: " + field.name);
        }
        for (MethodNode method : node.methods) {
            if (method.desc.contains(API)) {
                throw new IllegalStateException("Unsupported Ice and Fire signature: " + method.name + method.desc);
            }
            // Iterates over a copy, since the list is edited during the walk.
            for (AbstractInsnNode insn : method.instructions.toArray()) {
                if (insn instanceof MethodInsnNode call && call.owner.startsWith(API)) {
                    // Inserted before the call is removed, so the replacement takes the call's
                    // place.
                    method.instructions.insertBefore(call, legacy(call));
                    method.instructions.remove(call);
                } else if (insn instanceof FrameNode frame) {
                    // Frame entries name types by internal name; the capability's entries now name
                    // the legacy properties class.
                    retype(frame.local);
                    retype(frame.stack);
                } else if (insn instanceof TypeInsnNode type && type.desc.startsWith(API)
                        || insn instanceof FieldInsnNode field && field.desc.contains(API)
                        || insn instanceof LdcInsnNode ldc && ldc.cst instanceof Type constant
                        && constant.getDescriptor().contains(API)) {
                    // Any other reference to an API type cannot be mapped and fails.
                    throw new IllegalStateException("Unsupported Ice and Fire type use in " + method.name);
                }
            }
            // Locals typed as the capability now hold the legacy properties object.
            if (method.localVariables != null) {
                for (LocalVariableNode local : method.localVariables) {
                    if (local.desc.equals("L" + EFFECT + ";")) local.desc = "L" + FROZEN + ";";
                }
            }
        }

        // The handler and class constant add two stack slots at each lookup, so maxs are recomputed.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    /** Legacy replacement for one capability-API call, with the same stack effect. */
    private static InsnList legacy(MethodInsnNode call) {
        InsnList code = new InsnList();
        // Full member key, for example IEntityEffectCapability's "isFrozen()Z" under its owner's
        // path.
        String member = call.owner + "." + call.name + call.desc;
        if (member.equals(CAPABILITIES + ".getEntityEffectCapability"
                + "(Lnet/minecraft/entity/EntityLivingBase;)L" + EFFECT + ";")) {
            // entity -> EntityPropertiesHandler.INSTANCE.getProperties(entity, FrozenEntityProperties.class)
            code.add(new FieldInsnNode(GETSTATIC, HANDLER, "INSTANCE", "L" + HANDLER + ";"));
            // Stack: entity, handler becomes handler, entity; with the class constant pushed,
            // getProperties takes all three and leaves one value.
            code.add(new InsnNode(SWAP));
            code.add(new LdcInsnNode(Type.getObjectType(FROZEN)));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, HANDLER, "getProperties",
                    "(Lnet/minecraft/entity/Entity;Ljava/lang/Class;)Lnet/ilexiconn/llibrary/server/entity/EntityProperties;", false));
            // getProperties returns the base type; the cast lets the later frozen calls verify.
            code.add(new TypeInsnNode(CHECKCAST, FROZEN));
        } else if (member.equals(EFFECT + ".setFrozen(II)V")) {
            // Legacy freezing has no severity; the duration is kept.
            code.add(new InsnNode(POP));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, FROZEN, "setFrozenFor", "(I)V", false));
        } else if (member.equals(EFFECT + ".setFrozen(I)V")) {
            code.add(new MethodInsnNode(INVOKEVIRTUAL, FROZEN, "setFrozenFor", "(I)V", false));
        } else if (member.equals(EFFECT + ".isFrozen()Z")) {
            // Same stack effect as isFrozen(): the properties object becomes a boolean.
            code.add(new FieldInsnNode(GETFIELD, FROZEN, "isFrozen", "Z"));
        } else if (member.equals(EFFECT + ".reset()V")) {
            // init() clears the frozen flag and the remaining ticks.
            code.add(new MethodInsnNode(INVOKEVIRTUAL, FROZEN, "init", "()V", false));
        } else {
            throw new IllegalStateException("Unsupported Ice and Fire call: " + member);
        }
        return code;
    }

    private static void retype(List<Object> types) {
        if (types == null) return;
        // Only the capability's name is replaced; primitive tags and labels are left as they are.
        types.replaceAll(type -> EFFECT.equals(type) ? FROZEN : type);
    }
}
