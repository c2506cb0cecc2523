// Stand-in for the outside library, written for this app: it does the work in memory.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The data payload; empty when there is none. */
    public Map<String, String> getData() {
        return data;
    }
}
