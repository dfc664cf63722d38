// Stand-in for AppCompat's context-available listener; there is no compat delegate to install here.
package f;

import android.content.Context;

public final class i_2 {
    public final j_2 activity;

    public i_2(j_2 activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
    }
}
