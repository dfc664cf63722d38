// Stand-in for Kotlin's Function0.
package l1;

public interface a_2 extends m1.d {
    Object a();
}
