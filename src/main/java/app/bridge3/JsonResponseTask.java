package app.bridge3;

import android.content.SharedPreferences;

import calendar.CalendarSync;
import app.compat.TaggedHolder;
import app.contacts.sync.SyncManager;
import app.imports.HeaderPrefixPredicate;
import app.imports.ImportFileType;
import app.imports.ImportStore;
import app.imports.PendingImport;
import app.imports.TrimStringFunction;
import app.support.AppUtils;
import app.support.SharedBase;
import app.sync.SyncStatus;
import app.sync.result.SyncSummary;
import app.text.StringConcat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Result.Failure;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each caseIndex selects one bridge reply. Every reply is a JSON string with "ok" true and a
 * "payload" object; failures are thrown, never returned as "ok" false.
 */
public final class JsonResponseTask extends Lambda implements Function0 {
    public final int caseIndex;
    public final BridgeHost owner;

    public JsonResponseTask(BridgeHost owner, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Checked JSONException is rethrown unchecked, because invoke() declares no checked
        // exceptions.
        try {
            switch (this.caseIndex) {
                case 0:
                    // All three cookie keys are removed in one edit. The listeners run only after
                    // it is applied.
                    SharedPreferences.Editor editor = this.owner.session.preferences.edit();
                    editor.remove("cookie_name");
                    editor.remove("cookie_value");
                    editor.remove("cookie_expires_at");
                    editor.apply();
                    this.owner.onSessionCleared.invoke();
                    this.owner.onCookieChanged.invoke();
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("cleared", true)).toString();
                case 1:
                    // Unboxing means a null result from restoreSession throws
                    // NullPointerException.
                    boolean restored = (Boolean) this.owner.restoreSession.invoke();
                    // hasSession is read after the restore attempt, so it reflects that attempt's
                    // outcome.
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("restored", restored).put("hasSession", this.owner.session.loadSession() != null)).toString();
                case 2:
                    CalendarSync calendarSync = this.owner.calendar;
                    SyncStatus calendarStatus = calendarSync.controller.state.flow.getValue().calendarStatus;
                    String calendarError = calendarSync.lastError;
                    // A null error removes the key, so "error" is left out when there is none.
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("status", calendarStatus.name()).put("error", calendarError)).toString();
                case 3:
                    SyncManager syncManager = this.owner.syncManager;
                    SyncStatus contactStatus = syncManager.controller.state.flow.getValue().contactStatus;
                    String contactError = syncManager.lastError;
                    SyncSummary summary = syncManager.lastSummary;
                    Intrinsics.checkNotNullParameter(contactStatus, "status");
                    JSONObject contactPayload = new JSONObject().put("status", contactStatus.name()).put("error", contactError);
                    // The summary is included only after a summary has been recorded.
                    if (summary != null) {
                        contactPayload.put("summary", SharedBase.summaryToJson(summary));
                    }
                    Intrinsics.checkNotNull(contactPayload);
                    return new JSONObject().put("ok", true).put("payload", contactPayload).toString();
                case 4:
                    // A provider returning anything but a JSONObject fails here with
                    // ClassCastException.
                    return new JSONObject().put("ok", true).put("payload", (JSONObject) this.owner.configPayload.invoke()).toString();
                case 5:
                    return new JSONObject().put("ok", true).put("payload", (JSONObject) this.owner.statusPayload.invoke()).toString();
                case 6:
                    JSONObject stateJson = SharedBase.stateToJson(this.owner.syncController.state.flow.getValue());
                    return new JSONObject().put("ok", true).put("payload", stateJson).toString();
                case 7:
                    return new JSONObject().put("ok", true).put("payload", (JSONObject) this.owner.detailsPayload.invoke()).toString();
                case 8:
                    this.owner.onReady.invoke();
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("ready", true)).toString();
                case 9:
                    this.owner.openAction.invoke();
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("opened", true)).toString();
                case 10:
                    TaggedHolder holder = this.owner.importHolder;
                    PendingImport pendingImport = ((ImportStore) holder.value).pendingImport();
                    // With no pending import the payload holds only hasPending false.
                    if (pendingImport == null) {
                        return new JSONObject().put("ok", true).put("payload", new JSONObject().put("hasPending", false)).toString();
                    }
                    // Preview keeps CollectionsKt.emptyList() whenever the file cannot be read or the second lookup
                    // finds nothing.
                    List preview = CollectionsKt.emptyList();
                    Object lines = preview;
                    ImportStore importStore = (ImportStore) holder.value;
                    ImportStore settingsStore = (ImportStore) holder.value;
                    // The import is read again. Token, file type and source URI below still come
                    // from the first read.
                    PendingImport current = importStore.pendingImport();
                    if (current != null) {
                        Object readResult;
                        try {
                            readResult = SharedBase.readLines(new File(current.localPath));
                        } catch (Throwable error) {
                            readResult = AppUtils.failure(error);
                        }
                        // A Failure result leaves lines at the default list, so a read failure
                        // yields the default preview, not an error.
                        if (!(readResult instanceof Failure)) {
                            lines = readResult;
                        }
                        List list = (List) lines;
                        if (current.fileType != ImportFileType.VCARD) {
                            // Unfold continuation lines and strip trailing whitespace
                            ArrayList unfolded = new ArrayList<>();
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                String line = (String) iterator.next();
                                // A line starting with a space or tab continues the previous one,
                                // unless nothing has been kept yet. Kept lines lose trailing
                                // whitespace; a whitespace-only line becomes "".
                                if (!StringsKt.startsWith(line, " ", false) && !StringsKt.startsWith(line, "\t", false) || unfolded.isEmpty()) {
                                    CharSequence trimmed = "";
                                    for (int end = line.length() - 1; end >= 0; end--) {
                                        char ch = line.charAt(end);
                                        if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                                            trimmed = line.subSequence(0, end + 1);
                                            break;
                                        }
                                    }
                                    unfolded.add(trimmed.toString());
                                    continue;
                                }
                                int lastIndex = CollectionsKt.getLastIndex(unfolded);
                                if (unfolded.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                Object last = unfolded.get(CollectionsKt.getLastIndex(unfolded));
                                // Only the leading fold character is dropped and the rest is not
                                // trimmed: "foo" plus " bar" gives "foobar".
                                int skip = line.length();
                                if (1 <= skip) {
                                    skip = 1;
                                }
                                unfolded.set(lastIndex, last + line.substring(skip));
                            }
                            String firstSummary = "";
                            boolean inEvent = false;
                            int eventCount = 0;
                            int size = unfolded.size();
                            for (int index = 0; index < size; index++) {
                                String line = (String) unfolded.get(index);
                                // Event markers match ignoring case. SUMMARY lines count only
                                // between BEGIN:VEVENT and END:VEVENT, and only while StringsKt.isBlank holds
                                // for firstSummary.
                                if (line == null || !line.equalsIgnoreCase("BEGIN:VEVENT")) {
                                    if (line != null && line.equalsIgnoreCase("END:VEVENT")) {
                                        inEvent = false;
                                    } else if (inEvent && StringsKt.isBlank(firstSummary) && StringsKt.startsWith(line, "SUMMARY", true)) {
                                        String value = StringsKt.substringAfter(line, ':', line);
                                        StringBuilder builder = new StringBuilder();
                                        boolean escaped = false;
                                        // A backslash escapes the next character: \n or \N becomes
                                        // a newline, any other escaped character is kept as is.
                                        // "a\,b\nc" gives "a,b", a newline, "c". A trailing lone
                                        // backslash is kept.
                                        for (int position = 0; position < value.length(); position++) {
                                            char ch = value.charAt(position);
                                            if (escaped) {
                                                if (ch == 'n' || ch == 'N') {
                                                    ch = '\n';
                                                }
                                                builder.append(ch);
                                                escaped = false;
                                            } else if (ch == '\\') {
                                                escaped = true;
                                            } else {
                                                builder.append(ch);
                                            }
                                        }
                                        if (escaped) {
                                            builder.append('\\');
                                        }
                                        String unescaped = builder.toString();
                                        Intrinsics.checkNotNullExpressionValue(unescaped, "toString(...)");
                                        firstSummary = unescaped;
                                    }
                                } else {
                                    eventCount++;
                                    inEvent = true;
                                }
                            }
                            // With events found, the preview is just two header lines. The summary
                            // line is dropped when its value after ':' fails StringsKt.isBlank; the count
                            // line is always kept.
                            if (eventCount > 0) {
                                List headerLines = Arrays.asList(StringConcat.concat(eventCount, "X-FULLA-ICS-EVENT-COUNT:"), "X-FULLA-ICS-FIRST-SUMMARY:" + firstSummary);
                                Intrinsics.checkNotNullExpressionValue(headerLines, "asList(...)");
                                ArrayList summaryLines = new ArrayList<>();
                                for (Object item : headerLines) {
                                    String line = (String) item;
                                    if (StringsKt.isBlank(StringsKt.substringAfter(line, ':', line)) && !StringsKt.startsWith(line, "X-FULLA-ICS-EVENT-COUNT:", false)) {
                                        continue;
                                    }
                                    summaryLines.add(item);
                                }
                                preview = summaryLines;
                            } else {
                                // Without events, the preview is built from the unfolded lines
                                // against these calendar headers.
                                Set eventHeaders = ArraysKt.toSet(new String[]{"SUMMARY", "DTSTART", "DTEND", "LOCATION", "UID"});
                                Sequence source = CollectionsKt.asSequence(unfolded);
                                Sequence mapped = SequencesKt.map(source, TrimStringFunction.TRIM);
                                HeaderPrefixPredicate headerPrefixPredicate = new HeaderPrefixPredicate(eventHeaders, 0);
                                preview = SequencesKt.toList(SequencesKt.filter(mapped, headerPrefixPredicate));
                            }
                        } else {
                            // vCard files skip unfolding and are matched against contact headers.
                            Set contactHeaders = ArraysKt.toSet(new String[]{"FN", "N", "TEL", "EMAIL", "ORG"});
                            Sequence source = CollectionsKt.asSequence(list);
                            Sequence mapped = SequencesKt.map(source, TrimStringFunction.TRIM_COPY);
                            HeaderPrefixPredicate headerPrefixPredicate = new HeaderPrefixPredicate(contactHeaders, 1);
                            preview = SequencesKt.toList(SequencesKt.filter(mapped, headerPrefixPredicate));
                        }
                    }
                    JSONArray previewArray = new JSONArray(preview);
                    // A missing default vault or alias id is null, which leaves that key out of
                    // the payload.
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("hasPending", true).put("token", pendingImport.token).put("fileType", pendingImport.fileType.name()).put("sourceUri", pendingImport.sourceUri).put("defaultVaultId", settingsStore.prefs.getString("default_vault_id", null)).put("defaultAliasId", settingsStore.prefs.getString("default_alias_id", null)).put("preview", previewArray)).toString();
                default:
                    // Any caseIndex outside 0 to 10 starts the age signals request.
                    this.owner.ageSignalsRequest.invoke();
                    return new JSONObject().put("ok", true).put("payload", new JSONObject().put("requestId", "age-signals").put("message", "Request started")).toString();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
