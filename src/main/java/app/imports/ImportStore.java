package app.imports;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.fenlarex.shell.MainActivity;

import java.io.File;

import org.json.JSONObject;

/**
 * The app's pending-import store: the activity and its prefs with pending_import (written by
 * VoiceWorkCoroutine variant 0), default_vault_id and default_alias_id. The EditText constructor is
 * a foreign role and stores nothing.
 */
public final class ImportStore {
    public final MainActivity activity;
    public final SharedPreferences prefs;

    public ImportStore(MainActivity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("saga_import_store", Context.MODE_PRIVATE);
    }

    public ImportStore(EditText editText) {
        activity = null;
        prefs = null;
    }

    /** The stored pending import, or null when none is stored or it does not parse. */
    public PendingImport pendingImport() {
        String stored = prefs.getString("pending_import", null);
        if (stored == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new PendingImport(json.getString("token"), ImportFileType.valueOf(json.getString("fileType")), json.getString("localPath"), json.getString("fingerprint"), json.getString("sourceUri"));
        } catch (Exception ex) {
            return null;
        }
    }

    /** Drops the pending import and its stored file. */
    public void clearPendingImport() {
        PendingImport pending = pendingImport();
        if (pending != null) {
            new File(pending.localPath).delete();
        }
        prefs.edit().remove("pending_import").apply();
    }
}
