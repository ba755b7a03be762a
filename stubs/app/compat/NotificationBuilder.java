package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Stand-in for androidx NotificationCompat.Builder as the app uses it (its fields, setFlag and limitCharSequenceLength
 * are not public): the fields are set directly; build() builds through the real builder.
 */
public final class NotificationBuilder {
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    private final Context context;
    private final String channelId;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitCharSequenceLength(CharSequence text) {
        return text;
    }

    public void setFlag(int flag) {
        notification.flags |= flag;
    }

    public Notification build() {
        Notification built = new NotificationCompat.Builder(context, channelId).setSmallIcon(notification.icon)
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
        built.flags |= notification.flags;
        return built;
    }
}
