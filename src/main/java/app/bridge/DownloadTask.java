package app.bridge;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
        String dataUrl = this.dataUrl;
        String mimeType = this.mimeType;
        Context context = this.activity;
        String fileName = this.fileName;
        if (dataUrl != null && !StringsKt.isBlank(dataUrl)) {
            // Inline data is written to MediaStore; the entry stays pending until fully written.
            try {
                // When x0 yields two parts, only the second is decoded. Otherwise the whole string
                // is decoded. Invalid base64 throws and is caught below.
                List parts = StringsKt.split(dataUrl, new String[]{","}, false, 2);
                String payload = parts.size() == 2 ? (String) parts.get(1) : dataUrl;
                byte[] bytes = Base64.getDecoder().decode(payload);
                if (mimeType == null) {
                    mimeType = "application/octet-stream";
                }
                boolean isImage = StringsKt.startsWith(mimeType, "image/", false);
                // Images go to an app subfolder of Pictures, and everything else goes to
                // Downloads.
                Uri collection = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                String relativePath = isImage ? Environment.DIRECTORY_PICTURES + "/Fulla" : Environment.DIRECTORY_DOWNLOADS;
                ContentValues values = new ContentValues();
                values.put("_display_name", downloadFileName(fileName));
                values.put("mime_type", mimeType);
                values.put("relative_path", relativePath);
                // is_pending 1 hides the entry from other apps until the bytes are written. It is
                // cleared after the write.
                values.put("is_pending", Integer.valueOf(1));
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = contentResolver.insert(collection, values);
                // A failed insert returns without logging.
                if (uri == null) {
                    return;
                }
                OutputStream stream = contentResolver.openOutputStream(uri);
                // A null stream skips the write, but the entry is still marked not pending.
                if (stream != null) {
                    try {
                        stream.write(bytes);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                }
                values.clear();
                values.put("is_pending", Integer.valueOf(0));
                contentResolver.update(uri, values, null, null);
            } catch (Exception exception) {
                // Decode, insert and write failures are logged only.
                Log.e("FullaShell", "Failed to save downloaded bridge file", exception);
            }
            // When a data URL is given, the url branch is never tried, even if saving failed.
            return;
        }
        String url = this.url;
        if (url != null && !StringsKt.isBlank(url)) {
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (IllegalArgumentException exception) {
                // DownloadManager takes only http and https urls; any other is logged only.
                Log.e("FullaShell", "Failed to queue bridge download", exception);
                return;
            }
            request.setNotificationVisibility(1);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            // The notification title uses the raw file name, while the destination uses
            // downloadFileName.
            request.setTitle(fileName == null ? "Fulla download" : fileName);
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }
            // Example: a/b\c.txt is saved as c.txt.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName(fileName));
            DownloadManager downloadManager = context.getSystemService(DownloadManager.class);
            if (downloadManager != null) {
                downloadManager.enqueue(request);
            }
        }
    }

    /**
     * Keeps only the text after the last / or \, so no separators remain. Null, empty, "." and
     * ".." all become saga-download.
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
