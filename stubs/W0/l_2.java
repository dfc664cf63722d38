// Stand-in for Firebase's remote message notification.
package W0;

public final class l_2 {
    public final String a;
    public final String b;

    public l_2(Y0.c_2 params) {
        this.a = params.bundle.getString("gcm.n.title");
        this.b = params.bundle.getString("gcm.n.body");
    }
}
