// Stand-in for AndroidX's view-model store: instances by key.
package androidx.lifecycle;

import java.util.HashMap;

public final class N_2 {
    private final HashMap<String, Object> instances = new HashMap<>();

    public final synchronized Object get(String key) {
        return instances.get(key);
    }

    public final synchronized void put(String key, Object instance) {
        instances.put(key, instance);
    }
}
