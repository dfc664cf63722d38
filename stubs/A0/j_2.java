// Stand-in for Play services' task executors.
package A0;

public final class j_2 {
    public static final s_2 a = new s_2();
}
