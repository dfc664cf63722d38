// Stand-in for AndroidX's splash screen on API 31 and up.
package y;

import android.app.Activity;

public final class c_2 extends H.a_2 {
    public c_2(Activity activity) {
        super(activity);
    }
}
