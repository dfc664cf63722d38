package W0;

import com.elvolia.telicmail.MainActivity;

public final class y_2 implements Runnable {
    public final int a;
    public final Object b;

    public y_2(int kind, Object owner) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                // The splash is held at most 4 seconds: the page then counts as loaded.
                ((MainActivity) this.b).pageLoaded = true;
                return;
        }
    }
}
