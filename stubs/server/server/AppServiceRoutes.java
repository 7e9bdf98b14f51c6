// The app-level services of the stand-in server: the developer's client list, in-app notifications,
// the force-update status, device registrations, test pushes and the app and push analytics.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AppServiceRoutes {

    private static final int PUSH_PAGE_SIZE = 5;

    private final StandInServer server;
    // Registered devices by push token, and the pushes sent through the server, newest last
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> sentPushes = new ArrayList<>();

    AppServiceRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/clients", this::clients);
        server.route("/api/v1/notifications", this::notifications);
        server.route("/api/v1/force-update", this::forceUpdate);
        server.route("/api/v1/devices", this::devices);
        server.route("/api/v1/push/send", this::sendPush);
        server.route("/api/v1/analytics/app", this::appAnalytics);
        server.route("/api/v1/analytics/push", this::pushAnalytics);
    }

    /** The stores whose name holds the query, in any case. */
    private void clients(HttpExchange exchange) throws IOException {
        String query = StandInServer.query(exchange, "query").toLowerCase(Locale.ROOT);
        JsonArray apps = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            if (StandInServer.string(store, "name").toLowerCase(Locale.ROOT).contains(query)) {
                store.remove("config");
                apps.add(store);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("apps", apps);
        StandInServer.send(exchange, 200, answer);
    }

    /** The store's in-app notifications, their images as addresses on this server. */
    private void notifications(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String host = StandInServer.host(exchange);
        JsonArray list = new JsonArray();
        for (JsonObject item : ofStore(server.data.getAsJsonArray("notifications"), StandInServer.query(exchange, "appid"))) {
            JsonObject copy = item.deepCopy();
            String image = StandInServer.string(copy, "imageurl");
            copy.addProperty("imageurl", image.startsWith("/") ? host + image : image);
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", list);
        StandInServer.send(exchange, 200, answer);
    }

    /** Whether the app's version is below the lowest one the server still supports. */
    private void forceUpdate(HttpExchange exchange) throws IOException {
        JsonObject rule = server.data.getAsJsonObject("force_update");
        boolean outdated = compareVersions(StandInServer.query(exchange, "version"), StandInServer.string(rule, "minimum_version")) < 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("forceUpdate", outdated);
        answer.addProperty("message", outdated ? StandInServer.string(rule, "message") : "");
        StandInServer.send(exchange, 200, answer);
    }

    static int compareVersions(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = StandInServer.intOr(i < left.length ? left[i] : "0", 0) - StandInServer.intOr(i < right.length ? right[i] : "0", 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    /** POST registers a device of a store by its push token; GET lists the store's devices. */
    private synchronized void devices(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            if (server.knownStore(exchange)) {
                JsonObject answer = new JsonObject();
                answer.add("devices", toArray(ofStore(devices.values(), StandInServer.query(exchange, "appid"), "appId")));
                StandInServer.send(exchange, 200, answer);
            }
            return;
        }
        JsonObject device = StandInServer.readBody(exchange);
        if (server.storeConfig(StandInServer.string(device, "appId")) == null || StandInServer.string(device, "fToken").isEmpty()) {
            StandInServer.send(exchange, 400, StandInServer.error("A store's appId and a push token are needed"));
            return;
        }
        devices.put(StandInServer.string(device, "fToken"), device);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        StandInServer.send(exchange, 200, answer);
    }

    /** A test push to the store's devices on the platforms asked for; answers how many it reached. */
    private synchronized void sendPush(HttpExchange exchange) throws IOException {
        JsonObject request = StandInServer.readBody(exchange);
        String appId = StandInServer.string(request, "appid");
        if (server.storeConfig(appId) == null || StandInServer.string(request, "title").isEmpty()
            || StandInServer.string(request, "message").isEmpty()) {
            StandInServer.send(exchange, 400, StandInServer.error("A store, a title and a message are needed"));
            return;
        }
        boolean android = request.has("android") && request.get("android").getAsBoolean();
        boolean ios = request.has("ios") && request.get("ios").getAsBoolean();
        int androidDevices = 0, iosDevices = 0;
        for (JsonObject device : ofStore(devices.values(), appId, "appId")) {
            String platform = StandInServer.string(device, "devicePlatform");
            androidDevices += android && platform.equalsIgnoreCase("ANDROID") ? 1 : 0;
            iosDevices += ios && platform.equalsIgnoreCase("IOS") ? 1 : 0;
        }
        JsonObject push = new JsonObject();
        push.addProperty("appid", appId);
        push.addProperty("title", StandInServer.string(request, "title"));
        push.addProperty("message", StandInServer.string(request, "message"));
        push.addProperty("sent_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        push.addProperty("devices", androidDevices + iosDevices);
        push.addProperty("opens", 0);
        sentPushes.add(push);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "Sent to " + androidDevices + " Android and " + iosDevices + " iOS devices");
        StandInServer.send(exchange, 200, answer);
    }

    /** The store's totals, its event counts and its most viewed products. */
    private synchronized void appAnalytics(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String appId = StandInServer.query(exchange, "appid");
        List<JsonObject> storeDevices = ofStore(devices.values(), appId, "appId");
        long android = storeDevices.stream().filter(d -> StandInServer.string(d, "devicePlatform").equalsIgnoreCase("ANDROID")).count();
        JsonArray overview = new JsonArray();
        overview.add(figure("name", "Android devices", String.valueOf(android)));
        overview.add(figure("name", "iOS devices", String.valueOf(storeDevices.size() - android)));
        overview.add(figure("name", "Push notifications sent", String.valueOf(pushes(appId).size())));
        JsonObject counts = server.data.getAsJsonObject("analytics").getAsJsonObject(appId);
        JsonArray events = new JsonArray();
        JsonArray products = new JsonArray();
        if (counts != null) {
            for (Map.Entry<String, JsonElement> event : counts.getAsJsonObject("events").entrySet()) {
                events.add(figure("key", event.getKey(), event.getValue().getAsString()));
            }
            for (Map.Entry<String, JsonElement> views : counts.getAsJsonObject("product_views").entrySet()) {
                JsonObject product = server.productById(views.getKey());
                JsonObject bucket = new JsonObject();
                bucket.addProperty("label", product == null ? "" : StandInServer.string(product, "title"));
                bucket.addProperty("labelDocCount", views.getValue().getAsInt());
                bucket.addProperty("key", views.getKey());
                bucket.addProperty("docCount", views.getValue().getAsInt());
                products.add(bucket);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("overview", overview);
        answer.add("events", events);
        answer.add("products", products);
        StandInServer.send(exchange, 200, answer);
    }

    private static JsonObject figure(String nameKey, String name, String value) {
        JsonObject figure = new JsonObject();
        figure.addProperty(nameKey, name);
        figure.addProperty("value", value);
        return figure;
    }

    /** A page of the store's pushes, newest first, with their reach; pages count from 1. */
    private synchronized void pushAnalytics(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        List<JsonObject> pushes = pushes(StandInServer.query(exchange, "appid"));
        int page = Math.max(1, StandInServer.intOr(StandInServer.query(exchange, "page"), 1));
        int from = Math.min(pushes.size(), (page - 1) * PUSH_PAGE_SIZE);
        int to = Math.min(pushes.size(), from + PUSH_PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (JsonObject push : pushes.subList(from, to)) {
            int reached = push.get("devices").getAsInt();
            int opens = push.get("opens").getAsInt();
            JsonObject item = new JsonObject();
            item.add("head", english(StandInServer.string(push, "title")));
            item.add("body", english(StandInServer.string(push, "message")));
            item.addProperty("total_device", String.valueOf(reached));
            item.addProperty("total_open", String.valueOf(opens));
            item.addProperty("ctr", reached == 0 ? "0" : String.format(Locale.ROOT, "%.1f", 100.0 * opens / reached));
            item.addProperty("campaign_name", StandInServer.string(push, "campaign_name"));
            item.addProperty("sent_date", StandInServer.string(push, "sent_date"));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("page", page);
        answer.addProperty("hasNextPage", to < pushes.size());
        answer.add("data", items);
        StandInServer.send(exchange, 200, answer);
    }

    private static JsonObject english(String text) {
        JsonObject texts = new JsonObject();
        texts.addProperty("en", text);
        return texts;
    }

    /** The store's pushes from the data and those sent since, newest first. */
    private List<JsonObject> pushes(String appId) {
        List<JsonObject> pushes = ofStore(server.data.getAsJsonArray("push_history"), appId);
        pushes.addAll(ofStore(sentPushes, appId));
        pushes.sort((a, b) -> StandInServer.string(b, "sent_date").compareTo(StandInServer.string(a, "sent_date")));
        return pushes;
    }

    private static List<JsonObject> ofStore(Iterable<? extends JsonElement> items, String appId) {
        return ofStore(items, appId, "appid");
    }

    private static List<JsonObject> ofStore(Iterable<? extends JsonElement> items, String appId, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : items) {
            if (StandInServer.string(item.getAsJsonObject(), key).equals(appId)) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
