// Stand-in for com.google.firebase.database.FirebaseDatabase (firebase-database, not served here):
// a small working database held in memory, one tree of maps for the app's process. A write
// stores its value (see DatabaseReference.setValue); value listeners get the current value when
// added and again after each change under their path, child listeners get each child when added
// and each later add, change and removal. Listeners are called on the main thread, as with the
// real SDK. Nothing is sent anywhere.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** The root node; each node is a TreeMap of children or a leaf (String, Long, Double, Boolean). */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A listener and the path it listens at. */
    private static final class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    synchronized Object read(List<String> path) {
        return Node.copy(Node.at(root, path));
    }

    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            before.add(Node.copy(Node.at(root, r.path)));
        }
        root = Node.put(root, path, 0, value);
        for (int i = 0; i < registrations.size(); i++) {
            Registration r = registrations.get(i);
            Object after = Node.copy(Node.at(root, r.path));
            if (r.listener instanceof ValueEventListener) {
                if (!Objects.equals(before.get(i), after)) {
                    post(r, () -> ((ValueEventListener) r.listener).onDataChange(new DataSnapshot(key(r.path), after)));
                }
            } else {
                dispatchChildEvents(r, before.get(i), after);
            }
        }
    }

    synchronized void addListener(List<String> path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        Object current = Node.copy(Node.at(root, path));
        if (listener instanceof ValueEventListener) {
            post(registration, () -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(key(path), current)));
        } else {
            dispatchChildEvents(registration, null, current);
        }
    }

    synchronized void removeListener(List<String> path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    private void dispatchChildEvents(Registration r, Object before, Object after) {
        ChildEventListener listener = (ChildEventListener) r.listener;
        Map<String, Object> old = Node.children(before);
        Map<String, Object> now = Node.children(after);
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            String key = child.getKey();
            DataSnapshot snapshot = new DataSnapshot(key, child.getValue());
            String previousName = previous;
            if (!old.containsKey(key)) {
                post(r, () -> listener.onChildAdded(snapshot, previousName));
            } else if (!Objects.equals(old.get(key), child.getValue())) {
                post(r, () -> listener.onChildChanged(snapshot, previousName));
            }
            previous = key;
        }
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                post(r, () -> listener.onChildRemoved(snapshot));
            }
        }
    }

    /** Calls the listener on the main thread unless it was removed in the meantime. */
    private void post(Registration registration, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) {
                    return;
                }
            }
            call.run();
        });
    }

    private static String key(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** The tree's nodes: a TreeMap of children in the database's key order, or a leaf. */
    static final class Node {

        private Node() {
        }

        static Object at(Object node, List<String> path) {
            for (String key : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(key);
            }
            return node;
        }

        /** Stores value at path under node and returns the new node; empty maps disappear. */
        @SuppressWarnings("unchecked")
        static Object put(Object node, List<String> path, int index, Object value) {
            if (index == path.size()) {
                return value;
            }
            TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : newMap();
            String key = path.get(index);
            Object child = put(map.get(key), path, index + 1, value);
            if (child == null) {
                map.remove(key);
            } else {
                map.put(key, child);
            }
            return map.isEmpty() ? null : map;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> children(Object node) {
            return node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        }

        @SuppressWarnings("unchecked")
        static Object copy(Object node) {
            if (!(node instanceof Map)) {
                return node;
            }
            TreeMap<String, Object> copy = newMap();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
                copy.put(child.getKey(), copy(child.getValue()));
            }
            return copy;
        }

        /** Keys that are integers come first, in numeric order, then the others by string order. */
        static TreeMap<String, Object> newMap() {
            return new TreeMap<>((a, b) -> {
                Long x = asLong(a);
                Long y = asLong(b);
                if (x != null && y != null) {
                    return x.equals(y) ? a.compareTo(b) : Long.compare(x, y);
                }
                if (x != null) {
                    return -1;
                }
                if (y != null) {
                    return 1;
                }
                return a.compareTo(b);
            });
        }

        private static Long asLong(String key) {
            try {
                return Long.parseLong(key);
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
