// Stand-in for AndroidX's activity result callback.
package picker;

public interface ResultCallback {
    void onFilesPicked(Object result);
}
