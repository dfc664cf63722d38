// Stand-in for AndroidX's NotificationManagerCompat.
package q;

import android.app.NotificationManager;
import android.content.Context;

public final class o_2 {
    public static final Object e = new Object();
    public static n_2 f;
    public final NotificationManager a;

    public o_2(Context context) {
        this.a = context.getSystemService(NotificationManager.class);
    }
}
