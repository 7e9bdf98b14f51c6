// The stand-in server's customer accounts: own-server register, social login and tags.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountRoutes {

    private final StandInServer server;
    // Tags sent by the app, by customer id: the customer's email and the app version
    private final Map<String, JsonObject> tags = new HashMap<>();

    AccountRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/register", this::register);
        server.route("/api/v1/social-login", this::socialLogin);
        server.route("/api/v1/tag-user", this::tagUser);
    }

    /** A new customer of the store, signed in at once; an email can hold one account. */
    private void register(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString())) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store"));
            return;
        }
        synchronized (server) {
            if (customerWhere("email", StandInServer.string(body, "email")) != null) {
                StandInServer.send(exchange, 409, StandInServer.error("An account with this email already exists"));
                return;
            }
            JsonObject customer = newCustomer(StandInServer.string(body, "email"));
            customer.addProperty("password", StandInServer.string(body, "password"));
            customer.addProperty("first_name", StandInServer.string(body, "firstName"));
            customer.addProperty("last_name", StandInServer.string(body, "lastName"));
            customer.addProperty("phone", StandInServer.string(body, "phone"));
            StandInServer.signedIn(exchange, customer);
        }
    }

    /**
     * The customer that a provider's token belongs to: the one it signed in before, else the
     * customer with the provider's email, else a new customer.
     */
    private void socialLogin(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject body = StandInServer.readBody(exchange);
        String provider = StandInServer.string(body, "provider");
        String token = StandInServer.string(body, "token");
        if (provider.isEmpty() || token.isEmpty()) {
            StandInServer.send(exchange, 400, StandInServer.error("Missing provider token"));
            return;
        }
        synchronized (server) {
            String link = provider + ":" + token;
            JsonObject customer = customerWhere("social", link);
            if (customer == null) {
                customer = customerWhere("email", StandInServer.string(body, "email"));
            }
            if (customer == null) {
                customer = newCustomer(StandInServer.string(body, "email"));
                customer.addProperty("password", UUID.randomUUID().toString());
            }
            customer.addProperty("social", link);
            StandInServer.signedIn(exchange, customer);
        }
    }

    private void tagUser(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String id = StandInServer.query(exchange, "customer_id");
        if (id.isEmpty()) {
            StandInServer.send(exchange, 400, StandInServer.error("Missing customer"));
            return;
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("email", StandInServer.query(exchange, "email"));
        tag.addProperty("version", StandInServer.query(exchange, "version"));
        synchronized (tags) {
            tags.put(id, tag);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("tag", tag);
        StandInServer.send(exchange, 200, answer);
    }

    private JsonObject customerWhere(String key, String value) {
        for (JsonElement element : server.data.getAsJsonArray("customers")) {
            JsonObject customer = element.getAsJsonObject();
            if (!value.isEmpty() && StandInServer.string(customer, key).equalsIgnoreCase(value)) {
                return customer;
            }
        }
        return null;
    }

    // Ids follow the highest one given so far.
    private JsonObject newCustomer(String email) {
        long last = 0;
        for (JsonElement element : server.data.getAsJsonArray("customers")) {
            String id = StandInServer.string(element.getAsJsonObject(), "id");
            last = Math.max(last, Long.parseLong(id.substring(id.lastIndexOf('/') + 1)));
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", "gid://shopify/Customer/" + (last + 1));
        customer.addProperty("email", email);
        customer.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        server.data.getAsJsonArray("customers").add(customer);
        return customer;
    }
}
