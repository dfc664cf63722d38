// Stand-in for AndroidX's ViewCompat insets helper.
package B;

import android.view.View;

public final class z_2 {
    public static void h(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
