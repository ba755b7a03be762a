package n5;

import kotlinx.coroutines.Job;

/** Thin stand-in under the obfuscated name n5.f1_2: the Job returned by launch (n5.u_2.k). */
public final class f1_2 extends a1_2 {
    public f1_2(Job job) {
        super(job);
    }
}
