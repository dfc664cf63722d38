// Stand-in for AndroidX's ContextCompat.
package r;

import android.content.Context;
import android.content.res.ColorStateList;

public final class a_2 {
    /**
     * Skips AndroidX's pre-33 notification-permission special case.
     */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static ColorStateList c(Context context, int id) {
        return context.getColorStateList(id);
    }
}
