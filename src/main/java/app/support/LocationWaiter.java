/*
 * One-shot Consumer that passes a Location between threads: accept stores it in the shared
 * reference, then counts down the shared latch so a thread blocked on await can read it.
 */
package app.support;

import android.location.Location;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores a received location and releases the thread waiting on the latch.
 */
public final class LocationWaiter implements Consumer {
    public final AtomicReference result;
    public final CountDownLatch latch;

    public LocationWaiter(AtomicReference result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void accept(Object locationObject) {
        Location location = (Location) locationObject;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(latch, "$latch");
        // The value is set before countDown, so a released waiter sees it; a null location is
        // stored as null.
        result.set(location);
        latch.countDown();
    }
}
