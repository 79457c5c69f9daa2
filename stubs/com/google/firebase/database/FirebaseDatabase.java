// Stand-in for the Firebase Realtime Database client (not served by any registry): one in-memory
// tree per process (nested TreeMaps, so children come in key order), seeded at first use from
// /firebase-database.json on the class path, which plays the server's data. Every callback is
// posted on the main looper, as the real client delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Map<String, Object> root;
    private final List<Object[]> listeners = new ArrayList<Object[]>(); // {path, ValueEventListener}

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            Scanner seed = new Scanner(FirebaseDatabase.class.getResourceAsStream("/firebase-database.json"), "UTF-8");
            try {
                instance = new FirebaseDatabase(toTree(new JSONObject(seed.useDelimiter("\\A").next())));
            } catch (JSONException e) {
                throw new IllegalStateException("Cannot read /firebase-database.json", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        if (keep) {
            listeners.add(new Object[]{path, listener});
        }
        deliver(listener, path);
    }

    /** Stores the value at the path, creating parents, and tells the listeners at, above or below it. */
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (String part : path.subList(0, path.size() - 1)) {
            if (!(node.get(part) instanceof Map)) {
                node.put(part, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(part);
        }
        node.put(path.get(path.size() - 1), value);
        for (Object[] entry : listeners) {
            List<String> listened = (List<String>) entry[0];
            int common = Math.min(listened.size(), path.size());
            if (listened.subList(0, common).equals(path.subList(0, common))) {
                deliver((ValueEventListener) entry[1], listened);
            }
        }
    }

    /** Posts a snapshot of the data at the path as it is now. */
    private void deliver(final ValueEventListener listener, List<String> path) {
        Object value = root;
        for (String part : path) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(copy(value));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** JSON objects become nodes; arrays become nodes keyed "0", "1", ... as the server keeps them. */
    private static Map<String, Object> toTree(Object json) throws JSONException {
        Map<String, Object> node = new TreeMap<String, Object>();
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                node.put(String.valueOf(i), toValue(((JSONArray) json).get(i)));
            }
        } else {
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                node.put(key, toValue(((JSONObject) json).get(key)));
            }
        }
        return node;
    }

    private static Object toValue(Object json) throws JSONException {
        return json instanceof JSONObject || json instanceof JSONArray ? toTree(json) : json;
    }
}
