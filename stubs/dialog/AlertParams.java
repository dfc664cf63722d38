// Stand-in for AppCompat's alert parameters.
package dialog;

import android.content.DialogInterface;

public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    /**
     * No negative listener field, unlike AppCompat.
     */
    public CharSequence negativeText;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
}
