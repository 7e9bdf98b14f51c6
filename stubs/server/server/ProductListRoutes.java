package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The product list's calls: the filters of a list of products (vendor, type and each option, with
 * how many products have each value) and the choice of them the app sends back (a JSON array of
 * "filter:value"; values of one filter widen the list, filters narrow it); and the keywords
 * customers subscribe to, kept in the data's "keyword_subscriptions".
 */
final class ProductListRoutes {

    private final StandInServer server;

    ProductListRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v4/addkeywords", this::addKeyword);
    }

    /** The filters that the products offer, each {title, values: [{value, count}]}. */
    static JsonArray filters(List<JsonObject> products) {
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        for (JsonObject product : products) {
            valuesOf(product).forEach((filter, values) -> values.forEach(value ->
                counts.computeIfAbsent(filter, key -> new LinkedHashMap<>()).merge(value, 1, Integer::sum)));
        }
        JsonArray filters = new JsonArray();
        counts.forEach((title, values) -> {
            JsonArray list = new JsonArray();
            values.forEach((value, count) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("value", value);
                entry.addProperty("count", count);
                list.add(entry);
            });
            JsonObject filter = new JsonObject();
            filter.addProperty("title", title);
            filter.add("values", list);
            filters.add(filter);
        });
        return filters;
    }

    /** Whether the product has, for every filter chosen, one of the values chosen for it. */
    static boolean chosen(String choice, JsonObject product) {
        if (choice.isEmpty()) {
            return true;
        }
        Map<String, List<String>> wanted = new HashMap<>();
        for (JsonElement element : JsonParser.parseString(choice).getAsJsonArray()) {
            String[] parts = element.getAsString().split(":", 2);
            wanted.computeIfAbsent(parts[0], key -> new ArrayList<>()).add(parts.length > 1 ? parts[1] : "");
        }
        Map<String, List<String>> has = valuesOf(product);
        return wanted.entrySet().stream().allMatch(filter ->
            has.getOrDefault(filter.getKey(), List.of()).stream().anyMatch(filter.getValue()::contains));
    }

    private static Map<String, List<String>> valuesOf(JsonObject product) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        values.put("filter.p.product_type", List.of(StandInServer.string(product, "product_type")));
        values.put("filter.p.vendor", List.of(StandInServer.string(product, "vendor")));
        for (JsonElement element : product.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            List<String> list = new ArrayList<>();
            option.getAsJsonArray("values").forEach(value -> list.add(value.getAsString()));
            values.put("filter.v.option." + StandInServer.string(option, "name").toLowerCase(Locale.ROOT), list);
        }
        return values;
    }

    /** A customer's email subscribed to a keyword: told when products for it arrive. */
    private synchronized void addKeyword(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject body = StandInServer.readBody(exchange);
        String keyword = StandInServer.string(body, "keyword").trim();
        String email = StandInServer.string(body, "email").trim().toLowerCase(Locale.ROOT);
        if (!"subscribe".equals(StandInServer.query(exchange, "type")) || keyword.isEmpty() || !email.contains("@")) {
            StandInServer.send(exchange, 400, StandInServer.error("A keyword and an email are needed"));
            return;
        }
        if (!server.data.has("keyword_subscriptions")) {
            server.data.add("keyword_subscriptions", new JsonArray());
        }
        JsonArray subscriptions = server.data.getAsJsonArray("keyword_subscriptions");
        JsonObject subscription = new JsonObject();
        subscription.addProperty("keyword", keyword.toLowerCase(Locale.ROOT));
        subscription.addProperty("email", email);
        boolean known = subscriptions.contains(subscription);
        if (!known) {
            subscriptions.add(subscription);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", (known ? "You are already subscribed to \"" : "We will tell you at " + email + " when products for \"")
            + keyword + (known ? "\"" : "\" arrive"));
        StandInServer.send(exchange, 200, answer);
    }
}
