// Stand-in for AndroidX's empty creation extras.
package K;

public final class a_2 extends b_2 {
    public static final a_2 b = new a_2();
}
