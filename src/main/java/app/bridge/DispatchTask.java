/*
 * Runs one of three jobs chosen by kind, with its inputs carried in the untyped first, second and
 * third fields and cast back in run. Kind 0 answers a WebView geolocation prompt through
 * MainActivity's permission mediator. Kind 1 hands a transport event to its named backend and
 * persists it inside an SQLiteEventStore critical section. Any other kind builds the default
 * EmojiCompat config and starts its metadata load on a given executor. The caller must pair each
 * kind with objects of the matching types, or the casts in run throw ClassCastException.
 */
package app.bridge;

import android.webkit.GeolocationPermissions;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.scheduler.PersistEventTask;
import app.shell.inject.DefaultScheduler;

import com.fenlarex.shell.MainActivity;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind-1 task: scheduler, context and event go into first, second and third in the
     * order the kind-1 branch reads them.
     */
    public DispatchTask(DefaultScheduler scheduler, TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        this.kind = 1;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
    }

    /**
     * General form for the other kinds; the caller picks kind and must order the three objects as
     * that branch casts them.
     */
    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Answers a geolocation prompt, asking for the location permission when needed.
                MainActivity activity = (MainActivity) this.first;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) this.second;
                String origin = (String) this.third;
                app.permissions.PermissionMediator mediator = activity.permissionMediator;
                if (mediator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                    throw null;
                }
                app.permissions.PermissionType permission = app.permissions.PermissionType.FineLocation;
                if (mediator.isGranted(permission)) {
                    // Already granted: allow this origin, with the last argument false so the
                    // choice is not retained.
                    callback.invoke(origin, true, false);
                } else {
                    // A prompt still waiting from an earlier origin is answered as denied before
                    // being replaced, so only one geolocation callback is held at a time and the
                    // earlier one is not left unanswered.
                    GeolocationPermissions.Callback pending = activity.geolocationCallback;
                    if (pending != null) {
                        pending.invoke(activity.pendingResourceOrigin, false, false);
                    }
                    // The origin and callback are stored before the request is made, so the stored
                    // pair always describes the prompt now waiting on it.
                    activity.pendingResourceOrigin = origin;
                    activity.geolocationCallback = callback;
                    app.permissions.PermissionMediator requester = activity.permissionMediator;
                    if (requester == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionMediator");
                        throw null;
                    }
                    requester.request(permission);
                }
                return;
            }
            case 1: {
                DefaultScheduler scheduler = (DefaultScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                String backendName = transportContext.backendName;
                EventInternal event = (EventInternal) this.third;
                try {
                    // Backends are looked up by the context's backend name; an unknown name only
                    // logs a warning and the event goes no further.
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        DefaultScheduler.LOG.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend is cast to CctTransportBackend to decorate the event; a
                        // backend of another type throws ClassCastException, which the catch below
                        // logs.
                        EventInternal prepared = ((CctTransportBackend) backend).decorate(event);
                        // Persisting runs as a kind-1 PersistEventTask inside the store's critical
                        // section, carrying the decorated event rather than the original.
                        PersistEventTask task = new PersistEventTask(scheduler, transportContext, prepared, 1);
                        ((SQLiteEventStore) scheduler.guard).runCriticalSection(task);
                    }
                } catch (Exception exception) {
                    // Any Exception from lookup, decoration or persistence is logged with its
                    // message and not rethrown.
                    DefaultScheduler.LOG.warning("Error scheduling event " + exception.getMessage());
                }
                return;
            }
            default: {
                EmojiCompatInitializer.BackgroundDefaultLoader loader = (EmojiCompatInitializer.BackgroundDefaultLoader) this.first;
                EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    // A null config means no font provider was found; the RuntimeException thrown
                    // for it lands in the catch below like any other failure.
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(loader.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader repoLoader = config.metadataLoader;
                    // The executor is assigned while holding repoLoader.lock.
                    synchronized (repoLoader.lock) {
                        repoLoader.executor = executor;
                    }
                    // Loading reports back through a LoaderCallback that wraps both the original
                    // callback and the executor.
                    config.metadataLoader.load(new EmojiCompatInitializer.BackgroundDefaultLoader.LoaderCallback(callback, executor));
                } catch (Throwable throwable) {
                    // On any Throwable, Errors included, the callback is told of the failure and
                    // the executor is shut down so it accepts no further tasks.
                    callback.onFailed(throwable);
                    executor.shutdown();
                }
                return;
            }
        }
    }
}
