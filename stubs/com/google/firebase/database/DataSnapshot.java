// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served here): a
// copy of one node of the in-memory database. getValue() gives what the real SDK gives (String,
// Long, Double, Boolean, Map, or List for children keyed 0..n-1); getValue(Class) reads the node
// into the class through Gson (by field names).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /**
     * Gson here fills fields by name and needs no no-argument constructor, while the real SDK
     * fills public fields and setters and throws when the class has no such constructor.
     */
    public DataSnapshot child(String path) {
        Object child = node;
        String childKey = key;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(childKey, child);
    }

    public boolean hasChild(String path) {
        return child(path).node != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> entry : FirebaseDatabase.Node.children(node).entrySet()) {
            children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }

    public Object getValue() {
        return toJava(node);
    }

    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        return new Gson().fromJson(toJson(node), valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    private static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> children = FirebaseDatabase.Node.children(node);
        if (isList(children)) {
            List<Object> list = new ArrayList<>();
            for (Object child : children.values()) {
                list.add(toJava(child));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    /** Children keyed 0, 1, ..., n-1 are read as a list, as the real SDK does. */
    private static boolean isList(Map<String, Object> children) {
        // Only keys 0 to n-1 with no gap make a list here, while the real SDK also makes one, with
        // null in the gaps, when all keys are integers and more than half the slots up to the
        // largest key are filled.
        int index = 0;
        for (String childKey : children.keySet()) {
            if (!childKey.equals(Integer.toString(index++))) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement toJson(Object node) {
        if (node == null) {
            return JsonNull.INSTANCE;
        }
        if (node instanceof Map && isList(FirebaseDatabase.Node.children(node))) {
            JsonArray array = new JsonArray();
            for (Object child : FirebaseDatabase.Node.children(node).values()) {
                array.add(toJson(child));
            }
            return array;
        }
        if (node instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> entry : FirebaseDatabase.Node.children(node).entrySet()) {
                object.add(entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        if (node instanceof Boolean) {
            return new JsonPrimitive((Boolean) node);
        }
        if (node instanceof Number) {
            return new JsonPrimitive((Number) node);
        }
        return new JsonPrimitive(node.toString());
    }
}
