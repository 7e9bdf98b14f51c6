// Stand-in for the app's own server (not in this tree): answers the app's API calls from the store's
// data file (store-data.json beside this class) and from what clients send.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    final JsonObject data;
    // Each customer's wishlist by email: product id -> the product as sent
    private final Map<String, Map<String, JsonObject>> wishlists = new HashMap<>();
    // Calls answered so far, by path; and the paths a test has made answer with a status of its own
    private final Map<String, Integer> calls = new HashMap<>();
    private final Map<String, Integer> forcedStatus = new HashMap<>();

    public StandInServer(int port) throws IOException {
        this(port, storeData());
    }

    /** A server over a test's own copy of the store's data. */
    public StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/api/v1/login", this::login);
        route("/api/v1/countries", this::countries);
        route("/api/v1/wishlist/add", exchange -> wishlist(exchange, true));
        route("/api/v1/wishlist/remove", exchange -> wishlist(exchange, false));
        route("/api/v1/store/details", this::storeDetails);
        route("/api/refresh/sf-token", this::storefrontToken);
        route("/api/v3/products", this::products);
        route("/api/shopifyProduct", this::product);
        // Each area of the app adds its endpoints in a class of its own here
        new AccountRoutes(this);
        new AppServiceRoutes(this);
        new PdpRoutes(this);
        new ReviewRoutes(this);
        new RewardsAndOrdersRoutes(this);
        new CartRoutes(this);
        new HomeRoutes(this);
        new ReelsRoutes(this);
        new ProductListRoutes(this);
        http.start();
    }

    /** The store's data file that the server ships. */
    public static JsonObject storeData() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("store-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // The helpers below (route, send, query, readBody, string, error, knownStore, productById,
    // productOfVariant, host, withHost, signedIn) serve the area classes of this package as well.

    /** From now on, calls to the path get an empty answer with this status (0 ends it). */
    public synchronized void answer(String path, int status) {
        if (status == 0) {
            forcedStatus.remove(path);
        } else {
            forcedStatus.put(path, status);
        }
    }

    /** How many calls to the path the server has had. */
    public synchronized int calls(String path) {
        return calls.getOrDefault(path, 0);
    }

    void route(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            Integer status;
            synchronized (this) {
                calls.merge(path, 1, Integer::sum);
                status = forcedStatus.get(path);
            }
            if (status != null) {
                send(exchange, status, error("Refused"));
            } else {
                handler.handle(exchange);
            }
        });
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The app's own login: a customer of the store's data whose email and password match. */
    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String appId = string(body, "appid");
        String email = string(body, "email");
        String password = string(body, "password");
        if (!appId.equals(data.get("appid").getAsString())) {
            send(exchange, 404, error("Unknown store"));
            return;
        }
        for (JsonElement element : data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (string(customer, "email").equalsIgnoreCase(email) && string(customer, "password").equals(password)) {
                signedIn(exchange, customer);
                return;
            }
        }
        send(exchange, 401, error("Invalid email or password"));
    }

    /** The customer as a sign-in answers it: without the password and the social tokens. */
    static void signedIn(HttpExchange exchange, JsonObject customer) throws IOException {
        JsonObject shown = customer.deepCopy();
        shown.remove("password");
        shown.remove("social");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("customer", shown);
        send(exchange, 200, answer);
    }

    /** The store's config: its settings, pages and navigation, as the app saves it at start. */
    private void storeDetails(HttpExchange exchange) throws IOException {
        if (knownStore(exchange)) {
            send(exchange, 200, storeConfig(query(exchange, "appid")));
        }
    }

    /** The storefront access token that the store's Shopify shop issued to the app. */
    private void storefrontToken(HttpExchange exchange) throws IOException {
        if (!knownStore(exchange)) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("sfToken", data.get("storefront_token").getAsString());
        send(exchange, 200, answer);
    }

    /**
     * A page of the catalog: the products of a collection (by id or handle), of a vendor or
     * matching a search, sorted as asked. Pages hold PAGE_SIZE products and count from 1.
     */
    private void products(HttpExchange exchange) throws IOException {
        if (!knownStore(exchange)) {
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (matches(exchange, product)) {
                found.add(product);
            }
        }
        JsonArray filters = ProductListRoutes.filters(found);
        found.removeIf(product -> !ProductListRoutes.chosen(query(exchange, "filter"), product));
        found.sort(sorting(query(exchange, "sort")));
        int page = Math.max(1, intOr(query(exchange, "page"), 1));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(found.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject product : found.subList(from, to)) {
            list.add(withHost(exchange, product));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("page", page);
        answer.addProperty("total", found.size());
        answer.addProperty("hasNextPage", to < found.size());
        answer.addProperty("cursor", to < found.size() ? String.valueOf(page + 1) : "");
        answer.add("products", list);
        answer.add("filters", filters);
        send(exchange, 200, answer);
    }

    /** One product of the catalog by its id. */
    private void product(HttpExchange exchange) throws IOException {
        if (!knownStore(exchange)) {
            return;
        }
        JsonObject product = productById(query(exchange, "productid"));
        if (product == null) {
            send(exchange, 404, error("Product not found"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("product", withHost(exchange, product));
        send(exchange, 200, answer);
    }

    JsonObject productById(String id) {
        for (JsonElement element : data.getAsJsonArray("products")) {
            if (string(element.getAsJsonObject(), "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product that has the variant, or null. */
    JsonObject productOfVariant(String variantId) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                if (string(variant.getAsJsonObject(), "id").equals(variantId)) {
                    return product.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private boolean matches(HttpExchange exchange, JsonObject product) {
        String handle = query(exchange, "handle");
        String collectionId = query(exchange, "collectionid");
        if (!collectionId.isEmpty()) {
            handle = "";
            for (JsonElement element : data.getAsJsonArray("collections")) {
                if (string(element.getAsJsonObject(), "id").equals(collectionId)) {
                    handle = string(element.getAsJsonObject(), "handle");
                }
            }
        }
        if (!handle.isEmpty() || !collectionId.isEmpty()) {
            return product.getAsJsonArray("collections").contains(new JsonPrimitive(handle));
        }
        String vendor = query(exchange, "vendor");
        if (!vendor.isEmpty()) {
            return string(product, "vendor").equalsIgnoreCase(vendor);
        }
        String words = query(exchange, "q").toLowerCase(Locale.ROOT);
        String text = (string(product, "title") + " " + string(product, "vendor") + " "
            + string(product, "product_type") + " " + string(product, "tags")).toLowerCase(Locale.ROOT);
        for (String word : words.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Comparator<JsonObject> sorting(String sort) {
        Comparator<JsonObject> byRank = Comparator.comparingInt(product -> product.get("best_selling_rank").getAsInt());
        Comparator<JsonObject> byTitle = Comparator.comparing(product -> string(product, "title"));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(StandInServer::price);
        Comparator<JsonObject> byDate = Comparator.comparing(product -> string(product, "created_at"));
        switch (sort) {
            case "title-ascending": return byTitle;
            case "title-descending": return byTitle.reversed();
            case "price-ascending": return byPrice.thenComparing(byTitle);
            case "price-descending": return byPrice.reversed().thenComparing(byTitle);
            case "created-descending": return byDate.reversed();
            case "created-ascending": return byDate;
            case "best-selling": return byRank;
            default: return (a, b) -> 0;
        }
    }

    /** A product's price: that of its first variant. */
    private static double price(JsonObject product) {
        return product.getAsJsonArray("variants").get(0).getAsJsonObject().get("price").getAsDouble();
    }

    /** This server's address as the client reached it. */
    static String host(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** A copy of the product whose image paths are addresses on this server. */
    static JsonObject withHost(HttpExchange exchange, JsonObject product) {
        JsonObject copy = product.deepCopy();
        String host = host(exchange);
        for (JsonElement image : copy.getAsJsonArray("images")) {
            String src = string(image.getAsJsonObject(), "src");
            if (src.startsWith("/")) {
                image.getAsJsonObject().addProperty("src", host + src);
            }
        }
        return copy;
    }

    boolean knownStore(HttpExchange exchange) throws IOException {
        if (storeConfig(query(exchange, "appid")) != null) {
            return true;
        }
        send(exchange, 404, error("Unknown store"));
        return false;
    }

    /** The config of a store the server knows: the main store's, or one of the other `stores`; else null. */
    JsonObject storeConfig(String appId) {
        if (appId.equals(data.get("appid").getAsString())) {
            return data.getAsJsonObject("config");
        }
        for (JsonElement store : data.has("stores") ? data.getAsJsonArray("stores") : new JsonArray()) {
            if (string(store.getAsJsonObject(), "appid").equals(appId) && store.getAsJsonObject().has("config")) {
                return store.getAsJsonObject().getAsJsonObject("config");
            }
        }
        return null;
    }

    static int intOr(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The countries the store of the appid ships to, from the store's data. */
    private void countries(HttpExchange exchange) throws IOException {
        if (!knownStore(exchange)) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("countries", data.getAsJsonArray("countries"));
        send(exchange, 200, answer);
    }

    /** Adds the products sent to a customer's wishlist, or removes them; answers the wishlist. */
    private synchronized void wishlist(HttpExchange exchange, boolean add) throws IOException {
        JsonObject body = readBody(exchange);
        if (!string(body, "appid").equals(data.get("appid").getAsString())) {
            send(exchange, 404, error("Unknown store"));
            return;
        }
        String email = string(body, "email").toLowerCase();
        boolean known = false;
        for (JsonElement element : data.getAsJsonArray("customers")) {
            known |= string(element.getAsJsonObject(), "email").equalsIgnoreCase(email);
        }
        if (!known) {
            send(exchange, 404, error("Unknown customer"));
            return;
        }
        Map<String, JsonObject> products = wishlists.computeIfAbsent(email, key -> new LinkedHashMap<>());
        JsonArray sent = body.has("products") ? body.getAsJsonArray("products") : new JsonArray();
        for (JsonElement element : sent) {
            JsonObject product = element.getAsJsonObject();
            if (add) {
                products.put(string(product, "productId"), product);
            } else {
                products.remove(string(product, "productId"));
            }
        }
        JsonArray list = new JsonArray();
        products.values().forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("products", list);
        send(exchange, 200, answer);
    }

    static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(key)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return "";
    }

    static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
    }
}
