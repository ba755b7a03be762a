/*
 * Static helpers for Android and Kotlin plumbing. createTempFontFile makes a scratch file in the
 * cache directory, and copyRawResource or copyStreamToFile fill it; mapFileUri memory-maps content
 * behind a URI. getSavedTheme and getSavedLocation read app preferences and fall back to system
 * state. The coroutine helpers start a suspending block with a continuation: startCoroutine wraps
 * it without a dispatcher, startCoroutineUndispatched runs the block and completes a
 * ScopeCoroutine, and intercepted caches a dispatching wrapper. failure and throwOnFailure box and
 * rethrow Kotlin Result failures, which getSavedLocation relies on. Instances must supply findView
 * and isAvailable, and createClient forwards to buildClient.
 */
package app.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Result.Failure;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;

import app.coroutines.AbstractCoroutine;
import app.coroutines.BaseContinuation;
import app.coroutines.BaseContinuationImpl;
import app.coroutines.CompletedExceptionally;
import app.coroutines.DispatchedContinuation;
import app.coroutines.Incomplete;
import app.coroutines.IncompleteStateBox;
import app.coroutines.RestrictedUninterceptedContinuation;
import app.coroutines.ScopeCoroutine;
import app.coroutines.UninterceptedContinuation;
import app.gms.ConnectionListener;
import app.tasks2.ConnectionCallbacks;
import app.widget.voice.Theme;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class AppUtils {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Null is ignored and any IOException from close is swallowed, so this can sit in a finally
     * block without hiding the result or exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The file is overwritten rather than appended. The resource stream is closed in finally
     * whether the copy returns true, returns false or throws.
     */
    public static boolean copyRawResource(File file, Resources resources, int id) {
        InputStream stream = null;
        try {
            stream = resources.openRawResource(id);
            return copyStreamToFile(file, stream);
        } finally {
            closeQuietly(stream);
        }
    }

    /**
     * Truncates file, copies in 1024-byte chunks and returns false after logging any IOException.
     * The input stream is left open for the caller to close.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed for the copy so a strict-mode policy on the calling thread does
        // not flag it. The previous policy is restored in finally, on failure too.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, false);
            byte[] buf = new byte[1024];
            while (true) {
                int read = inputStream.read(buf);
                // read gives -1 only at end of stream; a read of 0 bytes writes nothing and loops
                // again.
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * getSavedLocation stores this value in place of a location when a lookup throws, then
     * discards it.
     */
    public static final Failure failure(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "exception");
        return new Failure(e);
    }

    /**
     * Returns the saved widget theme, falling back to the system night mode.
     */
    public static Theme getSavedTheme(Context context) {
        String theme = null;
        // The stored value is trimmed and lower-cased with Locale.ROOT, so " Dark " matches "dark"
        // whatever the device locale.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("saga_widget_theme", Context.MODE_PRIVATE);
        String stored = sharedPreferences.getString("resolved", null);
        if (stored != null) {
            String trimmed = StringsKt.trim(stored).toString();
            if (trimmed != null) {
                theme = trimmed.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(theme, "toLowerCase(...)");
            }
        }
        // Absent or unrecognised values fall through to the night-mode check below.
        if (Intrinsics.areEqual(theme, "light")) {
            return Theme.Light;
        }
        if (Intrinsics.areEqual(theme, "dark")) {
            return Theme.Dark;
        }
        // Any night-mode setting other than yes, including undefined, falls back to Light.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? Theme.Dark : Theme.Light;
    }

    /**
     * Tries names built from the process id, thread id and a counter, such as ".font1234-5678-0",
     * for counters 0 to 99. createNewFile returns false when the name exists, so the next counter
     * is tried, and an IOException also moves on. Returns null without a cache directory or when
     * all 100 names fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            try {
                File file = new File(cacheDir, prefix + i);
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Returns the continuation to resume through the context's interceptor: a
     * DispatchedContinuation when the context has one, otherwise the continuation itself.
     */
    public static kotlin.coroutines.Continuation intercepted(kotlin.coroutines.Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        BaseContinuation baseContinuation = continuation instanceof BaseContinuation ? (BaseContinuation) continuation : null;
        if (baseContinuation == null) {
            return continuation;
        }
        // The wrapper is cached in intercepted, so the context lookup runs once and later calls return the
        // same object. Continuations that aren't a BaseContinuation come back unchanged.
        if (baseContinuation.intercepted == null) {
            CoroutineContext context = baseContinuation.context;
            Intrinsics.checkNotNull(context);
            ContinuationInterceptor element = context.get(ContinuationInterceptor.Key);
            // The interceptor is cast to CoroutineDispatcher, so an interceptor of any other type
            // throws ClassCastException here.
            baseContinuation.intercepted = element != null ? new DispatchedContinuation((CoroutineDispatcher) element, baseContinuation) : baseContinuation;
        }
        return baseContinuation.intercepted;
    }

    /**
     * Returns the most recent last-known location if location sharing is enabled and permitted.
     */
    public static Location getSavedLocation(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The "enabled" flag defaults to false, so a flag that was never written disables the
        // lookup.
        SharedPreferences sharedPreferences = context.getSharedPreferences("saga_chat_location", Context.MODE_PRIVATE);
        // Needs both the stored flag and a granted permission; missing either gives null.
        if (!sharedPreferences.getBoolean("enabled", false) || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        if (locationManager == null) {
            return null;
        }
        // Only the network provider is queried, but the loop below handles any list of providers.
        List providers = singletonListOf("network");
        ArrayList locations = new ArrayList();
        Iterator it = providers.iterator();
        while (it.hasNext()) {
            String provider = (String) it.next();
            Object lastKnownLocation;
            try {
                // A disabled provider gives null without a lookup. Any throwable from the manager
                // becomes a Failure and then null, so a failing provider is skipped instead of
                // propagating.
                lastKnownLocation = locationManager.isProviderEnabled(provider) ? locationManager.getLastKnownLocation(provider) : null;
            } catch (Throwable th) {
                lastKnownLocation = failure(th);
            }
            if (lastKnownLocation instanceof Failure) {
                lastKnownLocation = null;
            }
            Location location = (Location) lastKnownLocation;
            if (location != null) {
                locations.add(location);
            }
        }
        // Keeps the location with the greatest getTime. The comparison is strict, so on a tie the
        // earlier entry wins; for example, times 100, 300, 300 keep the second entry.
        Iterator iterator = locations.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object latest = iterator.next();
        if (iterator.hasNext()) {
            long time = ((Location) latest).getTime();
            do {
                Object candidate = iterator.next();
                long candidateTime = ((Location) candidate).getTime();
                if (time < candidateTime) {
                    latest = candidate;
                    time = candidateTime;
                }
            } while (iterator.hasNext());
        }
        return (Location) latest;
    }

    /**
     * The list is immutable; add or remove on it throws UnsupportedOperationException.
     */
    public static List singletonListOf(Object element) {
        List singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    /**
     * Maps the whole content read-only and returns null when the resolver gives no descriptor or
     * any IOException occurs, including a missing URI. Try-with-resources closes the stream and
     * descriptor after mapping, and the buffer stays usable after its channel closes.
     */
    public static MappedByteBuffer mapFileUri(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static void completeWithStatus(Status status, Object result, TaskCompletionSource completionSource) {
        ApiException apiException;
        // A code of zero or less completes with result. Any positive code fails the task, using
        // ResolvableApiException when status.resolution is set.
        if (status.statusCode <= 0) {
            completionSource.setResult(result);
            return;
        }
        if (status.resolution != null) {
            apiException = new ResolvableApiException(status);
        } else {
            apiException = new ApiException(status);
        }
        // result is ignored on this path.
        completionSource.task.setException(apiException);
    }

    /**
     * Runs the block in the current thread and returns its result, or the suspension marker.
     */
    public static final Object startCoroutineUndispatched(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) throws Throwable {
        Object result;
        try {
            // Checks that block takes two arguments, then calls it with receiver first and
            // coroutine as the continuation.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            // A throwing block is turned into CompletedExceptionally so it passes through coroutine.makeCompletingOnce like any
            // other result.
            result = new CompletedExceptionally(e, false);
        }
        Object outcome = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a finished result is handed to coroutine; a suspended block returns the marker
        // unchanged.
        if (result != outcome) {
            Object state = coroutine.makeCompletingOnce(result);
            // A state of COMPLETING_WAITING_CHILDREN also yields the suspension marker. A stored CompletedExceptionally is rethrown, and
            // an IncompleteStateBox whose state is non-null is unwrapped.
            if (state != ScopeCoroutine.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    throw ((CompletedExceptionally) state).cause;
                }
                IncompleteStateBox box = state instanceof IncompleteStateBox ? (IncompleteStateBox) state : null;
                if (box != null) {
                    Incomplete incomplete = box.state;
                    if (incomplete != null) {
                        return incomplete;
                    }
                }
                // Any other state is returned as the finished value.
                outcome = state;
            }
        }
        return outcome;
    }

    /**
     * Throws the stored exception when obj is a Result failure and returns normally for any other
     * value. sneakyThrow lets a checked exception leave without a throws clause.
     */
    public static final void throwOnFailure(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        if (obj instanceof Failure) {
            throw sneakyThrow(((Failure) obj).exception);
        }
    }

    /**
     * Calls function on the current thread with receiver and a continuation wrapping completion,
     * and returns what it returns, which may be the suspension marker. The wrapper is not passed
     * through intercepted, so no dispatcher takes part in this first step.
     */
    public static Object startCoroutine(Function2 function, AbstractCoroutine receiver, AbstractCoroutine completion) {
        Intrinsics.checkNotNullParameter(function, "<this>");
        CoroutineContext context = completion.context;
        BaseContinuationImpl continuationWrapper;
        // Only the empty context gets a restricted continuation; any other context gets a plain one.
        if (context == EmptyCoroutineContext.INSTANCE) {
            continuationWrapper = new RestrictedUninterceptedContinuation(completion);
            if (completion.context != EmptyCoroutineContext.INSTANCE) {
                throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
            }
        } else {
            continuationWrapper = new UninterceptedContinuation(completion, context);
        }
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 2);
        return function.invoke(receiver, continuationWrapper);
    }

    /**
     * Builds the extras for an ID-token sign-in credential request: server client id and nonce as
     * given, no hosted-domain filter, auto-select on, and the sign-in credential subtype. A null
     * id or nonce is stored as null.
     */
    public static final Bundle buildSignInBundle(String serverClientId, String nonce) {
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_NONCE", nonce);
        bundle.putString("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_HOSTED_DOMAIN_FILTER", null);
        bundle.putBoolean("com.google.android.libraries.identity.googleid.siwg.BUNDLE_KEY_AUTO_SELECT_ENABLED", true);
        bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GOOGLE_ID_TOKEN_SUBTYPE", "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL");
        return bundle;
    }

    /**
     * Passes every argument unchanged to buildClient, so its result or exception is this method's.
     */
    public app.tasks2.ApiClient createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Both listeners are cast to ConnectionListener, so any other implementation throws
        // ClassCastException.
        return buildClient(context, looper, clientSettings, options, (ConnectionListener) connectionCallbacks, (ConnectionListener) onConnectionFailedListener);
    }

    /**
     * Always throws in this class; a subclass must override it for createClient to return a
     * client.
     */
    public app.tasks2.ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionListener connectionCallbacks, ConnectionListener onConnectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Abstract hooks for subclasses; nothing in this class calls them.
     */
    public abstract View findView(int id);

    public abstract boolean isAvailable();

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
