/*
 * Four unrelated callbacks sit behind one Function1 and are chosen by kind. primary and secondary
 * hold whatever that kind casts them to, and the constructor takes primary, kind and secondary in
 * that order. Kind 0 drives the age-signals flow: it reads an access status and, when the code is
 * 1, builds a task for the age range. That task's success goes to a BridgeLambda of kind 0 and its
 * failure goes to StatusUnavailableListener, and both report through the same StatusReporter.
 * Exceptions leave invoke unchanged via sneakyThrow.
 */
package app.bridge2;

import app.adapters.LambdaAdapter;
import app.agesignals.AccessStatus;
import app.agesignals.AgeRangeRequest;
import app.agesignals.AgeSignalsClient;
import app.agesignals.ApiCallRunnable;
import app.agesignals.ApiManager;
import app.agesignals.ClientHolder;
import app.compat.RequestParams;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.dispatch.HandlerDispatcher;
import kotlin.jvm.functions.Function1;
import app.installreferrer.ReferrerClientImpl;
import app.installreferrer.ReferrerLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.support.AppUtils;

import com.google.android.gms.internal.play_billing.x0_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

// Single-argument lambdas with two captured values, selected by kind:
// 0: handles an age-signals access status and requests the shared age range when shared,
// 1: removes a pending callback from a handler,
// 2: writes a vCard file as a multipart form-data part,
// 3: marks a flag and disconnects a service client.
public final class ShareLambda extends Lambda implements Function1 {
    public final Object primary;
    public final int kind;
    public final Object secondary;

    public ShareLambda(Object primary, int kind, Object secondary) {
        super(1); this.kind = kind; this.primary = primary; this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (kind) {
                case 0: {
                    AccessStatus accessStatus = (AccessStatus) arg;
                    StatusReporter reporter = (StatusReporter) secondary;
                    Integer code = accessStatus.code;
                    // A null code falls through both checks to not_shared. Only 1 starts a request
                    // and only 3 asks for verification, so a code of 2, for example, also reports
                    // not_shared.
                    if (code != null && code == 1) {
                        ClientHolder holder = (ClientHolder) primary;
                        AgeRangeRequest request = new AgeRangeRequest(5);
                        BridgeLambda onShared = new BridgeLambda(0, reporter);
                        AgeSignalsClient ageSignalsClient = (AgeSignalsClient) holder.client;
                        ApiManager manager = ageSignalsClient.manager;
                        RequestParams result;
                        // Without a manager no request is posted and failedTask(-2) supplies the
                        // task; a present but unavailable client gives failedTask(-6). The
                        // listeners below are attached to whichever task results, so the same
                        // callbacks handle every case.
                        if (manager == null) {
                            result = AgeSignalsClient.failedTask(-2);
                        } else if (!ageSignalsClient.isAvailable()) {
                            result = AgeSignalsClient.failedTask(-6);
                        } else {
                            TaskCompletionSource source = new TaskCompletionSource();
                            ApiCallRunnable call = new ApiCallRunnable(ageSignalsClient, source, source, request, 1);
                            // The call runnable is wrapped in a second runnable built on the
                            // manager and posted to the manager's handler, so the request starts
                            // on that handler's thread. Both runnables share the completion source
                            // whose task becomes the result.
                            ApiCallRunnable post = new ApiCallRunnable(manager, source, source, call, 0);
                            manager.getHandler().post(post);
                            result = source.task;
                        }
                        // The listeners are attached after the task exists; under the Tasks API a
                        // task that has already completed still calls listeners added later.
                        result.addOnSuccessListener(new LambdaAdapter(9, onShared));
                        result.addOnFailureListener(new StatusUnavailableListener(reporter, 1));
                    } else if (code != null && code == 3) {
                        JSONObject status = new JSONObject().put("status", "verification_required");
                        Intrinsics.checkNotNullExpressionValue(status, "put(...)");
                        StatusReporter.sendStatus(reporter, status);
                    } else {
                        JSONObject status = new JSONObject().put("status", "not_shared");
                        Intrinsics.checkNotNullExpressionValue(status, "put(...)");
                        StatusReporter.sendStatus(reporter, status);
                    }
                    return Unit.INSTANCE;
                }
                case 1:
                    ((HandlerDispatcher) primary).handler.removeCallbacks((x0_2) secondary);
                    return Unit.INSTANCE;
                case 2: {
                    OutputStream stream = (BufferedOutputStream) arg;
                    Intrinsics.checkNotNullParameter(stream, "out");
                    String boundary = (String) primary;
                    // For boundary "abc" the bytes written are "--abc", the part headers naming
                    // contacts.vcf as text/vcard and a blank line. Then come the secondary byte
                    // array and finally "\r\n--abc--\r\n", which also closes the whole multipart
                    // body.
                    String header = "--" + boundary
                            + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"contacts.vcf\"\r\nContent-Type: text/vcard\r\n\r\n";
                    Intrinsics.checkNotNullExpressionValue(header, "toString(...)");
                    Charset charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                    byte[] headerBytes = header.getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(headerBytes, "getBytes(...)");
                    byte[] footerBytes = ("\r\n--" + boundary + "--\r\n").getBytes(charset);
                    Intrinsics.checkNotNullExpressionValue(footerBytes, "getBytes(...)");
                    stream.write(headerBytes);
                    // secondary must be a byte array; it is written as is between the header and
                    // the footer.
                    stream.write((byte[]) secondary);
                    stream.write(footerBytes);
                    return Unit.INSTANCE;
                }
                default: {
                    ((AtomicBoolean) primary).set(true);
                    ReferrerClientImpl client = (ReferrerClientImpl) secondary;
                    try {
                        // clientState is set before unbinding and serviceConnection is cleared
                        // after it, so a second call skips unbindService.
                        client.clientState = 3;
                        if (client.serviceConnection != null) {
                            ReferrerLog.logVerbose("Unbinding from service.");
                            client.applicationContext.unbindService(client.serviceConnection);
                            client.serviceConnection = null;
                        }
                        client.service = null;
                    } catch (Throwable throwable) {
                        AppUtils.failure(throwable);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds the kind 3 lambda directly from the flag and the referrer client.
     */
    public ShareLambda(AtomicBoolean flag, CoroutineScope scope, ReferrerClientImpl client) {
        super(1); this.kind = 3; this.primary = flag; this.secondary = client;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
