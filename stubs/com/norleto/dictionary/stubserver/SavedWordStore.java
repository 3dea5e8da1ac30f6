/*
 * Part of the local back end (StubServer), standing in for the app's saved-word services: the
 * export and import of a user's saved-word lists (word_export_v2.php, word_import_v2.php) and the
 * background backup of new saved words and sentence bookmarks (premium_bookmark_content_v2.php).
 * Each is kept per customer_id, in memory, for the run.
 */
package com.norleto.dictionary.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SavedWordStore {

    private final Gson gson = new Gson();
    /** Exported lists by customer: list name to its words, comma-joined as the app sends them. */
    private final Map<String, Map<String, String>> exported = new HashMap<>();
    /** Backed-up lists by customer ("" when the upload names none), each upload merged in. */
    private final Map<String, Map<String, String>> backups = new HashMap<>();
    /** The last sentence bookmarks backed up, by customer. */
    private final Map<String, String> sentenceBookmarks = new HashMap<>();

    /** The lists backed up so far for the customer ("" for uploads that name none). */
    public static Map<String, String> backup(String customer) {
        StubServer server = StubServer.running;
        if (server == null) return new HashMap<>();
        synchronized (server.savedWords) {
            return new TreeMap<>(server.savedWords.backups.getOrDefault(customer, new HashMap<>()));
        }
    }

    /** The distinct words in the customer's exported and backed-up lists. */
    synchronized int count(String customer) {
        Set<String> words = new HashSet<>();
        for (Map<String, Map<String, String>> kept : List.of(exported, backups)) {
            for (String list : kept.getOrDefault(customer, new HashMap<>()).values()) {
                for (String word : list.split(",")) if (!word.isEmpty()) words.add(word);
            }
        }
        return words.size();
    }

    private static Map<String, String> lists(Map<String, String> fields) {
        Map<String, String> lists = new TreeMap<>(fields);
        lists.remove("customer_id");
        lists.remove("token_id");
        lists.remove("bookmark_sod");
        return lists;
    }

    private static boolean known(String customer) {
        return !customer.isEmpty() && !customer.equals("-1");
    }

    /** The user's lists replace what the user exported before. */
    synchronized StubServer.Reply export(Map<String, String> fields) {
        String customer = fields.getOrDefault("customer_id", "");
        Map<String, String> lists = lists(fields);
        if (!known(customer)) return reply(StubServer.result(0, "Please login"));
        if (lists.isEmpty()) return reply(StubServer.result(0, "No words to export"));
        exported.put(customer, lists);
        return reply(StubServer.result(1, lists.size() + " lists exported"));
    }

    /** The lists the user exported last (ImportWordData: result, data). */
    synchronized StubServer.Reply importLists(Map<String, String> params) {
        String customer = params.getOrDefault("customer_id", "");
        Map<String, String> lists = exported.get(customer);
        if (!known(customer) || lists == null) return reply(StubServer.result(0, "No words exported"));
        JsonObject reply = StubServer.result(1, "Words found");
        reply.add("data", gson.toJsonTree(lists));
        return reply(reply);
    }

    /** New saved words are added to the customer's backed-up lists; the answer SavedWordSyncWorker reads. */
    synchronized StubServer.Reply backup(Map<String, String> fields) {
        String customer = fields.getOrDefault("customer_id", "");
        Map<String, String> stored = backups.computeIfAbsent(customer, c -> new LinkedHashMap<>());
        for (Map.Entry<String, String> list : lists(fields).entrySet()) {
            String words = stored.get(list.getKey());
            for (String word : list.getValue().split(",")) {
                if (word.isEmpty()) continue;
                if (words == null || words.isEmpty()) {
                    words = word;
                } else if (!("," + words + ",").contains("," + word + ",")) {
                    words = words + "," + word;
                }
            }
            if (words != null) stored.put(list.getKey(), words);
        }
        JsonObject reply = StubServer.result(1, "Backed up");
        JsonObject bookmarks = new JsonObject();
        if (fields.containsKey("bookmark_sod")) {
            sentenceBookmarks.put(customer, fields.get("bookmark_sod"));
            bookmarks.addProperty("response", "success");
        } else {
            bookmarks.addProperty("response", "none");
        }
        reply.add("bookmark_sod", bookmarks);
        return reply(reply);
    }

    private StubServer.Reply reply(JsonObject object) {
        return new StubServer.Reply(200, "application/json", gson.toJson(object));
    }
}
