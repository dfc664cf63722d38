// Stand-in for AppCompat's AlertDialog.Builder.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertBuilder {
    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialog create() {
        // Builds a platform dialog, not AppCompat's; the negative button only dismisses.
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, null)
                .setNeutralButton(params.neutralText, params.neutralListener)
                .create();
    }
}
