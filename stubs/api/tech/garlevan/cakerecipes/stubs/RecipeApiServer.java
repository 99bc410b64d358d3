package tech.garlevan.cakerecipes.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tech.garlevan.cakerecipes.BuildConfig;

/**
 * Stands in for the recipe API (BuildConfig.API_URL), which can't be reached here. It is compiled
 * with the tests only, never with the app, and serves the endpoints of apis/RecipeResource under
 * /app_machine/v1/ from the data file stubs/api/recipes.json (tags, home sections and recipes):
 * <ul>
 *   <li>home: the sections in file order; a grid (layoutType 0) shows its tag's first 3 recipes,
 *       and the grid, banner (1) and hero banner (3) lead to their tag. Rate-us (2) has no tag.</li>
 *   <li>recipes/{id}: that recipe, or 404 for an unknown id.</li>
 *   <li>search?search_query=: the recipes whose title contains the query, ignoring case.</li>
 *   <li>tags/{id}/recipes?skip_limit=&amp;limit=: the tag's recipes from skip_limit, at most limit.</li>
 * </ul>
 * Images are not served: Picasso keeps its placeholder.
 */
public final class RecipeApiServer {

    private static final String BASE_PATH = "/app_machine/v1/";
    private static final String SITE = "http://www.cookbook.example/";
    private static final String DATA_FILE = "stubs/api/recipes.json";

    private static HttpServer server;
    private static JsonObject data;

    private RecipeApiServer() {
    }

    /** Starts the server on port 80. */
    public static void start() throws IOException {
        start(80);
    }

    /**
     * (Re)starts the server where the app's API host resolves (src/test/hosts points it at this
     * machine), reading the data file again.
     */
    public static synchronized void start(int port) throws IOException {
        stop();
        try (Reader reader = new InputStreamReader(new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        InetAddress address = InetAddress.getByName(URI.create(BuildConfig.API_URL).getHost());
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext(BASE_PATH, RecipeApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(BASE_PATH.length()).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        int status = 200;
        if (path.length == 1 && path[0].equals("home")) {
            body.add("data", home());
        } else if (path.length == 2 && path[0].equals("recipes") && find("recipes", path[1]) != null) {
            body.add("data", details(find("recipes", path[1])));
        } else if (path.length == 1 && path[0].equals("search")) {
            body.add("recipes", search(query.get("search_query")));
        } else if (path.length == 3 && path[0].equals("tags") && path[2].equals("recipes")) {
            body.add("recipeData", tagPage(path[1], Integer.parseInt(query.get("skip_limit")),
                    Integer.parseInt(query.get("limit"))));
        } else {
            status = 404;
            body.addProperty("error", "not found");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static JsonObject find(String list, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasTag(JsonObject recipe, String tagId) {
        for (JsonElement tag : recipe.getAsJsonArray("tags")) {
            if (tag.getAsString().equals(tagId)) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonArray images(JsonObject recipe) {
        JsonArray images = new JsonArray();
        for (JsonElement name : recipe.getAsJsonArray("images")) {
            images.add(text(data, "imageBase") + name.getAsString());
        }
        return images;
    }

    private static JsonArray home() {
        JsonArray sections = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            JsonObject tag = section.has("tag") ? find("tags", text(section, "tag")) : null;
            JsonObject homeData = new JsonObject();
            homeData.add("layoutType", section.get("layoutType"));
            homeData.addProperty("id", text(section, "id"));
            homeData.addProperty("name", tag == null ? text(section, "name") : text(tag, "name"));
            homeData.addProperty("displayName", text(section, "displayName"));
            homeData.addProperty("displayTagName", tag == null ? text(section, "name") : text(tag, "name"));
            homeData.addProperty("showTitle", text(section, "showTitle"));
            homeData.addProperty("image", tag == null ? "" : text(data, "imageBase") + text(tag, "image"));
            homeData.addProperty("url", tag == null ? "" : SITE + "tags/" + text(tag, "id"));
            homeData.addProperty("isAdvertisement", 0);
            if (section.get("layoutType").getAsInt() == 0) {
                JsonArray recipes = new JsonArray();
                JsonArray tagged = tagRecipes(text(tag, "id"));
                for (int i = 0; i < 3 && i < tagged.size(); i++) {
                    JsonObject recipe = tagged.get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", text(recipe, "id"));
                    item.addProperty("title", text(recipe, "title"));
                    item.addProperty("url", SITE + "recipes/" + text(recipe, "id"));
                    item.add("sourceImages", images(recipe));
                    recipes.add(item);
                }
                homeData.add("recipes", recipes);
            }
            sections.add(homeData);
        }
        return sections;
    }

    private static JsonObject details(JsonObject recipe) {
        JsonObject details = new JsonObject();
        details.addProperty("title", text(recipe, "title"));
        details.addProperty("cookingTime", text(recipe, "cookingTime"));
        details.addProperty("serves", text(recipe, "serves"));
        details.add("sourceImages", images(recipe));
        for (String list : new String[]{"ingredients", "preparationSteps"}) {
            JsonArray descriptions = new JsonArray();
            for (JsonElement line : recipe.getAsJsonArray(list)) {
                JsonObject description = new JsonObject();
                description.add("description", line);
                descriptions.add(description);
            }
            details.add(list, descriptions);
        }
        return details;
    }

    /** A recipe as search results and tag pages list it. */
    private static JsonObject listItem(JsonObject recipe) {
        JsonObject item = new JsonObject();
        item.addProperty("id", text(recipe, "id"));
        item.addProperty("title", text(recipe, "title"));
        item.addProperty("url", SITE + "recipes/" + text(recipe, "id"));
        item.addProperty("cookingTime", text(recipe, "cookingTime"));
        item.addProperty("serves", text(recipe, "serves"));
        item.add("images", images(recipe));
        return item;
    }

    private static JsonArray search(String searchQuery) {
        JsonArray results = new JsonArray();
        for (JsonElement recipe : data.getAsJsonArray("recipes")) {
            String title = text(recipe.getAsJsonObject(), "title").toLowerCase(Locale.ROOT);
            if (!searchQuery.isEmpty() && title.contains(searchQuery.toLowerCase(Locale.ROOT))) {
                results.add(listItem(recipe.getAsJsonObject()));
            }
        }
        return results;
    }

    private static JsonArray tagRecipes(String tagId) {
        JsonArray tagged = new JsonArray();
        for (JsonElement recipe : data.getAsJsonArray("recipes")) {
            if (hasTag(recipe.getAsJsonObject(), tagId)) {
                tagged.add(recipe);
            }
        }
        return tagged;
    }

    private static JsonArray tagPage(String tagId, int skip, int limit) {
        JsonArray page = new JsonArray();
        JsonArray tagged = tagRecipes(tagId);
        for (int i = skip; i < tagged.size() && i < skip + limit; i++) {
            page.add(listItem(tagged.get(i).getAsJsonObject()));
        }
        return page;
    }
}
