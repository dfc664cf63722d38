// Stand-in for AndroidX's back fallback: the platform's default back.
package androidx.activity;

public final class d implements Runnable {
    public final f.j_2 activity;
    public final int kind;

    public d(f.j_2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.platformBack();
    }
}
