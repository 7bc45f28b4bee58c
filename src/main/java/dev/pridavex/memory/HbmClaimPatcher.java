/*
 * Rewrites every class under com/hbm/explosion/, plus the Balefire class, so that explosion block
 * writes go through static hook methods. In each method, matched World and Block calls become hook
 * calls that take the old receiver as an extra first argument. Three specific classes also get
 * their allocated or affected block collections filtered, a config flag read passed through the
 * hook, or the nuclear carve commit guarded by a chunk check. A class that already calls the hook
 * is returned unchanged. For those three classes, match counts that differ from the expected
 * layout throw IllegalStateException.
 */
package dev.pridavex.memory;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Routes HBM explosion block writes through claim-protection hooks. */
public final class HbmClaimPatcher implements Opcodes {
    /**
     * Owner of every injected static call; any call to it marks a class as already patched.
     */
    public static final String HOOK =
            "com/bean/beanutils/compat/hbmclaims/HbmClaimProtection";
    public static final String NUKE =
            "com/hbm/explosion/ExplosionNukeRayParallelized";

    private static final String WORLD = "net/minecraft/world/World";
    private static final String POS = "Lnet/minecraft/util/math/BlockPos;";
    private static final String STATE = "Lnet/minecraft/block/state/IBlockState;";

    private HbmClaimPatcher() {}

    /**
     * The prefix test covers the explosion package and all its subpackages; dotted names are
     * normalised first.
     */
    public static boolean isTarget(String internalName) {
        if (internalName == null) return false;
        internalName = internalName.replace('.', '/');
        return internalName.startsWith("com/hbm/explosion/")
                || internalName.equals("com/hbm/blocks/bomb/Balefire");
    }

