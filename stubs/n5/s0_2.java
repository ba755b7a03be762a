package n5;

import java.util.concurrent.CancellationException;

/** Thin stand-in under the obfuscated name n5.s0_2: JobCancellationException (final in kotlinx), a CancellationException. */
public final class s0_2 extends CancellationException {
    public s0_2(String message, Throwable cause, a1_2 job) {
        super(message);
        initCause(cause);
    }
}
