// Stand-in for AndroidX's splash screen: its implementations and the keep-on-screen condition.
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashScreen {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    public static class Impl {
        public final Activity activity;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        /** The platform theme needs no post-splash theme here. */
        public void install() {
        }

        /** Keeps the first frame from drawing while the condition holds. */
        public void setKeepOnScreenCondition(KeepOnScreenCondition condition) {
            View content = activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (condition.shouldKeepOnScreen()) {
                        return false;
                    }
                    content.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }

    /** The variant for API 31 and up. */
    public static final class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}
