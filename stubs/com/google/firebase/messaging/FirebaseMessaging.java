// Stand-in for Firebase Messaging (push server): one per app, with a token made once, at random.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static final HashMap<B0.g, FirebaseMessaging> instances = new HashMap<>();

    public final Executor f = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Firebase-Messaging");
        thread.setDaemon(true);
        return thread;
    });

    private String token;

    public static synchronized FirebaseMessaging getInstance(B0.g app) {
        return instances.computeIfAbsent(app, key -> new FirebaseMessaging());
    }

    public final synchronized String blockingGetToken() {
        if (token == null) {
            // Made locally at random; real Firebase obtains tokens from its servers.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
