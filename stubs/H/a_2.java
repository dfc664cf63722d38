// Stand-in for AndroidX's splash screen.
package H;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import ready.ReadyCheck;

public class a_2 {
    public final Activity a;

    public a_2(Activity activity) {
        this.a = activity;
    }

    /** Install: the platform theme needs no post-splash theme here. */
    public void x() {
    }

    /** Keeps the first frame from drawing while the check is true. */
    public void D(ReadyCheck check) {
        View content = a.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (check.isPageReady()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
