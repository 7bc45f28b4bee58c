// Stand-in for HBM's Nuclear Tech Mod 1.12.2's com.hbm.explosion.ExplosionNukeRayParallelized (the mk5 nuke: workers hand in per-chunk carve jobs, written on the main thread when safeCommit is on).
package com.hbm.explosion;

import static com.hbm.config.BombConfig.safeCommit;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.hbm.interfaces.BitMask;

import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

public class ExplosionNukeRayParallelized {
    public final WorldServer world;
    private final Queue<PendingCarve> pendingCarves = new ConcurrentLinkedQueue<>();

    public ExplosionNukeRayParallelized(WorldServer world) {
        this.world = world;
    }

    /** A worker's finished job: queued for the main thread when commits are safe, otherwise written at once. */
    public void submit(PendingCarve job) {
        if (safeCommit) pendingCarves.add(job);
        else applyCarveJobOnMain(job);
    }

    /** The main thread's tick: writes the queued jobs. */
    public void update() {
        if (safeCommit) {
            PendingCarve job;
            while ((job = pendingCarves.poll()) != null) applyCarveJobOnMain(job);
        }
    }

    public boolean isComplete() {
        return !safeCommit || pendingCarves.isEmpty();
    }

    /** Clears every masked block of the job's chunk, then returns each mask to its pool. */
    void applyCarveJobOnMain(PendingCarve job) {
        int baseX = (int) job.chunkPos() << 4, baseZ = (int) (job.chunkPos() >>> 32) << 4;
        for (CarveSubTask task : job.tasks()) {
            for (int i = 0; i < 4096; i++) {
                if (task.mask.get(i)) world.func_180501_a(new BlockPos(baseX + (i & 15), (task.sectionY << 4) + (i >> 8),
                        baseZ + (i >> 4 & 15)), Blocks.field_150350_a.func_176223_P(), 2);
            }
            task.mask.free();
        }
    }

    /** The chunk is packed as ChunkPos.asLong: x in the low, z in the high 32 bits. */
    public record PendingCarve(long chunkPos, List<CarveSubTask> tasks) {
    }

    public static final class CarveSubTask {
        final int sectionY;
        public final BitMask mask;

        public CarveSubTask(int sectionY, BitMask mask) {
            this.sectionY = sectionY;
            this.mask = mask;
        }
    }
}
