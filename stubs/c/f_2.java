// Stand-in for AndroidX's activity result launcher.
package c;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.w_2;

public final class f_2 {
    public final Activity activity;
    public final int requestCode;
    public final w_2 contract;
    public final ActivityResultCallback callback;

    public f_2(Activity activity, int requestCode, w_2 contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public final void launch(Object input) {
        if (contract.kind == 3) {
            activity.requestPermissions(new String[] {(String) input}, requestCode);
        } else {
            activity.startActivityForResult(contract.createIntent(input), requestCode);
        }
    }
}
