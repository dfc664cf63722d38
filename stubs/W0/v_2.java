// Stand-in for Firebase's remote message.
package W0;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class v_2 {
    public final Bundle a;
    public l_2 c;

    public v_2(Bundle bundle) {
        this.a = bundle;
    }

    /** The message's data entries, without the keys the push service adds itself. */
    public final Map<String, String> a() {
        HashMap<String, String> data = new HashMap<>();
        for (String key : a.keySet()) {
            Object value = a.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
