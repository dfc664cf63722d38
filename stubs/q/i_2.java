// Stand-in for AndroidX's NotificationCompat.Builder.
package q;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public final class i_2 {
    public final Context context;
    public final String channelId;
    public Notification u = new Notification();
    public int q_3;
    public CharSequence e;
    public CharSequence f;
    public CharSequence m;
    public PendingIntent g;
    public int j;
    public String o;

    public i_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts a text to the 5120 characters a notification keeps. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final void c(boolean autoCancel) {
        if (autoCancel) {
            u.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            u.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
    }

    /**
     * Builds only from the icon, colour, the three texts, content intent, priority, category and
     * auto-cancel flag; other fields and flags of u are not carried over, unlike AndroidX's
     * builder.
     */
    public final Notification a() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(u.icon)
                .setColor(q_3)
                .setContentTitle(e)
                .setContentText(f)
                .setSubText(m)
                .setContentIntent(g)
                .setPriority(j)
                .setCategory(o)
                .setAutoCancel((u.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
    }
}
