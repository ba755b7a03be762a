package q;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Thin stand-in under the obfuscated name q.j_2: NotificationCompat.Builder with its fields set directly; a() builds through the real builder. */
public final class j_2 {
    public final Notification o = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    private final Context context;
    private final String channelId;

    public j_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence b(CharSequence text) {
        return text;
    }

    public void c(int flag) {
        o.flags |= flag;
    }

    public Notification a() {
        Notification notification = new NotificationCompat.Builder(context, channelId).setSmallIcon(o.icon)
                .setContentTitle(e).setContentText(f).setContentIntent(g).build();
        notification.flags |= o.flags;
        return notification;
    }
}
