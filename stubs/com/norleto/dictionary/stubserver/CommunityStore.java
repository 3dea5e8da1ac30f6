/*
 * Part of the local back end (StubServer), standing in for the app's community service
 * (dictionary/webservices/community_entry.php, api.SendToCommunityApi): every call_function the
 * app sends. Questions, answers, follows and ratings are kept per customer_id, in memory, for the
 * run, and answered in the shapes of datamodel.askanswer.
 */
package com.norleto.dictionary.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Answers every community call_function through one synchronized entry point, handle, which reads
 * the customer and dispatches on the function name; customers not above zero and unknown names get
 * result 0. Questions and answers are JsonObjects kept in insertion order, and they share one id
 * counter, so a question and an answer never get the same id. New posts are made by posted, and
 * every question listing goes through sync, which also gathers the askers and answerers. The other
 * entry point, counts, serves account_sync.php and locks the same object, so it never sees a
 * change half made.
 */
final class CommunityStore {

    /**
     * Dates in this zero-padded pattern sort as text in time order, which after() depends on.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    /** AskedQuestion's shape, by q_id. */
    private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    /** AskedQuestionReply's shape, by r_id. */
    private final Map<Integer, JsonObject> answers = new LinkedHashMap<>();
    /** Points earned by answering, by customer. */
    private final Map<Integer, Integer> points = new HashMap<>();
    /** Followed question ids, by customer. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** Ratings given, "customer:id" to 1 (up) or -1 (down), for questions and answers apart. */
    private final Map<String, Integer> questionRatings = new HashMap<>();
    private final Map<String, Integer> answerRatings = new HashMap<>();
    /**
     * Shared by questions and answers and starting at 1; it is taken and then incremented in
     * posted(), so the first post of the run gets id 1.
     */
    private int nextId = 1;

