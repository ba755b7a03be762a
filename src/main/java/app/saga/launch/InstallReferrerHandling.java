package app.saga.launch;

import app.installreferrer.ReferrerClient;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CancellableContinuation;

/** Finishes one install-referrer lookup. */
public final class InstallReferrerHandling {
    /** The first call ends the connection and resumes the reader with code; later calls do nothing. */
    public static void complete(AtomicBoolean handled, CancellableContinuation cont, ReferrerClient client, String code) {
        if (handled.getAndSet(true)) return;
        client.endConnection();
        if (cont.isActive()) cont.resumeWith(code);
    }
}
