package n5;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** Thin stand-in under the obfuscated name n5.a1_2 (JobSupport): hands on to a real kotlinx Job. */
public class a1_2 {
    private final Job job;

    public a1_2(Job job) {
        this.job = job;
    }

    public final boolean a() {
        return job.isActive();
    }

    public final String o() {
        return "Job was cancelled";
    }

    public final void m(Throwable cause) {
        job.cancel((CancellationException) cause);
    }
}
