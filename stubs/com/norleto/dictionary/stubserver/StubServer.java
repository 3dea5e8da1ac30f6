/*
 * Stand-in for the app's back end, which can't be had here: the hosts in constants.AppConstants
 * (LIVE_URL, BASE_URL_V1, BASE_URL_CDN, BASE_URL_LOCALHOST), the missing clients' hosts and the
 * fixed hosts in the code (words/tts/cdn/downloads .example). One small HTTP server (the JDK's
 * com.sun.net.httpserver) answering the paths the app calls with the shapes its data models read,
 * from the small data files beside it (data/*.json). The app is pointed at it by the system property
 * norleto.server (application.DictApp reads it at start). Tests call start(); main() serves a run.
 */
package com.norleto.dictionary.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The data files, relative to the project root (the working directory of tests and runs). */
    static final String DATA = "stubs/com/norleto/dictionary/stubserver/data";

    private static final Pattern DAY = Pattern.compile(
            "(wod-data|wod-data-3days|sentence-data|sentence-data-3days)/(\\d{4}-\\d{2}-\\d{2})\\.json");
    private static final Pattern TIPS = Pattern.compile(
            "(notification-data|vocab-data-3days)/(\\d{4}-\\d{2}-\\d{2})\\.xml");
    private static final Pattern FEED = Pattern.compile(
            "video-feed-(daily|fivedays)/FEED-(\\d{4}-\\d{2}-\\d{2})\\.json");
    private static final Pattern CATEGORY = Pattern.compile("video-cat-data/VIDEO_CATEGORY_(.+)\\.json");
    private static final Pattern STORE_FILE = Pattern.compile("store/files/(\\d+)\\.zip");
    /** The offline dictionaries' downloads, by the database file each zip holds. */
    private static final Pattern DB_FILE = Pattern.compile("downloads/db/(hkdict_v1\\.sqlite|hkdict_advance_v1\\.sqlite)\\.zip");
    private static final String WS = "dictionary/webservices/";

    static StubServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray words;
    private final JsonArray wordsOfDay;
    private final JsonArray sentences;
    private final JsonArray tips;
    private final JsonArray videos;
    private final JsonArray videoCategories;
    private final JsonArray storeMaterials;
    /** Each store material's content file (FlashCardActivity's materialdata, QuizDataModel's levels). */
    private final JsonArray storeContent;
    private final JsonArray courses;
    private final JsonArray news;
    private final JsonObject vocabQuiz;
    /** Game score submissions (ScoreSubmitRequest's shape plus the day), seeded from the data file. */
    final List<JsonObject> submissions = new CopyOnWriteArrayList<>();
    /** The seeded ones, whose days move with today's. */
    private final List<JsonObject> seededSubmissions = new java.util.ArrayList<>();
    /** Course progress by user, then by module id (ModuleProgress's shape). */
    final Map<String, Map<String, JsonObject>> moduleProgress = new HashMap<>();
    /** Best game score by user, then by game id (GameScore's shape). */
    final Map<String, Map<String, JsonObject>> gameScores = new HashMap<>();
    /** Unlocked vocabulary stages ("beginner:intermediate:advance:expert") by customer. */
    final Map<String, String> vocabStatus = new HashMap<>();
    /** Posted feedback, in the order received. */
    final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    /** Reported words (meaning wrong, not found), in the order received. */
    final List<Map<String, String>> wordReports = new CopyOnWriteArrayList<>();
    /** The older screens' meaning ratings (DictCommon.PRateMeaning/NRateMeaning): rid -> [up, down]. */
    final Map<String, int[]> meaningRatings = new java.util.concurrent.ConcurrentHashMap<>();
    /** Contributed words (contribute_word.php), in the order received. */
    final List<Map<String, String>> contributions = new CopyOnWriteArrayList<>();
    /** The one-time code last sent by SMS, by mobile number. */
    final Map<String, String> otps = new HashMap<>();
    /** Signed-in accounts by email (register.php): customer_id, name, telephone, token_id. */
    final Map<String, JsonObject> accounts = new HashMap<>();
    /** Push registration id by customer (or by fcm_id for a guest). */
    final Map<String, String> registrations = new HashMap<>();
    /** Saved-word lists exported and backed up, per customer. */
    final SavedWordStore savedWords = new SavedWordStore();
    /** Community questions, answers, follows and ratings. */
    final CommunityStore community = new CommunityStore();
    /** The premium paths: account state, trial, coupons, payments (PremiumApi). */
    final PremiumApi premium;
    private HttpServer http;

    StubServer(Path data) throws IOException {
        words = read(data, "words.json");
        wordsOfDay = shift(read(data, "wod.json"), "date");
        sentences = shift(read(data, "sod.json"), "date");
        tips = shift(read(data, "tips.json"), "added_date", "modified_date");
        videos = shift(read(data, "videos.json"), "send_date", "added_date");
        videoCategories = read(data, "video_categories.json");
        storeMaterials = read(data, "store.json");
        storeContent = read(data, "store_content.json");
        courses = read(data, "course.json");
        news = read(data, "news.json");
        vocabQuiz = JsonParser.parseString(new String(Files.readAllBytes(data.resolve("vocab_quiz.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement seed : vocabQuiz.getAsJsonArray("submissions")) {
            JsonObject submission = seed.getAsJsonObject().deepCopy();
            submission.addProperty("date", today().minusDays(submission.remove("days_ago").getAsInt()).toString());
            submissions.add(submission);
            seededSubmissions.add(submission);
        }
        premium = new PremiumApi(data);
    }

    /** Starts the server once in this process on a free loopback port; returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer(Paths.get(DATA));
            server.listen(0);
            running = server;
            // The challenge game's back end works on the in-process database of the app.
            QuizGameServer.start();
        }
        return running.url();
    }

    /** The feedback posted to the server started by start(), in the order received. */
    public static List<Map<String, String>> postedFeedback() {
        return running == null ? java.util.Collections.emptyList() : running.feedback;
    }

    /** The game scores posted to the server started by start(), in the order received. */
    public static List<JsonObject> postedScores() {
        return running == null ? java.util.Collections.emptyList() : running.submissions;
    }

    /** The up and down ratings stored for a meaning (meaning_rating.php), or null if none. */
    public static int[] meaningRating(int rid) {
        return running == null ? null : running.meaningRatings.get(String.valueOf(rid));
    }

    /** The one-time code the server sent to this mobile number (as its SMS reads), or null. */
    public static String sentOtp(String mobile) {
        if (running == null) return null;
        synchronized (running.otps) {
            return running.otps.get(mobile);
        }
    }

    /** The words reported to the server started by start() (word_report.php), in the order received. */
    public static List<Map<String, String>> reportedWords() {
        return running == null ? java.util.Collections.emptyList() : running.wordReports;
    }

    /** Serves on the port given (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Paths.get(DATA));
        server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.url()
                + " (start the app with -Dnorleto.server=" + server.url() + ")");
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    /** The day the dated data files are written as of. */
    private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 17);

    /**
     * Moves the entries' dates (the yyyy-MM-dd at the start of each named field) on by as many
     * days as today is after DATA_DAY, so the files' "today" is the day the server runs.
     */
    static JsonArray shift(JsonArray entries, String... fields) {
        return shift(entries, today().toEpochDay() - DATA_DAY.toEpochDay(), fields);
    }

    private static JsonArray shift(JsonArray entries, long days, String... fields) {
        for (JsonElement entry : entries) {
            for (String field : fields) {
                String value = text(entry, field);
                if (value.length() >= 10) {
                    entry.getAsJsonObject().addProperty(field,
                            LocalDate.parse(value.substring(0, 10)).plusDays(days) + value.substring(10));
                }
            }
        }
        return entries;
    }

    static JsonArray read(Path data, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)),
                StandardCharsets.UTF_8)).getAsJsonArray();
    }

    /** The day the dated entries were last moved to. */
    private LocalDate shiftedTo = today();

    /** A server that runs past India's midnight moves its dated entries on to the new day. */
    private synchronized void followTheDay() {
        long days = today().toEpochDay() - shiftedTo.toEpochDay();
        if (days == 0) return;
        shift(wordsOfDay, days, "date");
        shift(sentences, days, "date");
        shift(tips, days, "added_date", "modified_date");
        shift(videos, days, "send_date", "added_date");
        for (JsonObject seed : seededSubmissions) {
            seed.addProperty("date", LocalDate.parse(seed.get("date").getAsString()).plusDays(days).toString());
        }
        shiftedTo = shiftedTo.plusDays(days);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        followTheDay();
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            String body = "";
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type == null || !type.contains("json")) params.putAll(form(body));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            reply = path.startsWith("api/") ? courseApi(path.split("/"), body)
                    : path.startsWith("v1/") ? gameApi(path.replaceFirst("/$", ""), params, body)
                    : route(path, params, "http://" + (host != null ? host : "localhost") + "/");
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e));
        }
        if (reply.status == 200 && reply.etag != null) {
            // The CDN files the app syncs by ETag: the same content again is 304, no body.
            exchange.getResponseHeaders().set("ETag", reply.etag);
            if (reply.etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                reply = new Reply(304, reply.type, "");
            }
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.type : reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** `server` is this server's base URL as the request named it. */
    Reply route(String path, Map<String, String> params, String server) {
        Matcher m;
        if ((m = DAY.matcher(path)).matches()) {
            LocalDate date = LocalDate.parse(m.group(2));
            JsonArray source = m.group(1).startsWith("wod") ? wordsOfDay : sentences;
            if (!m.group(1).endsWith("3days")) return json(byDates(source, "date", date, 1));
            // The three-day files are one object keyed by date (ThreeDaysWordOfDayMapper, ThreeDaysSentenceOfDayMapper).
            JsonObject byDate = new JsonObject();
            for (JsonElement entry : byDates(source, "date", date, 3)) byDate.add(text(entry, "date"), entry);
            return json(byDate);
        }
        if ((m = TIPS.matcher(path)).matches()) {
            boolean threeDays = m.group(1).startsWith("vocab");
            JsonArray found = byDates(tips, "added_date", LocalDate.parse(m.group(2)), threeDays ? 3 : 1);
            return found.size() == 0 ? notFound() : new Reply(200, "text/xml",
                    tipsXml(found, threeDays ? "dateVocab" : "item", threeDays ? "category_id" : "categoryid"));
        }
        if ((m = FEED.matcher(path)).matches()) {
            JsonArray found = byDates(videos, "send_date", LocalDate.parse(m.group(2)),
                    m.group(1).equals("daily") ? 1 : 5);
            return found.size() == 0 ? notFound() : json(wrap("FEED", found));
        }
        if ((m = CATEGORY.matcher(path)).matches()) {
            JsonArray found = new JsonArray();
            for (JsonElement video : videos) {
                if (m.group(1).equals(text(video, "cat_id"))) found.add(video);
            }
            return found.size() == 0 ? notFound() : json(wrap("CATEGORY", found));
        }
        if ((m = STORE_FILE.matcher(path)).matches()) {
            return storeFile(m.group(1));
        }
        if ((m = DB_FILE.matcher(path)).matches()) {
            return dictionaryFile(m.group(1));
        }
        Reply premiumReply = path.startsWith(WS) ? premium.route(path.substring(WS.length()), params) : null;
        if (premiumReply != null) return premiumReply;
        switch (path) {
            case "install-app.php":
                return premium.install(params.getOrDefault("invite_code", ""));
            case "static/store/store-":
            case "store/store.json":
                return tagged(gson.toJson(wrap("materials", storeMaterials)).replace("{server}", server));
            case "video-master/MASTER.json":
                return tagged(gson.toJson(wrap("MASTER", videoMaster())));
            case "words/v1/":
            case "words/v1":
                return wordSearch(params.get("word"));
            case WS + "announcement_refresh.php":
                return announcements();
            case WS + "announcement_description_fetch.php":
                return announcement(params.get("notification_id"));
            case "dict/WebServices/getsentenceusage.php":
                return sentenceUsages(params.get("word"));
            case WS + "todaywordofday.php":
                // The day's word as the CDN file gives it; the app's day is India's.
                return json(byDates(wordsOfDay, "date", LocalDate.now(java.time.ZoneId.of("Asia/Kolkata")), 1));
            case WS + "previous_word_download.php":
                return previousDays(wordsOfDay, "word_data", params.get("start_date"), params.get("end_date"));
            case "dict/WebServices/getsentenceofdaybydate.php":
                return previousDays(sentences, "sod_data", params.get("start_date"), params.get("end_date"));
            case WS + "user_feedback.php":
                return userFeedback(params);
            case WS + "register.php":
                return register(params);
            case WS + "set_registration_id.php":
                return registration(params);
            case WS + "word_report.php":
                return wordReport(params);
            case "pronunciation/get_hindi_tts.php":
                return hindiAudio(params.get("word"));
            case "getNews.php":
                return newsPage(params.get("limit"), params.get("page"));
            case WS + "contribute_word.php":
                return contribution(params);
            case WS + "GetSpellCheckResult.php":
                return spellCheck(params.get("word"));
            case WS + "download_db_url.php":
                return dictionaryUrl(params.get("db_type"), server);
            case WS + "usergamedatasync.php":
                return vocabStatus(params);
            case "zip/hkdict.zip":
                return dictionaryFile("hkdict_v1.sqlite");
            case WS + "meaning_rating.php":
                return meaningRating(params);
            case WS + "word_export_v2.php":
                return savedWords.export(params);
            case WS + "word_import_v2.php":
                return savedWords.importLists(params);
            case "dict/WebServices/premium_bookmark_content_v2.php":
                return savedWords.backup(params);
            case WS + "community_entry.php":
                return community.handle(params);
            case "sms/sendOtp.php":
                return sendOtp(params);
            case "sms/verifyOtp.php":
                return verifyOtp(params);
            default:
                return notFound();
        }
    }

    /**
     * The vocabulary quizzes and the games' leaderboard (BASE_URL_V1; data.network's VocabQuizService
     * and LeaderBoardService, APIInterface.submitScore): the quiz list, a quiz's questions, a posted
     * score, and the players ranked by their summed scores of a game in the day, the last 7 days or
     * the last 30 days.
     */
    Reply gameApi(String path, Map<String, String> params, String body) {
        switch (path) {
            case "v1/quiz/list": {
                JsonArray list = new JsonArray();
                for (JsonElement quiz : vocabQuiz.getAsJsonArray("quizzes")) {
                    JsonObject item = new JsonObject();
                    item.add("gqid", quiz.getAsJsonObject().get("gqid"));
                    item.add("details", pick(quiz, "gqid", "name", "status"));
                    list.add(item);
                }
                return json(envelope(list));
            }
            case "v1/quiz": {
                JsonObject quiz = byKey(vocabQuiz.getAsJsonArray("quizzes"), "gqid", params.get("gqid"));
                if (quiz == null) return new Reply(404, "application/json", gson.toJson(envelope(new JsonArray())));
                JsonArray result = new JsonArray();
                for (JsonElement question : quiz.getAsJsonArray("questions")) {
                    JsonObject entry = question.getAsJsonObject().deepCopy();
                    JsonArray options = entry.getAsJsonArray("options");
                    for (int i = 0; i < options.size(); i++) entry.add("op_" + (i + 1), options.get(i));
                    entry.addProperty("lang_id", 1);
                    result.add(entry);
                }
                return json(envelope(result));
            }
            case "v1/submission": {
                if (!body.isEmpty()) {
                    JsonObject submission = pick(JsonParser.parseString(body), "customer_id", "game_id", "score");
                    if (!submission.has("customer_id") || submission.get("customer_id").getAsInt() < 0
                            || !submission.has("game_id")) {
                        return new Reply(400, "application/json", "{\"error\":true,\"reason\":\"customer_id and game_id are required\"}");
                    }
                    submission.addProperty("date", today().toString());
                    submissions.add(submission);
                    return json(new JsonObject());
                }
                List<int[]> ranks = ranks(params);
                int start = Math.max(1, parseInt(params.get("start"), 0));
                int limit = parseInt(params.get("limit"), 11);
                JsonArray rows = new JsonArray();
                JsonObject players = vocabQuiz.getAsJsonObject("players");
                for (int[] rank : ranks) {
                    if (rank[2] < start || rows.size() >= limit) continue;
                    JsonObject row = new JsonObject();
                    JsonElement name = players.get(String.valueOf(rank[0]));
                    // A player who signed in here is named by the account (register.php).
                    synchronized (accounts) {
                        for (JsonObject account : accounts.values()) {
                            if (name == null && account.get("customer_id").getAsInt() == rank[0]) name = account.get("name");
                        }
                    }
                    row.addProperty("name", name != null ? name.getAsString() : "NA");
                    row.addProperty("rank", rank[2]);
                    row.addProperty("score", rank[1]);
                    rows.add(row);
                }
                return json(envelope(rows));
            }
            case "v1/submission/user": {
                int user = parseInt(params.get("user_id"), -1);
                for (int[] rank : ranks(params)) {
                    if (rank[0] == user) {
                        JsonObject row = new JsonObject();
                        row.addProperty("user_rank", rank[2]);
                        row.addProperty("score", rank[1]);
                        return json(envelope(row));
                    }
                }
                return new Reply(404, "application/json", "{\"error\":true,\"reason\":\"no score\"}");
            }
            default:
                return notFound();
        }
    }

    /**
     * The players of params' game_id with their summed scores in the submission_type's period,
     * best first: {customer, score, rank}; equal scores share a rank.
     */
    private List<int[]> ranks(Map<String, String> params) {
        int game = parseInt(params.get("game_id"), -1);
        int days = "monthly".equals(params.get("submission_type")) ? 30
                : "weekly".equals(params.get("submission_type")) ? 7 : 1;
        LocalDate first = today().minusDays(days - 1);
        Map<Integer, Integer> totals = new LinkedHashMap<>();
        for (JsonObject submission : submissions) {
            if (submission.get("game_id").getAsInt() == game
                    && !LocalDate.parse(submission.get("date").getAsString()).isBefore(first)) {
                totals.merge(submission.get("customer_id").getAsInt(),
                        submission.has("score") ? submission.get("score").getAsInt() : 1, Integer::sum);
            }
        }
        List<int[]> ranks = new java.util.ArrayList<>();
        totals.forEach((customer, score) -> ranks.add(new int[] {customer, score, 0}));
        ranks.sort((a, b) -> b[1] - a[1]);
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i)[2] = i > 0 && ranks.get(i)[1] == ranks.get(i - 1)[1] ? ranks.get(i - 1)[2] : i + 1;
        }
        return ranks;
    }

    /** The gapi reply envelope: {code, data: {msg, result}, error, error_code, reason, status}. */
    private static JsonObject envelope(JsonElement result) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", "success");
        data.add("result", result);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("data", data);
        reply.addProperty("error", false);
        reply.addProperty("error_code", "");
        reply.addProperty("reason", "");
        reply.addProperty("status", "success");
        return reply;
    }

    private static JsonObject byKey(JsonArray list, String key, String value) {
        for (JsonElement entry : list) {
            if (text(entry, key).equals(value)) return entry.getAsJsonObject();
        }
        return null;
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The day of the app's users (India). */
    private static LocalDate today() {
        return LocalDate.now(java.time.ZoneId.of("Asia/Kolkata"));
    }

    /**
     * The spoken-English course API (api.LocalhostApiInterface): courses, their modules, lessons,
     * quizzes and games from data/course.json; a submitted quiz is scored against its answers and a
     * game score kept as the user's best, both in the user's progress.
     */
    Reply courseApi(String[] seg, String body) {
        if (seg.length == 2 && seg[1].equals("courses")) {
            JsonArray list = new JsonArray();
            for (JsonElement course : courses) list.add(pick(course, "id", "title", "description"));
            return json(list);
        }
        if (seg.length == 4 && seg[1].equals("interactions") && seg[2].equals("progress")) {
            return json(userProgress(seg[3]));
        }
        if (seg.length < 4 || !seg[1].equals("courses")) return notFound();
        JsonObject course = byId(courses, seg[2]);
        if (course == null) return notFound();
        String tail = String.join("/", java.util.Arrays.copyOfRange(seg, 3, seg.length));
        JsonArray modules = course.getAsJsonArray("modules");
        JsonArray games = course.getAsJsonArray("games");
        if (tail.equals("modules/summary")) {
            JsonArray list = new JsonArray();
            for (JsonElement module : modules) list.add(pick(module, "id", "title", "description"));
            return json(list);
        }
        if (seg.length == 5 && seg[3].equals("progress")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("courseId", seg[2]);
            JsonObject byModule = new JsonObject();
            synchronized (moduleProgress) {
                moduleProgress.getOrDefault(seg[4], Map.of()).forEach((id, progress) -> {
                    if (byId(modules, id) != null) byModule.add(id, progress);
                });
            }
            reply.add("moduleProgress", byModule);
            reply.addProperty("totalModules", modules.size());
            int completed = 0;
            for (Map.Entry<String, JsonElement> entry : byModule.entrySet()) {
                if (entry.getValue().getAsJsonObject().get("completed").getAsBoolean()) completed++;
            }
            reply.addProperty("completedModules", completed);
            return json(reply);
        }
        if (tail.equals("games/summary")) {
            JsonArray list = new JsonArray();
            for (JsonElement game : games) {
                JsonObject summary = pick(game, "id", "title", "description", "type", "timeLimit");
                JsonObject unlock = game.getAsJsonObject().getAsJsonObject("unlockRequirement");
                if (unlock != null) {
                    summary.add("requiredModuleId", unlock.get("moduleId"));
                    summary.add("requiredScore", unlock.get("minScore"));
                }
                list.add(summary);
            }
            return json(list);
        }
        if (seg.length == 5 && seg[3].equals("games")) {
            JsonObject game = byId(games, seg[4]);
            return game == null ? notFound() : json(game);
        }
        if (seg.length == 6 && seg[3].equals("games") && seg[5].equals("score")) {
            return byId(games, seg[4]) == null ? notFound() : gameScore(seg[4], body);
        }
        JsonObject module = seg.length >= 6 && seg[3].equals("modules") ? byId(modules, seg[4]) : null;
        if (module == null) return notFound();
        switch (String.join("/", java.util.Arrays.copyOfRange(seg, 5, seg.length))) {
            case "lessons":
                return new Reply(200, "application/json", gson.toJson(module.getAsJsonArray("lessons")));
            case "quiz": {
                JsonObject reply = new JsonObject();
                reply.addProperty("moduleId", text(module, "id"));
                reply.add("questions", module.getAsJsonObject("quiz").getAsJsonArray("questions"));
                return json(reply);
            }
            case "quiz/submit":
                return quizSubmit(module, body);
            default:
                return notFound();
        }
    }

    /**
     * QuizSubmitRequestLegacy {userId, quizId, answers: questionId -> answer}: each answer with the
     * words of the question's correctAnswer (case, blanks and punctuation aside) scores one. The module's progress
     * keeps the percent; 70 or more passes and completes the module.
     */
    private Reply quizSubmit(JsonObject module, String body) {
        JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        String user = request.has("userId") ? request.get("userId").getAsString() : "";
        JsonObject answers = request.has("answers") ? request.getAsJsonObject("answers") : new JsonObject();
        JsonArray questions = module.getAsJsonObject("quiz").getAsJsonArray("questions");
        int score = 0;
        for (JsonElement question : questions) {
            JsonElement answer = answers.get(text(question, "id"));
            if (answer != null && !answer.isJsonNull()
                    && words(answer.getAsString()).equals(words(text(question, "correctAnswer")))) {
                score++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("score", score);
        reply.addProperty("totalQuestions", questions.size());
        if (user.isEmpty()) {
            reply.addProperty("success", false);
            reply.addProperty("message", "userId is required");
            return json(reply);
        }
        int percent = questions.size() == 0 ? 0 : score * 100 / questions.size();
        synchronized (moduleProgress) {
            Map<String, JsonObject> progress = moduleProgress.computeIfAbsent(user, u -> new LinkedHashMap<>());
            JsonObject old = progress.get(text(module, "id"));
            boolean passed = percent >= 70 || (old != null && old.get("quizPassed").getAsBoolean());
            JsonObject entry = new JsonObject();
            entry.addProperty("moduleId", text(module, "id"));
            entry.addProperty("quizId", text(module.getAsJsonObject("quiz"), "id"));
            entry.addProperty("quizScore", Math.max(percent, old == null ? 0 : old.get("quizScore").getAsInt()));
            entry.addProperty("quizPassed", passed);
            entry.addProperty("completed", passed);
            entry.addProperty("progress", passed ? 100 : entry.get("quizScore").getAsInt());
            progress.put(text(module, "id"), entry);
        }
        reply.addProperty("success", true);
        reply.addProperty("message", "Quiz submitted");
        return json(reply);
    }

    /** The words of an answer: lower case, punctuation dropped (a spoken answer has none). */
    private static String words(String answer) {
        return answer.toLowerCase(Locale.ROOT).replaceAll("[\\p{P}\\p{S}]", "").trim().replaceAll("\\s+", " ");
    }

    /** GameScoreRequest {gameId, userId, score, ...}: kept when it beats the user's best. */
    private Reply gameScore(String gameId, String body) {
        JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        JsonObject reply = new JsonObject();
        if (!request.has("userId") || !request.has("score")) {
            reply.addProperty("success", false);
            reply.addProperty("message", "userId and score are required");
            return json(reply);
        }
        int score = request.get("score").getAsInt();
        boolean high;
        synchronized (gameScores) {
            Map<String, JsonObject> best = gameScores.computeIfAbsent(request.get("userId").getAsString(), u -> new LinkedHashMap<>());
            JsonObject old = best.get(gameId);
            high = old == null || score > old.get("highScore").getAsInt();
            if (high) {
                JsonObject entry = new JsonObject();
                entry.addProperty("gameId", gameId);
                entry.addProperty("highScore", score);
                entry.addProperty("lastPlayedAt", java.time.Instant.now().toString());
                best.put(gameId, entry);
            } else {
                old.addProperty("lastPlayedAt", java.time.Instant.now().toString());
            }
        }
        reply.addProperty("success", true);
        reply.addProperty("isHighScore", high);
        reply.addProperty("message", high ? "New high score" : "Score saved");
        return json(reply);
    }

    /** UserProgress: the user's completed modules, quiz and game scores, share of modules done. */
    private JsonObject userProgress(String user) {
        JsonArray completed = new JsonArray();
        JsonArray quizScores = new JsonArray();
        JsonArray games = new JsonArray();
        int total = 0;
        for (JsonElement course : courses) total += course.getAsJsonObject().getAsJsonArray("modules").size();
        synchronized (moduleProgress) {
            for (JsonObject progress : moduleProgress.getOrDefault(user, Map.of()).values()) {
                if (progress.get("completed").getAsBoolean()) completed.add(progress.get("moduleId"));
                JsonObject score = new JsonObject();
                score.add("moduleId", progress.get("moduleId"));
                score.add("score", progress.get("quizScore"));
                quizScores.add(score);
            }
        }
        synchronized (gameScores) {
            for (JsonObject score : gameScores.getOrDefault(user, Map.of()).values()) games.add(score);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", user);
        reply.add("completedModules", completed);
        reply.add("completedLessons", new JsonArray());
        reply.add("unlockedModules", new JsonArray());
        reply.add("quizScores", quizScores);
        reply.add("gameScores", games);
        reply.addProperty("totalProgress", total == 0 ? 0 : completed.size() * 100 / total);
        return reply;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement entry : list) {
            if (text(entry, "id").equals(id)) return entry.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject pick(JsonElement entry, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            JsonElement value = entry.getAsJsonObject().get(key);
            if (value != null) picked.add(key, value);
        }
        return picked;
    }

    /** The entries whose dateKey is one of the `days` days ending at `last`, oldest first. */
    private static JsonArray byDates(JsonArray source, String dateKey, LocalDate last, int days) {
        JsonArray found = new JsonArray();
        for (int back = days - 1; back >= 0; back--) {
            String day = last.minusDays(back).toString();
            for (JsonElement entry : source) {
                if (day.equals(text(entry, dateKey))) found.add(entry);
            }
        }
        return found;
    }

    /** MasterVideos for each category: its three newest videos, their count and last date. */
    private JsonArray videoMaster() {
        JsonArray master = new JsonArray();
        for (JsonElement category : videoCategories) {
            JsonObject entry = category.getAsJsonObject().deepCopy();
            String[] slots = {"display_videos_one", "display_videos_two", "display_videos_three"};
            int count = 0;
            String last = "";
            for (int i = videos.size() - 1; i >= 0; i--) {
                JsonElement video = videos.get(i);
                if (!text(video, "cat_id").equals(text(category, "cat_id"))) continue;
                if (count < slots.length) entry.add(slots[count], video);
                if (text(video, "added_date").compareTo(last) > 0) last = text(video, "added_date");
                count++;
            }
            entry.addProperty("total_videos", String.valueOf(count));
            entry.addProperty("last_update", last);
            master.add(entry);
        }
        return master;
    }

    /**
     * A store material's download: a zip holding its content file, named as the app names it
     * (store_<id>.json, DictCommon.getStoreFileName). An id not in the store is 404.
     */
    private Reply storeFile(String id) {
        JsonObject content = byId(storeContent, id);
        if (byId(storeMaterials, id) == null || content == null) return notFound();
        return zip("store_" + id + ".json", gson.toJson(content.get("content")).getBytes(StandardCharsets.UTF_8));
    }

    /** A zip holding one file, name, with the given content. */
    private static Reply zip(String name, byte[] content) {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry(name));
            out.write(content);
            out.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply reply = new Reply(200, "application/zip", "");
        reply.bytes = zip.toByteArray();
        return reply;
    }

    /**
     * download_db_url.php: the address of the full ("advance") or lite dictionary's zip on this
     * server, AES-encrypted (CBC, the key and IV of GoogleApiConstants, zero padding) and in hex,
     * as SecurityHandler.DecryptData reads it; result 0 for another db_type.
     */
    private Reply dictionaryUrl(String type, String server) {
        String file = "advance".equals(type) ? "hkdict_advance_v1.sqlite" : "lite".equals(type) ? "hkdict_v1.sqlite" : null;
        JsonObject reply = new JsonObject();
        reply.addProperty("result", file == null ? 0 : 1);
        if (file == null) {
            reply.addProperty("message", "Unknown db_type");
            return json(reply);
        }
        byte[] url = (server + "downloads/db/" + file + ".zip").getBytes(StandardCharsets.UTF_8);
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                    new javax.crypto.spec.SecretKeySpec(com.norleto.dictionary.common.GoogleApiConstants.SecretKey.getBytes(), "AES"),
                    new javax.crypto.spec.IvParameterSpec(com.norleto.dictionary.common.GoogleApiConstants.InitialVector.getBytes()));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(java.util.Arrays.copyOf(url, (url.length + 15) / 16 * 16))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            reply.addProperty("message", hex.toString());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return json(reply);
    }

    /**
     * A dictionary download: a zip holding the named database file, the small dictionary of
     * data/dictionary.zip (the offline schema: words, meanings, examples, synonyms, antonyms).
     */
    private Reply dictionaryFile(String name) {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(Paths.get(DATA, "dictionary.zip")))) {
            in.getNextEntry();
            return zip(name, in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A meaning's up (rating p) or down (n) vote, counted by its rid. */
    private Reply meaningRating(Map<String, String> params) {
        String rid = params.getOrDefault("rid", "");
        String rating = params.getOrDefault("rating", "");
        if (!rid.matches("\\d+") || !(rating.equals("p") || rating.equals("n"))) {
            return new Reply(400, "text/plain", "0");
        }
        int[] counts = meaningRatings.computeIfAbsent(rid, k -> new int[2]);
        synchronized (counts) {
            counts[rating.equals("p") ? 0 : 1]++;
        }
        return new Reply(200, "text/plain", "1");
    }

    /** NetworkCommon.postVocabStatus: the customer's unlocked stages are kept; "1" when stored. */
    private Reply vocabStatus(Map<String, String> params) {
        String customer = params.getOrDefault("customer_id", "");
        String data = params.get("data");
        if (customer.isEmpty() || data == null || !data.matches("-?\\d+(:-?\\d+){3}")) {
            return new Reply(200, "text/plain", "0");
        }
        synchronized (vocabStatus) {
            vocabStatus.put(customer, data);
        }
        return new Reply(200, "text/plain", "1");
    }

    private static Reply tagged(String body) {
        Reply reply = new Reply(200, "application/json", body);
        reply.etag = "\"" + Integer.toHexString(body.hashCode()) + "\"";
        return reply;
    }

    private static String tipsXml(JsonArray found, String item, String categoryTag) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tips>\n");
        for (JsonElement tip : found) {
            xml.append(" <").append(item).append('>');
            for (String key : new String[]{"id", "title", "category_id", "description", "added_date", "modified_date"}) {
                String tag = key.equals("category_id") ? categoryTag : key;
                xml.append('<').append(tag).append('>').append(escape(text(tip, key)))
                        .append("</").append(tag).append('>');
            }
            xml.append("</").append(item).append(">\n");
        }
        return xml.append("</tips>\n").toString();
    }

    /**
     * The word search (words/v1/): an English word or one of its Hindi meanings finds the entry;
     * the answer is WordSearchResponse's shape, whose data.result the app keeps.
     */
    private Reply wordSearch(String query) {
        String word = query == null ? "" : query.trim();
        boolean hindi = word.codePoints().anyMatch(c -> Character.UnicodeBlock.of(c) == Character.UnicodeBlock.DEVANAGARI);
        JsonArray main = new JsonArray();
        JsonArray engEng = new JsonArray();
        JsonObject found = null;
        for (int w = 0; w < words.size(); w++) {
            JsonObject entry = words.get(w).getAsJsonObject();
            boolean match = hindi
                    ? entry.getAsJsonArray("meanings").contains(new JsonPrimitive(word))
                    : text(entry, "word").equalsIgnoreCase(word);
            if (!match) continue;
            if (found == null) found = entry;
            JsonArray meanings = entry.getAsJsonArray("meanings");
            for (int i = 0; i < meanings.size(); i++) {
                if (hindi && !meanings.get(i).getAsString().equals(word)) continue;
                JsonObject item = resultItem(entry, meanings.get(i).getAsString(), true);
                // A meaning's rid (the word's place in the data and the meaning's), with the votes stored for it.
                int rid = 1000 * (w + 1) + i + 1;
                int[] votes = meaningRatings.getOrDefault(String.valueOf(rid), new int[2]);
                item.addProperty("rid", rid);
                item.addProperty("p_rating", votes[0]);
                item.addProperty("n_rating", votes[1]);
                main.add(item);
            }
            engEng.add(resultItem(entry, text(entry, "definition"), false));
        }
        JsonObject response = new JsonObject();
        JsonObject data = new JsonObject();
        response.add("data", data);
        if (found == null) {
            response.addProperty("code", 404);
            response.addProperty("status", "failure");
            response.addProperty("error", true);
            response.addProperty("error_code", "NO_WORD_FOUND");
            response.addProperty("reason", "No result for \"" + word + "\"");
            data.addProperty("msg", "NO_WORD_FOUND");
            return json(response);
        }
        JsonObject result = new JsonObject();
        result.addProperty("main_word", hindi ? word : text(found, "word"));
        result.addProperty("IsHindi", hindi);
        result.addProperty("suggested_word", false);
        result.add("main_result", main);
        result.add("eng2eng_result", engEng);
        result.add("langwise_result", new JsonArray());
        result.add("eng_synonym_list", found.get("synonyms"));
        result.add("eng_antonym_list", found.get("antonyms"));
        result.add("langwise_synonym_list", found.get("hindi_synonyms"));
        result.add("langwise_antonym_list", new JsonArray());
        response.addProperty("code", 200);
        response.addProperty("status", "success");
        response.addProperty("error", false);
        data.addProperty("msg", "");
        data.add("result", result);
        return json(response);
    }

    private static JsonObject resultItem(JsonObject entry, String result, boolean withHindiExample) {
        JsonObject item = new JsonObject();
        item.addProperty("eng_word", text(entry, "word"));
        item.addProperty("result_word", result);
        item.addProperty("eng_grammar", text(entry, "grammar"));
        item.addProperty("eng_example", text(entry, "example"));
        item.addProperty("result_example", withHindiExample ? text(entry, "hexample") : "");
        return item;
    }

    /** AnnouncementDataSync: every tip, keyed by its id. */
    private Reply announcements() {
        JsonObject list = new JsonObject();
        for (JsonElement tip : tips) list.add(text(tip, "id"), tip);
        JsonObject reply = result(1, "");
        reply.add("anu_list", list);
        return json(reply);
    }

    /** VocabTip: the tip with the id asked for. */
    private Reply announcement(String id) {
        for (JsonElement tip : tips) {
            if (text(tip, "id").equals(id)) return json(tip.getAsJsonObject());
        }
        return notFound();
    }

    /**
     * SentenceExample: the example sentences of the data that hold the word (the words' examples
     * and the sentences of the day); none found is a success with no usages.
     */
    private Reply sentenceUsages(String query) {
        String word = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray usages = new JsonArray();
        if (!word.isEmpty()) {
            for (JsonElement entry : words) usage(usages, text(entry, "example"), word);
            for (JsonElement entry : sentences) usage(usages, text(entry, "en_sentence"), word);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("response", "success");
        reply.add("usages", usages);
        return json(reply);
    }

    private static void usage(JsonArray usages, String sentence, String word) {
        if (Pattern.compile("\\b" + Pattern.quote(word) + "\\b").matcher(sentence.toLowerCase(Locale.ROOT)).find()) {
            JsonObject usage = new JsonObject();
            usage.addProperty("content", sentence);
            usages.add(usage);
        }
    }

    /**
     * The entries of the days between start_date and end_date (both ends, either order; yyyy-MM-dd
     * or "MMMM d, yyyy" as the app sends): words as PreviousWordDataDownload.word_data, keyed by
     * date; sentences as the list sod_data.
     */
    private Reply previousDays(JsonArray source, String key, String start, String end) {
        LocalDate from = day(start);
        LocalDate to = day(end);
        if (from == null || to == null) {
            return new Reply(400, "application/json", gson.toJson(result(0, "start_date and end_date are required")));
        }
        if (from.isAfter(to)) {
            LocalDate swap = from;
            from = to;
            to = swap;
        }
        JsonArray found = byDates(source, "date", to, (int) (to.toEpochDay() - from.toEpochDay()) + 1);
        if (key.equals("sod_data")) return json(wrap(key, found));
        JsonObject byDate = new JsonObject();
        for (JsonElement entry : found) byDate.add(text(entry, "date"), entry);
        JsonObject reply = new JsonObject();
        reply.add(key, byDate);
        return json(reply);
    }

    private Reply userFeedback(Map<String, String> fields) {
        if (fields.getOrDefault("feedback", "").trim().isEmpty()) return json(result(0, "No feedback given"));
        feedback.add(fields);
        return json(result(1, "Feedback saved"));
    }

    /** The words a user reports as wrongly translated or not found (WordMeaningReporter). */
    private Reply wordReport(Map<String, String> fields) {
        boolean any = false;
        for (String key : new String[]{"word_meaning_wrong", "word_not_found", "word_not_found_auto"}) {
            any |= !fields.getOrDefault(key, "").isEmpty();
        }
        if (!any) return json(result(0, "No words reported"));
        wordReports.add(fields);
        return json(result(1, "Report saved"));
    }

    /**
     * The spoken Hindi word (HindiListenRunnable) as an mp3, for a Hindi word of the word data (a head
     * word's Hindi or one of its meanings); 404 for another. No voice is had here: the audio is a
     * quarter second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each).
     */
    private Reply hindiAudio(String word) {
        String hindi = word == null ? "" : word.trim();
        boolean known = false;
        for (JsonElement entry : words) {
            known |= hindi.equals(text(entry, "hindi"))
                    || entry.getAsJsonObject().getAsJsonArray("meanings").contains(new JsonPrimitive(hindi));
        }
        if (hindi.isEmpty() || !known) return notFound();
        byte[] mp3 = new byte[417 * 10];
        for (int frame = 0; frame < mp3.length; frame += 417) {
            mp3[frame] = (byte) 0xFF;
            mp3[frame + 1] = (byte) 0xFB;
            mp3[frame + 2] = (byte) 0x90;
            mp3[frame + 3] = (byte) 0x64;
        }
        Reply reply = new Reply(200, "audio/mpeg", "");
        reply.bytes = mp3;
        return reply;
    }

    /**
     * A contributed word (ContributeActivity): the app URL-encodes each field once more before the
     * form encoding, so each is decoded again; an English and a Hindi word are required.
     */
    private Reply contribution(Map<String, String> fields) {
        Map<String, String> word = new LinkedHashMap<>();
        for (String key : new String[]{"eng_word", "hin_word", "grammar", "eng_example", "hin_example", "name", "email"}) {
            word.put(key, URLDecoder.decode(fields.getOrDefault(key, ""), StandardCharsets.UTF_8).trim());
        }
        if (word.get("eng_word").isEmpty() || word.get("hin_word").isEmpty()) {
            return new Reply(400, "text/plain", "eng_word and hin_word are required");
        }
        contributions.add(word);
        return new Reply(200, "text/plain", "Word added");
    }

    /** NewsApiResponse: the page-th `limit` news articles, newest first, and the count of all. */
    private Reply newsPage(String limitParam, String pageParam) {
        int limit = Math.max(1, Integer.parseInt(limitParam == null ? "25" : limitParam));
        int page = Math.max(1, Integer.parseInt(pageParam == null ? "1" : pageParam));
        JsonArray found = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, news.size()); i++) found.add(news.get(i));
        JsonObject reply = wrap("news", found);
        reply.addProperty("totalResults", String.valueOf(news.size()));
        return json(reply);
    }

    /**
     * SpellCheckData: a word of the data (words and words of the day) is spelt right; otherwise
     * the words one edit away are the recovered spellings and those two edits away the suggestions.
     */
    private Reply spellCheck(String query) {
        String word = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray recovered = new JsonArray();
        JsonArray suggested = new JsonArray();
        boolean correct = false;
        for (JsonArray source : new JsonArray[]{words, wordsOfDay}) {
            for (JsonElement entry : source) {
                String known = text(entry, "word").toLowerCase(Locale.ROOT);
                int distance = editDistance(word, known);
                if (distance == 0) correct = true;
                else if (distance == 1) recovered.add(known);
                else if (distance == 2) suggested.add(known);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("correct_spelling", !word.isEmpty() && correct);
        reply.addProperty("recover_correct_spelling", recovered.size() > 0);
        reply.addProperty("suggested_correct_spelling", suggested.size() > 0);
        reply.add("recover_correct_list", recovered);
        reply.add("suggested_correct_list", suggested);
        return json(reply);
    }

    /** Levenshtein distance: the fewest inserted, deleted or changed letters from a to b. */
    static int editDistance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1),
                        diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    /** Stores the push registration id of a customer (a guest by fcm_id); ResponseData's shape. */
    /**
     * OtpData: a ten-digit mobile number gets a new six-digit code (the SMS); response "success",
     * else code "1".
     */
    private Reply sendOtp(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{10}")) return json(otp("failure", "1"));
        synchronized (otps) {
            otps.put(mobile, String.format("%06d", new java.util.Random().nextInt(1000000)));
        }
        return json(otp("success", "0"));
    }

    /** OtpData: the code last sent to the mobile number matches (and is used up), else code "3". */
    private Reply verifyOtp(Map<String, String> params) {
        String mobile = params.getOrDefault("mobile", "");
        synchronized (otps) {
            if (!params.getOrDefault("otp", "").equals(otps.get(mobile))) return json(otp("failure", "3"));
            otps.remove(mobile);
        }
        return json(otp("success", "0"));
    }

    private static JsonObject otp(String response, String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", response);
        reply.addProperty("code", code);
        return reply;
    }

    /**
     * register.php: a signed-in account (with its sign-in token) gets a customer id, kept per email
     * so the same email signs in again as the same customer (is_new false). Answers SignupData's
     * shape: the account, its vocabulary stages, and its premium plan and trial when it has them.
     */
    private Reply register(Map<String, String> params) {
        String email = params.getOrDefault("email", "");
        if (email.isEmpty() || params.getOrDefault("google_tokenId", "").isEmpty()) {
            return json(result(0, "email and google_tokenId are required"));
        }
        JsonObject account;
        boolean isNew;
        synchronized (accounts) {
            account = accounts.get(email);
            isNew = account == null;
            if (isNew) {
                String customer = String.valueOf(1001 + accounts.size());
                account = new JsonObject();
                account.addProperty("customer_id", customer);
                account.addProperty("token_id", "token-" + customer);
                account.addProperty("telephone", "");
                accounts.put(email, account);
            }
            account.addProperty("name", params.getOrDefault("name", ""));
            String phone = params.getOrDefault("phone", "NA");
            if (!phone.equals("NA")) account.addProperty("telephone", phone);
        }
        String customer = account.get("customer_id").getAsString();
        JsonObject reply = result(1, "");
        reply.add("customer_id", account.get("customer_id"));
        reply.add("token_id", account.get("token_id"));
        reply.add("telephone", account.get("telephone"));
        reply.addProperty("user_feedback", 0);
        synchronized (vocabStatus) {
            reply.addProperty("data", vocabStatus.getOrDefault(customer, ""));
        }
        reply.add("material_added", new JsonArray());
        if (premium.plans.containsKey(customer)) reply.add("premium_info", premium.plans.get(customer));
        JsonObject trial = premium.trials.get(customer);
        if (trial != null) {
            JsonObject info = trial.deepCopy();
            info.addProperty("status", day(trial.get("tpd_enddate").getAsString()).isBefore(LocalDate.now()) ? "EXPIRED" : "ACTIVE");
            reply.add("trial_premium_info", info);
        }
        reply.addProperty("is_new", isNew);
        return json(reply);
    }

    /** Signed-in accounts of the server started by start() (register.php), by email. */
    public static Map<String, JsonObject> accounts() {
        return running == null ? java.util.Collections.emptyMap() : running.accounts;
    }

    private Reply registration(Map<String, String> fields) {
        // The app sends its token as fcm_id and registration_id empty.
        String token = fields.getOrDefault("registration_id", "").isEmpty() ? fields.get("fcm_id") : fields.get("registration_id");
        String customer = fields.getOrDefault("customer_id", "");
        String key = customer.isEmpty() ? fields.getOrDefault("fcm_id", "") : customer;
        if (token == null || token.isEmpty() || key.isEmpty()) {
            return json(result(0, "registration_id and customer_id or fcm_id are required"));
        }
        synchronized (registrations) {
            registrations.put(key, token);
        }
        return json(result(1, "Registration id saved"));
    }

    private static LocalDate day(String value) {
        if (value == null) return null;
        for (DateTimeFormatter format : new DateTimeFormatter[]{
                DateTimeFormatter.ISO_LOCAL_DATE, DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)}) {
            try {
                return LocalDate.parse(value.trim(), format);
            } catch (DateTimeParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /** The back end's plain answer: {result, message}. */
    static JsonObject result(int result, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject wrap(String key, JsonArray list) {
        JsonObject object = new JsonObject();
        object.add(key, list);
        return object;
    }

    private Reply json(JsonArray found) {
        return found.size() == 0 ? notFound() : new Reply(200, "application/json", gson.toJson(found));
    }

    private Reply json(JsonObject object) {
        return new Reply(200, "application/json", gson.toJson(object));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not found");
    }

    private static String text(JsonElement entry, String key) {
        JsonElement value = entry.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    static final class Reply {
        final int status;
        final String type;
        final String body;
        String etag;
        /** A binary body (a zip), sent instead of body when set. */
        byte[] bytes;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
