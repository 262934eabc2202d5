/*
 * Stand-in for the app's backend (the product's own servers cannot be had here). A small HTTP server
 * on 127.0.0.1 that answers every request the app sends, with the method, parameters and response
 * shapes the app's code uses, computed from data.json (a class-path resource beside this class) and
 * from what clients post (kept in memory until stop()). Built on the JDK's com.sun.net.httpserver
 * and Gson only.
 * Start: main() (port from the system property stubserver.port, default 8808) or start(port)/stop().
 */
package com.lanlatra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class StubServer {
    /**
     * Read only by main(); start(port) takes the port as an argument.
     */
    public static final String PORT_PROPERTY = "stubserver.port";
    /**
     * Page length shared by page(), the discussion offsets and their next and prev links.
     */
    static final int PAGE = 20;
    /**
     * One hour in milliseconds; the ages in data.json ("ago" and history) are in hours and
     * validDays in days, all converted through this.
     */
    static final long HOUR = 3600_000L;
    /**
     * The one running server; start() stops it before binding a new one, so at most one instance
     * serves at a time.
     */
    private static HttpServer server;

    /**
     * Absolute URL prefix of this server, put into data.json in place of {base} and into every
     * image, link and self URL built here.
     */
    final String base;
    /**
     * Time base for the relative ages in data.json: "ago" hours and product history hours count
     * back from here, validDays count forward.
     */
    final long t0 = System.currentTimeMillis();
    final JsonObject config;
    /**
     * Table name to id to record, filled from data.json in file order; posts, votes, refreshes and
     * sign-ups change these objects in place, so every view built from them is live.
     */
    final Map<String, Map<String, JsonObject>> db = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();               // flarum_remember token -> user id
    final Map<String, String> webSessions = new HashMap<>();            // flarum_session id -> user id
    final Map<String, JsonObject> wishes = new LinkedHashMap<>();       // userId|tid -> wish-list item
    final Map<String, Map<String, String>> topics = new HashMap<>();    // device (or FCM token) -> topic -> type
    final Map<String, String> deviceUsers = new HashMap<>();            // device -> user signed in on it
    final Map<String, JsonElement> devices = new HashMap<>();           // FCM token syncs
    final List<String> testPushes = new ArrayList<>();                  // troubleshoot requests (FCM tokens)
    final Map<String, byte[]> files = new HashMap<>();                  // uploaded avatars
    /**
     * Counter behind every id made at run time (posts, discussions, users, coupons, wish items,
     * avatar names); the first one issued is 1001.
     */
    int seq = 1000;

    public static synchronized int start(int port) throws IOException {
        stop();
        // Binding the loopback address keeps the server off other interfaces; port 0 lets the
        // system pick a free port.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The instance is built with the port actually bound, so base carries the chosen port even
        // when 0 was asked for.
        StubServer app = new StubServer(s.getAddress().getPort());
        s.createContext("/", app::handle);
        // Daemon threads let the JVM exit without stop(); requests run on a cached pool but still
        // pass one at a time through handle's lock.
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
        s.start();
        server = s;
        // The bound port is returned because callers that passed 0 cannot know it otherwise.
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        // stop(0) closes at once without waiting for exchanges still in flight.
        if (server != null) { server.stop(0); server = null; }
    }

    public static void main(String[] args) throws IOException {
        // Integer.getInteger falls back to 8808 when the property is missing or not a number.
        int port = start(Integer.getInteger(PORT_PROPERTY, 8808));
        System.out.println("StubServer (stand-in backend) listening on http://127.0.0.1:" + port + "/");
    }

    StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        JsonObject data;
        // The resource is resolved relative to this class, so data.json must sit in the same
        // package folder.
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("com/lanlatra/stubserver/data.json is not on the class path");
            // Every literal {base} is replaced before parsing, so stored URLs point at this
            // instance's port.
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        config = data.getAsJsonObject("config");
        // Six tables are loaded; a missing array for any of them makes the constructor fail.
        for (String t : new String[]{"tags", "users", "products", "discussions", "posts", "coupons"}) {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            // Products are keyed by pid, every other table by id; LinkedHashMap keeps file order,
            // which user() and autocomplete rely on when they take the first match.
            for (JsonElement e : data.getAsJsonArray(t)) m.put(s(e.getAsJsonObject(), t.equals("products") ? "pid" : "id"), e.getAsJsonObject());
            db.put(t, m);
        }
        // Each product's history pairs [hours ago, price] become ph pairs [epoch ms, price]: [48,
        // 999] becomes [t0 - 172800000, 999]. All price logic reads ph, whose last entry is the
        // current price, so a history must not be empty.
        for (JsonObject p : all("products")) {
            JsonArray ph = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("history"))
                ph.add(arr(t0 - (long) (e.getAsJsonArray().get(0).getAsDouble() * HOUR), e.getAsJsonArray().get(1).getAsDouble()));
            p.add("ph", ph);
        }
    }

    // ---------------------------------------------------------------- plumbing

    static final class Fail extends RuntimeException {
        /**
         * HTTP status of the error; the message becomes the error's code in handle's JSON error
         * body.
         */
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /**
     * A complete answer that handle() writes out; image() swaps body for binary data after
     * construction.
     */
    static final class Res {
        /**
         * Headers are kept as a list, not a map, so one answer can carry two Set-Cookie lines, as
         * withSession needs.
         */
        int code = 200; String type = "application/json; charset=utf-8"; byte[] body; final List<String[]> headers = new ArrayList<>();
        Res(int code, String type, String body) { this.code = code; this.type = type; this.body = body.getBytes(StandardCharsets.UTF_8); }
        Res header(String k, String v) { headers.add(new String[]{k, v}); return this; }
    }

    final class Req {
        /**
         * viewer is the signed-in user id found through the request's cookies, or null.
         */
        final String method, path, rawQuery, override; final byte[] body; final Map<String, String> q; final String cookie, viewer;
        Req(HttpExchange ex) throws IOException {
            // Uppercased so the comparisons below can use "GET", "POST" and "PATCH".
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // The raw path keeps percent escapes encoded, so route() compares undecoded segments.
            path = ex.getRequestURI().getRawPath();
            rawQuery = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            // The body is read in full up front; the JSON handlers and avatar() work from these
            // bytes.
            body = ex.getRequestBody().readAllBytes();
            q = form(rawQuery);
            // Lets a POST act as a PATCH for renames in route().
            override = ex.getRequestHeaders().getFirst("X-HTTP-METHOD-Override");
            // the app's JSON requests carry the stored login cookie in a "flarum_session" header beside Cookie
            cookie = ex.getRequestHeaders().getFirst("Cookie") + "; " + ex.getRequestHeaders().getFirst("flarum_session");
            // When either header is absent its value joins as the text null, which neither pattern
            // matches. A flarum_remember token, when present, decides the viewer alone, even when
            // it is unknown; only without one is flarum_session looked up in webSessions.
            Matcher m = Pattern.compile("flarum_remember=([^;\\s]+)").matcher(cookie);
            Matcher sm = Pattern.compile("flarum_session=([^;\\s]+)").matcher(cookie);
            viewer = m.find() ? sessions.get(m.group(1)) : sm.find() ? webSessions.get(sm.group(1)) : null;
        }
        /**
         * A synthetic GET with the given query and no body or viewer, used by web() to run deals()
         * with default filters.
         */
        Req(Map<String, String> query) {
            method = "GET"; path = ""; rawQuery = ""; override = null; body = new byte[0]; q = query; cookie = ""; viewer = null;
        }
        /**
         * Missing parameters read as "", so every filter treats absent and empty alike.
         */
        String p(String k) { return q.getOrDefault(k, "").trim(); }
        /**
         * Non-numeric values give 0 and fractions are cut: "20.7" gives 20.
         */
        int i(String k) { return (int) num(p(k), 0); }
        String text() { return new String(body, StandardCharsets.UTF_8); }
        JsonElement json() {
            // A malformed body becomes a 400 answer instead of a 500.
            try { return JsonParser.parseString(text()); } catch (Exception e) { throw new Fail(400, "body is not JSON"); }
        }
        /**
         * The POST handlers read their input through this, so a JSON array or primitive body gets
         * 400 there.
         */
        JsonObject obj() { JsonElement e = json(); if (!e.isJsonObject()) throw new Fail(400, "body must be a JSON object"); return e.getAsJsonObject(); }
        /**
         * Handlers that need a signed-in user call this first; it returns that user's id or ends
         * the request with 401.
         */
        String need() { if (viewer == null) throw new Fail(401, "permission_denied"); return viewer; }
        /**
         * Called in route() ahead of handlers that accept only POST.
         */
        void post() { if (!method.equals("POST")) throw new Fail(405, "method_not_allowed"); }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        // Splits a&b=c text; a key without = maps to "", and a repeated key keeps its last value.
        // Example: "q=red+shoes&size" gives {q: "red shoes", size: ""}.
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            m.put(dec(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : dec(part.substring(eq + 1)));
        }
        return m;
    }

    static String dec(String s) {
        // URLDecoder turns + into a space; a malformed escape leaves the text undecoded instead of
        // failing the request.
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    void handle(HttpExchange ex) throws IOException {
        Res r;
        try {
            // Parsing, routing and session binding all run under this lock, so the plain HashMaps
            // and seq are touched by one request at a time; the reply is written after the lock is
            // released.
            synchronized (this) {
                Req q = new Req(ex);
                Object o = route(q);
                // A handler returns either a ready Res or a JSON value; a JSON value goes out with
                // 201 for a POST to /api/discussions or /api/posts and 200 otherwise.
                r = o instanceof Res ? (Res) o : new Res(q.method.equals("POST") && q.path.matches("/api/(discussions|posts)") ? 201 : 200, "application/json; charset=utf-8", o.toString());
                // Only successful answers get the session cookie; the error paths below skip it.
                session(q, r);
            }
        } catch (Fail f) {
            // Handler errors become {errors:[{status, code}]}, for example status 404 with code
            // not_found.
            r = new Res(f.code, "application/json; charset=utf-8", o("errors", arr(o("status", "" + f.code, "code", f.getMessage()))).toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Anything unexpected is printed and answered with 500, the exception text serving as
            // the code.
            r = new Res(500, "application/json; charset=utf-8", o("errors", arr(o("status", "500", "code", String.valueOf(e)))).toString());
        }
        for (String[] h : r.headers) ex.getResponseHeaders().add(h[0], h[1]);
        ex.getResponseHeaders().set("Content-Type", r.type);
        // A length of -1 tells HttpServer there is no body, as for redirects; 0 would mean a
        // chunked body.
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(r.body); }
    }

    Object route(Req q) {
        String p = q.path;
        // Anything outside /api/ is a browser page or an image.
        if (!p.startsWith("/api/")) return web(q);
        switch (p) {
            case "/api/tags": return o("data", list(all("tags"), this::tagRes));
            case "/api/config": return appConfig();
            case "/api/deals": { List<JsonObject> l = deals(q, true); return l.isEmpty() ? o("result", o()) : es(l, q, this::dealSrc, "id"); }   // nothing found: an empty "result", whose missing hits the deal lists test for
            case "/api/deals/filters": return filters(q);
            case "/api/deals/similar": return similarDeals(q);
            case "/api/categories/tree": return categoryTree(q);
            case "/api/categories/search": return categorySearch(q);
            case "/api/search/autocomplete": return autocomplete(q);
            case "/api/search/suggest": return suggest(q);
            case "/api/products/search": return productSearch(q);
            // Accepts a pid or a T-prefixed tid; an unknown one ends in 404.
            case "/api/products/detail": return o("data", arr(o("type", "products", "id", product(q.p("id")).get("pid").getAsString(), "attributes", prod(product(q.p("id")), 1))));
            case "/api/products/compare": return compare(q);
            case "/api/products/graph": return graph(q);
            case "/api/products/similar": return similarProducts(q);
            // Each q.post() rejects other methods with 405 before its handler runs.
            case "/api/products/refresh": q.post(); return refresh(q);
            // Several paths list on GET and create on POST.
            case "/api/wishlist": return q.method.equals("POST") ? addWish(q) : wishList(q);
            case "/api/pricedrops": return priceDrops(q);
            // Featured coupons, newest first, in the same paged envelope as the search lists.
            case "/api/coupons/featured": return es(sorted(filter(all("coupons"), c -> b(c, "featured")), c -> (double) at(c), true), q, this::couponSrc, "id");
            case "/api/coupons/search": return couponSearch(q);
            case "/api/coupons/stores": return couponStores();
            case "/api/discussions": return q.method.equals("POST") ? createDiscussion(q) : discussions(q);
            case "/api/posts": q.post(); return createPost(q);
            case "/api/login": q.post(); return login(q);
            case "/api/signup": q.post(); return signUp(q);
            case "/api/forgot": q.post(); return forgotPassword(q);
            case "/api/number/check": q.post(); return numberCheck(q);
            case "/api/number/verify": q.post(); return numberVerify(q);
            case "/api/number/register": q.post(); return numberRegister(q);
            case "/api/topics": return q.method.equals("POST") ? subscribe(q) : subscriptions(q);
            case "/api/fcm": q.post(); return fcmSync(q);
            // GET lists the recorded test tokens in arrival order.
            case "/api/notifications/test": return q.method.equals("POST") ? testNotification(q) : o("data", list(testPushes, t -> t));
            default:
        }
        // Paths carrying an id are split on /; "/api/coupons/7" gives "", api, coupons, 7, hence
        // the length checks.
        String[] s = p.split("/");
        if (s.length == 4 && s[2].equals("coupons")) return coupon(s[3]);
        if (s.length == 4 && s[2].equals("discussions")) {
            if (q.method.equals("GET")) return discussionDoc(get("discussions", s[3]), q.viewer);
            // The override header is checked before the POST branch, so a POST carrying
            // X-HTTP-METHOD-Override: PATCH renames rather than votes.
            if ("PATCH".equalsIgnoreCase(q.override) || q.method.equals("PATCH")) return rename(q, s[3]);
            if (q.method.equals("POST")) return vote(q, s[3]);
            throw new Fail(405, "method_not_allowed");
        }
        if (s.length == 4 && s[2].equals("posts")) { q.post(); return updatePost(q, s[3]); }
        if (s.length == 4 && s[2].equals("users")) return o("data", userRes(get("users", s[3])));
        // Five parts: /api/users/<id>/avatar.
        if (s.length == 5 && s[2].equals("users") && s[4].equals("avatar")) { q.post(); return avatar(q, s[3]); }
        throw new Fail(404, "route_not_found");
    }

    // ---------------------------------------------------------------- JSON and data helpers

    static JsonObject o(Object... kv) {
        // Takes alternating keys and values; a null value leaves its key out, so optional fields
        // can be passed unconditionally. An odd number of arguments throws.
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        // JsonElements pass through; Booleans and Numbers stay typed and anything else becomes its
        // String.valueOf text, the temporary object only serving to get Gson's primitive wrapper.
        if (v instanceof JsonElement) return (JsonElement) v;
        JsonObject t = new JsonObject();
        if (v instanceof Boolean) t.addProperty("v", (Boolean) v);
        else if (v instanceof Number) t.addProperty("v", (Number) v);
        else t.addProperty("v", String.valueOf(v));
        return t.get("v");
    }

    static JsonArray arr(Object... xs) { JsonArray a = new JsonArray(); for (Object x : xs) a.add(el(x)); return a; }

    /**
     * Maps each item through f and wraps each result with el().
     */
    static <T> JsonArray list(Collection<T> xs, Function<T, ?> f) { JsonArray a = new JsonArray(); for (T x : xs) a.add(el(f.apply(x))); return a; }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        // Never null: a missing object, key or JSON null gives "", a primitive its text, an object
        // or array its JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * Anything unparsable, including "", gives 0.
     */
    static double n(JsonObject j, String k) { try { return Double.parseDouble(s(j, k)); } catch (Exception e) { return 0; } }

    /**
     * True only for a JSON true or the string "true".
     */
    static boolean b(JsonObject j, String k) { return s(j, k).equals("true"); }

    static List<String> strs(JsonObject j, String k) {
        List<String> l = new ArrayList<>();
        // A missing key gives an empty list; each element must be a primitive.
        if (j.has(k)) for (JsonElement e : j.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    /**
     * Whole numbers lose the .0: 499.0 gives "499", while 499.5 stays "499.5".
     */
    static String fmt(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    /**
     * UTC time with milliseconds and a literal Z; each call builds its own formatter.
     */
    static String iso(long ms) { SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f.format(new Date(ms)); }

    /**
     * Wraps epoch ms as {"$date":{"$numberLong":"..."}}, the date shape of the detail, graph and
     * price-drop views.
     */
    static JsonObject mdate(long ms) { return o("$date", o("$numberLong", String.valueOf(ms))); }

    /**
     * Runs of other characters collapse to one hyphen and edge hyphens drop: "Apple iPhone 15
     * (128GB)" gives "apple-iphone-15-128gb".
     */
    static String slugify(String t) { return t.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

    /**
     * & is escaped first so the entities added after it are not escaped twice.
     */
    static String esc(String t) { return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    /**
     * Last segment of a > path: "Electronics>Mobiles>Phones" gives "Phones"; a path without >
     * comes back whole.
     */
    static String leaf(String path) { return path.substring(path.lastIndexOf('>') + 1); }

    /**
     * A live view of the table in load order.
     */
    Collection<JsonObject> all(String t) { return db.get(t).values(); }

    JsonObject get(String t, String id) {
        JsonObject x = db.get(t).get(id);
        // An unknown id ends the request with 404.
        if (x == null) throw new Fail(404, "not_found");
        return x;
    }

    /**
     * Returns a new mutable list, so callers may sort it in place.
     */
    static <T> List<T> filter(Collection<T> xs, Predicate<T> f) { return xs.stream().filter(f).collect(Collectors.toList()); }

    static <T> List<T> sorted(List<T> xs, Function<T, Double> key, boolean desc) {
        // Sorts in place and returns the same list. List.sort is stable, so sorting by a secondary
        // key and then by the primary key, as the relevance sorts do, breaks primary ties by the
        // secondary.
        Comparator<T> c = Comparator.comparing(key);
        xs.sort(desc ? c.reversed() : c);
        return xs;
    }

    /** size is the number of items the app already holds (the offset of the next page of 20); the one the app adds after a full page is dropped. */
    static <T> List<T> page(List<T> l, int size) {
        // Example: size 0 or 1 gives items 0 to 19, 20 or 21 gives 20 to 39, 40 or 41 gives 40 to
        // 59; an offset past the end gives an empty list. The result is a subList view.
        int from = Math.min(l.size(), Math.max(0, size % PAGE == 1 ? size - 1 : size));
        return l.subList(from, Math.min(l.size(), from + PAGE));
    }

    /** How well text matches a query: 0 when a word is missing, else the number of matched words. */
    static int score(String query, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        int sc = 0;
        // Words split on anything but letters and digits; a word over three characters ending in s
        // loses it, so "phones" matches "phone" while "bus" stays whole.
        for (String w : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.isEmpty()) continue;
            String stem = w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
            // A plain substring test: each word must appear somewhere in the text.
            if (!t.contains(stem)) return 0;
            sc++;
        }
        // An empty query has no words yet scores 1, so it matches everything. Example: "red shoes"
        // against "Red Shoe Sale" scores 2, "red boots" scores 0.
        return Math.max(sc, 1);
    }

    static boolean inList(String csv, String v) {
        // An empty list means no filter.
        if (csv.isEmpty()) return true;
        // Entries are comma-separated, trimmed and compared without case, so "a, B" accepts "b".
        for (String x : csv.split(",")) if (x.trim().equalsIgnoreCase(v)) return true;
        return false;
    }

    /**
     * Missing or non-numeric bounds read as -1e18 and 1e18, leaving that side open; both ends are
     * inclusive.
     */
    static boolean inRange(Req q, String min, String max, double v) { return v >= num(q.p(min), -1e18) && v <= num(q.p(max), 1e18); }

    static double num(String v, double dflt) { try { return Double.parseDouble(v.trim()); } catch (Exception e) { return dflt; } }

    /** categories=&lt;path&gt; keeps items under that path; the literal "category" or nothing means all. */
    static boolean underPath(String want, String path) {
        return want.isEmpty() || want.equalsIgnoreCase("category") || path.toLowerCase(Locale.ROOT).startsWith(want.toLowerCase(Locale.ROOT));
    }

    /**
     * Time of the latest now() result, so the next one can be made strictly later.
     */
    long last;

    /** The time of a new post or discussion: later than the one before, so things posted in turn keep their order. */
    synchronized long now() { return last = Math.max(last + 1, System.currentTimeMillis()); }

    /**
     * An absolute "at", set on records made at run time, wins; otherwise "ago" hours count back
     * from t0, so ago 2.5 gives t0 - 9000000 ms.
     */
    long at(JsonObject x) { return x.has("at") ? x.get("at").getAsLong() : t0 - (long) (n(x, "ago") * HOUR); }

    JsonObject tagOf(JsonObject d, String parent) {
        // The first tag of the item whose parentID equals parent; the code asks for parent "4" for
        // the store and "10" for the category. Null when none, which s() turns into empty fields.
        for (String id : strs(d, "tags")) { JsonObject t = db.get("tags").get(id); if (t != null && s(t, "parentID").equals(parent)) return t; }
        return null;
    }

    /** Envelope of the app's search lists: {result:{hits:{total,hits:[{_id,_source}]}}}. */
    <T> JsonObject es(List<T> items, Req q, Function<T, JsonObject> view, String idKey) {
        JsonArray hits = new JsonArray();
        // Only the current page is wrapped as hits, each _id read from idKey of the built source,
        // while total below counts every matching item.
        for (T x : page(items, q.i("size"))) { JsonObject src = view.apply(x); hits.add(o("_index", "bargainhub", "_type", "_doc", "_id", s(src, idKey), "_score", 1.0, "_source", src)); }
        return o("result", o("took", 1, "timed_out", false, "_shards", o("total", 1, "successful", 1, "failed", 0),
                "hits", o("total", items.size(), "max_score", 1.0, "hits", hits)));
    }

    static JsonArray counts(List<String> keys, String k, String c) {
        Map<String, Integer> m = new TreeMap<>();
        // Empty keys are skipped and the TreeMap orders buckets by key: A, B, A, "" gives [{A, 2},
        // {B, 1}].
        for (String x : keys) if (!x.isEmpty()) m.merge(x, 1, Integer::sum);
        return list(m.entrySet(), e -> o(k, e.getKey(), c, e.getValue()));
    }

    // ---------------------------------------------------------------- tags, config, categories

    JsonObject tagRes(JsonObject t) {
        // Works on a copy so the stored tag keeps its id and gains no count.
        JsonObject a = t.deepCopy();
        a.remove("id");
        // Recomputed on every call from the live discussions.
        a.addProperty("discussionsCount", filter(all("discussions"), d -> strs(d, "tags").contains(s(t, "id"))).size());
        return o("type", "tags", "id", s(t, "id"), "attributes", a);
    }

    JsonObject appConfig() {
        JsonObject c = config.deepCopy();
        // Rebuilt on each call from tags whose parentID is "4", so stores in the tags table appear
        // without being listed in config.
        c.add("stores", list(filter(all("tags"), t -> s(t, "parentID").equals("4")),
                t -> o("store", s(t, "name"), "storePrefix", s(t, "storePrefix"), "redirectToBrowser", b(t, "redirectToBrowser"))));
        return c;
    }

    List<String> paths() {
        // Every distinct category path of products and discussions, sorted; discussions without a
        // category add nothing.
        Set<String> p = new TreeSet<>();
        for (JsonObject x : all("products")) p.add(s(x, "category"));
        for (JsonObject x : all("discussions")) if (!s(x, "category").isEmpty()) p.add(s(x, "category"));
        return new ArrayList<>(p);
    }

    JsonObject categoryTree(Req q) {
        String parent = q.p("path");
        Map<String, String> kids = new TreeMap<>();
        for (String path : paths()) {
            // Only paths strictly below parent count, matched without case.
            if (!parent.isEmpty() && !path.toLowerCase(Locale.ROOT).startsWith(parent.toLowerCase(Locale.ROOT) + ">")) continue;
            // Example: parent "Electronics" and path "Electronics>Mobiles>Phones" leave
            // "Mobiles>Phones", whose first segment becomes the child "Mobiles" with path
            // "Electronics>Mobiles". With no parent the top segments are listed.
            String rest = parent.isEmpty() ? path : path.substring(parent.length() + 1);
            String name = rest.split(">")[0];
            // Keyed by name, so many deeper paths through one child give one entry.
            kids.put(name, parent.isEmpty() ? name : parent + ">" + name);
        }
        return o("categoryList", list(kids.entrySet(), e -> o("name", e.getKey(), "path", e.getValue(), "allowSubscribe", true)));
    }

    JsonArray categorySearch(Req q) {
        Set<String> all = new TreeSet<>();
        // Every prefix of every path is a candidate: "A>B>C" adds "A", "A>B" and "A>B>C".
        for (String path : paths()) { String[] parts = path.split(">"); for (int i = 1; i <= parts.length; i++) all.add(String.join(">", Arrays.copyOf(parts, i))); }
        List<String> hits = filter(all, x -> score(q.p("q"), x) > 0);
        // Answered as a bare array, paged by size like the search lists.
        return list(page(hits, q.i("size")), x -> o("value", x, "allowSubscribe", true));
    }

    // ---------------------------------------------------------------- deals

    List<JsonObject> deals(Req q, boolean narrow) {
        String query = q.p("query"), tag = q.p("tag"), cat = q.p("category");
        // allcat=1, or any tag, skips the categories path filter.
        boolean allCat = q.p("allcat").equals("1");
        // Only type "d" discussions are listed. category is a case-free substring of the path
        // while categories is a path prefix; tag matches a tag's name or slug; expired=true keeps
        // only expired ones and active=1 only live ones. narrow adds the store, brand, price and
        // discount filters; filters() passes false so its counts ignore those choices.
        List<JsonObject> l = filter(all("discussions"), d -> s(d, "type").equals("d")
                && (query.isEmpty() || score(query, dealText(d)) > 0)
                && (allCat || !tag.isEmpty() || underPath(q.p("categories"), s(d, "category")))
                && (cat.isEmpty() || s(d, "category").toLowerCase(Locale.ROOT).contains(cat.toLowerCase(Locale.ROOT)))
                && (tag.isEmpty() || strs(d, "tags").stream().map(id -> db.get("tags").get(id)).anyMatch(t -> t != null && (s(t, "name").equalsIgnoreCase(tag) || s(t, "slug").equalsIgnoreCase(tag))))
                && (!q.p("expired").equals("true") || expired(d))
                && (!q.p("active").equals("1") || !expired(d))
                && (!q.p("hot").equals("1") || b(d, "hot"))
                && (!q.p("featured").equals("1") || b(d, "featured"))
                && (!narrow || (inList(q.p("stores"), s(tagOf(d, "4"), "name")) && inList(q.p("brands"), brand(d))
                    && inRange(q, "minRange", "maxRange", n(d, "price")) && inRange(q, "minDisc", "maxDisc", disc(n(d, "mrp"), n(d, "price"))))));
        switch (q.p("sort")) {
            case "hotness": return sorted(l, d -> n(d, "hotness"), true);
            // Newest first, then by score; the stable sort keeps equally relevant deals newest
            // first.
            case "relevance": return sorted(sorted(l, d -> (double) at(d), true), d -> (double) score(query, dealText(d)), true);
            // The default and any unknown sort give newest first.
            default: return sorted(l, d -> (double) at(d), true);
        }
    }

    /**
     * A missing store or product adds empty text, so score() still works.
     */
    String dealText(JsonObject d) { return s(d, "title") + " " + s(d, "category") + " " + s(tagOf(d, "4"), "name") + " " + brand(d) + " " + s(d, "coupon"); }

    /**
     * A linked product's brand wins over the deal's own brand field.
     */
    String brand(JsonObject d) { JsonObject p = db.get("products").get(s(d, "product")); return p == null ? s(d, "brand") : s(p, "brand"); }

    /**
     * An absolute validTo, set on deals posted from the web form, wins; otherwise validDays count
     * forward from t0.
     */
    long validTo(JsonObject d) { return d.has("validTo") ? d.get("validTo").getAsLong() : t0 + (long) (n(d, "validDays") * 24 * HOUR); }

    /**
     * Checked against the clock on each call, so a deal turns expired while the server runs.
     */
    boolean expired(JsonObject d) { return b(d, "expired") || validTo(d) < System.currentTimeMillis(); }

    /**
     * Rounded percentage off MRP: MRP 1000 and price 750 give 25; an MRP of 0 gives 0 instead of
     * dividing by zero.
     */
    static long disc(double mrp, double price) { return mrp > 0 ? Math.round((mrp - price) * 100 / mrp) : 0; }

    List<JsonObject> postsOf(JsonObject d) {
        // Posts oldest first; postRes numbers posts by this order.
        return sorted(filter(all("posts"), p -> s(p, "discussion").equals(s(d, "id"))), p -> (double) at(p), false);
    }

    JsonObject dealSrc(JsonObject d) {
        // Any related record may be missing; s() on null gives "", so its fields come out empty
        // instead of failing.
        JsonObject st = tagOf(d, "4"), cat = tagOf(d, "10"), u = db.get("users").get(s(d, "user")), pr = db.get("products").get(s(d, "product"));
        String img = s(d, "image"), id = s(d, "id");
        // Votes add the seeded count to the live vote lists: votes 10, two upvotes and one
        // downvote give "11". Without a url the link points at this server's /go page; refreshdate
        // is the linked product's latest price check.
        return o("id", id, "title", s(d, "title"), "slug", slugify(s(d, "title")), "currentprice", fmt(n(d, "price")), "maxprice", fmt(n(d, "mrp")),
                "discount", disc(n(d, "mrp"), n(d, "price")), "currency", "INR", "merchantname", s(st, "name"), "merchantid", s(st, "id"),
                "imagepath", s(st, "imagePath"), "imageurl_sm", img, "imageurl_md", img, "imageurl_lg", img,
                "url", d.has("url") ? s(d, "url") : base + "go?deal=" + id, "couponcode", s(d, "coupon"), "badgetext", s(d, "badge"),
                "validfrom", iso(at(d)), "validto", iso(validTo(d)), "created_at", iso(at(d)), "refreshdate", iso(pr == null ? at(d) : lastTs(pr)),
                "hotness", n(d, "hotness"), "is_expired", expired(d) ? "1" : "0", "is_hotdeal", b(d, "hot") ? "1" : "0",
                "is_featured", b(d, "featured") ? "1" : "0", "is_sticky", "0", "tag_name", s(st, "name"), "tag_slug", s(st, "slug"),
                "cat_name", s(cat, "name"), "path", s(d, "category"), "categoryid", s(cat, "id"), "username", s(u, "username"),
                "avatar_path", s(u, "avatar"), "start_user_id", s(d, "user"), "comment_count", postsOf(d).size(), "votes_discussion", fmt(n(d, "votes") + strs(d, "upvotes").size() - strs(d, "downvotes").size()),
                "productid", s(d, "product"), "productname", s(pr, "title"), "secondarytag", "", "discussiontype", "d");
    }

    /** Facets for the filter screens: over the deals and products that match query and category. */
    JsonObject filters(Req q) {
        List<String> cats = new ArrayList<>(), stores = new ArrayList<>(), brands = new ArrayList<>();
        // Deals and products are both counted, unnarrowed, so every store and brand under the
        // query stays listed after one is picked.
        for (JsonObject d : deals(q, false)) { cats.add(s(d, "category")); stores.add(s(tagOf(d, "4"), "name")); brands.add(brand(d)); }
        for (JsonObject p : products(q, false)) { cats.add(s(p, "category")); stores.add(storeName(p)); brands.add(s(p, "brand")); }
        return o("categoryList", counts(cats, "key", "count"), "storeList", counts(stores, "key", "count"), "brandList", counts(brands, "key", "count"));
    }

    JsonObject similarDeals(Req q) {
        String id = q.p("id");
        // id may name a product or a discussion; products are tried first, and an id in neither
        // gives 404.
        JsonObject ref = db.get("products").containsKey(id) ? db.get("products").get(id) : get("discussions", id);
        // Only the first segment of the category path is compared.
        String top = s(ref, "category").split(">")[0];
        // Leaves out the reference itself and deals of that product, hottest first.
        return es(sorted(filter(all("discussions"), d -> s(d, "type").equals("d") && !s(d, "product").equals(id) && !s(d, "id").equals(id)
                && s(d, "category").split(">")[0].equals(top)), d -> n(d, "hotness"), true), q, this::dealSrc, "id");
    }

    // ---------------------------------------------------------------- products

    JsonObject product(String idOrTid) {
        // A T-prefixed tid is stripped to its pid: "T42" looks up "42".
        JsonObject p = db.get("products").get(idOrTid.startsWith("T") ? idOrTid.substring(1) : idOrTid);
        if (p == null) throw new Fail(404, "not_found");
        return p;
    }

    /** Index in the price history where the current price began (0 when it never changed). */
    static int runStart(JsonObject p) {
        JsonArray ph = p.getAsJsonArray("ph");
        // Walks back while the entry before has the current price. Prices [100, 90, 80, 80]: start
        // at 3, ph[2] is 80 so move to 2, ph[1] is 90 so stop at 2.
        int i = ph.size() - 1;
        while (i > 0 && ph.get(i - 1).getAsJsonArray().get(1).getAsDouble() == cur(p)) i--;
        return i;
    }

    /**
     * The last entry's price; ph must not be empty.
     */
    static double cur(JsonObject p) { JsonArray ph = p.getAsJsonArray("ph"); return ph.get(ph.size() - 1).getAsJsonArray().get(1).getAsDouble(); }

    /** The price before the current one (refreshes that find the same price do not count). */
    static double prev(JsonObject p) { int i = runStart(p); return i == 0 ? cur(p) : p.getAsJsonArray("ph").get(i - 1).getAsJsonArray().get(1).getAsDouble(); }

    /**
     * When the current price began, the time of ph[2] in the example above; with a constant
     * history it is the first entry's time.
     */
    static long dropTs(JsonObject p) { return p.getAsJsonArray("ph").get(runStart(p)).getAsJsonArray().get(0).getAsLong(); }

    /**
     * Time of the latest price check, counting refreshes that found the same price.
     */
    static long lastTs(JsonObject p) { JsonArray ph = p.getAsJsonArray("ph"); return ph.get(ph.size() - 1).getAsJsonArray().get(0).getAsLong(); }

    /**
     * A product's "store" holds a tag id; an unknown id gives "".
     */
    String storeName(JsonObject p) { return s(db.get("tags").get(s(p, "store")), "name"); }

    /**
     * All products with the same group value, p included, cheapest first; compare and graph answer
     * with these.
     */
    List<JsonObject> group(JsonObject p) { return sorted(filter(all("products"), x -> s(x, "group").equals(s(p, "group"))), StubServer::cur, false); }

    /** A product in the shape each screen parses: 0 search hit _source, 1 detail, 2 price drop, 3 compare graph. */
    JsonObject prod(JsonObject p, int kind) {
        // Image URLs point at /img/, which image() answers with a drawn picture.
        String pid = s(p, "pid"), title = s(p, "title"), path = s(p, "category"), img = base + "img/p" + pid + ".png";
        JsonArray ph = p.getAsJsonArray("ph"), tracker = new JsonArray();
        double max = 0;
        // One pass builds the PriceTracker list and finds the highest price ever recorded.
        for (JsonElement e : ph) {
            JsonArray a = e.getAsJsonArray();
            tracker.add(o("selling_price", fmt(a.get(1).getAsDouble()), "timestamp", mdate(a.get(0).getAsLong())));
            max = Math.max(max, a.get(1).getAsDouble());
        }
        // Fields every kind shares; kind 0 returns after the search fields, kind 3 after the graph
        // fields, kinds 1 and 2 get the detail fields, and kind 2 the drop fields on top.
        JsonObject c = o("pid", pid, "tid", "T" + pid, "MRP", fmt(n(p, "mrp")), "sellingPrice", fmt(cur(p)), "discount", "" + disc(n(p, "mrp"), cur(p)),
                "currency", "INR", "merchantName", storeName(p), "brand", s(p, "brand"), "rating", s(p, "rating"), "productOutOfStock", "false",
                "fulfilledBy", storeName(p), "productURL", base + "go?linkid=lnk" + pid, "description", s(p, "description"), "secondarytag", "");
        if (kind == 0) {
            c.add("Title", el(title));
            // tdaCategoryId here is the plain path, while the other kinds wrap it as {$oid: path}.
            for (Object[] kv : new Object[][]{{"linkid", "lnk" + pid}, {"list_price", fmt(n(p, "mrp"))}, {"imageURL", img}, {"slug", pid + "-" + slugify(title)},
                    {"hotness", n(p, "hotness")}, {"LastUpdatedOn", iso(lastTs(p))}, {"ParentId", s(p, "group")}, {"ProductCategory", path.split(">")[0]},
                    {"votes_discussion", "0"}, {"tdaCategory", arr(o("tdaCategoryName", leaf(path), "tdaCategoryPath", path, "tdaCategoryId", path))}})
                c.add((String) kv[0], el(kv[1]));
            return c;
        }
        // The non-search shapes wrap ids as {$oid: ...}.
        c.add("_id", o("$oid", pid));
        c.add("linkid", o("$oid", "lnk" + pid));
        c.add("PriceTracker", tracker);
        c.add("Features", p.get("features"));
        c.add("tdaCategory", arr(o("tdaCategoryName", leaf(path), "tdaCategoryPath", path, "tdaCategoryId", o("$oid", path))));
        if (kind == 3) { c.add("Title", el(title)); c.add("imageURL", el(img)); return c; }
        // lastSellingPrice is the price before the current run, so it equals the current price
        // when the price never changed.
        for (Object[] kv : new Object[][]{{"id", pid}, {"title", title}, {"slug", pid + "-" + slugify(title)}, {"maxPrice", fmt(max)}, {"lastSellingPrice", fmt(prev(p))},
                {"imageUrl_sm", img}, {"ImageSets", arr(o("imageurl_sm", img, "imageurl_md", img, "imageurl_lg", img))}, {"LastUpdatedOn", mdate(lastTs(p))},
                {"createdOn", mdate(ph.get(0).getAsJsonArray().get(0).getAsLong())}, {"stock", "In stock"},
                {"Specifications", o("Manufacturer", s(p, "brand"), "Model", title, "Warranty", "1 year")}})
            c.add((String) kv[0], el(kv[1]));
        if (kind == 2) {
            c.add("currentPrice", el(fmt(cur(p))));
            c.add("Hotness", el(n(p, "hotness")));
            c.add("start_time", el(iso(dropTs(p))));
            // DisplayTracker holds just the latest drop: previous price, current price and when it
            // began.
            c.add("DisplayTracker", arr(o("displayFlag", "true", "PrevioussellingPrice", fmt(prev(p)), "sellingPrice", fmt(cur(p)), "timestamp", mdate(dropTs(p)))));
        }
        return c;
    }

    String productText(JsonObject p) { return s(p, "title") + " " + s(p, "brand") + " " + s(p, "category") + " " + storeName(p); }

    List<JsonObject> products(Req q, boolean narrow) {
        String query = q.p("query");
        // Same query and categories rules as deals(); narrow adds store, brand, current-price and
        // discount filters.
        return filter(all("products"), p -> (query.isEmpty() || score(query, productText(p)) > 0) && underPath(q.p("categories"), s(p, "category"))
                && (!narrow || (inList(q.p("stores"), storeName(p)) && inList(q.p("brands"), s(p, "brand"))
                    && inRange(q, "minRange", "maxRange", cur(p)) && inRange(q, "minDisc", "maxDisc", disc(n(p, "mrp"), cur(p))))));
    }

    /** SearchVO: hits plus category, brand and store facets and the best matching category. */
    JsonObject searchVO(List<JsonObject> l, List<JsonObject> facets, Req q) {
        // Hits use the search shape, kind 0, with pid as _id.
        JsonObject r = es(l, q, p -> prod(p, 0), "pid");
        // Facets come from the second list, which callers pass unnarrowed or equal to l.
        List<String> cats = facets.stream().map(p -> s(p, "category")).collect(Collectors.toList()), brands = facets.stream().map(p -> s(p, "brand")).collect(Collectors.toList());
        // The same counts appear twice: as aggregation buckets keyed key and doc_count, and as the
        // flat lists below, where brands use the key brand and stores the key store.
        r.getAsJsonObject("result").add("aggregations", o("Brand", o("doc_count_error_upper_bound", "0", "sum_other_doc_count", "0", "buckets", counts(brands, "key", "doc_count")),
                "Category", o("doc_count_error_upper_bound", "0", "sum_other_doc_count", "0", "buckets", counts(cats, "key", "doc_count"))));
        r.add("categoryList", counts(cats, "key", "count"));
        r.add("brandList", counts(brands, "brand", "count"));
        r.add("storeList", counts(facets.stream().map(this::storeName).collect(Collectors.toList()), "store", "count"));
        // A most frequent category among the facet products, or "" when there are no hits; among
        // equally frequent ones the pick follows HashMap order.
        r.addProperty("selectedCat", l.isEmpty() ? "" : cats.stream().collect(Collectors.groupingBy(c -> c, Collectors.counting())).entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey());
        return r;
    }

    JsonObject productSearch(Req q) {
        // Sorted in place below; searchVO pages it afterwards.
        List<JsonObject> l = products(q, true);
        switch (q.p("sort")) {
            case "salesAsc": sorted(l, p -> n(p, "hotness"), true); break;
            case "priceAsc": sorted(l, StubServer::cur, false); break;
            case "priceDesc": sorted(l, StubServer::cur, true); break;
            case "discDesc": sorted(l, p -> (double) disc(n(p, "mrp"), cur(p)), true); break;
            // Hottest first, then by match score, so equal scores stay hottest first.
            default: sorted(sorted(l, p -> n(p, "hotness"), true), p -> (double) score(q.p("query"), productText(p)), true);
        }
        // Facets are built from the unnarrowed product list.
        return searchVO(l, products(q, false), q);
    }

    JsonArray compare(Req q) {
        // With no id the encrypted PID is decrypted; the answer is a bare array of the product's
        // group in hit form.
        return list(group(product(q.p("id").isEmpty() ? decryptId(q.p("PID")) : q.p("id"))), x -> o("_id", s(x, "pid"), "_index", "products", "_score", "1", "_type", "_doc", "_source", prod(x, 0)));
    }

    JsonObject graph(Req q) {
        // enc=1 marks an encrypted id.
        JsonObject p = product(q.p("enc").equals("1") ? decryptId(q.p("id")) : q.p("id"));
        // The document's id is the group value and its attributes the group's products in graph
        // shape.
        return o("data", o("type", "comparegraph", "id", s(p, "group"), "attributes", list(group(p), x -> prod(x, 3))));
    }

    /** The app's compare dialog sends the product id AES-encrypted (crypto.AesCrypto, the key its detail screen uses). */
    static String decryptId(String enc) {
        try {
            // Expected input: Base64 of "<iv in Base64>:<ciphertext in Base64>". The MIME decoder
            // skips line breaks and any other character outside the Base64 alphabet.
            String[] parts = new String(Base64.getMimeDecoder().decode(enc), StandardCharsets.UTF_8).split(":");
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("lanlatracompare0".getBytes(StandardCharsets.ISO_8859_1), "AES"),
                    new javax.crypto.spec.IvParameterSpec(Base64.getMimeDecoder().decode(parts[0])));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(parts[1])), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any decoding, padding or format failure becomes 400.
            throw new Fail(400, "bad encrypted id");
        }
    }

    JsonObject similarProducts(Req q) {
        JsonObject p = product(q.p("id"));
        String leafPath = s(p, "category"), top = leafPath.split(">")[0];
        // Candidates exclude p's whole group and must start with its top category.
        List<JsonObject> l = filter(all("products"), x -> !s(x, "group").equals(s(p, "group")) && s(x, "category").startsWith(top));
        // 10 points for the same full category path plus the title score against the title
        // parameter; ties keep the hotter product first.
        sorted(sorted(l, x -> n(x, "hotness"), true), x -> (s(x, "category").equals(leafPath) ? 10.0 : 0) + score(q.p("title"), s(x, "title")), true);
        // Facets come from the candidates themselves.
        return searchVO(l, l, q);
    }

    JsonObject refresh(Req q) {
        JsonElement body = q.json();
        JsonArray out = new JsonArray();
        // Accepts one item or an array of them.
        for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : arr(body)) {
            // Each item is found by tid with a leading T removed, else by id; items matching
            // nothing are skipped.
            JsonObject it = e.getAsJsonObject(), p = db.get("products").get(s(it, "tid").replaceFirst("^T", ""));
            if (p == null) p = db.get("products").get(s(it, "id"));
            if (p == null) continue;
            long now = System.currentTimeMillis();
            p.getAsJsonArray("ph").add(arr(now, p.has("storePrice") ? n(p, "storePrice") : cur(p)));   // the price is read again now: the store's (storePrice) or the stored one
            // Since runStart passes over repeats, a refresh at an unchanged price moves only
            // lastTs, not prev or dropTs.
            out.add(o("type", "refreshprice", "id", s(p, "pid"), "attributes", o("refreshpricedata", o("T" + s(p, "pid"),
                    o("list_price", fmt(n(p, "mrp")), "selling_price", fmt(cur(p)), "productOutOfStock", "false", "timestamp", mdate(now))))));
        }
        // 404 only when no item matched at all.
        if (out.size() == 0) throw new Fail(404, "not_found");
        return o("data", out);
    }

    JsonObject addWish(Req q) {
        JsonElement body = q.json();
        // Only the first item of an array is used.
        JsonObject it = (body.isJsonArray() ? body.getAsJsonArray().get(0) : body).getAsJsonObject();
        if (s(it, "tid").isEmpty() || s(it, "userId").isEmpty()) throw new Fail(400, "tid and userId are required");
        String key = s(it, "userId") + "|" + s(it, "tid");
        // One entry per userId|tid: the first request stores the posted object itself with a new
        // id and addedAt; a repeat leaves it as it was and reports the same id.
        boolean fresh = !wishes.containsKey(key);
        if (fresh) { it.addProperty("id", "" + (++seq)); it.addProperty("addedAt", iso(System.currentTimeMillis())); wishes.put(key, it); }
        return o("data", o("type", "wishlist", "id", s(wishes.get(key), "id"), "attributes", o("message", fresh ? "Inserted" : "Already in your wish list")));
    }

    JsonObject wishList(Req q) {
        // The items of the userId parameter in the order they were added.
        return o("data", list(filter(wishes.values(), w -> s(w, "userId").equals(q.p("userId"))), w -> o("type", "wishlist", "id", s(w, "id"), "attributes", w)));
    }

    JsonObject priceDrops(Req q) {
        long now = System.currentTimeMillis();
        List<JsonObject> l = filter(all("products"), p -> {
            // Only products whose current price is below the previous one pass. time is a window
            // in hours since the drop began, 0 meaning any; minPrice and maxPrice bound the
            // percent drop from the previous price (1000 to 800 is 20), minAvg and maxAvg the
            // percent below the history mean, minDisc and maxDisc the discount off MRP.
            double c = cur(p), pv = prev(p), avg = 0;
            // Accumulates the mean of all history prices.
            for (JsonElement e : p.getAsJsonArray("ph")) avg += e.getAsJsonArray().get(1).getAsDouble() / p.getAsJsonArray("ph").size();
            return c < pv && underPath(q.p("categories"), s(p, "category")) && inList(q.p("stores"), storeName(p))
                    && (q.i("time") == 0 || now - dropTs(p) <= q.i("time") * HOUR) && n(p, "hotness") >= q.i("minihotness")
                    && inRange(q, "minPrice", "maxPrice", (pv - c) * 100 / pv) && inRange(q, "minAvg", "maxAvg", (avg - c) * 100 / avg)
                    && inRange(q, "minDisc", "maxDisc", disc(n(p, "mrp"), c));
        });
        // hottest sorts by hotness; anything else puts the most recent drop first.
        if (q.p("pricedropsort").equals("hottest")) sorted(l, p -> n(p, "hotness"), true);
        else sorted(l, p -> (double) dropTs(p), true);
        // Paged like the search lists, each product in the price-drop shape, kind 2.
        return o("data", list(page(l, q.i("size")), p -> o("type", "pricedrops", "id", s(p, "pid"), "attributes", prod(p, 2))));
    }

    // ---------------------------------------------------------------- search helpers

    JsonObject autocomplete(Req q) {
        Map<String, String> m = new LinkedHashMap<>();
        // Product titles come before deal titles, and a title seen again keeps its first category;
        // an empty q matches every record.
        for (JsonObject p : all("products")) if (score(q.p("q"), productText(p)) > 0) m.putIfAbsent(s(p, "title"), s(p, "category"));
        for (JsonObject d : all("discussions")) if (s(d, "type").equals("d") && score(q.p("q"), dealText(d)) > 0) m.putIfAbsent(s(d, "title"), s(d, "category"));
        // At most ten suggestions.
        return o("suggestions", list(new ArrayList<>(m.entrySet()).subList(0, Math.min(10, m.size())), e -> o("title", e.getKey(), "category", e.getValue())));
    }

    JsonObject suggest(Req q) {
        String text = q.p("q");
        Set<String> vocab = new TreeSet<>();
        // Vocabulary: every lowercased word of product texts and discussion titles, sorted.
        for (JsonObject p : all("products")) vocab.addAll(Arrays.asList(productText(p).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        for (JsonObject d : all("discussions")) vocab.addAll(Arrays.asList(s(d, "title").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        StringBuilder fixed = new StringBuilder();
        for (String w : text.toLowerCase(Locale.ROOT).split("\\s+")) {
            String best = w;
            // A word over two characters found inside no vocabulary word is replaced by the
            // nearest vocabulary word within two edits; the strict < keeps the alphabetically
            // first of equally near words. Example: "iphnoe" becomes "iphone" when the vocabulary
            // holds it, two edits away.
            if (w.length() > 2 && vocab.stream().noneMatch(v -> v.contains(w)))
                for (String v : vocab) if (v.length() > 2 && dist(w, v) <= 2 && (best.equals(w) || dist(w, v) < dist(w, best))) best = v;
            fixed.append(fixed.length() > 0 ? " " : "").append(best);
        }
        // A category path counts when the corrected text matches the path plus the texts of
        // products filed exactly under it.
        List<String> cats = new ArrayList<>(new TreeSet<>(filter(paths(), path -> score(fixed.toString(), path + " " + titlesUnder(path)) > 0)));
        // A correction is offered only when the corrected text differs from the input, ignoring
        // case.
        JsonArray options = fixed.toString().equalsIgnoreCase(text) ? new JsonArray() : arr(o("text", fixed.toString(), "highlightedText", "<em>" + fixed + "</em>", "score", 0.8));
        // deal_suggestion and coupon_suggestion hold the corrected text when any deal or coupon
        // matches it, and are empty otherwise.
        return o("category", list(cats, c -> c), "category_suggestion", list(cats, c -> o("category", c, "heading", leaf(c), "subheading", c.contains(">") ? c.substring(0, c.lastIndexOf('>')) : c)),
                "deal_suggestion", filter(all("discussions"), d -> s(d, "type").equals("d") && score(fixed.toString(), dealText(d)) > 0).isEmpty() ? arr() : arr(fixed.toString()),
                "coupon_suggestion", filter(all("coupons"), c -> score(fixed.toString(), couponText(c)) > 0).isEmpty() ? arr() : arr(fixed.toString()),
                "suggestion", o("simple_phrase", arr(o("text", text, "offset", 0, "length", text.length(), "options", options))));
    }

    String titlesUnder(String path) { return all("products").stream().filter(p -> s(p, "category").equals(path)).map(this::productText).collect(Collectors.joining(" ")); }

    static int dist(String a, String b) {
        // Edit distance over one rolling row: d[j] is the distance between the first i characters
        // of a and the first j of b, and prev keeps the diagonal cell before it is overwritten.
        // Example: kitten to sitting gives 3.
        int[] d = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) d[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int prev = d[0]; d[0] = i;
            for (int j = 1; j <= b.length(); j++) { int t = d[j]; d[j] = Math.min(Math.min(d[j] + 1, d[j - 1] + 1), prev + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1)); prev = t; }
        }
        return d[b.length()];
    }

    // ---------------------------------------------------------------- coupons

    String couponText(JsonObject c) { return "coupon " + s(c, "title") + " " + s(c, "code") + " " + s(db.get("tags").get(s(c, "store")), "name"); }

    JsonObject couponSrc(JsonObject c) {
        JsonObject st = db.get("tags").get(s(c, "store"));
        // The store tag supplies logo path and merchant name; a coupon with an unknown store gets
        // empty ones.
        return o("id", s(c, "id"), "title", s(c, "title"), "badgetext", s(c, "badge"), "imagepath", s(st, "imagePath"), "merchantname", s(st, "name"),
                "couponcode", s(c, "code"), "created_at", iso(at(c)));
    }

    JsonObject couponSearch(Req q) {
        // With no query "coupon" is searched, a word every couponText holds, so all coupons match.
        String query = q.p("query").isEmpty() ? "coupon" : q.p("query");
        List<JsonObject> l = filter(all("coupons"), c -> score(query, couponText(c)) > 0 && inList(q.p("stores"), s(db.get("tags").get(s(c, "store")), "name")));
        // Newest first, paged.
        return es(sorted(l, c -> (double) at(c), true), q, this::couponSrc, "id");
    }

    JsonObject couponStores() {
        Map<String, Integer> m = new TreeMap<>();
        // Counts coupons per store tag id; the TreeMap orders the list by that id as text.
        for (JsonObject c : all("coupons")) m.merge(s(c, "store"), 1, Integer::sum);
        // Each id must be a known tag, or the whole request ends in 404.
        return o("coupon_store_list", list(m.entrySet(), e -> { JsonObject t = get("tags", e.getKey()); return o("key", s(t, "name"), "doc_count", e.getValue(), "store_logo", s(t, "imagePath")); }));
    }

    JsonObject coupon(String id) {
        JsonObject c = get("coupons", id), st = get("tags", s(c, "store"));
        // tagRes returns a fresh copy, so adding merchantName leaves the stored tag as it was.
        JsonObject tag = tagRes(st);
        tag.getAsJsonObject("attributes").addProperty("merchantName", s(st, "name"));
        // A coupon is answered as a discussion with discussionType "c", its link pointing at this
        // server's /go page.
        return o("data", o("type", "discussions", "id", id, "attributes", o("title", s(c, "title"), "couponcode", s(c, "code"), "productInfo", s(c, "info"),
                        "badgeText", s(c, "badge"), "url", base + "go?coupon=" + id, "merchantName", s(st, "name"), "discussionType", "c", "createdAt", iso(at(c))),
                "relationships", o("tags", o("data", arr(o("type", "tags", "id", s(st, "id")))))), "included", arr(tag));
    }

    // ---------------------------------------------------------------- forum (JSON:API documents)

    static JsonObject ref(String type, String id) { return o("type", type, "id", id); }

    JsonObject userRes(JsonObject u) {
        String id = s(u, "id");
        // avatarUrl points under /img/avatars/, which image() serves from uploads or draws; the
        // counts and lastSeenTime are computed on each call.
        return o("type", "users", "id", id, "attributes", o("username", s(u, "username"), "displayName", s(u, "username"), "avatarUrl", base + "img/avatars/" + s(u, "avatar"),
                "joinTime", s(u, "joinTime"), "money", (int) n(u, "money"), "referralCode", s(u, "referralCode"), "lastSeenTime", iso(System.currentTimeMillis()),
                "discussionCount", filter(all("discussions"), d -> s(d, "user").equals(id)).size(), "commentCount", filter(all("posts"), p -> s(p, "user").equals(id)).size()));
    }

    JsonObject postRes(JsonObject p, String viewer) {
        JsonObject d = get("discussions", s(p, "discussion"));
        List<String> likes = strs(p, "likes");
        boolean mine = s(p, "user").equals(viewer);
        // number is the 1-based position among the discussion's posts, oldest first. Only the
        // author may edit or delete, any other signed-in user may flag, anyone signed in may like;
        // with no viewer isLiked is false.
        return o("type", "posts", "id", s(p, "id"), "attributes", o("id", s(p, "id"), "type", "comment", "number", postsOf(d).indexOf(p) + 1, "createdAt", iso(at(p)),
                        "time", iso(at(p)), "contentType", "comment", "content", s(p, "content"), "contentHtml", s(p, "content"), "canEdit", mine, "canDelete", mine,
                        "canFlag", viewer != null && !mine, "canLike", viewer != null, "isLiked", likes.contains(viewer), "likesCount", likes.size(), "isHidden", false),
                "relationships", o("user", o("data", ref("users", s(p, "user"))), "discussion", o("data", ref("discussions", s(d, "id"))),
                        "likes", o("data", list(likes, l -> ref("users", l)))));
    }

    JsonObject discRes(JsonObject d, boolean full, String viewer) {
        List<JsonObject> posts = postsOf(d);
        JsonObject st = tagOf(d, "4"), pr = db.get("products").get(s(d, "product")), cat = tagOf(d, "10");
        // Last activity is the newest post, or the discussion itself when it has none.
        long last = posts.isEmpty() ? at(d) : at(posts.get(posts.size() - 1));
        boolean deal = s(d, "type").equals("d"), mine = s(d, "user").equals(viewer);
        JsonObject a = o("title", s(d, "title"), "slug", slugify(s(d, "title")), "commentCount", posts.size(), "participantsCount", posts.stream().map(p -> s(p, "user")).distinct().count(),
                "createdAt", iso(at(d)), "lastTime", iso(last), "lastPostedAt", iso(last), "lastPostNumber", posts.size(), "isSticky", b(d, "sticky"),
                "isLocked", false, "isHidden", false, "isHotDeal", b(d, "hot"), "isFeatured", b(d, "featured"), "isExpired", deal && expired(d),
                "isApproveDeal", deal, "discussionType", s(d, "type"), "canReply", viewer != null, "canRename", mine, "canEdit", mine, "canDelete", mine,
                "canTag", mine, "canVote", viewer != null, "canVote_discussion", viewer != null, "canSeeVotes", true, "canLike", viewer != null);
        // Deal-only attributes are copied from dealSrc under the names this document uses.
        if (deal) {
            JsonObject src = dealSrc(d);
            for (String[] k : new String[][]{{"currentPrice", "currentprice"}, {"maxPrice", "maxprice"}, {"discount", "discount"}, {"currency", "currency"},
                    {"couponcode", "couponcode"}, {"url", "url"}, {"imageUrl_sm", "imageurl_sm"}, {"imageUrl_md", "imageurl_md"}, {"imageUrl_lg", "imageurl_lg"},
                    {"validFrom", "validfrom"}, {"validTo", "validto"}, {"votes", "votes_discussion"}, {"votes_discussion", "votes_discussion"}, {"badgeText", "badgetext"},
                    {"merchantName", "merchantname"}, {"MerchantID", "merchantid"}, {"refreshDate", "refreshdate"}, {"hotness", "hotness"}, {"secondarytag", "secondarytag"}})
                a.add(k[0], src.get(k[1]));
            a.add("productID", el(s(d, "product")));
            a.add("productName", el(s(pr, "title")));
            a.add("productBrand", el(brand(d)));
            // productInfo is the first post's content.
            a.add("productInfo", el(posts.isEmpty() ? "" : s(posts.get(0), "content")));
            a.add("categoryID", el(s(cat, "id")));
            a.add("imagePath", el(s(st, "imagePath")));
        }
        JsonObject rel = o("user", o("data", ref("users", s(d, "user"))), "tags", o("data", list(strs(d, "tags"), t -> ref("tags", t))));
        // The full form, used for a single discussion, adds the posts, first post and vote lists;
        // lists use the short form.
        if (full) {
            rel.add("posts", o("data", list(posts, p -> ref("posts", s(p, "id")))));
            if (!posts.isEmpty()) rel.add("firstPost", o("data", ref("posts", s(posts.get(0), "id"))));
            rel.add("upvotesD", o("data", list(strs(d, "upvotes"), u -> ref("users", u))));
            rel.add("downvotesD", o("data", list(strs(d, "downvotes"), u -> ref("users", u))));
        }
        return o("type", "discussions", "id", s(d, "id"), "attributes", a, "relationships", rel);
    }

    JsonArray included(Collection<String> userIds, Collection<String> tagIds) {
        JsonArray inc = new JsonArray();
        // Duplicates are dropped with first order kept; ids without a record are skipped instead
        // of failing.
        for (String u : new LinkedHashSet<>(userIds)) if (db.get("users").containsKey(u)) inc.add(userRes(get("users", u)));
        for (String t : new LinkedHashSet<>(tagIds)) if (db.get("tags").containsKey(t)) inc.add(tagRes(get("tags", t)));
        return inc;
    }

    JsonObject discussions(Req q) {
        String tag = q.p("tag"), author = q.p("author");
        // author matches the starter's username without case; tag may be an id, slug or name; q is
        // scored against the title only.
        List<JsonObject> l = filter(all("discussions"), d -> (author.isEmpty() || s(get("users", s(d, "user")), "username").equalsIgnoreCase(author))
                && (tag.isEmpty() || strs(d, "tags").stream().map(id -> db.get("tags").get(id)).anyMatch(t -> t != null && (s(t, "id").equals(tag) || s(t, "slug").equalsIgnoreCase(tag) || s(t, "name").equalsIgnoreCase(tag))))
                && (q.p("q").isEmpty() || score(q.p("q"), s(d, "title")) > 0));
        switch (q.p("sort")) {
            case "-commentCount": sorted(l, d -> (double) postsOf(d).size(), true); break;
            case "-createdAt": sorted(l, d -> (double) at(d), true); break;
            case "createdAt": sorted(l, d -> (double) at(d), false); break;
            // Default: most recent activity first, then sticky discussions ahead of the rest.
            default: sorted(sorted(l, d -> (double) postsOf(d).stream().mapToLong(this::at).max().orElse(at(d)), true), d -> b(d, "sticky") ? 1.0 : 0.0, true);
        }
        // Pages by offset, not by the size rule of page().
        int off = Math.max(0, q.i("offset"));
        List<JsonObject> pg = l.subList(Math.min(off, l.size()), Math.min(l.size(), off + PAGE));
        // The self link is the request's own query with any offset removed.
        String self = base + "api/discussions?" + q.rawQuery.replaceAll("(^|&)offset=[^&]*", "").replaceAll("&+$", "");
        JsonObject links = o("first", self);
        // With 45 discussions and offset 20, next is offset 40 and prev offset 0.
        if (off + PAGE < l.size()) links.addProperty("next", self + "&offset=" + (off + PAGE));
        if (off > 0) links.addProperty("prev", self + "&offset=" + Math.max(0, off - PAGE));
        List<String> tagIds = new ArrayList<>();
        pg.forEach(d -> tagIds.addAll(strs(d, "tags")));
        // included covers the starters and tags of this page only.
        return o("data", list(pg, d -> discRes(d, false, q.viewer)), "included", included(pg.stream().map(d -> s(d, "user")).collect(Collectors.toList()), tagIds), "links", links);
    }

    JsonObject discussionDoc(JsonObject d, String viewer) {
        List<JsonObject> posts = postsOf(d);
        List<String> users = new ArrayList<>(Collections.singletonList(s(d, "user")));
        // Included users: the starter, every poster and every liker.
        posts.forEach(p -> { users.add(s(p, "user")); users.addAll(strs(p, "likes")); });
        JsonArray inc = list(posts, p -> postRes(p, viewer));
        inc.addAll(included(users, strs(d, "tags")));
        return o("data", discRes(d, true, viewer), "included", inc);
    }

    static JsonObject attrs(JsonObject body) {
        // Gives data.attributes, or an empty object when either level is missing, so later s()
        // lookups give "".
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        return data.has("attributes") ? data.getAsJsonObject("attributes") : new JsonObject();
    }

    /**
     * Content starting with < is kept as HTML; plain text is escaped and wrapped, so "a<b" gives
     * "<p>a&lt;b</p>".
     */
    static String html(String content) { return content.trim().startsWith("<") ? content : "<p>" + esc(content) + "</p>"; }

    JsonObject newPost(String discussion, String user, String content) {
        // now() keeps new posts in the order they were made, which fixes their numbers.
        JsonObject p = o("id", "" + (++seq), "discussion", discussion, "user", user, "at", now(), "content", html(content), "likes", arr());
        db.get("posts").put(s(p, "id"), p);
        return p;
    }

    JsonObject createDiscussion(Req q) {
        String user = q.need();
        JsonObject body = q.obj(), a = attrs(body);
        // A blank title or content gives 422.
        if (s(a, "title").isBlank() || s(a, "content").isBlank()) throw new Fail(422, "validation_error");
        JsonArray tags = new JsonArray();
        // Tags are optional: a missing or malformed relationships block leaves the list empty.
        try { for (JsonElement t : body.getAsJsonObject("data").getAsJsonObject("relationships").getAsJsonObject("tags").getAsJsonArray("data")) tags.add(s(t.getAsJsonObject(), "id")); } catch (RuntimeException ignored) { }
        // Created with type "g", so the deal lists, which want type "d", leave it out.
        JsonObject d = o("id", "" + (++seq), "type", "g", "title", s(a, "title").trim(), "user", user, "tags", tags, "at", now());
        db.get("discussions").put(s(d, "id"), d);
        // The opening text becomes the first post.
        newPost(s(d, "id"), user, s(a, "content"));
        return discussionDoc(d, user);
    }

    JsonObject rename(Req q, String id) {
        JsonObject d = get("discussions", id);
        // Only the starter may rename; anyone else gets 403, and no session gives 401.
        if (!s(d, "user").equals(q.need())) throw new Fail(403, "permission_denied");
        String title = s(attrs(q.obj()), "title").trim();
        if (title.isEmpty()) throw new Fail(422, "validation_error");
        d.addProperty("title", title);
        return discussionDoc(d, q.viewer);
    }

    /** A member's vote on a discussion, up or down: one a member, a new vote replacing the last. The data's "votes" are the others'. */
    JsonObject vote(Req q, String id) {
        String user = q.need();
        JsonObject d = get("discussions", id), a = attrs(q.obj());
        for (String k : new String[]{"upvotes", "downvotes"}) {
            if (!d.has(k)) d.add(k, new JsonArray());
            // The user is first removed from both lists, so each member holds at most one place
            // per list; sending neither flag withdraws the vote.
            d.getAsJsonArray(k).remove(el(user));
        }
        if (b(a, "isUpvoted")) d.getAsJsonArray("upvotes").add(user);
        if (b(a, "isDownvoted")) d.getAsJsonArray("downvotes").add(user);
        return discussionDoc(d, user);
    }

    JsonObject postDoc(JsonObject p, String viewer) {
        List<String> users = new ArrayList<>(strs(p, "likes"));
        // The author goes first so the included users start with them.
        users.add(0, s(p, "user"));
        return o("data", postRes(p, viewer), "included", included(users, Collections.emptyList()));
    }

    JsonObject createPost(Req q) {
        String user = q.need();
        JsonObject body = q.obj(), a = attrs(body);
        String did;
        // The discussion id comes from data.relationships.discussion.data.id; any missing level
        // gives 422.
        try { did = s(body.getAsJsonObject("data").getAsJsonObject("relationships").getAsJsonObject("discussion").getAsJsonObject("data"), "id"); }
        catch (RuntimeException e) { throw new Fail(422, "validation_error"); }
        get("discussions", did);
        // The lookup just before only checks that the discussion exists, answering 404 otherwise.
        if (s(a, "content").isBlank()) throw new Fail(422, "validation_error");
        return postDoc(newPost(did, user, s(a, "content")), user);
    }

    JsonObject updatePost(Req q, String id) {
        String user = q.need();
        JsonObject p = get("posts", id), a = attrs(q.obj());
        // Any signed-in user may like or unlike: the user is removed and added back only when
        // isLiked is true, so repeats never count twice.
        if (a.has("isLiked")) {
            JsonArray likes = p.getAsJsonArray("likes");
            likes.remove(el(user));
            if (a.get("isLiked").getAsBoolean()) likes.add(user);
        }
        if (a.has("content")) {
            // Changing content is for the author only.
            if (!s(p, "user").equals(user)) throw new Fail(403, "permission_denied");
            p.addProperty("content", html(s(a, "content")));
        }
        return postDoc(p, user);
    }

    // ---------------------------------------------------------------- accounts

    JsonObject user(Predicate<JsonObject> f) { return all("users").stream().filter(f).findFirst().orElse(null); }

    boolean sameNumber(JsonObject u, JsonObject in) {
        String cc = s(in, "country_code");
        // Needs a mobile number in the input; the country code is compared only when given and not
        // the text "null".
        return !s(in, "mobileno").isEmpty() && s(u, "mobileno").equals(s(in, "mobileno")) && (cc.isEmpty() || cc.equals("null") || cc.equals(s(u, "country_code")));
    }

    String newSession(String userId) {
        // A random UUID without hyphens, 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    Res login(Req q) {
        JsonObject in = q.obj();
        // OTP login needs a non-empty idtoken and a user with the same number; password login
        // matches identification against email or username without case and the password exactly.
        JsonObject u = s(in, "isloginOTP").equals("1")
                ? (s(in, "idtoken").isEmpty() ? null : user(x -> sameNumber(x, in)))
                : user(x -> !s(in, "identification").isEmpty() && (s(x, "email").equalsIgnoreCase(s(in, "identification")) || s(x, "username").equalsIgnoreCase(s(in, "identification")))
                        && s(x, "password").equals(s(in, "password")));
        if (u == null) throw new Fail(401, "permission_denied");
        // newSession runs while the body is built, before withSession, which needs a stored token
        // for the user.
        return withSession(new Res(200, "application/json; charset=utf-8", o("userId", s(u, "id"), "token", newSession(s(u, "id"))).toString()), s(u, "id"));
    }

    /** As Flarum's session middleware does, every API answer carries the session cookie, bound to the signed-in user. */
    void session(Req q, Res r) {
        // Skips pages and answers that already set a session cookie, such as login.
        if (!q.path.startsWith("/api/") || r.headers.stream().anyMatch(h -> h[1].startsWith("flarum_session="))) return;
        Matcher m = Pattern.compile("flarum_session=([^;\\s]+)").matcher(q.cookie);
        // The incoming session id is reused when present, otherwise a new one is made.
        String id = m.find() ? m.group(1) : UUID.randomUUID().toString().replace("-", "");
        // Bound only when signed in, so a request signed in by its remember token also makes its
        // session id valid.
        if (q.viewer != null) webSessions.put(id, q.viewer);
        r.header("Set-Cookie", "flarum_session=" + id + "; Path=/; HttpOnly");
    }

    Res withSession(Res r, String userId) {
        // Takes one stored remember token of the user; when none exists the Optional is empty and
        // get() throws, so a token must be made first.
        String token = sessions.entrySet().stream().filter(e -> e.getValue().equals(userId)).reduce((a, b) -> b).get().getKey();
        String id = UUID.randomUUID().toString().replace("-", "");
        webSessions.put(id, userId);
        // Both cookies go out as separate Set-Cookie headers.
        return r.header("Set-Cookie", "flarum_session=" + id + "; Path=/; HttpOnly")
                .header("Set-Cookie", "flarum_remember=" + token + "; Path=/; HttpOnly");
    }

    /**
     * Answer shape of the account endpoints: a users resource carrying the given flags as
     * attributes.
     */
    static JsonObject flags(String id, Object... kv) { return o("data", o("type", "users", "id", id, "attributes", o(kv))); }

    JsonObject signUp(Req q) {
        JsonObject in = q.obj();
        String name = s(in, "username").trim(), mail = s(in, "email").trim();
        // Needs a username, an email containing @, a password of six or more characters, and no
        // user already holding that username or email (without case) or, when sent, that number.
        boolean ok = !name.isEmpty() && mail.contains("@") && s(in, "password").length() >= 6
                && user(x -> s(x, "username").equalsIgnoreCase(name) || s(x, "email").equalsIgnoreCase(mail) || sameNumber(x, in)) == null;
        // A refused sign-up still answers 200, with an empty id and isRegistered false.
        String id = ok ? "" + (++seq) : "";
        // The number counts as verified only when both mobileno and idtoken are sent. Referral
        // code example: username alice with id 1001 gives ALICE1001.
        if (ok) db.get("users").put(id, o("id", id, "username", name, "email", mail, "password", s(in, "password"), "mobileno", s(in, "mobileno"),
                "country_code", s(in, "country_code"), "verified", !s(in, "mobileno").isEmpty() && !s(in, "idtoken").isEmpty(),
                "joinTime", iso(System.currentTimeMillis()), "money", 0, "referralCode", name.toUpperCase(Locale.ROOT) + id, "avatar", slugify(name) + ".png",
                "referredBy", s(in, "referralcode")));
        return flags(id, "isRegistered", ok);
    }

    JsonObject forgotPassword(Req q) {
        String mail = s(q.obj(), "email").trim();
        JsonObject u = user(x -> s(x, "email").equalsIgnoreCase(mail));
        // Nothing is mailed; a known email only yields isSent true.
        if (u == null) throw new Fail(404, "no account with that email");
        return flags(s(u, "id"), "isSent", true);
    }

    JsonObject numberCheck(Req q) {
        JsonObject in = q.obj();
        // isRegistered tells whether any user already holds the number.
        return flags("", "isRegistered", user(x -> sameNumber(x, in)) != null);
    }

    JsonObject numberVerify(Req q) {
        JsonObject u = get("users", s(q.obj(), "id"));
        // An unknown id gives 404.
        return flags(s(u, "id"), "isVerify", b(u, "verified") && !s(u, "mobileno").isEmpty());
    }

    JsonObject numberRegister(Req q) {
        JsonObject in = q.obj(), u = get("users", s(in, "id")), other = user(x -> sameNumber(x, in));
        // The number is saved when idtoken and mobileno are sent and no other user holds it; the
        // same user saving it again is allowed.
        boolean ok = !s(in, "idtoken").isEmpty() && !s(in, "mobileno").isEmpty() && (other == null || other == u);
        if (ok) { u.addProperty("mobileno", s(in, "mobileno")); u.addProperty("country_code", s(in, "country_code")); u.addProperty("verified", true); }
        return flags(s(u, "id"), "isUpdated", ok);
    }

    JsonObject avatar(Req q, String id) {
        JsonObject u = get("users", id);
        // Existence is checked before ownership, so an unknown id gives 404 and another user's id
        // 403.
        if (!id.equals(q.need())) throw new Fail(403, "permission_denied");
        // ISO-8859-1 maps each byte to one char, so the substring and getBytes below return the
        // file's exact bytes.
        String raw = new String(q.body, StandardCharsets.ISO_8859_1);
        // Finds the part named avatar; its content starts after the blank line ending the part
        // headers and ends before the next CRLF and boundary dashes. Any missing marker gives 422.
        int part = raw.indexOf("name=\"avatar\""), start = part < 0 ? -1 : raw.indexOf("\r\n\r\n", part), end = start < 0 ? -1 : raw.indexOf("\r\n--", start + 4);
        if (end < 0) throw new Fail(422, "validation_error");
        // Names take the form <id>-<seq>.jpg, so each upload gets a new file.
        String name = id + "-" + (++seq) + ".jpg";
        // Stored under avatars/<name>, the key image() looks up for /img/avatars/<name>.
        files.put("avatars/" + name, raw.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        u.addProperty("avatar", name);
        return o("data", userRes(u));
    }

    // ---------------------------------------------------------------- notifications

    JsonObject subscribe(Req q) {
        JsonObject in = q.obj();
        // A device id is preferred over the FCM token as the subscriber key.
        String topic = s(in, "topic"), action = s(in, "action"), who = s(in, "device_id").isEmpty() ? s(in, "fcm_token") : s(in, "device_id"), user = s(in, "user_id");
        // device_type must be android, topic and subscriber must be present, and action must be
        // subscribe or unsubscribe.
        if (!s(in, "device_type").equals("android") || topic.isEmpty() || who.isEmpty() || !(action.equals("subscribe") || action.equals("unsubscribe")))
            throw new Fail(400, "validation_error");
        if (!user.isEmpty() && !user.equals("0")) deviceUsers.put(who, user);   // the app sends user_id 0 when it knows no user
        Map<String, String> mine = topics.computeIfAbsent(who, k -> new TreeMap<>());
        boolean had = mine.containsKey(topic);
        // type defaults to all; subscribing again overwrites the type.
        if (action.equals("subscribe")) mine.put(topic, s(in, "type").isEmpty() ? "all" : s(in, "type")); else mine.remove(topic);
        // The message reports the state before the change.
        String msg = action.equals("subscribe") ? (had ? "Already subscribed to " : "Subscribed to ") + topic : (had ? "Unsubscribed from " : "Was not subscribed to ") + topic;
        return o("data", o("type", "subscriptions", "id", who, "attributes", o("result", "success", "message", msg, "action", action, "topic_name", topic)));
    }

    JsonObject subscriptions(Req q) {
        String user = q.p("user_id");
        Map<String, String> mine = new TreeMap<>(topics.getOrDefault(q.p("device_id"), Collections.emptyMap()));
        // With a user_id, topics of every device linked to that user are merged in; a topic on
        // several devices keeps the last type met.
        if (!user.isEmpty()) deviceUsers.forEach((device, u) -> { if (u.equals(user)) mine.putAll(topics.getOrDefault(device, Collections.emptyMap())); });
        // Each entry carries "user:<id>" as id when a user was given, else the device id.
        return o("data", list(mine.entrySet(), e -> o("type", "subscriptions", "id", user.isEmpty() ? q.p("device_id") : "user:" + user, "attributes", o("topic_name", e.getKey(), "type", e.getValue()))));
    }

    JsonObject fcmSync(Req q) {
        JsonObject in = q.obj();
        String who = s(in, "device_id").isEmpty() ? s(in, "fcm_token") : s(in, "device_id");
        if (who.isEmpty()) throw new Fail(400, "validation_error");
        // The latest body replaces any earlier one for the same key.
        devices.put(who, in);
        return o("data", o("type", "devices", "id", who, "attributes", o("result", "success", "message", "token saved")));
    }

    JsonObject testNotification(Req q) {
        String token = s(q.obj(), "msgToken");
        // The token is only recorded; GET on the same path lists the tokens. The id is the count
        // so far.
        testPushes.add(token);
        return o("data", o("type", "notifications", "id", "" + testPushes.size(), "attributes", o("result", "success", "message", "test notification queued", "title", "test notification")));
    }

    // ---------------------------------------------------------------- web pages and images

    Res page(int code, String title, String body, Req q) {
        // title is escaped here; body goes in as given, so callers escape what they build from
        // user text.
        Res r = new Res(code, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>" + esc(title)
                + "</title></head><body style='font-family:sans-serif;margin:16px'><p><a href='/'>Bargain Hub</a> (stand-in site)</p><h2>" + esc(title) + "</h2>" + body + "</body></html>");
        // A browser without a session cookie gets one, tied to no user until login.
        if (!q.cookie.contains("flarum_session=")) r.header("Set-Cookie", "flarum_session=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
        return r;
    }

    /**
     * A 303 with an empty body, which handle sends without a body.
     */
    static Res redirect(String to) { return new Res(303, "text/plain", "").header("Location", to); }

    String options(String parent, String selected) {
        // Tags under parent as option elements; ids are compared as text to mark the selected one.
        return all("tags").stream().filter(t -> s(t, "parentID").equals(parent))
                .map(t -> "<option value='" + s(t, "id") + "'" + (s(t, "id").equals(selected) ? " selected" : "") + ">" + esc(s(t, "name")) + "</option>").collect(Collectors.joining());
    }

    /**
     * The value is escaped; the label goes in as given.
     */
    static String field(String name, String label, String value) { return "<p>" + label + "<br><input name='" + name + "' value='" + esc(value) + "' style='width:100%'></p>"; }

    Object web(Req q) {
        String p = q.path;
        // Form posts are read from the body, everything else from the query string.
        Map<String, String> f = q.method.equals("POST") ? form(q.text()) : q.q;
        // /img/<name> is served by name: /img/avatars/x.jpg looks up avatars/x.jpg.
        if (p.startsWith("/img/")) return image(p.substring(5));
        if (p.equals("/") || p.equals("/all")) {
            // Reuses deals() with an empty query, so every deal, expired ones included and marked,
            // is listed newest first.
            return page(200, "Latest deals", deals(new Req(Collections.emptyMap()), true).stream().map(d -> "<p><a href='/d/" + s(d, "id") + "-" + slugify(s(d, "title")) + "'>" + esc(s(d, "title"))
                    + "</a> Rs " + fmt(n(d, "price")) + (expired(d) ? " (expired)" : "") + "</p>").collect(Collectors.joining()), q);
        }
        if (p.startsWith("/d/")) {
            // The id is the part before the first hyphen: /d/1002-some-title reads 1002.
            JsonObject d = get("discussions", p.substring(3).split("-")[0]);
            // Post contents are stored as HTML and inserted unescaped.
            return page(200, s(d, "title"), (s(d, "type").equals("d") ? "<p>Rs " + fmt(n(d, "price")) + " (MRP " + fmt(n(d, "mrp")) + ") at " + esc(s(tagOf(d, "4"), "name")) + "</p>" : "")
                    + postsOf(d).stream().map(x -> "<div><b>" + esc(s(get("users", s(x, "user")), "username")) + "</b>" + s(x, "content") + "</div>").collect(Collectors.joining()), q);
        }
        if (p.startsWith("/p/")) {
            JsonObject pr = product(p.substring(3).split("-")[0]);
            return page(200, s(pr, "title"), "<p>Rs " + fmt(cur(pr)) + " at " + esc(storeName(pr)) + " (MRP " + fmt(n(pr, "mrp")) + ")</p><p>" + esc(s(pr, "description")) + "</p>", q);
        }
        if (p.equals("/go")) {
            // linkid must be lnk<pid>; otherwise deal and then coupon ids are tried, and nothing
            // matched gives 404.
            String what = q.p("linkid").startsWith("lnk") ? s(product(q.p("linkid").substring(3)), "title")
                    : !q.p("deal").isEmpty() ? s(get("discussions", q.p("deal")), "title") : !q.p("coupon").isEmpty() ? s(get("coupons", q.p("coupon")), "title") : "";
            if (what.isEmpty()) throw new Fail(404, "not_found");
            return page(200, "Continue to the store", "<p>" + esc(what) + "</p><p>(The stand-in server does not forward to real stores.)</p>", q);
        }
        if (p.equals("/login")) {
            if (q.method.equals("POST")) {
                JsonObject u = user(x -> (s(x, "email").equalsIgnoreCase(f.getOrDefault("identification", "")) || s(x, "username").equalsIgnoreCase(f.getOrDefault("identification", "")))
                        && s(x, "password").equals(f.getOrDefault("password", "")));
                // newSession must run before withSession, which copies an existing remember token
                // into the cookie.
                if (u != null) { newSession(s(u, "id")); return withSession(redirect("/login/ok"), s(u, "id")); }
            }
            // A failed POST draws the form again with status 401.
            return page(q.method.equals("POST") ? 401 : 200, "Log in", (q.method.equals("POST") ? "<p style='color:red'>Wrong credentials</p>" : "")
                    + "<form method=post>" + field("identification", "Email or username", "") + "<p>Password<br><input type=password name=password></p><button>Log in</button></form>", q);
        }
        if (p.equals("/login/ok")) {
            // The viewer comes from the cookies the login redirect set.
            if (q.viewer == null) return redirect("/login");
            return page(200, "Logged in", "<p>Welcome, " + esc(s(get("users", q.viewer), "username")) + ".</p>", q);
        }
        if (p.equals("/composer") || p.equals("/composer/coupon")) {
            boolean coupon = p.endsWith("coupon");
            if (q.viewer == null) return redirect("/login");
            if (q.method.equals("POST")) {
                String title = f.getOrDefault("title", "").trim(), store = f.getOrDefault("store", "");
                // An empty title or an unknown store id falls through to the empty form again,
                // with status 200.
                if (!title.isEmpty() && db.get("tags").containsKey(store)) {
                    long now = System.currentTimeMillis();
                    if (coupon) {
                        JsonObject c = o("id", "" + (++seq), "store", store, "title", title, "code", f.getOrDefault("code", ""), "badge", f.getOrDefault("badge", ""),
                                "featured", false, "at", now, "info", html(f.getOrDefault("content", "")));
                        db.get("coupons").put(s(c, "id"), c);
                        return redirect("/");
                    }
                    JsonObject cat = db.get("tags").get(f.getOrDefault("category", ""));
                    // The id's ++seq runs before the image argument reads seq, so the image name
                    // carries the deal's id. An unknown category falls back to tag 11 and the path
                    // Electronics; non-numeric prices become 0, and the deal stays valid for seven
                    // days.
                    JsonObject d = o("id", "" + (++seq), "type", "d", "title", title, "user", q.viewer, "tags", arr(cat == null ? "11" : s(cat, "id"), store),
                            "category", cat == null ? "Electronics" : s(cat, "name"), "product", "", "price", num(f.getOrDefault("price", ""), 0),
                            "mrp", num(f.getOrDefault("mrp", ""), 0), "coupon", f.getOrDefault("coupon", ""), "badge", "", "hot", false, "featured", false, "validTo", now + 7 * 24 * HOUR,
                            "hotness", 0, "votes", 0, "at", now, "image", base + "img/deal-" + seq + ".png", "url", f.getOrDefault("url", ""));
                    db.get("discussions").put(s(d, "id"), d);
                    // The description becomes the first post, or the title when the field is
                    // absent.
                    newPost(s(d, "id"), q.viewer, f.getOrDefault("content", title));
                    return redirect("/d/" + s(d, "id") + "-" + slugify(title));
                }
            }
            return page(200, coupon ? "Post a coupon" : "Post a deal", "<form method=post>" + field("title", "Title", "")
                    + (coupon ? field("code", "Coupon code", "") + field("badge", "Badge", "") : field("url", "Link", q.p("url")) + field("price", "Price", "") + field("mrp", "MRP", "")
                        + field("coupon", "Coupon code", "") + "<p>Category<br><select name=category>" + options("10", "") + "</select></p>")
                    + "<p>Store<br><select name=store>" + options("4", "") + "</select></p><p>Description<br><textarea name=content style='width:100%'></textarea></p><button>Post</button></form>", q);
        }
        if (p.equals("/terms")) return page(200, "Terms and conditions", "<p>Deals and prices are shared by members and may change at the store at any time.</p>", q);
        if (p.equals("/privacy")) return page(200, "Privacy policy", "<p>This stand-in site keeps accounts, posts and wish lists in memory only.</p>", q);
        if (p.equals("/app")) return page(200, "Update Bargain Hub", "<p>The newest version of the app is installed from your app store.</p>", q);
        // Unknown pages end in 404 with the JSON error body.
        throw new Fail(404, "not_found");
    }

    Res image(String name) {
        byte[] up = files.get(name);
        // Uploaded files are served as JPEG whatever their content.
        if (up != null) { Res r = new Res(200, "image/jpeg", ""); r.body = up; return r; }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        // The color comes from the name's hash, so one name always gets the same picture; rows
        // below 64 are white.
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, y > 64 ? 0xFFFFFF : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A write failure becomes a 500 answer.
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new Fail(500, "image"); }
        Res r = new Res(200, "image/png", "");
        r.body = out.toByteArray();
        return r;
    }
}
