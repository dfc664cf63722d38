// Stand-in for AndroidX's saved-state registry.
package N;

import java.util.HashMap;

public final class d {
    public static final d c = new d();

    private final HashMap<String, a_2> providers = new HashMap<>();

    public final synchronized void e(String key, a_2 provider) {
        // A duplicate key replaces silently here; AndroidX throws.
        providers.put(key, provider);
    }
}
