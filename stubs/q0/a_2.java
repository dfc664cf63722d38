// Stand-in for Play services' availability check.
package q0;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a_2 {
    /** True when Play services are installed. */
    public static boolean H(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
