// Stand-in for AndroidX's back fallback: the platform's default back.
package androidx.activity;

public final class d implements Runnable {
    public final f.j_2 a;
    public final int b;

    public d(f.j_2 activity, int kind) {
        this.a = activity;
        this.b = kind;
    }

    @Override
    public final void run() {
        a.platformBack();
    }
}
