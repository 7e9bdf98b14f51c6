// The stand-in server's account pages: store credits and their discount codes, reward points with
// the rewards and earning rules, and the customer's past orders (reorder, availability).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Locale;
import java.util.UUID;

final class RewardsAndOrdersRoutes {

    private final StandInServer server;

    RewardsAndOrdersRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/store-credits/retrieve", this::retrieveCode);
        server.route("/api/v1/store-credits", this::storeCredits);
        server.route("/api/v1/rewards/redeem", this::redeem);
        server.route("/api/v1/rewards", exchange -> rewards(exchange, customerId(exchange)));
        server.route("/api/v1/orders/reorder", this::reorder);
        server.route("/api/v1/orders/availability", this::availability);
    }

    private String customerId(HttpExchange exchange) {
        return StandInServer.query(exchange, "customer_id");
    }

    /**
     * A customer's credits from the store's ledger (none yet: all 0), by numeric customer id: the
     * current credits are the sum of the history; spent are those that went into discount codes,
     * less the codes turned back into credits.
     */
    private void storeCredits(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        synchronized (server) {
            JsonObject answer = credits(customerId(exchange));
            answer.addProperty("status", "success");
            answer.addProperty("customer_id", customerId(exchange));
            StandInServer.send(exchange, 200, answer);
        }
    }

    private JsonObject credits(String customerId) {
        JsonObject ledger = ledger(customerId);
        double current = 0;
        double spent = 0;
        JsonArray history = new JsonArray();
        for (JsonElement element : ledger.getAsJsonArray("history")) {
            JsonObject entry = element.getAsJsonObject();
            current += entry.get("credit").getAsDouble();
            if (entry.has("code")) {
                spent -= entry.get("credit").getAsDouble();
            }
            history.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_points", current);
        answer.addProperty("earned_points", current + spent);
        answer.addProperty("spent_points", spent);
        answer.add("history", history);
        answer.add("codes", ledger.getAsJsonArray("codes"));
        return answer;
    }

    // The customer's ledger, an empty one kept from now on when the data has none
    private JsonObject ledger(String customerId) {
        JsonObject ledgers = server.data.getAsJsonObject("store_credits");
        if (!ledgers.has(customerId)) {
            JsonObject ledger = new JsonObject();
            ledger.add("history", new JsonArray());
            ledger.add("codes", new JsonArray());
            ledgers.add(customerId, ledger);
        }
        return ledgers.getAsJsonObject(customerId);
    }

    /** An unused discount code of the customer turned back into the credits it took. */
    private void retrieveCode(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String code = StandInServer.string(StandInServer.readBody(exchange), "code");
        synchronized (server) {
            JsonObject ledger = ledger(customerId(exchange));
            JsonArray codes = ledger.getAsJsonArray("codes");
            for (int i = 0; i < codes.size(); i++) {
                JsonObject unused = codes.get(i).getAsJsonObject();
                if (StandInServer.string(unused, "code").equals(code)) {
                    codes.remove(i);
                    addHistory(ledger, "Discount code " + code + " cancelled", unused.get("amounts").getAsDouble(), code);
                    JsonObject answer = credits(customerId(exchange));
                    answer.addProperty("status", "success");
                    StandInServer.send(exchange, 200, answer);
                    return;
                }
            }
        }
        StandInServer.send(exchange, 404, StandInServer.error("Unknown discount code"));
    }

    private static void addHistory(JsonObject ledger, String comment, double credit, String code) {
        JsonObject entry = new JsonObject();
        entry.addProperty("comment", comment);
        entry.addProperty("credit", credit);
        entry.addProperty("date", LocalDate.now().toString());
        entry.addProperty("code", code);
        ledger.getAsJsonArray("history").add(entry);
    }

    /**
     * The customer's points (their current credits), the store's rewards, each with the customer's
     * unused code from it, and the ways to earn points, each marked done or not for the customer.
     */
    private void rewards(HttpExchange exchange, String customerId) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (server) {
            answer.addProperty("status", "success");
            answer.addProperty("points", (int) credits(customerId).get("current_points").getAsDouble());
            JsonArray rewards = new JsonArray();
            for (JsonElement element : server.data.getAsJsonObject("rewards").getAsJsonArray("redeem")) {
                JsonObject rule = element.getAsJsonObject();
                JsonObject reward = new JsonObject();
                reward.add("ruleId", rule.get("id"));
                reward.add("title", rule.get("title"));
                reward.add("points", rule.get("points"));
                reward.add("type", rule.get("type"));
                reward.add("rewardAmount", rule.get("amount"));
                for (JsonElement code : ledger(customerId).getAsJsonArray("codes")) {
                    if (StandInServer.string(code.getAsJsonObject(), "rule_id").equals(rule.get("id").getAsString())) {
                        reward.add("discountCode", code.getAsJsonObject().get("code"));
                    }
                }
                rewards.add(reward);
            }
            answer.add("rewards", rewards);
            JsonArray earn = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("earn_rules")) {
                JsonObject rule = element.getAsJsonObject();
                JsonObject way = new JsonObject();
                way.add("title", rule.get("title"));
                way.add("points", rule.get("points"));
                way.addProperty("description", StandInServer.string(rule, "description"));
                way.add("ruleType", rule.get("rule_type"));
                // Having an account is the sign-up rule done
                way.addProperty("completed", StandInServer.string(rule, "rule_type").equals("signup") ? 1 : 0);
                if (rule.has("referral_url")) {
                    way.addProperty("referalLink", StandInServer.string(rule, "referral_url") + customerId);
                    way.add("senderVal", rule.get("sender"));
                    way.add("receiverVal", rule.get("receiver"));
                }
                way.add("shareUrl", rule.get("share_url"));
                earn.add(way);
            }
            answer.add("earn", earn);
        }
        StandInServer.send(exchange, 200, answer);
    }

    /** A reward for the customer's points: a new discount code, the points taken from the credits. */
    private void redeem(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String customerId = customerId(exchange);
        synchronized (server) {
            JsonObject rule = null;
            for (JsonElement element : server.data.getAsJsonObject("rewards").getAsJsonArray("redeem")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(StandInServer.query(exchange, "rule_id"))) {
                    rule = element.getAsJsonObject();
                }
            }
            if (rule == null) {
                StandInServer.send(exchange, 404, StandInServer.error("Unknown reward"));
                return;
            }
            int points = rule.get("points").getAsInt();
            if (credits(customerId).get("current_points").getAsDouble() < points) {
                StandInServer.send(exchange, 400, StandInServer.error("Not enough points"));
                return;
            }
            String code = "REWARD-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT);
            JsonObject ledger = ledger(customerId);
            addHistory(ledger, "Reward: " + StandInServer.string(rule, "title"), -points, code);
            JsonObject unused = new JsonObject();
            unused.addProperty("code", code);
            unused.addProperty("amounts", String.valueOf(points));
            unused.add("rule_id", rule.get("id"));
            ledger.getAsJsonArray("codes").add(unused);
        }
        rewards(exchange, customerId);
    }

    /**
     * A past order of the customer to buy again: its line items with the products' current names,
     * prices and images (the shape of an order of the shop's admin).
     */
    private void reorder(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (StandInServer.string(order, "number").equals(StandInServer.query(exchange, "order_id"))
                    && StandInServer.string(order, "customer_id").equals(customerId(exchange))) {
                JsonArray lineItems = new JsonArray();
                for (JsonElement item : order.getAsJsonArray("line_items")) {
                    lineItems.add(lineItem(exchange, item.getAsJsonObject()));
                }
                JsonObject shown = new JsonObject();
                shown.add("id", order.get("id"));
                shown.add("line_items", lineItems);
                JsonObject answer = new JsonObject();
                answer.add("order", shown);
                StandInServer.send(exchange, 200, answer);
                return;
            }
        }
        StandInServer.send(exchange, 404, StandInServer.error("Order not found"));
    }

    private JsonObject lineItem(HttpExchange exchange, JsonObject item) {
        String variantId = StandInServer.string(item, "variant_id");
        JsonObject product = StandInServer.withHost(exchange, server.productOfVariant(variantId));
        JsonObject variant = variantOf(product, variantId);
        JsonObject line = new JsonObject();
        line.add("product_id", product.get("id"));
        line.add("name", product.get("title"));
        line.add("vendor", product.get("vendor"));
        line.add("variant_id", variant.get("id"));
        line.add("variant_title", variant.get("title"));
        line.add("sku", variant.get("sku"));
        line.add("price", variant.get("price"));
        line.addProperty("total_discount", "0.00");
        line.add("quantity", item.get("quantity"));
        line.add("fulfillable_quantity", item.get("quantity"));
        if (product.getAsJsonArray("images").size() > 0) {
            line.add("image", product.getAsJsonArray("images").get(0));
        }
        return line;
    }

    /** Whether each variant sent can be bought now, and how many are in stock. */
    private void availability(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonArray variants = new JsonArray();
        for (JsonElement id : StandInServer.readBody(exchange).getAsJsonArray("variant_ids")) {
            JsonObject product = server.productOfVariant(id.getAsString());
            if (product == null) {
                continue;
            }
            JsonObject variant = variantOf(product, id.getAsString());
            int quantity = variant.get("inventory_quantity").getAsInt();
            JsonObject answer = new JsonObject();
            answer.add("variant_id", variant.get("id"));
            answer.add("product_id", product.get("id"));
            answer.addProperty("inventory_quantity", quantity);
            answer.addProperty("available", StandInServer.string(variant, "inventory_management").isEmpty()
                    || StandInServer.string(variant, "inventory_policy").equals("continue") || quantity > 0);
            variants.add(answer);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("variants", variants);
        StandInServer.send(exchange, 200, answer);
    }

    private static JsonObject variantOf(JsonObject product, String variantId) {
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            if (StandInServer.string(variant.getAsJsonObject(), "id").equals(variantId)) {
                return variant.getAsJsonObject();
            }
        }
        return null;
    }
}
