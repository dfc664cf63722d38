package W0;

import A0.t_2;

import app.bridge.PendingAction;

import com.elvolia.telicmail.MainActivity;

/** Listener on a completed task. */
public final class g {
    public final Object a;
    public final int b;
    public final Object c;

    public g(Object owner, int kind, Object arg) {
        this.a = owner;
        this.b = kind;
        this.c = arg;
    }

    public final void onComplete(t_2 task) {
        switch (this.b) {
            case 4:
                // The push-token task: a token that arrived is stored, then the page loads.
                if (task.isSuccessful()) {
                    ((MainActivity) this.a).getSharedPreferences("telicmail", 0)
                            .edit()
                            .putString("fcm_token", (String) task.getResult())
                            .apply();
                }
                ((PendingAction) this.c).invoke();
                return;
        }
    }
}
