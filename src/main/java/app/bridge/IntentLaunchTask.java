/*
 * Launches one of two choosers picked by kind, which each constructor fixes. Kind 0 starts the
 * file-share intent that MainActivity.buildFileShareIntent builds from two string arguments; kind
 * 1 builds a geo: VIEW intent from optional coordinates and place text. Both go through
 * startActivity on the stored activity, and only the share path catches and logs failures.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenlarex.shell.MainActivity;

import kotlin.text.StringsKt;

public final class IntentLaunchTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String label;
    public final String query;
    /**
     * Object-typed so one field serves both kinds: two Strings for kind 0, latitude and longitude
     * as Doubles for kind 1.
     */
    public final Object first;
    public final Object second;
    public final String title;

    public IntentLaunchTask(MainActivity activity, String label, String query, Double first, Double second, String title) {
        this.kind = 1;
        this.activity = activity;
        this.label = label;
        this.query = query;
        this.first = first;
        this.second = second;
        this.title = title;
    }

    /**
     * This constructor takes title before first and second, unlike the map constructor, so callers
     * must keep that order.
     */
    public IntentLaunchTask(MainActivity activity, String label, String query, String title, String first, String second) {
        this.kind = 0;
        this.activity = activity;
        this.label = label;
        this.query = query;
        this.title = title;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                try {
                    // The strings reach buildFileShareIntent in the order label, query, title,
                    // first, second.
                    this.activity.startActivity(MainActivity.buildFileShareIntent(this.activity, this.label, this.query, this.title,
                            (String) this.first, (String) this.second));
                } catch (Exception exception) {
                    Log.e("FullaShell", "Failed to open file share chooser", exception);
                }
                return;
            }
            default: {
                // Opens a map app for the given coordinates or search text.
                Double latitude = (Double) this.first;
                Double longitude = (Double) this.second;
                String trimmedTitle = null;
                String place;
                if (this.label != null) {
                    place = StringsKt.trim(this.label).toString();
                } else {
                    place = null;
                }
                String chooserTitle = "";
                // The label is preferred as the place name. When the label is null or blank, the
                // query is used, and null becomes empty.
                if (place == null) {
                    place = "";
                }
                boolean blank = StringsKt.isBlank(place);
                if (blank) {
                    if (this.query != null) {
                        place = StringsKt.trim(this.query).toString();
                    } else {
                        place = null;
                    }
                    if (place == null) {
                        place = "";
                    }
                }
                Uri uri;
                // With both coordinates the URI carries them plus a q parameter: for latitude 1.5,
                // longitude 2.0 and place Cafe the q text before encoding is 1.5,2.0(Cafe), and a
                // blank place leaves just 1.5,2.0.
                if (latitude != null && longitude != null) {
                    String encoded = Uri.encode(!StringsKt.isBlank(place)
                            ? latitude + "," + longitude + "(" + place + ")"
                            : latitude + "," + longitude);
                    uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + encoded);
                } else {
                    // Without both coordinates the label is not used: the trimmed query alone is
                    // searched from geo:0,0, and a null query gives an empty q.
                    String trimmedQuery;
                    if (this.query != null) {
                        trimmedQuery = StringsKt.trim(this.query).toString();
                    } else {
                        trimmedQuery = null;
                    }
                    uri = Uri.parse("geo:0,0?q=" + Uri.encode(trimmedQuery == null ? "" : trimmedQuery));
                }
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                if (this.title != null) {
                    trimmedTitle = StringsKt.trim(this.title).toString();
                }
                if (trimmedTitle != null) {
                    chooserTitle = trimmedTitle;
                }
                // If the title is null or blank, the chooser falls back to "Open navigation".
                Intent chooser = Intent.createChooser(intent, StringsKt.isBlank(chooserTitle) ? "Open navigation" : chooserTitle);
                // NEW_TASK is set on the chooser, which is the intent actually started.
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Unlike the share branch, an exception from startActivity here is not caught and
                // reaches the caller of run.
                this.activity.startActivity(chooser);
                return;
            }
        }
    }
}
