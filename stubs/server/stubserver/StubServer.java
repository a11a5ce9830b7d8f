/*
 * Stand-in for the school's learning-management server (REST under /api/v1, OAuth under
 * /login/oauth2, file downloads under /files) and for the vendor's school directory
 * (GET /directory/institutes), for tests and for trying the app by hand. Nothing here is canned:
 * every answer is built from the data in seed.json beside this file, and writes change that data
 * in memory, so later reads show them. Routes served: see route() below.
 *
 * Alone: java -cp <gson jar> stubs/server/stubserver/StubServer.java [port] [seed file]
 *        (from the project root; prints the base URL and the directory URL)
 * Tests: StubServer s = StubServer.start(0); s.baseUrl(); s.directoryUrl(); s.store(); s.setReachable(false); s.stop();
 *        (read s.store() inside synchronized (s.store()) { ... } while the app may be calling)
 */
package stubserver;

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
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class StubServer {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/api/v1";
    private static final List<String> FREQUENCIES = List.of("immediately", "daily", "weekly", "never");

    private final JsonObject mStore;
    private HttpServer mServer;
    /** Where the server listens; kept while its port is closed (the phone offline). */
    private final InetSocketAddress mAddress;
    private final ExecutorService mExecutor;
    private final SecureRandom mRandom = new SecureRandom();
    /** Sign-in state: codes waiting to be exchanged, live access and refresh tokens, pending uploads. */
    private final Map<String, Long> mCodes = new HashMap<>();
    private final Map<String, Grant> mTokens = new HashMap<>();
    private final Map<String, Grant> mRefreshTokens = new HashMap<>();
    private final Map<String, JsonObject> mUploads = new HashMap<>();
    private long mLastId = 100000;

    private static final class Grant {
        final long user;
        String access;
        String refresh;

        Grant(long user) {
            this.user = user;
        }
    }

    /** An answer other than 2xx, with its message. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            return new StubServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private StubServer(int port, JsonObject seed) throws IOException {
        mStore = seed;
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        open(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        mAddress = mServer.getAddress();
    }

    private void open(InetSocketAddress address) throws IOException {
        mServer = HttpServer.create(address, 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /**
     * Closes the port, dropping open connections, so the server cannot be reached; or opens the same port
     * again. The data and sign-ins stay.
     */
    public synchronized void setReachable(boolean reachable) throws IOException {
        if (!reachable && mServer != null) {
            mServer.stop(0);
            mServer = null;
        } else if (reachable && mServer == null) {
            open(mAddress);
        }
    }

    /** The school's root URL, no trailing slash (the institute list's "url"). */
    public String baseUrl() {
        String host = mAddress.getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + mAddress.getPort();
    }

    /** The value for AppUrlConstant.INSTITUTE_URL. */
    public String directoryUrl() {
        return baseUrl() + "/directory/";
    }

    /** The live data; lock it while reading it from another thread. */
    public JsonObject store() {
        return mStore;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("School server: " + server.baseUrl());
        System.out.println("Directory (AppUrlConstant.INSTITUTE_URL): " + server.directoryUrl());
    }

    // ---------------------------------------------------------------- requests

    private final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        Matcher m;
        long me;
        int status = 200;
        boolean sent;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath();
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String key = decode(i < 0 ? pair : pair.substring(0, i));
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }

        boolean is(String verb, String regex) {
            if (!method.equals(verb)) return false;
            m = Pattern.compile(regex).matcher(path);
            return m.matches();
        }

        String p(String key) {
            List<String> values = params.get(key);
            return values == null ? null : values.get(0);
        }

        List<String> ps(String key) {
            return params.getOrDefault(key, Collections.emptyList());
        }

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        /** A path segment, decoded ("+" stays "+"). */
        String seg(int group) {
            return decode(m.group(group).replace("+", "%2B"));
        }

        JsonElement created(JsonElement body) {
            status = 201;
            return body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            JsonElement answer;
            int status;
            try {
                synchronized (mStore) {
                    answer = route(r);
                }
                status = r.status;
            } catch (Fail f) {
                answer = error(f.getMessage());
                status = f.status;
            } catch (NumberFormatException e) {
                answer = error("Not a number: " + e.getMessage());
                status = 400;
            }
            if (!r.sent) {
                byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, bytes.length);
                ex.getResponseBody().write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonElement route(Req r) throws IOException {
        // the vendor's directory and sign-in
        if (r.is("GET", "/directory/institutes")) return institutes();
        if (r.is("GET", "/login/oauth2/auth")) return authorize(r);
        if (r.is("POST", "/login/oauth2/token")) return token(r);
        if (r.is("DELETE", "/login/oauth2/token")) return logout(r);
        // files (the web routes: the app fetches a file's url and this route without a token)
        if (r.is("GET", "/files/(\\d+)/download")) return download(r, file(r.id(1)));
        if (r.is("POST", "/files_api/upload/(\\w+)")) return upload(r);
        if (!r.path.startsWith(API + "/")) throw new Fail(404, "The specified resource does not exist.");

        Grant grant = bearer(r);
        if (grant == null) {
            r.ex.getResponseHeaders().set("WWW-Authenticate", "Bearer realm=\"school\"");
            throw new Fail(401, "Invalid access token.");
        }
        r.me = grant.user;
        String c = API + "/courses/(\\d+)";
        String self = API + "/users/(self|\\d+)";

        if (r.is("GET", API + "/courses")) return page(r, myCourses(r.me, r.p("enrollment_type")).map(JsonObject::deepCopy));
        if (r.is("GET", c + "/course_data")) return bundle(course(r), r.me);
        if (r.is("GET", c + "/sections")) {
            // each course has its one default section, named after it, holding its students
            JsonObject course = course(r);
            JsonObject section = new JsonObject();
            section.addProperty("id", num(course, "id"));
            section.addProperty("course_id", num(course, "id"));
            section.addProperty("name", str(course, "name"));
            if (r.ps("include[]").contains("students")) {
                section.add("students", array(rows("enrollments").filter(e -> num(e, "course_id") == num(course, "id")
                        && "student".equals(str(e, "type"))).map(e -> userJson(user(num(e, "user_id"))))));
            }
            return page(r, Stream.of(section));
        }
        if (r.is("GET", c + "/front_page")) return pageJson(frontPage(course(r)));
        if (r.is("GET", c + "/pages/([^/]+)")) return pageJson(wikiPage(course(r), r.seg(2)));
        if (r.is("GET", c + "/assignments")) {
            long cid = num(course(r), "id");
            boolean submission = r.ps("include[]").contains("submission");
            return page(r, rows("assignments").filter(a -> num(a, "course_id") == cid)
                    .sorted(Comparator.comparingLong(a -> num(a, "position")))
                    .map(a -> assignmentJson(a, r.me, submission)));
        }
        if (r.is("GET", c + "/assignments/(\\d+)")) {
            return assignmentJson(inCourse("assignments", r.id(2), course(r)), r.me, r.ps("include[]").contains("submission"));
        }
        if (r.is("GET", c + "/quizzes")) {
            long cid = num(course(r), "id");
            return page(r, rows("quizzes").filter(q -> num(q, "course_id") == cid).map(this::quizJson));
        }
        if (r.is("GET", c + "/quizzes/(\\d+)")) return quizJson(inCourse("quizzes", r.id(2), course(r)));
        if (r.is("GET", c + "/quizzes/(\\d+)/questions")) {
            JsonObject quiz = inCourse("quizzes", r.id(2), course(r));
            return page(r, objects(quiz.getAsJsonArray("questions")).map(q -> {
                JsonObject o = q.deepCopy();
                o.addProperty("quiz_id", num(quiz, "id"));
                return o;
            }));
        }
        if (r.is("GET", c + "/files")) {
            long cid = num(course(r), "id");
            List<String> types = r.ps("content_types[]");
            return page(r, rows("files").filter(f -> num(f, "course_id") == cid)
                    .filter(f -> types.isEmpty() || types.contains(str(f, "content-type"))
                            || types.contains(str(f, "content-type").split("/")[0]))
                    .sorted(byText("display_name"))
                    .map(this::fileJson));
        }
        if (r.is("GET", API + "/files/(\\d+)")) return fileJson(visibleFile(r.id(1), r.me));
        if (r.is("POST", API + "/users/self/files")) return uploadParams(r);
        if (r.is("GET", c + "/modules")) {
            long cid = num(course(r), "id");
            boolean items = r.ps("include[]").contains("items");
            return page(r, rows("modules").filter(mod -> num(mod, "course_id") == cid)
                    .sorted(Comparator.comparingLong(mod -> num(mod, "position")))
                    .map(mod -> moduleJson(mod, items)));
        }
        if (r.is("GET", c + "/discussion_topics")) {
            long cid = num(course(r), "id");
            return page(r, topics(cid, "true".equals(r.p("only_announcements")), r.me));
        }
        if (r.is("GET", c + "/discussion_topics/(\\d+)/view")) return topicView(inCourse("topics", r.id(2), course(r)));
        if (r.is("POST", c + "/discussion_topics/(\\d+)/entries")) {
            return r.created(postEntry(r, inCourse("topics", r.id(2), course(r)), null));
        }
        if (r.is("POST", c + "/discussion_topics/(\\d+)/entries/(\\d+)/replies")) {
            JsonObject topic = inCourse("topics", r.id(2), course(r));
            JsonObject parent = find("entries", r.id(3));
            if (num(parent, "topic_id") != num(topic, "id")) throw new Fail(404, "The specified resource does not exist.");
            return r.created(postEntry(r, topic, parent));
        }
        if (r.is("GET", API + "/announcements")) return announcements(r);
        if (r.is("GET", API + "/calendar_events")) return calendarEvents(r);
        if (r.is("POST", API + "/calendar_events")) return r.created(saveEvent(r, null));
        if (r.is("PUT", API + "/calendar_events/(\\d+)")) return saveEvent(r, editableEvent(r.id(1), r.me));
        if (r.is("DELETE", API + "/calendar_events/(\\d+)")) {
            JsonObject event = editableEvent(r.id(1), r.me);
            event.addProperty("workflow_state", "deleted");
            event.addProperty("cancel_reason", r.p("cancel_reason"));
            event.addProperty("updated_at", now());
            return eventJson(event);
        }
        if (r.is("GET", API + "/conversations")) return conversations(r);
        if (r.is("POST", API + "/conversations")) return r.created(newConversation(r));
        if (r.is("GET", API + "/conversations/(\\d+)")) {
            JsonObject conv = conversation(r.id(1), r.me);
            if ("true".equals(r.p("auto_mark_as_read")) && "unread".equals(str(me(conv, r.me), "workflow_state"))) {
                me(conv, r.me).addProperty("workflow_state", "read");
            }
            return conversationJson(conv, r.me, true);
        }
        if (r.is("PUT", API + "/conversations/(\\d+)")) return updateConversation(r, conversation(r.id(1), r.me));
        if (r.is("DELETE", API + "/conversations/(\\d+)")) {
            JsonObject conv = conversation(r.id(1), r.me);
            JsonObject answer = conversationJson(conv, r.me, false);
            me(conv, r.me).addProperty("workflow_state", "deleted");
            return answer;
        }
        if (r.is("POST", API + "/conversations/(\\d+)/add_message")) return addMessage(r, conversation(r.id(1), r.me));
        if (r.is("GET", self + "(/profile)?")) return userJson(user(self(r)));
        if (r.is("PUT", self)) return updateUser(r, user(self(r)));
        if (r.is("GET", self + "/communication_channels/([^/]+)/([^/]+)/notification_preferences")) {
            return preferences(channel(self(r), r.seg(2), r.seg(3)));
        }
        if (r.is("PUT", self + "/communication_channels/([^/]+)/([^/]+)/notification_preferences")) {
            return updatePreferences(r, channel(self(r), r.seg(2), r.seg(3)));
        }
        throw new Fail(404, "The specified resource does not exist.");
    }

    // ---------------------------------------------------------------- directory and sign-in

    private JsonArray institutes() {
        JsonObject o = mStore.getAsJsonObject("school").deepCopy();
        o.remove("sign_in_user_id");
        o.addProperty("url", baseUrl());
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    /** No password form: the seeded student is signed in at once. */
    private JsonElement authorize(Req r) throws IOException {
        JsonObject school = mStore.getAsJsonObject("school");
        if (!str(school, "client_id").equals(r.p("client_id")) || !str(school, "redirect_uri").equals(r.p("redirect_uri"))
                || !"code".equals(r.p("response_type"))) {
            throw new Fail(400, "invalid_request");
        }
        // The code in this stub stays usable until it is exchanged and never expires, while the
        // real server's authorization codes are short-lived.
        String code = secret();
        mCodes.put(code, num(school, "sign_in_user_id"));
        String state = r.p("state") == null ? "" : "&state=" + URLEncoder.encode(r.p("state"), StandardCharsets.UTF_8);
        r.ex.getResponseHeaders().set("Location", r.p("redirect_uri") + "?code=" + code + state);
        r.ex.sendResponseHeaders(302, -1);
        r.sent = true;
        return null;
    }

    private JsonElement token(Req r) {
        JsonObject school = mStore.getAsJsonObject("school");
        if (!str(school, "client_id").equals(r.p("client_id")) || !str(school, "client_secret").equals(r.p("client_secret"))) {
            throw new Fail(401, "invalid_client");
        }
        Grant grant;
        if ("authorization_code".equals(r.p("grant_type"))) {
            Long user = mCodes.remove(String.valueOf(r.p("code")));
            if (user == null) throw new Fail(400, "invalid_grant");
            grant = new Grant(user);
            grant.refresh = secret();
            mRefreshTokens.put(grant.refresh, grant);
        } else if ("refresh_token".equals(r.p("grant_type"))) {
            grant = mRefreshTokens.get(String.valueOf(r.p("refresh_token")));
            if (grant == null) throw new Fail(400, "invalid_grant");
            mTokens.remove(grant.access);
        } else {
            throw new Fail(400, "unsupported_grant_type");
        }
        grant.access = secret();
        mTokens.put(grant.access, grant);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", grant.access);
        o.addProperty("token_type", "Bearer");
        if ("authorization_code".equals(r.p("grant_type"))) o.addProperty("refresh_token", grant.refresh);
        // The answer promises an hour of life, but the stub never expires the access token. It
        // stays in mTokens until the same grant is refreshed or signed out, while the real
        // server's access tokens lapse after that hour.
        o.addProperty("expires_in", 3600);
        JsonObject user = new JsonObject();
        user.addProperty("id", grant.user);
        user.addProperty("name", str(user(grant.user), "name"));
        o.add("user", user);
        return o;
    }

    private JsonElement logout(Req r) {
        Grant grant = bearer(r);
        if (grant == null) throw new Fail(401, "Invalid access token.");
        mTokens.remove(grant.access);
        mRefreshTokens.remove(grant.refresh);
        return new JsonObject();
    }

    private Grant bearer(Req r) {
        String auth = r.ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? mTokens.get(auth.substring(7).trim()) : null;
    }

    private String secret() {
        byte[] bytes = new byte[20];
        mRandom.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    // ---------------------------------------------------------------- courses and their content

    private Stream<JsonObject> myCourses(long me, String type) {
        Set<Long> ids = rows("enrollments").filter(e -> num(e, "user_id") == me && (type == null || type.equals(str(e, "type"))))
                .map(e -> num(e, "course_id")).collect(Collectors.toSet());
        return rows("courses").filter(c -> ids.contains(num(c, "id")));
    }

    /** The course of path group 1, if the caller is enrolled in it. */
    private JsonObject course(Req r) {
        long cid = r.id(1);
        return myCourses(r.me, null).filter(c -> num(c, "id") == cid).findFirst()
                .orElseThrow(() -> new Fail(404, "The specified resource does not exist."));
    }

    private JsonObject inCourse(String table, long id, JsonObject course) {
        JsonObject row = find(table, id);
        if (num(row, "course_id") != num(course, "id")) throw new Fail(404, "The specified resource does not exist.");
        return row;
    }

    private JsonObject frontPage(JsonObject course) {
        return rows("pages").filter(p -> num(p, "course_id") == num(course, "id") && flag(p, "front_page")).findFirst()
                .orElseThrow(() -> new Fail(404, "No front page has been set"));
    }

    private JsonObject wikiPage(JsonObject course, String url) {
        return rows("pages").filter(p -> num(p, "course_id") == num(course, "id") && url.equals(str(p, "url"))).findFirst()
                .orElseThrow(() -> new Fail(404, "The specified resource does not exist."));
    }

    private JsonObject pageJson(JsonObject page) {
        JsonObject o = page.deepCopy();
        o.addProperty("html_url", baseUrl() + "/courses/" + num(page, "course_id") + "/pages/" + str(page, "url"));
        return o;
    }

    private JsonObject assignmentJson(JsonObject assignment, long me, boolean withSubmission) {
        JsonObject o = assignment.deepCopy();
        o.addProperty("html_url", baseUrl() + "/courses/" + num(assignment, "course_id") + "/assignments/" + num(assignment, "id"));
        JsonObject submission = submission(num(assignment, "id"), me);
        if (withSubmission && submission != null) o.add("submission", submission.deepCopy());
        return o;
    }

    private JsonObject submission(long assignmentId, long me) {
        return rows("submissions").filter(s -> num(s, "assignment_id") == assignmentId && num(s, "user_id") == me)
                .findFirst().orElse(null);
    }

    private JsonObject quizJson(JsonObject quiz) {
        JsonObject o = quiz.deepCopy();
        o.remove("questions");
        o.addProperty("question_count", quiz.getAsJsonArray("questions").size());
        o.addProperty("html_url", baseUrl() + "/courses/" + num(quiz, "course_id") + "/quizzes/" + num(quiz, "id"));
        return o;
    }

    private JsonObject moduleJson(JsonObject module, boolean withItems) {
        long cid = num(module, "course_id");
        JsonObject o = module.deepCopy();
        o.remove("items");
        Instant unlock = time(str(module, "unlock_at"));
        // The stub reads the state from unlock_at alone, so a module is only ever locked or
        // unlocked. The real server also weighs prerequisites and completion, and can report
        // started or completed.
        o.addProperty("state", unlock != null && unlock.isAfter(Instant.now()) ? "locked" : "unlocked");
        if (!o.has("prerequisite_module_ids")) o.add("prerequisite_module_ids", new JsonArray());
        JsonArray items = module.getAsJsonArray("items");
        o.addProperty("items_count", items.size());
        o.addProperty("items_url", baseUrl() + API + "/courses/" + cid + "/modules/" + num(module, "id") + "/items");
        if (!withItems) return o;
        JsonArray list = new JsonArray();
        int position = 0;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("module_id", num(module, "id"));
            item.addProperty("position", ++position);
            String type = str(item, "type");
            String target = "Page".equals(type) ? "pages/" + str(item, "page_url")
                    : "Assignment".equals(type) ? "assignments/" + num(item, "content_id")
                    : "Quiz".equals(type) ? "quizzes/" + num(item, "content_id") : null;
            rows("pages").filter(p -> "Page".equals(type) && num(p, "course_id") == cid && str(p, "url").equals(str(item, "page_url")))
                    .findFirst().ifPresent(p -> item.addProperty("content_id", num(p, "page_id")));
            if (target != null) {
                item.addProperty("url", baseUrl() + API + "/courses/" + cid + "/" + target);
                item.addProperty("html_url", baseUrl() + "/courses/" + cid + "/" + target);
            }
            list.add(item);
        }
        o.add("items", list);
        return o;
    }

    /** The offline course bundle (Rails-style records), assembled from the same rows as the REST answers. */
    private JsonObject bundle(JsonObject course, long me) {
        long cid = num(course, "id");
        JsonObject o = new JsonObject();
        o.add("course_detail", wrap("course", course.deepCopy()));
        rows("pages").filter(p -> num(p, "course_id") == cid && flag(p, "front_page")).findFirst()
                .ifPresent(p -> o.add("front_page", pageJson(p)));
        o.add("wiki_pages", array(rows("pages").filter(p -> num(p, "course_id") == cid).map(p -> wrap("wiki_page", pageJson(p)))));
        o.add("assignments", array(rows("assignments").filter(a -> num(a, "course_id") == cid).map(a -> {
            JsonObject record = a.deepCopy();
            record.add("title", record.remove("name"));
            record.addProperty("submission_types", elements(a.getAsJsonArray("submission_types"))
                    .map(JsonElement::getAsString).collect(Collectors.joining(",")));
            inContext(record, cid, flag(a, "published") ? "published" : "unpublished");
            return wrap("assignment", record);
        })));
        o.add("quizzes", array(rows("quizzes").filter(q -> num(q, "course_id") == cid).map(q -> {
            JsonObject record = quizJson(q);
            inContext(record, cid, flag(q, "published") ? "available" : "unpublished");
            record.add("quiz_data", array(objects(q.getAsJsonArray("questions")).map(question -> {
                JsonObject data = question.deepCopy();
                data.add("name", question.get("question_name"));
                return data;
            })));
            return wrap("quiz", record);
        })));
        o.add("announcements", array(topics(cid, true, me)));
        o.add("discussion_topics", array(topics(cid, false, me)));
        o.add("grades", array(rows("assignments").filter(a -> num(a, "course_id") == cid && submission(num(a, "id"), me) != null).map(a -> {
            JsonObject row = submission(num(a, "id"), me).deepCopy();
            row.addProperty("assignment_title", str(a, "name"));
            row.add("points_possible", a.get("points_possible"));
            row.addProperty("grading_type", str(a, "grading_type"));
            row.addProperty("context_code", "course_" + cid);
            return row;
        })));
        return o;
    }

    private static void inContext(JsonObject record, long cid, String state) {
        record.addProperty("context_id", cid);
        record.addProperty("context_type", "Course");
        record.addProperty("context_code", "course_" + cid);
        record.addProperty("workflow_state", state);
    }

    // ---------------------------------------------------------------- discussions and announcements

    private Stream<JsonObject> topics(long cid, boolean announcements, long me) {
        return rows("topics").filter(t -> num(t, "course_id") == cid && flag(t, "is_announcement") == announcements)
                .sorted(byText("posted_at").reversed()).map(t -> topicJson(t, me));
    }

    /** A topic as the caller sees it: entries written by others count as unread (no read marks are kept). */
    private JsonObject topicJson(JsonObject topic, long me) {
        long cid = num(topic, "course_id");
        long id = num(topic, "id");
        JsonObject o = topic.deepCopy();
        JsonObject author = who(num(topic, "user_id"));
        o.add("author", author);
        o.add("user", author.deepCopy());
        o.addProperty("user_name", str(author, "display_name"));
        o.addProperty("context_code", "course_" + cid);
        o.addProperty("html_url", baseUrl() + "/courses/" + cid + "/discussion_topics/" + id);
        o.addProperty("url", baseUrl() + "/courses/" + cid + "/discussion_topics/" + id);
        List<JsonObject> entries = rows("entries").filter(e -> num(e, "topic_id") == id).collect(Collectors.toList());
        o.addProperty("discussion_subentry_count", entries.size());
        o.addProperty("unread_count", entries.stream().filter(e -> num(e, "user_id") != me).count());
        o.addProperty("read_state", "read");
        entries.stream().map(e -> str(e, "created_at")).max(Comparator.naturalOrder()).ifPresent(at -> o.addProperty("last_reply_at", at));
        boolean locked = flag(topic, "locked");
        o.addProperty("locked", locked);
        o.addProperty("locked_for_user", locked);
        // In this stub, attach, update and delete are always false and reply depends only on the
        // lock, whereas the real server sets these permissions from the caller's rights.
        JsonObject permissions = new JsonObject();
        permissions.addProperty("attach", false);
        permissions.addProperty("update", false);
        permissions.addProperty("reply", !locked);
        permissions.addProperty("delete", false);
        o.add("permissions", permissions);
        o.add("topic_children", new JsonArray());
        o.add("attachments", new JsonArray());
        o.add("entries", entryTree(id, 0));
        return o;
    }

    private JsonArray entryTree(long topicId, long parentId) {
        return array(rows("entries").filter(e -> num(e, "topic_id") == topicId && num(e, "parent_id") == parentId)
                .sorted(byText("created_at")).map(e -> entryJson(e, true)));
    }

    /** An entry with its author; nested answers carry their replies (as "replies" and "recent_replies"). */
    private JsonObject entryJson(JsonObject entry, boolean nested) {
        JsonObject o = entry.deepCopy();
        JsonObject author = who(num(entry, "user_id"));
        o.add("user", author);
        o.addProperty("user_name", str(author, "display_name"));
        if (nested) {
            JsonArray replies = entryTree(num(entry, "topic_id"), num(entry, "id"));
            o.add("replies", replies);
            o.add("recent_replies", replies.deepCopy());
            o.addProperty("has_more_replies", false);
        }
        return o;
    }

    private JsonObject topicView(JsonObject topic) {
        long id = num(topic, "id");
        JsonObject o = new JsonObject();
        o.add("participants", array(rows("entries").filter(e -> num(e, "topic_id") == id).map(e -> num(e, "user_id"))
                .distinct().map(this::who)));
        // The stub always sends these three lists empty, while the real server's view lists the
        // caller's unread and new entry ids.
        o.add("unread_entries", new JsonArray());
        o.add("forced_entries", new JsonArray());
        o.add("new_entries", new JsonArray());
        o.add("view", entryTree(id, 0));
        return o;
    }

    private JsonObject postEntry(Req r, JsonObject topic, JsonObject parent) {
        if (flag(topic, "locked")) throw new Fail(403, "This topic is locked.");
        String message = r.p("message");
        if (message == null || message.trim().isEmpty()) throw new Fail(400, "The message is empty.");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ++mLastId);
        entry.addProperty("topic_id", num(topic, "id"));
        if (parent != null) entry.addProperty("parent_id", num(parent, "id"));
        entry.addProperty("user_id", r.me);
        entry.addProperty("message", message);
        entry.addProperty("created_at", now());
        entry.addProperty("updated_at", now());
        all("entries").add(entry);
        return entryJson(entry, false);
    }

    private JsonArray announcements(Req r) {
        Set<Long> mine = myCourses(r.me, null).map(c -> num(c, "id")).collect(Collectors.toSet());
        Set<Long> courses = r.ps("context_codes[]").stream().map(code -> contextId(code, "course"))
                .filter(mine::contains).collect(Collectors.toSet());
        // Without start_date or end_date, the stub leaves that side of the range open. The real
        // server instead defaults to a window of some weeks around the present.
        Instant from = time(r.p("start_date"));
        Instant to = endOf(r.p("end_date"));
        return page(r, rows("topics").filter(t -> flag(t, "is_announcement") && courses.contains(num(t, "course_id")))
                .filter(t -> (from == null || !time(str(t, "posted_at")).isBefore(from)) && (to == null || time(str(t, "posted_at")).isBefore(to)))
                .sorted(byText("posted_at").reversed()).map(t -> topicJson(t, r.me)));
    }

    // ---------------------------------------------------------------- calendar

    private JsonArray calendarEvents(Req r) {
        List<String> codes = new ArrayList<>(r.ps("context_codes[]"));
        if (codes.isEmpty()) codes.add("user_" + r.me);
        codes.removeIf(code -> !canSee(code, r.me));
        boolean all = "true".equals(r.p("all_events"));
        Instant from = r.p("start_date") == null ? Instant.now().truncatedTo(ChronoUnit.DAYS) : time(r.p("start_date"));
        Instant to = r.p("end_date") == null ? from.plus(1, ChronoUnit.DAYS) : endOf(r.p("end_date"));
        return page(r, rows("calendar_events")
                .filter(e -> !"deleted".equals(str(e, "workflow_state")) && codes.contains(str(e, "context_code")))
                .filter(e -> all || (time(str(e, "start_at")) != null && time(str(e, "start_at")).isBefore(to)
                        && !time(str(e, str(e, "end_at") == null ? "start_at" : "end_at")).isBefore(from)))
                .sorted(byText("start_at")).map(this::eventJson));
    }

    private boolean canSee(String code, long me) {
        long cid = contextId(code, "course");
        return code.equals("user_" + me) || myCourses(me, null).anyMatch(c -> num(c, "id") == cid);
    }

    private boolean canEdit(String code, long me) {
        long cid = contextId(code, "course");
        return code.equals("user_" + me) || myCourses(me, "teacher").anyMatch(c -> num(c, "id") == cid);
    }

    private JsonObject editableEvent(long id, long me) {
        JsonObject event = find("calendar_events", id);
        String code = str(event, "context_code");
        if ("deleted".equals(str(event, "workflow_state")) || !canSee(code, me)) throw new Fail(404, "The specified resource does not exist.");
        if (!canEdit(code, me)) throw new Fail(403, "You may not change this event.");
        return event;
    }

    /** Creates an event (event null) or changes one, from the calendar_event[...] fields. */
    private JsonObject saveEvent(Req r, JsonObject event) {
        String code = r.p("calendar_event[context_code]");
        if (event == null && code == null) throw new Fail(400, "calendar_event[context_code] is required.");
        if (code != null && !canEdit(code, r.me)) throw new Fail(403, "You may not add events to " + code + ".");
        Map<String, String> changes = new LinkedHashMap<>();
        for (String key : List.of("title", "description", "location_name", "location_address", "start_at", "end_at")) {
            String value = r.p("calendar_event[" + key + "]");
            if (value != null) changes.put(key, key.endsWith("_at") ? iso(time(value)) : value);
        }
        if (event == null) {
            event = new JsonObject();
            event.addProperty("id", ++mLastId);
            event.addProperty("workflow_state", "active");
            event.addProperty("all_day", false);
            event.addProperty("created_at", now());
            all("calendar_events").add(event);
        }
        if (code != null) event.addProperty("context_code", code);
        for (Map.Entry<String, String> change : changes.entrySet()) event.addProperty(change.getKey(), change.getValue());
        if (r.p("calendar_event[all_day]") != null) event.addProperty("all_day", Boolean.parseBoolean(r.p("calendar_event[all_day]")));
        if (str(event, "end_at") == null) event.add("end_at", event.get("start_at"));
        event.addProperty("updated_at", now());
        return eventJson(event);
    }

    private JsonObject eventJson(JsonObject event) {
        JsonObject o = event.deepCopy();
        o.addProperty("type", "event");
        o.addProperty("html_url", baseUrl() + "/calendar?event_id=" + num(event, "id"));
        return o;
    }

    // ---------------------------------------------------------------- conversations

    /** The caller's own state in a conversation (workflow_state, starred), null when not (or no longer) in it. */
    private static JsonObject me(JsonObject conversation, long me) {
        return objects(conversation.getAsJsonArray("participants"))
                .filter(p -> num(p, "user_id") == me && !"deleted".equals(str(p, "workflow_state"))).findFirst().orElse(null);
    }

    private JsonObject conversation(long id, long me) {
        JsonObject conversation = find("conversations", id);
        if (me(conversation, me) == null) throw new Fail(404, "The specified resource does not exist.");
        return conversation;
    }

    private JsonArray conversations(Req r) {
        String scope = r.p("scope") == null ? "" : r.p("scope").toLowerCase(Locale.ROOT);
        List<String> filters = new ArrayList<>(r.ps("filter[]"));
        filters.addAll(r.ps("filter"));
        filters.addAll(r.ps("filters"));
        return page(r, rows("conversations").filter(c -> me(c, r.me) != null)
                .filter(c -> {
                    JsonObject mine = me(c, r.me);
                    String state = str(mine, "workflow_state");
                    switch (scope) {
                        case "unread": return "unread".equals(state);
                        case "starred": return flag(mine, "starred");
                        case "archived": return "archived".equals(state);
                        case "sent": return objects(c.getAsJsonArray("messages")).anyMatch(m -> num(m, "author_id") == r.me);
                        default: return !"archived".equals(state);
                    }
                })
                .filter(c -> filters.isEmpty() || filters.stream().anyMatch(f -> f.equals(str(c, "context_code"))
                        || objects(c.getAsJsonArray("participants")).anyMatch(p -> f.equals("user_" + num(p, "user_id")))
                        || rows("courses").anyMatch(course -> f.equalsIgnoreCase(str(course, "course_code"))
                                && ("course_" + num(course, "id")).equals(str(c, "context_code")))))
                .sorted(Comparator.comparing((JsonObject c) -> str(last(c), "created_at")).reversed())
                .map(c -> conversationJson(c, r.me, false)));
    }

    private static JsonObject last(JsonObject conversation) {
        JsonArray messages = conversation.getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    private JsonObject conversationJson(JsonObject conversation, long me, boolean withMessages) {
        JsonObject mine = me(conversation, me);
        List<JsonObject> messages = objects(conversation.getAsJsonArray("messages")).collect(Collectors.toList());
        JsonObject last = last(conversation);
        List<Long> people = objects(conversation.getAsJsonArray("participants")).map(p -> num(p, "user_id")).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("id", num(conversation, "id"));
        o.addProperty("subject", str(conversation, "subject"));
        o.addProperty("context_code", str(conversation, "context_code"));
        long cid = contextId(str(conversation, "context_code"), "course");
        rows("courses").filter(c -> num(c, "id") == cid).findFirst().ifPresent(c -> o.addProperty("context_name", str(c, "name")));
        o.addProperty("workflow_state", str(mine, "workflow_state"));
        o.addProperty("starred", flag(mine, "starred"));
        o.addProperty("last_message", str(last, "body"));
        o.addProperty("last_message_at", str(last, "created_at"));
        messages.stream().filter(m -> num(m, "author_id") == me).reduce((a, b) -> b).ifPresent(m -> {
            o.addProperty("last_authored_message", str(m, "body"));
            o.addProperty("last_authored_message_at", str(m, "created_at"));
        });
        o.addProperty("message_count", messages.size());
        o.addProperty("private", people.size() == 2);
        JsonArray audience = new JsonArray();
        people.stream().filter(id -> id != me).forEach(audience::add);
        o.add("audience", audience);
        o.add("participants", array(people.stream().map(id -> {
            JsonObject person = new JsonObject();
            person.addProperty("id", id);
            person.addProperty("name", str(user(id), "short_name"));
            person.addProperty("avatar_url", abs(str(user(id), "avatar_url")));
            return person;
        })));
        long other = people.stream().filter(id -> id != me).findFirst().orElse(me);
        o.addProperty("avatar_url", abs(str(user(other), "avatar_url")));
        JsonArray properties = new JsonArray();
        if (num(last, "author_id") == me) properties.add("last_author");
        if (messages.stream().anyMatch(m -> m.has("attachment_ids"))) properties.add("attachments");
        o.add("properties", properties);
        if (withMessages) {
            List<JsonObject> newestFirst = new ArrayList<>(messages);
            Collections.reverse(newestFirst);
            o.add("messages", array(newestFirst.stream().map(m -> {
                JsonObject message = m.deepCopy();
                message.remove("attachment_ids");
                message.add("attachments", array(elements(m.getAsJsonArray("attachment_ids")).map(a -> fileJson(file(a.getAsLong())))));
                message.add("forwarded_messages", new JsonArray());
                return message;
            })));
        }
        return o;
    }

    private JsonObject updateConversation(Req r, JsonObject conversation) {
        JsonObject mine = me(conversation, r.me);
        String state = r.p("conversation[workflow_state]");
        if (state != null && !List.of("read", "unread", "archived").contains(state)) throw new Fail(400, "Invalid workflow_state: " + state);
        if (state != null) mine.addProperty("workflow_state", state);
        String starred = r.p("conversation[starred]");
        if (starred != null) mine.addProperty("starred", "true".equals(starred) || "1".equals(starred));
        return conversationJson(conversation, r.me, false);
    }

    /**
     * The stub puts every recipient in one shared conversation. The real server does that only
     * when group_conversation is set; by default it creates a separate private conversation with
     * each recipient.
     */
    private JsonArray newConversation(Req r) {
        Set<Long> people = new LinkedHashSet<>();
        people.add(r.me);
        people.addAll(recipients(r));
        if (people.size() < 2) throw new Fail(400, "No valid recipients.");
        JsonObject message = message(r);
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", ++mLastId);
        conversation.addProperty("subject", r.p("subject") == null ? "" : r.p("subject"));
        conversation.addProperty("context_code", r.p("context_code"));
        JsonArray participants = new JsonArray();
        for (long id : people) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", id);
            p.addProperty("workflow_state", id == r.me ? "read" : "unread");
            p.addProperty("starred", false);
            participants.add(p);
        }
        conversation.add("participants", participants);
        conversation.add("messages", new JsonArray());
        conversation.getAsJsonArray("messages").add(message);
        all("conversations").add(conversation);
        JsonArray answer = new JsonArray();
        answer.add(conversationJson(conversation, r.me, true));
        return answer;
    }

    private JsonObject addMessage(Req r, JsonObject conversation) {
        JsonObject message = message(r);
        JsonArray participants = conversation.getAsJsonArray("participants");
        for (long id : recipients(r)) {
            if (objects(participants).noneMatch(p -> num(p, "user_id") == id)) {
                JsonObject p = new JsonObject();
                p.addProperty("user_id", id);
                participants.add(p);
            }
        }
        conversation.getAsJsonArray("messages").add(message);
        objects(participants).forEach(p -> {
            if (num(p, "user_id") != r.me) p.addProperty("workflow_state", "unread");
        });
        return conversationJson(conversation, r.me, true);
    }

    /** recipients[] (or a comma list in recipients): user ids, or course_N for everyone in that course. */
    private Set<Long> recipients(Req r) {
        List<String> given = new ArrayList<>(r.ps("recipients[]"));
        r.ps("recipients").forEach(list -> given.addAll(List.of(list.split(","))));
        Set<Long> people = new LinkedHashSet<>();
        for (String recipient : given) {
            long cid = contextId(recipient.trim(), "course");
            if (cid >= 0 && canSee(recipient.trim(), r.me)) {
                rows("enrollments").filter(e -> num(e, "course_id") == cid).forEach(e -> people.add(num(e, "user_id")));
            } else if (rows("users").anyMatch(u -> String.valueOf(num(u, "id")).equals(recipient.trim()))) {
                people.add(Long.parseLong(recipient.trim()));
            } else {
                throw new Fail(400, "Invalid recipient: " + recipient);
            }
        }
        return people;
    }

    private JsonObject message(Req r) {
        String body = r.p("body");
        if (body == null || body.trim().isEmpty()) throw new Fail(400, "The message body is empty.");
        JsonObject message = new JsonObject();
        message.addProperty("id", ++mLastId);
        message.addProperty("author_id", r.me);
        message.addProperty("body", body);
        message.addProperty("created_at", now());
        JsonArray attachments = new JsonArray();
        for (String id : r.ps("attachment_ids[]")) attachments.add(num(visibleFile(Long.parseLong(id), r.me), "id"));
        if (attachments.size() > 0) message.add("attachment_ids", attachments);
        return message;
    }

    // ---------------------------------------------------------------- users, profile, notification preferences

    /** The user of path group 1 ("self" or the caller's own id). */
    private long self(Req r) {
        if (!"self".equals(r.m.group(1)) && r.id(1) != r.me) throw new Fail(404, "The specified resource does not exist.");
        return r.me;
    }

    private JsonObject user(long id) {
        return find("users", id);
    }

    private JsonObject userJson(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.addProperty("avatar_url", abs(str(user, "avatar_url")));
        return o;
    }

    /** A user as the discussion answers show one. */
    private JsonObject who(long id) {
        JsonObject user = user(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("display_name", str(user, "short_name"));
        o.addProperty("avatar_image_url", abs(str(user, "avatar_url")));
        o.addProperty("html_url", baseUrl() + "/users/" + id);
        return o;
    }

    private JsonObject updateUser(Req r, JsonObject user) {
        Map<String, String> changes = new LinkedHashMap<>();
        for (String key : List.of("name", "short_name", "sortable_name", "time_zone", "locale")) {
            String value = r.p("user[" + key + "]");
            if (value != null && value.trim().isEmpty() && key.endsWith("name")) throw new Fail(400, key + " must not be blank.");
            if (value != null) changes.put(key, value);
        }
        if (r.p("user[avatar][url]") != null) changes.put("avatar_url", r.p("user[avatar][url]"));
        for (Map.Entry<String, String> change : changes.entrySet()) user.addProperty(change.getKey(), change.getValue());
        return userJson(user);
    }

    private JsonObject channel(long user, String type, String address) {
        return rows("communication_channels").filter(c -> num(c, "user_id") == user && type.equals(str(c, "type"))
                && address.equalsIgnoreCase(str(c, "address"))).findFirst()
                .orElseThrow(() -> new Fail(404, "The specified resource does not exist."));
    }

    private static JsonObject preferences(JsonObject channel) {
        return wrap("notification_preferences", channel.getAsJsonArray("notification_preferences").deepCopy());
    }

    private static JsonObject updatePreferences(Req r, JsonObject channel) {
        Pattern field = Pattern.compile("notification_preferences\\[(.+)]\\[frequency]");
        Map<JsonObject, String> changes = new HashMap<>();
        for (String key : r.params.keySet()) {
            Matcher m = field.matcher(key);
            if (!m.matches()) continue;
            JsonObject preference = objects(channel.getAsJsonArray("notification_preferences"))
                    .filter(p -> m.group(1).equals(str(p, "notification"))).findFirst()
                    .orElseThrow(() -> new Fail(400, "Unknown notification: " + m.group(1)));
            if (!FREQUENCIES.contains(r.p(key))) throw new Fail(400, "Invalid frequency: " + r.p(key));
            changes.put(preference, r.p(key));
        }
        if (changes.isEmpty()) throw new Fail(400, "No notification_preferences[...][frequency] given.");
        changes.forEach((preference, frequency) -> preference.addProperty("frequency", frequency));
        return preferences(channel);
    }

    // ---------------------------------------------------------------- files

    private JsonObject file(long id) {
        return find("files", id);
    }

    /** A file the caller may see: in one of their courses, their own, or attached to one of their conversations. */
    private JsonObject visibleFile(long id, long me) {
        JsonObject f = file(id);
        boolean visible = num(f, "user_id") == me || myCourses(me, null).anyMatch(c -> num(c, "id") == num(f, "course_id"))
                || rows("conversations").filter(c -> me(c, me) != null).flatMap(c -> objects(c.getAsJsonArray("messages")))
                        .flatMap(m -> elements(m.getAsJsonArray("attachment_ids"))).anyMatch(a -> a.getAsLong() == id);
        if (!visible) throw new Fail(404, "The specified resource does not exist.");
        return f;
    }

    private JsonObject fileJson(JsonObject f) {
        long id = num(f, "id");
        String type = str(f, "content-type");
        JsonObject o = f.deepCopy();
        o.remove("base64");
        o.remove("text");
        o.addProperty("size", bytes(f).length);
        // The url has no verifier parameter, unlike the file URLs the real server returns.
        o.addProperty("url", baseUrl() + "/files/" + id + "/download?download_frd=1");
        o.addProperty("mime_class", type.equals("application/pdf") ? "pdf"
                : type.contains("msword") || type.contains("wordprocessingml") ? "doc"
                : List.of("image", "text", "audio", "video").contains(type.split("/")[0]) ? type.split("/")[0] : "file");
        if (type.startsWith("image/")) o.addProperty("thumbnail_url", baseUrl() + "/files/" + id + "/download");
        return o;
    }

    private static byte[] bytes(JsonObject f) {
        return f.has("text") ? str(f, "text").getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(str(f, "base64"));
    }

    private JsonElement download(Req r, JsonObject f) throws IOException {
        byte[] bytes = bytes(f);
        r.ex.getResponseHeaders().set("Content-Type", str(f, "content-type"));
        r.ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + str(f, "filename") + "\"");
        r.ex.sendResponseHeaders(200, bytes.length);
        r.ex.getResponseBody().write(bytes);
        r.sent = true;
        return null;
    }

    /** Step 1 of an upload (POST users/self/files): where to send the bytes. */
    private JsonObject uploadParams(Req r) {
        String name = r.p("name");
        if (name == null || name.isEmpty()) throw new Fail(400, "name is required.");
        String type = r.p("content_type") == null ? "application/octet-stream" : r.p("content_type");
        JsonObject pending = new JsonObject();
        pending.addProperty("user_id", r.me);
        pending.addProperty("display_name", name);
        pending.addProperty("filename", name);
        pending.addProperty("content-type", type);
        pending.addProperty("folder", r.p("parent_folder_path"));
        String token = secret();
        mUploads.put(token, pending);
        JsonObject params = new JsonObject();
        params.addProperty("filename", name);
        params.addProperty("content_type", type);
        JsonObject o = new JsonObject();
        o.addProperty("upload_url", baseUrl() + "/files_api/upload/" + token);
        o.add("upload_params", params);
        return o;
    }

    /** Step 2: the multipart POST to the upload URL; the "file" part is stored, then 303 to the file's API URL. */
    private JsonElement upload(Req r) throws IOException {
        JsonObject f = mUploads.remove(r.m.group(1));
        if (f == null) throw new Fail(404, "Unknown or used upload URL.");
        String type = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] data = null;
        for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) continue;
            String content = part.substring(head + 4);
            data = content.substring(0, content.endsWith("\r\n") ? content.length() - 2 : content.length()).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (data == null) {
            mUploads.put(r.m.group(1), f);
            throw new Fail(400, "No part named file.");
        }
        f.addProperty("id", ++mLastId);
        f.addProperty("base64", Base64.getEncoder().encodeToString(data));
        f.addProperty("created_at", now());
        f.addProperty("updated_at", now());
        all("files").add(f);
        r.ex.getResponseHeaders().set("Location", baseUrl() + API + "/files/" + num(f, "id"));
        r.ex.sendResponseHeaders(303, -1);
        r.sent = true;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The page of a list that page and per_page ask for (all of it without per_page), with a Link to the next. */
    private JsonArray page(Req r, Stream<JsonObject> rows) {
        List<JsonObject> list = rows.collect(Collectors.toList());
        // Without per_page the stub returns every row in one answer, whereas the real server pages
        // by a default size. The stub also does not cap per_page, as the real server does.
        if (r.p("per_page") == null) return array(list.stream());
        int per = Math.max(1, Integer.parseInt(r.p("per_page")));
        int page = r.p("page") == null ? 1 : Math.max(1, Integer.parseInt(r.p("page")));
        int from = (int) Math.min(list.size(), (long) (page - 1) * per);
        int to = Math.min(list.size(), from + per);
        if (to < list.size()) {
            String query = String.valueOf(r.ex.getRequestURI().getRawQuery()).replaceAll("(^|&)page=\\d+", "");
            // The stub sends only a next link, while the real server's Link header also names the
            // current and first pages and, where known, the previous and last ones.
            r.ex.getResponseHeaders().set("Link", "<" + baseUrl() + r.path + "?" + query + "&page=" + (page + 1) + ">; rel=\"next\"");
        }
        return array(list.subList(from, to).stream());
    }

    private JsonArray all(String table) {
        JsonArray rows = mStore.getAsJsonArray(table);
        if (rows == null) {
            rows = new JsonArray();
            mStore.add(table, rows);
        }
        return rows;
    }

    private Stream<JsonObject> rows(String table) {
        return objects(all(table));
    }

    private JsonObject find(String table, long id) {
        return rows(table).filter(o -> num(o, "id") == id).findFirst()
                .orElseThrow(() -> new Fail(404, "The specified resource does not exist."));
    }

    private static Stream<JsonElement> elements(JsonArray array) {
        return array == null ? Stream.empty() : StreamSupport.stream(array.spliterator(), false);
    }

    private static Stream<JsonObject> objects(JsonArray array) {
        return elements(array).map(JsonElement::getAsJsonObject);
    }

    private static JsonArray array(Stream<? extends JsonElement> stream) {
        JsonArray array = new JsonArray();
        stream.forEach(array::add);
        return array;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonArray errors = new JsonArray();
        errors.add(wrap("message", new JsonPrimitive(message)));
        JsonObject o = wrap("errors", errors);
        o.addProperty("error", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long num(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static Comparator<JsonObject> byText(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key), Comparator.nullsLast(Comparator.naturalOrder()));
    }

    /** The N of "kind_N", or -1. */
    private static long contextId(String code, String kind) {
        return code != null && code.matches(kind + "_\\d+") ? Long.parseLong(code.substring(kind.length() + 1)) : -1;
    }

    private String abs(String url) {
        return url != null && url.startsWith("/") ? baseUrl() + url : url;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String now() {
        return iso(Instant.now());
    }

    private static String iso(Instant time) {
        return time == null ? null : DateTimeFormatter.ISO_INSTANT.format(time.truncatedTo(ChronoUnit.SECONDS));
    }

    private static final List<DateTimeFormatter> TIME_FORMATS = List.of(DateTimeFormatter.ISO_OFFSET_DATE_TIME,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]XX"),
            DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneOffset.UTC),
            DateTimeFormatter.ofPattern("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US));

    /** ISO-8601 (with or without offset, or a date alone, taken as UTC) or Date.toString() text. */
    private static Instant time(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            if (s.length() == 10) return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
        } catch (DateTimeParseException e) {
            throw new Fail(400, "Invalid date: " + s);
        }
        for (DateTimeFormatter format : TIME_FORMATS) {
            try {
                return ZonedDateTime.parse(s, format).toInstant();
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        throw new Fail(400, "Invalid date: " + s);
    }

    /** The end of a range: a date alone means the end of that day. */
    private static Instant endOf(String s) {
        Instant time = time(s);
        return time != null && s.length() == 10 ? time.plus(1, ChronoUnit.DAYS) : time;
    }
}
