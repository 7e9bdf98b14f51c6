// Stand-in for the app's own server, cart calls: delivery slots, custom delivery and its checkout,
// the shipping protection quote, stacked discount codes, the stores for pickup, the one-click
// checkout of the cart's items and the customers' cart holds, each kept with its expiry.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class CartRoutes {

    private static final DateTimeFormatter SLOT_DATE = DateTimeFormatter.ofPattern("dd/MMM/yyyy", Locale.ENGLISH);

    private final StandInServer server;
    // Each customer's holds by email: variant id -> the hold
    private final Map<String, Map<String, JsonObject>> holds = new HashMap<>();
    // The ids of the one-click checkouts made
    private final Set<String> checkouts = new HashSet<>();

    CartRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/delivery/slots", this::slots);
        server.route("/api/v1/delivery/custom/checkout", this::customCheckout);
        server.route("/api/v1/delivery/custom", this::customDelivery);
        server.route("/api/v1/route/quote", this::routeQuote);
        server.route("/api/v1/discount/stack", this::stackDiscount);
        server.route("/api/v1/pickup/stores", this::pickupStores);
        server.route("/api/shop-flo-checkoutv2", this::oneClickCheckout);
        server.route("/api/v1/mobile/dashboard/cart", this::dashboard);
        server.route("/api/v1/mobile/claim/variant", this::claim);
    }

    private JsonObject delivery(String section) {
        return server.data.getAsJsonObject("delivery").getAsJsonObject(section);
    }

    /** The next days of a service option from today, with its cut-off hour and days off. */
    private void slots(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject option = delivery("service_options").getAsJsonObject(StandInServer.query(exchange, "service_option"));
        if (option == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown service option"));
            return;
        }
        JsonArray slots = new JsonArray();
        for (int day = 0; day < option.get("days").getAsInt(); day++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("date", LocalDate.now().plusDays(day).format(SLOT_DATE));
            slots.add(slot);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("slots", slots);
        answer.add("cutoffHour", option.get("cutoffHour"));
        answer.add("dayOff", option.get("dayOff"));
        StandInServer.send(exchange, 200, answer);
    }

    private void customDelivery(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject method = delivery("custom_methods").getAsJsonObject(StandInServer.query(exchange, "method"));
        if (method == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown delivery method"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("method", method);
        StandInServer.send(exchange, 200, answer);
    }

    /** A checkout of the posted lines delivered by the method on the chosen date. */
    private void customCheckout(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        String method = StandInServer.string(body, "methodName");
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString())
            || !delivery("custom_methods").has(method)) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store or delivery method"));
            return;
        }
        String date = StandInServer.string(body, "date");
        if (date.isEmpty()) {
            StandInServer.send(exchange, 422, StandInServer.error("Choose a delivery date"));
            return;
        }
        List<String> items = lineItems(body.getAsJsonArray("lineItems"), "variantId");
        if (items == null) {
            StandInServer.send(exchange, 422, StandInServer.error("Unknown variant or quantity"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("checkout_url", StandInServer.host(exchange) + "/cart/" + String.join(",", items)
            + "?attributes[delivery_method]=" + method + "&attributes[delivery_date]=" + date);
        StandInServer.send(exchange, 200, answer);
    }

    /** "variant:quantity" of each line whose variant the catalog has; null when one is unknown. */
    private List<String> lineItems(JsonArray lines, String variantKey) {
        List<String> items = new ArrayList<>();
        for (JsonElement element : lines == null ? new JsonArray() : lines) {
            JsonObject line = element.getAsJsonObject();
            String variant = StandInServer.string(line, variantKey);
            int quantity = StandInServer.intOr(StandInServer.string(line, "quantity"), 0);
            if (server.productOfVariant(variant) == null || quantity < 1) {
                return null;
            }
            items.add(variant + ":" + quantity);
        }
        return items.isEmpty() ? null : items;
    }


    private static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The protection's price for the cart's value: its share of it, at least its minimum. */
    private void routeQuote(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject route = server.data.getAsJsonObject("delivery").getAsJsonObject("route");
        double subtotal = StandInServer.readBody(exchange).get("subtotal").getAsDouble();
        JsonObject product = new JsonObject();
        product.add("title", route.get("title"));
        product.add("variantId", route.get("variantId"));
        product.addProperty("price", cents(Math.max(route.get("minimum").getAsDouble(), subtotal * route.get("percent").getAsDouble() / 100)));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("product", product);
        StandInServer.send(exchange, 200, answer);
    }

    /** The store's codes applied together to the cart's value; an unknown or lone-only code is refused. */
    private void stackDiscount(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject body = StandInServer.readBody(exchange);
        double subtotal = body.get("subtotal").getAsDouble();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement code : body.getAsJsonArray("codes")) {
            JsonObject discount = null;
            for (JsonElement known : server.data.getAsJsonArray("discount_codes")) {
                if (StandInServer.string(known.getAsJsonObject(), "code").equalsIgnoreCase(code.getAsString())) {
                    discount = known.getAsJsonObject();
                }
            }
            if (discount == null) {
                StandInServer.send(exchange, 404, StandInServer.error("Discount code " + code.getAsString() + " is not valid"));
                return;
            }
            found.add(discount);
        }
        JsonArray discounts = new JsonArray();
        double total = 0;
        for (JsonObject discount : found) {
            if (found.size() > 1 && !discount.get("combinable").getAsBoolean()) {
                StandInServer.send(exchange, 422, StandInServer.error(
                    "Discount code " + StandInServer.string(discount, "code") + " can't be combined with other codes"));
                return;
            }
            double value = discount.get("value").getAsDouble();
            double amount = cents(Math.min(subtotal - total,
                StandInServer.string(discount, "type").equals("percentage") ? subtotal * value / 100 : value));
            total += amount;
            JsonObject applied = new JsonObject();
            applied.add("code", discount.get("code"));
            applied.addProperty("amount", amount);
            discounts.add(applied);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("discounts", discounts);
        answer.addProperty("totalDiscount", cents(total));
        answer.addProperty("total", cents(subtotal - total));
        StandInServer.send(exchange, 200, answer);
    }

    private void pickupStores(HttpExchange exchange) throws IOException {
        if (server.knownStore(exchange)) {
            StandInServer.send(exchange, 200, server.data.getAsJsonArray("pickup_stores"));
        }
    }

    /** A checkout of the posted items: the one given by its id, or a new one. */
    private synchronized void oneClickCheckout(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        List<String> lines = lineItems(body.getAsJsonArray("items"), "id");
        if (lines == null) {
            StandInServer.send(exchange, 422, StandInServer.error("Unknown variant or quantity"));
            return;
        }
        String id = StandInServer.string(body, "checkoutID");
        if (!checkouts.contains(id)) {
            id = "occ-" + (checkouts.size() + 1);
            checkouts.add(id);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("checkoutId", id);
        answer.addProperty("checkoutUrl", StandInServer.host(exchange) + "/checkouts/" + id + "?items=" + String.join(",", lines));
        StandInServer.send(exchange, 200, answer);
    }

    /** The customer's holds: reserved until their expiry, then expired; and waitlisted. */
    private synchronized void dashboard(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        for (String list : new String[] {"reserved", "waitlisted", "expired"}) {
            lists.put(list, new JsonArray());
        }
        for (JsonObject hold : holds.getOrDefault(StandInServer.query(exchange, "email").toLowerCase(Locale.ROOT), Map.of()).values()) {
            lists.get(state(hold)).add(hold);
        }
        JsonObject data = new JsonObject();
        lists.forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "");
        answer.add("data", data);
        StandInServer.send(exchange, 200, answer);
    }

    private static String state(JsonObject hold) {
        String status = StandInServer.string(hold, "status");
        return status.equals("reserved") && hold.get("expiresAt").getAsLong() <= System.currentTimeMillis() ? "expired" : status;
    }

    /**
     * Holds the posted cart lines of the products on sale for the customer: reserved while the
     * stock that others don't hold covers them, else waitlisted. A line gone from the cart is
     * released; an expired hold stays expired.
     */
    private synchronized void claim(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        String email = StandInServer.string(body, "email").toLowerCase(Locale.ROOT);
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString()) || email.isEmpty()) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store or customer"));
            return;
        }
        JsonObject settings = server.data.getAsJsonObject("reservations");
        int most = settings.get("max_quantity").getAsInt();
        for (JsonElement item : body.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("quantity").getAsInt() > most) {
                StandInServer.send(exchange, 422, StandInServer.error(
                    "You can hold at most " + most + " of " + StandInServer.string(item.getAsJsonObject(), "title")));
                return;
            }
        }
        Map<String, JsonObject> own = holds.computeIfAbsent(email, key -> new LinkedHashMap<>());
        Map<String, JsonObject> kept = new LinkedHashMap<>();
        for (JsonElement element : body.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject sale = settings.getAsJsonObject("products").getAsJsonObject(StandInServer.string(item, "productId"));
            String variant = StandInServer.string(item, "variantId");
            if (sale == null) {
                continue;
            }
            JsonObject hold = own.getOrDefault(variant, item.deepCopy());
            kept.put(variant, hold);
            if (state(hold).equals("expired")) {
                continue;
            }
            int quantity = item.get("quantity").getAsInt();
            boolean reserved = sale.get("stock").getAsInt() - heldByOthers(email, variant) >= quantity;
            if (reserved && !StandInServer.string(hold, "status").equals("reserved")) {
                int minutes = sale.has("hold_minutes") ? sale.get("hold_minutes").getAsInt() : settings.get("hold_minutes").getAsInt();
                hold.addProperty("expiresAt", System.currentTimeMillis() + minutes * 60_000L);
            }
            hold.addProperty("id", email + ":" + variant);
            hold.addProperty("quantity", quantity);
            hold.addProperty("status", reserved ? "reserved" : "waitlisted");
        }
        own.clear();
        own.putAll(kept);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", "Your cart is held");
        StandInServer.send(exchange, 200, answer);
    }

    private int heldByOthers(String email, String variant) {
        int held = 0;
        for (Map.Entry<String, Map<String, JsonObject>> customer : holds.entrySet()) {
            JsonObject hold = customer.getValue().get(variant);
            if (!customer.getKey().equals(email) && hold != null && state(hold).equals("reserved")) {
                held += hold.get("quantity").getAsInt();
            }
        }
        return held;
    }
}
