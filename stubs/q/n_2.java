// Stand-in for AndroidX's notification side channel; there are no listener services to hand to here.
package q;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public final class n_2 {
    public final Handler b;

    public n_2(Context context) {
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.b = new Handler(thread.getLooper());
    }
}
