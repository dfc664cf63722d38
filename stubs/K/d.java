// Stand-in for AndroidX's view-model initializer.
package K;

public final class d {
    public final Class<?> type;

    public d(Class<?> type) {
        this.type = type;
    }
}
