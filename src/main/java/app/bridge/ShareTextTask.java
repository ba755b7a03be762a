package app.bridge;

import android.content.Intent;

import com.fenlarex.shell.MainActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Builds a plain-text share from the text and URL and opens a chooser from the activity.
 */
public final class ShareTextTask implements Runnable {
    public final MainActivity activity;
    public final String subject;
    public final String rawText;
    public final String sourceUrl;

    public ShareTextTask(MainActivity activity, String subject, String rawText, String sourceUrl) {
        this.activity = activity;
        this.subject = subject;
        this.rawText = rawText;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public final void run() {
        String title = null;
        String text;
        // Text and URL are each dropped when null or when the StringsKt.isBlank check rejects them.
        if (this.rawText == null || (text = StringsKt.trim(this.rawText).toString()) == null || StringsKt.isBlank(text)) {
            text = null;
        }
        String url;
        if (this.sourceUrl == null || (url = StringsKt.trim(this.sourceUrl).toString()) == null || StringsKt.isBlank(url)) {
            url = null;
        }
        // The non-null parts go to CollectionsKt.joinToString with a newline separator, text first and URL second.
        String[] parts = {text, url};
        ArrayList<String> presentParts = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            String part = parts[i];
            if (part != null) {
                presentParts.add(part);
            }
        }
        String body = CollectionsKt.joinToString(presentParts, "\n", "", "", -1, "...", null);
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", body);
        // The subject extra is set only when the subject is not blank.
        if (this.subject != null) {
            String trimmed = StringsKt.trim(this.subject).toString();
            if (trimmed != null) {
                if (StringsKt.isBlank(trimmed)) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    intent.putExtra("android.intent.extra.SUBJECT", trimmed);
                }
            }
        }
        if (this.subject != null) {
            title = StringsKt.trim(this.subject).toString();
        }
        if (title == null) {
            title = "";
        }
        // The chooser title is the subject. If the subject is null or blank, the title falls back
        // to "Share".
        Intent chooser = Intent.createChooser(intent, StringsKt.isBlank(title) ? "Share" : title);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(chooser);
    }
}
