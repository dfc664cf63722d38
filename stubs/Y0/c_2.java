// Stand-in for two library classes: AndroidX's view-model factory, and Firebase's notification params.
package Y0;

import android.os.Bundle;

public final class c_2 {
    public final K.d[] initializers;
    public final Bundle bundle;

    public c_2(K.d... initializers) {
        this.initializers = initializers;
        this.bundle = null;
    }

    public c_2(Bundle bundle) {
        this.initializers = null;
        this.bundle = bundle;
    }

    /** True when the message carries a notification payload. */
    public static boolean C(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"));
    }

    /** Makes a view model of a type that has an initializer. */
    public final Object create(Class<?> type) {
        for (K.d initializer : initializers) {
            if (initializer.type == type) {
                try {
                    return type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No initializer for " + type.getName());
    }
}
