package p0;

import java.util.concurrent.Executor;

/** Stand-in for emoji2's font request metadata loader (not on the class path): lock d, executor f, load a. */
public abstract class s_2 {
    public final Object d = new Object();
    public Executor f;

    public abstract void a(m_2 callback);
}
