// Stand-in for Play services' task source.
package A0;

public final class i_2 {
    public final t_2 a = new t_2();

    public final void setResult(Object result) {
        a.setResult(result);
    }
}
