// Stand-in for Kotlin's function marker; hands on to kotlin-stdlib's.
package m1;

public interface d extends kotlin.Function<Object> {
}
