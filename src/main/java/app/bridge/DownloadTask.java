/*
 * Moves a file from the bridge into public storage when run: inline base64 data is decoded and
 * written into a new MediaStore row, while a url becomes a DownloadManager request. Both paths
 * take the stored file name from downloadFileName. Errors while saving inline data, and a url that
 * DownloadManager rejects, are logged under the FullaShell tag instead of thrown.
 */
package app.bridge;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.fenlarex.shell.MainActivity;

import java.io.OutputStream;
import java.util.Base64;
import java.util.List;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

/**
 * A non-blank inline data URL is saved through MediaStore. Otherwise a non-blank url is handed to
 * DownloadManager (an http or https one; any other is logged). With neither, nothing happens.
 */
public final class DownloadTask implements Runnable {
    /**
     * Checked before url, so a non-blank dataUrl wins even when url is also set.
     */
    public final String dataUrl;
    public final String mimeType;
    public final MainActivity activity;
    public final String url;
    public final String fileName;

    public DownloadTask(String dataUrl, String mimeType, MainActivity activity, String url, String fileName) {
        this.dataUrl = dataUrl;
        this.mimeType = mimeType;
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        String mimeType = this.mimeType;
        if (this.dataUrl != null && !StringsKt.isBlank(this.dataUrl)) {
            // Inline data is written to MediaStore; the entry stays pending until fully written.
            try {
                // When the split yields two parts, only the second is decoded. Otherwise the whole
                // string is decoded. Invalid base64 throws and is caught below.
                List parts = StringsKt.split(this.dataUrl, new String[]{","}, false, 2);
                String payload = parts.size() == 2 ? (String) parts.get(1) : this.dataUrl;
                byte[] bytes = Base64.getDecoder().decode(payload);
                // A missing type defaults to application/octet-stream, which also routes the data
                // to the Downloads collection.
                if (mimeType == null) {
                    mimeType = "application/octet-stream";
                }
                // The prefix check is case-sensitive: image/png goes to the Images collection
                // under Pictures/Fulla, while text/plain or IMAGE/PNG goes to Downloads.
                boolean isImage = StringsKt.startsWith(mimeType, "image/", false);
                Uri collection = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                String relativePath = isImage ? Environment.DIRECTORY_PICTURES + "/Fulla" : Environment.DIRECTORY_DOWNLOADS;
                ContentValues values = new ContentValues();
                values.put("_display_name", downloadFileName(this.fileName));
                values.put("mime_type", mimeType);
                values.put("relative_path", relativePath);
                values.put("is_pending", Integer.valueOf(1));
                ContentResolver contentResolver = this.activity.getContentResolver();
                // insert returns null when no row could be created; then nothing is written and
                // the method ends without a log.
                Uri uri = contentResolver.insert(collection, values);
                if (uri == null) {
                    return;
                }
                // A null stream skips the write, but the row is still switched out of pending
                // below, leaving an empty entry.
                OutputStream stream = contentResolver.openOutputStream(uri);
                if (stream != null) {
                    try {
                        stream.write(bytes);
                    } catch (Throwable e) {
                        // On a write failure the stream is closed with the error attached, and the
                        // error is rethrown to the outer catch, which logs it; the row then stays
                        // pending.
                        CloseableKt.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                }
                // The values are cleared so the update changes only is_pending, setting it to 0
                // once the bytes are in place.
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                contentResolver.update(uri, values, null, null);
            } catch (Exception exception) {
                Log.e("FullaShell", "Failed to save downloaded bridge file", exception);
            }
            return;
        }
        if (this.url != null && !StringsKt.isBlank(this.url)) {
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(this.url));
            } catch (IllegalArgumentException exception) {
                // DownloadManager takes only http and https urls; any other is logged only.
                Log.e("FullaShell", "Failed to queue bridge download", exception);
                return;
            }
            // The notification stays after completion, and metered and roaming networks are both
            // allowed.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            // The notification title uses the raw file name, while the saved file uses the
            // sanitized one from downloadFileName.
            request.setTitle(this.fileName == null ? "Fulla download" : this.fileName);
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(this.fileName));
            // If the service is unavailable the request is dropped without a log.
            DownloadManager downloadManager = this.activity.getSystemService(DownloadManager.class);
            if (downloadManager != null) {
                downloadManager.enqueue(request);
            }
        }
    }

    /**
     * Keeps only the last path segment, splitting on both slash kinds: for a/b\c.txt the last '/'
     * is at 1 and the last '\' at 3, so the result is c.txt; with no separator both indexes are -1
     * and the whole name is kept. A null name, an empty result such as from dir/, and the names .
     * and .. all fall back to saga-download.
     */
    private static String downloadFileName(String fileName) {
        if (fileName == null) {
            return "saga-download";
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "saga-download";
        }
        return name;
    }
}
