package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import app.imports.ImportFileType;
import app.imports.PendingImport;

import com.fenlarex.shell.MainActivity;

import java.io.File;

import org.json.JSONObject;

/**
 * The app's pending-import store: d is the activity, e its prefs with pending_import (written by
 * VoiceWorkCoroutine variant 0), default_vault_id and default_alias_id. The EditText constructor is
 * a foreign role and stores nothing.
 */
public final class n_2 {
    public final MainActivity d;
    public final SharedPreferences e;

    public n_2(MainActivity activity) {
        d = activity;
        e = activity.getSharedPreferences("saga_import_store", Context.MODE_PRIVATE);
    }

    public n_2(EditText editText) {
        d = null;
        e = null;
    }

    /** The stored pending import, or null when none is stored or it does not parse. */
    public PendingImport x() {
        String stored = e.getString("pending_import", null);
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
    public void e() {
        PendingImport pending = x();
        if (pending != null) {
            new File(pending.localPath).delete();
        }
        e.edit().remove("pending_import").apply();
    }
}
