// Stand-in for Firebase's app.
package B0;

public final class g {
    private static final g DEFAULT = new g();

    public static g b() {
        return DEFAULT;
    }
}
