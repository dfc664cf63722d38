// Stand-in for AndroidX's view-model provider.
package B;

import androidx.lifecycle.N_2;

public final class l_2 {
    public final N_2 store;
    public final Y0.c_2 factory;
    public final K.b_2 extras;

    public l_2(N_2 store, Y0.c_2 factory, K.b_2 extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    /** The store's instance under the key, made by the factory the first time. */
    public final Object d(String key, Class<?> type) {
        synchronized (store) {
            Object instance = store.get(key);
            if (!type.isInstance(instance)) {
                instance = factory.create(type);
                store.put(key, instance);
            }
            return instance;
        }
    }
}
