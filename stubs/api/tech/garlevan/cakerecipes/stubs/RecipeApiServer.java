package tech.garlevan.cakerecipes.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import tech.garlevan.cakerecipes.BuildConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stands in for the recipe API, which cannot be reached from the test environment. It is compiled
 * with the tests only, never with the app.
 *
 * <p>It serves the four endpoints of {@code RecipeResource} under {@code /app_machine/v1/} (the
 * path of {@code BuildConfig.API_URL}) at the address the API host resolves to, and builds every
 * answer from the data file {@code stubs/api/recipes.json} (read relative to the working
 * directory, which is the project directory under surefire; the system property
 * {@code recipeApi.data} overrides the path):
 * <ul>
 *   <li>{@code GET home?app_package_name=..} gives {@code {"data":[..sections..]}} in the order of
 *       the data's sections. A section names a tag; grid sections (layoutType 0) carry the first
 *       {@code count} (default 3) recipes of that tag. Section and tag links are
 *       {@code http://www.cookbook.example/tags/<tagId>}.</li>
 *   <li>{@code GET recipes/{id}} gives {@code {"data":{title,cookingTime,serves,sourceImages,
 *       ingredients:[{description}],preparationSteps:[{description}]}}}, or 404 for an unknown
 *       id.</li>
 *   <li>{@code GET search?app_package_name=..&search_query=Q} gives {@code {"recipes":[..]}}, the
 *       recipes whose title contains Q ignoring case, in file order. A blank query matches
 *       nothing.</li>
 *   <li>{@code GET tags/{id}/recipes?skip_limit=S&limit=L} gives {@code {"recipeData":[..]}}: the
 *       tag's recipes (in file order) from index S, at most L. Defaults are S=0 and L=24. An unknown
 *       tag or an S past the end gives an empty list.</li>
 * </ul>
 * List items have the shape {@code {id,title,url,cookingTime,serves,images}}, with
 * {@code url = http://www.cookbook.example/recipes/<id>}. Images are only named (under the data's
 * {@code imageBase}); they are not served, so loading one answers 404. Anything else answers 404;
 * a method other than GET/HEAD answers 405; a bad number answers 400.
 *
 * <p>One server runs at a time: {@code start(port)} starts it (or leaves it running when it already
 * runs on that port), {@code stop()} stops it.
 */
public final class RecipeApiServer {

    public static final String BASE_PATH = "/app_machine/v1/";
    public static final String DEFAULT_DATA_FILE = "stubs/api/recipes.json";
    public static final String DATA_FILE_PROPERTY = "recipeApi.data";
    /** The site prefix the app's ActivityUtils.nextActivity strips before picking a screen. */
    public static final String SITE = "http://www.cookbook.example/";
    public static final int DEFAULT_PORT = 80;
    public static final int DEFAULT_PAGE_SIZE = 24;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static int port = -1;

    // The loaded data, replaced on each start.
    private static volatile Data data;

    private RecipeApiServer() {
    }

    /** Starts the server on port 80 (see {@link #start(int)}). */
    public static void start() throws IOException {
        start(DEFAULT_PORT);
    }

    /**
     * Starts the server on the API host's address, port {@code port}, with the default data file.
     * When it already runs on that port, it keeps running; when it runs on another port, it is
     * restarted on this one.
     */
    public static void start(int port) throws IOException {
        start(port, System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE));
    }

    /** Starts the server on the API host's address, port {@code port}, serving the given data file. */
    public static synchronized void start(int port, String dataFile) throws IOException {
        if (server != null) {
            if (RecipeApiServer.port == port) {
                data = Data.load(new File(dataFile));
                return;
            }
            stop();
        }
        data = Data.load(new File(dataFile));
        // Binds where the app's API host resolves: src/test/hosts points it at this machine.
        InetAddress address = InetAddress.getByName(URI.create(BuildConfig.API_URL).getHost());
        HttpServer s = HttpServer.create(new InetSocketAddress(address, port), 0);
        s.createContext("/", new Handler());
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private int n;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, "recipe-api-" + (++n));
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        RecipeApiServer.port = port;
    }

    /** Stops the server if it runs. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        port = -1;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The port the server listens on, or -1 when it does not run. */
    public static synchronized int getPort() {
        return port;
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                if (!"GET".equals(method) && !"HEAD".equals(method)) {
                    exchange.getResponseHeaders().set("Allow", "GET, HEAD");
                    send(exchange, 405, error("method not allowed"));
                    return;
                }
                String path = exchange.getRequestURI().getRawPath();
                if (path == null || !path.startsWith(BASE_PATH)) {
                    send(exchange, 404, error("not found"));
                    return;
                }
                List<String> segments = new ArrayList<String>();
                for (String part : path.substring(BASE_PATH.length()).split("/")) {
                    if (!part.isEmpty()) {
                        segments.add(decode(part, false));
                    }
                }
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                route(exchange, segments, query);
            } catch (BadRequest e) {
                send(exchange, 400, error(e.getMessage()));
            } catch (RuntimeException e) {
                send(exchange, 500, error(String.valueOf(e)));
            } finally {
                exchange.close();
            }
        }

        private void route(HttpExchange exchange, List<String> seg, Map<String, String> query)
                throws IOException {
            Data d = data;
            int n = seg.size();
            if (n == 1 && seg.get(0).equals("home")) {
                send(exchange, 200, d.home());
            } else if (n == 2 && seg.get(0).equals("recipes")) {
                JsonObject recipe = d.recipeDetails(seg.get(1));
                if (recipe == null) {
                    send(exchange, 404, error("recipe not found"));
                } else {
                    send(exchange, 200, recipe);
                }
            } else if (n == 1 && seg.get(0).equals("search")) {
                send(exchange, 200, d.search(query.get("search_query")));
            } else if (n == 3 && seg.get(0).equals("tags") && seg.get(2).equals("recipes")) {
                int skip = intParam(query, "skip_limit", 0);
                int limit = intParam(query, "limit", DEFAULT_PAGE_SIZE);
                send(exchange, 200, d.tagPage(seg.get(1), skip, limit));
            } else {
                send(exchange, 404, error("not found"));
            }
        }
    }

    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private static int intParam(Map<String, String> query, String name, int defaultValue) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            int i = Integer.parseInt(value.trim());
            if (i < 0) {
                throw new BadRequest(name + " must not be negative");
            }
            return i;
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " is not a number: " + value);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), true);
            if (!result.containsKey(key)) {
                result.put(key, value);
            }
        }
        return result;
    }

    /** Percent-decodes; in a query a '+' is a space, in a path segment it is itself. */
    private static String decode(String s, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? s : s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new BadRequest("bad percent-encoding: " + s);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The data file, checked and indexed. Answers are built from it per request. */
    private static final class Data {
        final String imageBase;
        final Map<String, JsonObject> tags = new LinkedHashMap<String, JsonObject>();
        final List<JsonObject> sections = new ArrayList<JsonObject>();
        final Map<String, JsonObject> recipes = new LinkedHashMap<String, JsonObject>();
        final Map<String, List<JsonObject>> recipesByTag = new HashMap<String, List<JsonObject>>();

        private Data(JsonObject root) {
            imageBase = root.has("imageBase") ? root.get("imageBase").getAsString() : "";
            for (JsonElement e : root.getAsJsonArray("tags")) {
                JsonObject tag = e.getAsJsonObject();
                String id = string(tag, "id");
                if (tags.put(id, tag) != null) {
                    throw new IllegalStateException("duplicate tag id " + id);
                }
                recipesByTag.put(id, new ArrayList<JsonObject>());
            }
            for (JsonElement e : root.getAsJsonArray("recipes")) {
                JsonObject recipe = e.getAsJsonObject();
                String id = string(recipe, "id");
                if (recipes.put(id, recipe) != null) {
                    throw new IllegalStateException("duplicate recipe id " + id);
                }
                string(recipe, "title");
                if (recipe.getAsJsonArray("images") == null || recipe.getAsJsonArray("images").size() == 0) {
                    throw new IllegalStateException("recipe " + id + " has no image");
                }
                if (recipe.has("tags")) {
                    for (JsonElement t : recipe.getAsJsonArray("tags")) {
                        List<JsonObject> list = recipesByTag.get(t.getAsString());
                        if (list == null) {
                            throw new IllegalStateException("recipe " + id + ": unknown tag " + t);
                        }
                        list.add(recipe);
                    }
                }
            }
            for (JsonElement e : root.getAsJsonArray("sections")) {
                JsonObject section = e.getAsJsonObject();
                int type = section.get("layoutType").getAsInt();
                if (type != 2) {
                    String tag = string(section, "tag");
                    if (!tags.containsKey(tag)) {
                        throw new IllegalStateException("section " + section.get("id") + ": unknown tag " + tag);
                    }
                    if (type == 0 && recipesByTag.get(tag).size() < count(section)) {
                        throw new IllegalStateException("section " + section.get("id") + ": tag " + tag
                                + " has fewer than " + count(section) + " recipes");
                    }
                }
                sections.add(section);
            }
        }

        static Data load(File file) throws IOException {
            Reader reader = new InputStreamReader(new FileInputStream(file.getAbsoluteFile()), UTF8);
            try {
                return new Data(new JsonParser().parse(reader).getAsJsonObject());
            } finally {
                reader.close();
            }
        }

        private static String string(JsonObject o, String key) {
            JsonElement e = o.get(key);
            if (e == null || e.isJsonNull()) {
                throw new IllegalStateException("missing \"" + key + "\" in " + o);
            }
            return e.getAsString();
        }

        private static String optString(JsonObject o, String key, String defaultValue) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? defaultValue : e.getAsString();
        }

        private static int count(JsonObject section) {
            return section.has("count") ? section.get("count").getAsInt() : 3;
        }

        private String image(String name) {
            return name.startsWith("http://") || name.startsWith("https://") ? name : imageBase + name;
        }

        private JsonArray images(JsonObject recipe) {
            JsonArray result = new JsonArray();
            for (JsonElement e : recipe.getAsJsonArray("images")) {
                result.add(image(e.getAsString()));
            }
            return result;
        }

        private static String recipeUrl(JsonObject recipe) {
            return SITE + "recipes/" + string(recipe, "id");
        }

        /** The search / tag list item: {id,title,url,cookingTime,serves,images}. */
        private JsonObject listItem(JsonObject recipe) {
            JsonObject o = new JsonObject();
            o.addProperty("id", string(recipe, "id"));
            o.addProperty("title", string(recipe, "title"));
            o.addProperty("url", recipeUrl(recipe));
            o.addProperty("cookingTime", optString(recipe, "cookingTime", ""));
            o.addProperty("serves", optString(recipe, "serves", ""));
            o.add("images", images(recipe));
            return o;
        }

        JsonObject home() {
            JsonArray list = new JsonArray();
            for (JsonObject section : sections) {
                int type = section.get("layoutType").getAsInt();
                JsonObject tag = type == 2 ? null : tags.get(string(section, "tag"));
                JsonObject o = new JsonObject();
                o.addProperty("layoutType", type);
                o.addProperty("id", string(section, "id"));
                String tagName = tag == null ? optString(section, "name", "") : string(tag, "name");
                o.addProperty("name", optString(section, "name", tagName));
                o.addProperty("displayName", optString(section, "displayName", ""));
                o.addProperty("displayTagName", tagName);
                o.addProperty("showTitle", optString(section, "showTitle", "1"));
                o.addProperty("image", tag == null ? "" : image(optString(tag, "image", "")));
                o.addProperty("url", tag == null ? "" : SITE + "tags/" + string(tag, "id"));
                o.addProperty("isAdvertisement", 0);
                if (type == 0) {
                    JsonArray recipesOfSection = new JsonArray();
                    List<JsonObject> tagged = recipesByTag.get(string(tag, "id"));
                    for (int i = 0; i < count(section) && i < tagged.size(); i++) {
                        JsonObject recipe = tagged.get(i);
                        JsonObject r = new JsonObject();
                        r.addProperty("id", string(recipe, "id"));
                        r.addProperty("title", string(recipe, "title"));
                        r.addProperty("url", recipeUrl(recipe));
                        r.add("sourceImages", images(recipe));
                        recipesOfSection.add(r);
                    }
                    o.add("recipes", recipesOfSection);
                }
                list.add(o);
            }
            JsonObject result = new JsonObject();
            result.add("data", list);
            return result;
        }

        JsonObject recipeDetails(String id) {
            JsonObject recipe = recipes.get(id);
            if (recipe == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", string(recipe, "title"));
            o.addProperty("cookingTime", optString(recipe, "cookingTime", ""));
            o.addProperty("serves", optString(recipe, "serves", ""));
            o.add("sourceImages", images(recipe));
            o.add("ingredients", descriptions(recipe.getAsJsonArray("ingredients")));
            o.add("preparationSteps", descriptions(recipe.getAsJsonArray("preparationSteps")));
            JsonObject result = new JsonObject();
            result.add("data", o);
            return result;
        }

        private static JsonArray descriptions(JsonArray lines) {
            JsonArray result = new JsonArray();
            if (lines != null) {
                for (JsonElement line : lines) {
                    JsonObject o = new JsonObject();
                    o.addProperty("description", line.getAsString());
                    result.add(o);
                }
            }
            return result;
        }

        JsonObject search(String query) {
            JsonArray list = new JsonArray();
            String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            if (!q.isEmpty()) {
                for (JsonObject recipe : recipes.values()) {
                    if (string(recipe, "title").toLowerCase(Locale.ROOT).contains(q)) {
                        list.add(listItem(recipe));
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("recipes", list);
            return result;
        }

        JsonObject tagPage(String tagId, int skip, int limit) {
            JsonArray list = new JsonArray();
            List<JsonObject> tagged = recipesByTag.get(tagId);
            if (tagged != null) {
                for (int i = skip; i < tagged.size() && i - skip < limit; i++) {
                    list.add(listItem(tagged.get(i)));
                }
            }
            JsonObject result = new JsonObject();
            result.add("recipeData", list);
            return result;
        }
    }
}
