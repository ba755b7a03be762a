/*
 * Runs the wakeword detector inside a foreground service. onCreate registers a low-importance
 * notification channel and builds the WakewordController. Each onStartCommand then either stops
 * the service or posts an ongoing notification and pushes the debug, foreground and enabled
 * preferences into the controller. It stops on the stop action, or when the stored "enabled" flag
 * is false or missing. onDestroy closes the controller. foregroundStarted ensures startForeground
 * is called once per instance; later starts only re-post the notification under the same id.
 */
package com.fenlarex.shell.wakeword;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.fenlarex.shell.MainActivity;

import nl.fulla.app.R;

import app.bridge2.BridgeLambda;
import app.compat.NotificationBuilder;
import app.wakeword.WakewordController;
import app.wakeword.WakewordEventLogger;

/**
 * Foreground service that owns the wakeword detector lifecycle.
 */
public final class WakewordForegroundService extends Service {
    public static final int DEFAULT_FLAGS = 0;

    private WakewordController wakewordController;
    private boolean foregroundStarted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel(
                    "saga_wakeword",
                    "Acme wakeword",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Keeps Acme listening for the wakeword in the background.");
            manager.createNotificationChannel(channel);
        }
        // The controller is created here, so onStartCommand and onDestroy can use it without null
        // checks.
        wakewordController = new WakewordController(this, new BridgeLambda(5, this), WakewordEventLogger.INSTANCE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // The stop action disables detection before leaving the foreground and stopping.
        // stopSelfResult(startId) stops only if no newer start request has arrived.
        if (action != null && action.equals("com.fenlarex.shell.action.STOP_WAKEWORD")) {
            wakewordController.setEnabled(false);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "saga_wakeword", MODE_PRIVATE);
        // The default is false, so a never-written preference also stops the service instead of
        // listening.
        boolean enabled = prefs.getBoolean("enabled", false);
        if (!enabled) {
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setAction("com.fenlarex.shell.action.OPEN_WAKEWORD_NOTIFICATION");
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of its task instead of
        // stacking a new one.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With request code 0 and FLAG_UPDATE_CURRENT, each start updates the same PendingIntent
        // rather than creating another one.
        int activityPendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                openIntent,
                activityPendingFlags);

        NotificationBuilder builder = new NotificationBuilder(this, "saga_wakeword");
        builder.notification.icon = R.drawable.ic_stat_saga_wakeword;
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength("Acme wakeword");
        builder.contentText = NotificationBuilder.limitCharSequenceLength("Listening for 'Hey Saga'");
        builder.setFlag(Notification.FLAG_ONGOING_EVENT);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE);
        builder.contentIntent = contentIntent;

        Notification notification = builder.build();
        try {
            // The first successful start must promote the service with startForeground. Later
            // starts replace the notification through notify with the same id 1107, so only one
            // notification is ever shown.
            if (!foregroundStarted) {
                startForeground(1107, notification);
                foregroundStarted = true;
            } else {
                NotificationManager manager = getSystemService(NotificationManager.class);
                if (manager != null) {
                    manager.notify(1107, notification);
                }
            }
        } catch (SecurityException error) {
            android.util.Log.w("SagaWakewordService", "Unable to start wakeword foreground service: " + error.getMessage());
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
        // The preferences are read again here, after the notification is up. The enabled flag was
        // already checked above, so setEnabled normally receives true.
        wakewordController.setDebug(getApplicationContext().getSharedPreferences(
                "saga_wakeword", MODE_PRIVATE).getBoolean("debug_enabled", false));
        wakewordController.setForeground(true);
        wakewordController.setEnabled(getApplicationContext().getSharedPreferences(
                "saga_wakeword", MODE_PRIVATE).getBoolean("enabled", false));
        // START_STICKY lets the system recreate the service after a kill with a null intent. A
        // null intent has no action, so it goes through the same preference check as a normal
        // start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        wakewordController.close();
        super.onDestroy();
    }
}
