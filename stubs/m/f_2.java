// Stand-in for AndroidX's ArrayMap: the message's data map.
package m;

import java.util.HashMap;

public final class f_2 extends HashMap<String, String> {
}
