// Stand-in for the host: Forge FML net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (posted on the MOD bus).
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private record Job(Runnable work, CompletableFuture<Void> done) {
    }

    private final List<Job> queue = new ArrayList<>();

    public FMLCommonSetupEvent() {
    }

    /** Queued work runs when the host calls runEnqueuedWork, after the event has been posted. */
    public synchronized CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queue.add(new Job(work, done));
        return done;
    }

    /** Host-only: runs the queued work in order. */
    public void runEnqueuedWork() {
        List<Job> jobs;
        synchronized (this) {
            jobs = new ArrayList<>(queue);
            queue.clear();
        }
        for (Job job : jobs) {
            try {
                job.work().run();
                job.done().complete(null);
            } catch (RuntimeException e) {
                job.done().completeExceptionally(e);
                throw e;
            }
        }
    }
}
