// Stand-in for the event runtime's backend: keeps what is uploaded to each target.
package storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transport.UploadTarget;

public final class Store {
    private final HashMap<UploadTarget, List<String>> uploaded = new HashMap<>();

    public final synchronized void upload(UploadTarget target, List<String> events) {
        uploaded.computeIfAbsent(target, key -> new ArrayList<>()).addAll(events);
    }

    public final synchronized List<String> uploaded(UploadTarget target) {
        return new ArrayList<>(uploaded.getOrDefault(target, List.of()));
    }
}
