// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served here):
// a path into the in-memory FirebaseDatabase. setValue stores the value as the real database
// would (numbers as Long or Double, maps and objects as child nodes through Gson, lists under
// "0", "1", ..., null removes), and the listeners at related paths are told.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * No key is checked here, while the real SDK throws for a path holding '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, toNode(value));
        // The task is already complete on return, while the real SDK's completes only once the
        // server has stored the write.
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    /** The value as a node of the tree. */
    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // An enum is stored by its toString() here, while the real SDK stores its name().
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = number.doubleValue();
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return number.longValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = FirebaseDatabase.Node.newMap();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(map, String.valueOf(entry.getKey()), toNode(entry.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        // Any collection and any array is stored here, while the real SDK throws for arrays and
        // for collections that are not lists.
        if (value instanceof Collection) {
            return toNode(((Collection<?>) value).toArray());
        }
        if (value.getClass().isArray()) {
            TreeMap<String, Object> map = FirebaseDatabase.Node.newMap();
            for (int i = 0; i < Array.getLength(value); i++) {
                putChild(map, Integer.toString(i), toNode(Array.get(value, i)));
            }
            return map.isEmpty() ? null : map;
        }
        return fromJson(new Gson().toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return toNode(primitive.getAsDouble());
            }
            return primitive.getAsString();
        }
        TreeMap<String, Object> map = FirebaseDatabase.Node.newMap();
        if (json.isJsonArray()) {
            for (int i = 0; i < json.getAsJsonArray().size(); i++) {
                putChild(map, Integer.toString(i), fromJson(json.getAsJsonArray().get(i)));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                putChild(map, entry.getKey(), fromJson(entry.getValue()));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object node) {
        if (node != null) {
            map.put(key, node);
        }
    }
}
