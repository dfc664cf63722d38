// Stand-in for AndroidX's ComponentActivity and AppCompatActivity: the base activity.
package f;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.A_2;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.w_2;
import androidx.lifecycle.N_2;
import androidx.lifecycle.O_2;

import app.util.SafeLazyValue;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class j_2 extends Activity implements O_2, androidx.lifecycle.h_2 {
    public final Lifecycle a = new Lifecycle();

    public final Executor f_3 = new Handler(Looper.getMainLooper())::post;

    private final ArrayList<i_2> contextListeners = new ArrayList<>();

    private final ArrayList<c.f_2> launchers = new ArrayList<>();

    private final N_2 store = new N_2();

    private final SafeLazyValue backDispatcher = new SafeLazyValue(() -> new androidx.activity.ActivityTask(this, 2).invoke());

    public final void g(i_2 listener) {
        // A listener added after onCreate never runs here; AndroidX calls it at once.
        contextListeners.add(listener);
    }

    /** Registers a result launcher; its request code is its place among the launchers. */
    public final c.f_2 k(w_2 contract, ActivityResultCallback callback) {
        // AndroidX's registry picks random request codes; here the code is the list index.
        c.f_2 launcher = new c.f_2(this, launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    public final A_2 h() {
        return (A_2) backDispatcher.getValue();
    }

    @Override
    public final K.b_2 b() {
        // Always empty here; AndroidX adds the application and the intent's extras.
        return K.a_2.b;
    }

    @Override
    public final N_2 c() {
        return store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (i_2 listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        a.created();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            c.f_2 launcher = launchers.get(requestCode);
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < launchers.size()) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            launchers.get(requestCode).callback.onActivityResult(granted);
        }
    }

    @Override
    public void onBackPressed() {
        h().onBackPressed();
    }

    /** The platform's own back handling, for the dispatcher's fallback. */
    public final void platformBack() {
        super.onBackPressed();
    }

    /** Runs observers once the activity is created, at once when it already is. */
    public static final class Lifecycle {
        private final ArrayList<Runnable> waiting = new ArrayList<>();

        private boolean created;

        public final void a(Runnable observer) {
            if (created) {
                observer.run();
            } else {
                waiting.add(observer);
            }
        }

        /**
         * Only creation is tracked here; AndroidX lifecycle observers also see later events such
         * as destruction.
         */
        final void created() {
            created = true;
            for (Runnable observer : waiting) {
                observer.run();
            }
            waiting.clear();
        }
    }
}
