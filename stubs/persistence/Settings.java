// Stand-in for the event runtime's event store: pending events per target.
package persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transport.UploadTarget;

public final class Settings {
    private record Event(String body, long expiresAt) {
    }

    private final HashMap<UploadTarget, List<Event>> pending = new HashMap<>();

    public final synchronized void add(UploadTarget target, String event, long expiresAt) {
        pending.computeIfAbsent(target, key -> new ArrayList<>()).add(new Event(event, expiresAt));
    }

    /** Removes and returns the target's pending events. */
    public final synchronized List<String> take(UploadTarget target) {
        List<String> bodies = new ArrayList<>();
        for (Event event : pending.getOrDefault(target, List.of())) {
            bodies.add(event.body());
        }
        pending.remove(target);
        return bodies;
    }

    /** Drops expired events. */
    public final synchronized void cleanUp() {
        long now = System.currentTimeMillis();
        for (List<Event> events : pending.values()) {
            events.removeIf(event -> event.expiresAt() <= now);
        }
    }
}