    synchronized StubServer.Reply handle(Map<String, String> p) {
        String function = p.getOrDefault("call_function", "");
        // number() gives -1 for a missing or non-numeric id, so such a request falls into the
        // "Please login" reply just as 0 does.
        int customer = number(p.get("customer_id"));
        if (customer <= 0) return reply(StubServer.result(0, "Please login"));
        switch (function) {
            case "askQuestion":
                return ask(customer, p.getOrDefault("ask_question_text", "").trim(), number(p.get("q_category")));
            case "saveAnswer":
                return answer(customer, number(p.get("ask_question_id")), p.getOrDefault("answer_text", "").trim());
            case "refreshQuestion": {
                int q = number(p.get("ask_question_id"));
                // Lists only that question; the empty since lets all of its answers through.
                return questions.containsKey(q) ? reply(sync(id -> id == q, "")) : reply(StubServer.result(0, "No such question"));
            }
            case "SyncAnswers": {
                // Answers to the customer's own and followed questions since the last sync.
                JsonObject sync = sync(id -> questions.get(id).get("customer_id").getAsInt() == customer
                        || follows.getOrDefault(customer, new HashSet<>()).contains(id), p.getOrDefault("last_sync_date_time", ""));
                // The app reads only answers and customers from this reply, so the questions are
                // dropped after sync has used them to choose the answers.
                sync.remove("questions_info");
                return reply(sync);
            }
            case "syncAskedQuestionsByCategory": {
                int category = number(p.get("q_category"));
                String since = p.getOrDefault("last_sync_date_time", "");
                // -1 is every category; the app sends its newest local date, so that row comes again.
                JsonObject sync = sync(id -> (category == -1 || questions.get(id).get("q_category_id").getAsInt() == category)
                        && after(questions.get(id).get("q_updated_date").getAsString(), since), "");
                // Always empty, because posted() approves every question and answer at once.
                sync.add("unapproved_questions_info", new JsonObject());
                return reply(sync);
            }
            case "downloadQuestionsByList": {
                Set<Integer> wanted = new HashSet<>();
                // For "3,x,7" the set is {3, -1, 7}; -1 matches no question because ids start at
                // 1, and an empty list gives just {-1}.
                for (String id : p.getOrDefault("questions_list", "").split(",")) wanted.add(number(id));
                return reply(sync(wanted::contains, ""));
            }
            case "getAskedAndFollowedQuestions": {
                JsonObject list = new JsonObject();
                for (JsonObject q : questions.values()) {
                    int id = q.get("q_id").getAsInt();
                    boolean asked = q.get("customer_id").getAsInt() == customer;
                    // Questions asked by others appear only when followed; is_asked tells the two
                    // kinds apart.
                    if (!asked && !follows.getOrDefault(customer, new HashSet<>()).contains(id)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("q_id", id);
                    row.add("q_text", q.get("q_text"));
                    row.addProperty("is_asked", asked ? 1 : 0);
                    list.add(String.valueOf(id), row);
                }
                JsonObject reply = StubServer.result(1, "Questions found");
                reply.add("que_info", list);
                return reply(reply);
            }
            case "followUnfollowQuestion": {
                int q = number(p.get("ask_question_id"));
                if (!questions.containsKey(q)) return reply(StubServer.result(0, "No such question"));
                // The customer's set is created even for an unfollow, which leaves it empty.
                Set<Integer> followed = follows.computeIfAbsent(customer, c -> new HashSet<>());
                // 1 follows, anything else unfollows; the app reads 1 as followed, -1 as not.
                if ("1".equals(p.get("follow_unfollow_flag"))) {
                    followed.add(q);
                    return reply(StubServer.result(1, "Following"));
                }
                followed.remove(q);
                // Result -1 rather than 0 tells the app the question exists and is now unfollowed.
                return reply(StubServer.result(-1, "Not following"));
            }
            case "rateQuestion":
                // An unknown id gives null from the map, which rate() answers with "Nothing to
                // rate".
                return rate(questions.get(number(p.get("ask_question_id"))), questionRatings, customer, p.get("rating"));
            case "rateAnswer":
                return rate(answers.get(number(p.get("answer_id"))), answerRatings, customer, p.get("rating"));
            default:
                return reply(StubServer.result(0, "Unknown call_function " + function));
        }
    }

    /** The customer's asked, answered and followed questions (account_sync.php's counts). */
    synchronized void counts(String customer, JsonObject reply) {
        int id = number(customer);
        // A non-numeric customer becomes -1, and handle never stores a customer below 1, so all
        // three counts are then 0.
        long asked = questions.values().stream().filter(q -> q.get("customer_id").getAsInt() == id).count();
        long answered = answers.values().stream().filter(r -> r.get("customer_id").getAsInt() == id).count();
        reply.addProperty("asked_count", String.valueOf(asked));
        reply.addProperty("answered_count", String.valueOf(answered));
        reply.addProperty("follow_count", String.valueOf(follows.getOrDefault(id, new HashSet<>()).size()));
    }

    private StubServer.Reply ask(int customer, String text, int category) {
        // A missing or non-numeric category arrives as -1 and is refused here.
        if (text.isEmpty() || category <= 0) return reply(StubServer.result(0, "A question and its category are needed"));
        JsonObject reply = StubServer.result(1, "Question saved");
        for (JsonObject q : questions.values()) {
            // The same customer asking the same text, ignoring case, gets the stored question back
            // with is_already_asked 1, and nothing new is saved.
            if (q.get("customer_id").getAsInt() == customer && q.get("q_text").getAsString().equalsIgnoreCase(text)) {
                reply.addProperty("is_already_asked", 1);
                reply.add("q_id", q.get("q_id"));
                reply.add("q_date", q.get("q_date"));
                return reply(reply);
            }
        }
        JsonObject q = posted("q", customer, text);
        q.addProperty("q_category_id", category);
        q.addProperty("no_viewed", 0);
        questions.put(q.get("q_id").getAsInt(), q);
        // -1 tells the app that the question was newly saved, as against 1 for a repeat.
        reply.addProperty("is_already_asked", -1);
        reply.add("q_id", q.get("q_id"));
        reply.add("q_date", q.get("q_date"));
        return reply(reply);
    }

    private StubServer.Reply answer(int customer, int q, String text) {
        JsonObject question = questions.get(q);
        if (question == null || text.isEmpty()) return reply(StubServer.result(0, "An answer to a question is needed"));
        JsonObject reply = StubServer.result(1, "Answer saved");
        for (JsonObject r : answers.values()) {
            // A repeat needs the same question, customer and text, ignoring case; it returns the
            // first answer and adds no points.
            if (r.get("q_id").getAsInt() == q && r.get("customer_id").getAsInt() == customer
                    && r.get("r_text").getAsString().equalsIgnoreCase(text)) {
                reply.addProperty("is_already_replied", 1);
                reply.add("r_id", r.get("r_id"));
                reply.add("r_date", r.get("r_date"));
                reply.addProperty("points", points.getOrDefault(customer, 0));
                return reply(reply);
            }
        }
        JsonObject r = posted("r", customer, text);
        r.addProperty("q_id", q);
        r.addProperty("is_marked_as_answer", 0);
        answers.put(r.get("r_id").getAsInt(), r);
        // Moving the question's updated date forward makes syncAskedQuestionsByCategory send it
        // again to devices that synced before the answer.
        question.add("q_updated_date", r.get("r_date"));
        // Each new answer earns 10 points; for example, a customer's third distinct answer brings
        // them to 30, which the reply and customer() both report.
        points.merge(customer, 10, Integer::sum);
        reply.addProperty("is_already_replied", -1);
        reply.add("r_id", r.get("r_id"));
        reply.add("r_date", r.get("r_date"));
        reply.addProperty("points", points.get(customer));
        return reply(reply);
    }

    /** A new question ("q") or answer ("r"), approved and unrated, posted now. */
    private JsonObject posted(String kind, int customer, String text) {
        String now = LocalDateTime.now().format(TIME);
        JsonObject posted = new JsonObject();
        posted.addProperty(kind + "_id", nextId++);
        posted.addProperty(kind + "_text", text);
        posted.addProperty(kind + "_date", now);
        posted.addProperty("p_rating", 0);
        posted.addProperty("n_rating", 0);
        posted.addProperty("customer_id", customer);
        posted.addProperty(kind + "_approved", 1);
        posted.addProperty(kind + "_updated_date", now);
        return posted;
    }

    /** One rating per customer and question (or answer); the counts the app then shows. */
    private StubServer.Reply rate(JsonObject rated, Map<String, Integer> ratings, int customer, String rating) {
        if (rated == null) return reply(StubServer.result(0, "Nothing to rate"));
        // Answers also carry q_id, so r_id is checked first; customer 5 rating id 12 gives key
        // "5:12", and questions and answers have separate maps, so their keys never meet.
        String key = customer + ":" + (rated.has("r_id") ? rated.get("r_id") : rated.get("q_id")).getAsInt();
        JsonObject reply = StubServer.result(1, "Rated");
        // A second rating from the same customer, even the opposite way, changes no count and only
        // returns the current totals.
        if (ratings.containsKey(key)) {
            reply.addProperty("is_already_rated", 1);
        } else {
            // Any rating other than "1", including a missing one, counts as a down vote.
            boolean up = "1".equals(rating);
            ratings.put(key, up ? 1 : -1);
            String count = up ? "p_rating" : "n_rating";
            rated.addProperty(count, rated.get(count).getAsInt() + 1);
            reply.addProperty("is_already_rated", -1);
        }
        reply.add("p_rating", rated.get("p_rating"));
        reply.add("n_rating", rated.get("n_rating"));
        return reply(reply);
    }

    /**
     * The questions chosen (questions_info), their answers updated after `since` (answers_info)
     * and the customers who asked or answered them (customer_info), keyed by id.
     */
    private JsonObject sync(Predicate<Integer> chosen, String since) {
        JsonObject questionsInfo = new JsonObject();
        JsonObject answersInfo = new JsonObject();
        JsonObject customers = new JsonObject();
        for (JsonObject q : questions.values()) {
            int id = q.get("q_id").getAsInt();
            if (!chosen.test(id)) continue;
            questionsInfo.add(String.valueOf(id), q);
            // The customer info object is keyed by id, so adding the same customer again replaces
            // the entry and each appears once.
            customers.add(q.get("customer_id").getAsString(), customer(q.get("customer_id").getAsInt()));
            for (JsonObject r : answers.values()) {
                // Questions are always listed in full; only their answers are filtered by since.
                if (r.get("q_id").getAsInt() != id || !after(r.get("r_updated_date").getAsString(), since)) continue;
                answersInfo.add(r.get("r_id").getAsString(), r);
                customers.add(r.get("customer_id").getAsString(), customer(r.get("customer_id").getAsInt()));
            }
        }
        JsonObject reply = StubServer.result(1, "Synced");
        reply.add("questions_info", questionsInfo);
        reply.add("answers_info", answersInfo);
        reply.add("customer_info", customers);
        reply.add("unapproved_answers_info", new JsonObject());
        return reply;
    }

    /** ParticipantData's shape: the server knows a customer by id and the points earned. */
    private JsonObject customer(int id) {
        JsonObject c = new JsonObject();
        c.addProperty("customer_id", id);
        // No names or images are stored, so the name is built from the id and the image URL is
        // empty.
        c.addProperty("customer_name", "Member " + id);
        c.addProperty("customer_image_url", "");
        c.addProperty("points", points.getOrDefault(id, 0));
        return c;
    }

    private static boolean after(String date, String since) {
        // The comparison is on text in the TIME pattern; a date equal to since counts as after, so
        // the newest row the app already has is sent again.
        return since == null || since.isEmpty() || date.compareTo(since) >= 0;
    }

    private static int number(String value) {
        try {
            // Null becomes an empty string, which fails to parse like any other non-number and
            // gives -1.
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private StubServer.Reply reply(JsonObject object) {
        // Every reply is HTTP 200, even for result 0; the outcome is only in the JSON body.
        return new StubServer.Reply(200, "application/json", gson.toJson(object));
    }
}