    public static byte[] patch(byte[] bytes) {
        ClassNode classNode = new ClassNode();
        new ClassReader(bytes).accept(classNode, 0);
        if (!isTarget(classNode.name)) return bytes;

        // The whole class is checked before anything changes, so a partly patched class is never
        // patched again.
        for (MethodNode method : classNode.methods) {
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof MethodInsnNode
                        && ((MethodInsnNode) insn).owner.equals(HOOK)) return bytes;
            }
        }

        boolean changed = false;
        // These counters are checked after the loop against the per-class layouts expected below.
        int allocation = 0, blast = 0, reads = 0, commits = 0;
        for (MethodNode method : classNode.methods) {
            // A snapshot array is iterated because inserts are made into the live list during the
            // loop.
            for (AbstractInsnNode raw : method.instructions.toArray()) {
                if (raw instanceof MethodInsnNode) {
                    MethodInsnNode call = (MethodInsnNode) raw;
                    if (classNode.name.equals("com/hbm/explosion/vanillant/ExplosionVNT")
                            && call.owner.equals(
                                "com/hbm/explosion/vanillant/interfaces/IBlockAllocator")
                            && call.name.equals("allocate")
                            && call.desc.endsWith(")Ljava/util/HashSet;")) {
                        InsnList insert = new InsnList();
                        // The allocator's HashSet is on the stack: DUP gives [set,set], loading
                        // this.world gives [set,set,world], SWAP gives [set,world,set], and
                        // filter(World,Collection) consumes two, leaving [set] for the original
                        // code.
                        insert.add(new InsnNode(DUP));
                        insert.add(new VarInsnNode(ALOAD, 0));
                        insert.add(new FieldInsnNode(GETFIELD,
                            classNode.name, "world", "Lnet/minecraft/world/World;"));
                        insert.add(new InsnNode(SWAP));
                        insert.add(filterCall());
                        method.instructions.insert(call, insert);
                        allocation++;
                        changed = true;
                    }

                    String hook = null;
                    if (call.getOpcode() == INVOKEVIRTUAL
                            && call.owner.equals(WORLD)) {
                        // Each match accepts either the func_ name or the readable name; the two
                        // setBlockState overloads differ only by the trailing int flag and both
                        // map to setState.
                        if (named(call, "func_180501_a", "setBlockState")
                                && call.desc.equals("(" + POS + STATE + "I)Z"))
                            hook = "setState";
                        if (named(call, "func_175656_a", "setBlockState")
                                && call.desc.equals("(" + POS + STATE + ")Z"))
                            hook = "setState";
                        if (named(call, "func_175698_g", "setBlockToAir")
                                && call.desc.equals("(" + POS + ")Z"))
                            hook = "setAir";
                        if (named(call, "func_175655_b", "destroyBlock")
                                && call.desc.equals("(" + POS + "Z)Z"))
                            hook = "destroy";
                    }
                    if (call.getOpcode() == INVOKEVIRTUAL
                            && call.owner.equals("net/minecraft/block/Block")) {
                        if (call.name.equals("onBlockExploded") && call.desc.equals(
                                "(L" + WORLD + ";" + POS + "Lnet/minecraft/world/Explosion;)V"))
                            hook = "exploded";
                        if (named(call, "func_180653_a", "dropBlockAsItemWithChance")
                                && call.desc.equals(
                                        "(L" + WORLD + ";" + POS + STATE + "FI)V"))
                            hook = "drop";
                    }
                    if (hook != null) {
                        // The receiver becomes the first parameter, so the stack of receiver and
                        // arguments is consumed unchanged by the static call; for example, World's
                        // (BlockPos)Z becomes (World, BlockPos)Z. This must run before owner is
                        // reassigned, because it reads the old owner.
                        call.desc = "(L" + call.owner + ";" + call.desc.substring(1);
                        call.setOpcode(INVOKESTATIC);
                        call.owner = HOOK;
                        call.name = hook;
                        call.itf = false;
                        changed = true;
                    }
                }

                if (classNode.name.equals(NUKE) && raw instanceof FieldInsnNode) {
                    FieldInsnNode field = (FieldInsnNode) raw;
                    // The static flag is left on the stack and passed through the hook's (Z)Z
                    // call, so the hook decides the value the original code sees; the nuclear
                    // class must contain exactly three such reads.
                    if (field.getOpcode() == GETSTATIC
                            && field.owner.equals("com/hbm/config/BombConfig")
                            && field.name.equals("safeCommit")
                            && field.desc.equals("Z")) {
                        method.instructions.insert(field, new MethodInsnNode(
                            INVOKESTATIC, HOOK, "safeCommit", "(Z)Z", false));
                        reads++;
                        changed = true;
                    }
                }
            }
            if (classNode.name.equals("com/hbm/explosion/ExplosionNT")
                    && named(method, "func_77279_a", "doExplosionB")
                    && method.desc.equals("(Z)V")) {
                // Injected at the method head: this's world field and the list returned by
                // func_180343_e are pushed, and filter consumes both, so the stack is empty again
                // before the original body.
                InsnList filter = new InsnList();
                filter.add(new VarInsnNode(ALOAD, 0));
                filter.add(new FieldInsnNode(GETFIELD,
                        classNode.name, "field_77287_j", "Lnet/minecraft/world/World;"));
                filter.add(new VarInsnNode(ALOAD, 0));
                filter.add(new MethodInsnNode(INVOKEVIRTUAL,
                        "net/minecraft/world/Explosion",
                        "func_180343_e", "()Ljava/util/List;", false));
                filter.add(filterCall());
                method.instructions.insert(filter);
                blast++;
                changed = true;
            }
            if (classNode.name.equals(NUKE)
                    && method.name.equals("applyCarveJobOnMain")
                    && method.desc.equals(
                        "(Lcom/hbm/explosion/ExplosionNukeRayParallelized$PendingCarve;)V")) {
                guardNukeCommit(method);
                commits++;
                changed = true;
            }
        }

        if (classNode.name.equals("com/hbm/explosion/vanillant/ExplosionVNT")
                && allocation != 1)
            throw new IllegalStateException("Unsupported HBM VNT allocator layout");
        if (classNode.name.equals("com/hbm/explosion/ExplosionNT")
                && blast != 1)
            throw new IllegalStateException("Unsupported HBM NT blast layout");
        if (classNode.name.equals(NUKE)
                && (commits != 1 || reads != 3))
            throw new IllegalStateException(
                "Unsupported HBM nuclear commit layout: " + commits + "/" + reads);
        // Classes under the prefix with no matching calls pass through as the original array.
        if (!changed) return bytes;

        // Frames are not recomputed; the only new branches, in guardNukeCommit, carry explicit
        // frames, while maxima cover the extra stack use and local 2.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * A fresh node is built per use because one instruction node can sit in only one instruction
     * list.
     */
    private static MethodInsnNode filterCall() {
        return new MethodInsnNode(INVOKESTATIC, HOOK, "filter",
                "(L" + WORLD + ";Ljava/util/Collection;)V", false);
    }

    private static boolean named(MethodInsnNode call, String srg, String mcp) {
        return call.name.equals(srg) || call.name.equals(mcp);
    }

    private static boolean named(MethodNode method, String srg, String mcp) {
        return method.name.equals(srg) || method.name.equals(mcp);
    }

    /** When the carve job's chunk is not allowed, frees every sub-task mask and returns early. */
    private static void guardNukeCommit(MethodNode method) {
        String job = NUKE + "$PendingCarve";
        String task = NUKE + "$CarveSubTask";
        LabelNode allowed = new LabelNode();
        LabelNode loop = new LabelNode();
        LabelNode done = new LabelNode();
        InsnList guard = new InsnList();
        // this.world and the job's chunk position (a long) go to allowChunk; a nonzero result
        // jumps to allowed, skipping the cleanup and falling into the original body.
        guard.add(new VarInsnNode(ALOAD, 0));
        guard.add(new FieldInsnNode(GETFIELD, NUKE, "world",
                "Lnet/minecraft/world/WorldServer;"));
        guard.add(new VarInsnNode(ALOAD, 1));
        guard.add(new MethodInsnNode(INVOKEVIRTUAL,
                job, "chunkPos", "()J", false));
        guard.add(new MethodInsnNode(INVOKESTATIC, HOOK, "allowChunk",
                "(L" + WORLD + ";J)Z", false));
        guard.add(new JumpInsnNode(IFNE, allowed));
        guard.add(new VarInsnNode(ALOAD, 1));
        guard.add(new MethodInsnNode(INVOKEVIRTUAL, job,
                "tasks", "()Ljava/util/List;", false));
        guard.add(new MethodInsnNode(INVOKEINTERFACE, "java/util/List",
                "iterator", "()Ljava/util/Iterator;", true));
        // The iterator is kept in slot 2, which the guard uses at the method head before the
        // original body runs.
        guard.add(new VarInsnNode(ASTORE, 2));
        // Full frames list the locals as this, job and iterator at the loop head and at the exit;
        // at allowed only the first two exist, because the iterator is set only on the refused
        // path.
        guard.add(loop); guard.add(new FrameNode(F_FULL, 3, new Object[]{
            NUKE, job, "java/util/Iterator"}, 0, null));
        guard.add(new VarInsnNode(ALOAD, 2));
        guard.add(new MethodInsnNode(INVOKEINTERFACE, "java/util/Iterator",
                "hasNext", "()Z", true));
        guard.add(new JumpInsnNode(IFEQ, done));
        guard.add(new VarInsnNode(ALOAD, 2));
        guard.add(new MethodInsnNode(INVOKEINTERFACE, "java/util/Iterator",
                "next", "()Ljava/lang/Object;", true));
        // Iterator.next returns Object, so the cast is needed before the mask field can be read.
        guard.add(new TypeInsnNode(CHECKCAST, task));
        guard.add(new FieldInsnNode(GETFIELD, task,
                "mask", "Lcom/hbm/interfaces/BitMask;"));
        guard.add(new MethodInsnNode(INVOKEINTERFACE,
                "com/hbm/interfaces/BitMask", "free", "()V", true));
        guard.add(new JumpInsnNode(GOTO, loop));
        guard.add(done); guard.add(new FrameNode(F_FULL, 3, new Object[]{
            NUKE, job, "java/util/Iterator"}, 0, null));
        // A refused chunk ends the void method here, after every mask has been freed.
        guard.add(new InsnNode(RETURN));
        guard.add(allowed); guard.add(new FrameNode(F_FULL, 2, new Object[]{
            NUKE, job}, 0, null));
        method.instructions.insert(guard);
    }
}
