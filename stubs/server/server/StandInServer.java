// Stand-in for the app's own server (not in this tree): answers the app's API calls from the store's
// data file (store-data.json beside this class) and from what clients send.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    private final HttpServer http;
    private final JsonObject data;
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
        http.start();
    }

    /** The store's data file that the server ships. */
    public static JsonObject storeData() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("store-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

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

    private void route(String path, HttpHandler handler) {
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
                JsonObject shown = customer.deepCopy();
                shown.remove("password");
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                answer.add("customer", shown);
                send(exchange, 200, answer);
                return;
            }
        }
        send(exchange, 401, error("Invalid email or password"));
    }

    /** The store's config: its settings, pages and navigation, as the app saves it at start. */
    private void storeDetails(HttpExchange exchange) throws IOException {
        if (!query(exchange, "appid").equals(data.get("appid").getAsString())) {
            send(exchange, 404, error("Unknown store"));
            return;
        }
        send(exchange, 200, data.getAsJsonObject("config"));
    }

    /** The storefront access token that the store's Shopify shop issued to the app. */
    private void storefrontToken(HttpExchange exchange) throws IOException {
        if (!query(exchange, "appid").equals(data.get("appid").getAsString())) {
            send(exchange, 404, error("Unknown store"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("sfToken", data.get("storefront_token").getAsString());
        send(exchange, 200, answer);
    }

    /** The countries the store of the appid ships to, from the store's data. */
    private void countries(HttpExchange exchange) throws IOException {
        if (!query(exchange, "appid").equals(data.get("appid").getAsString())) {
            send(exchange, 404, error("Unknown store"));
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

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(key)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return "";
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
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
