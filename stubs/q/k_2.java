// Stand-in for AndroidX's side-channel notify task.
package q;

import android.app.Notification;

public final class k_2 {
    public final String packageName;
    public final String tag;
    public final Notification notification;

    /**
     * This stub takes no notification id, unlike AndroidX's NotifyTask.
     */
    public k_2(String packageName, String tag, Notification notification) {
        this.packageName = packageName;
        this.tag = tag;
        this.notification = notification;
    }
}
