// Stand-in for the app's own server, product page calls: one product with the details its page
// lists, its questions and answers (asked questions and answer votes kept), the points of a
// loyalty rule, the zipcode check, the one-click checkout and the catalog's images.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class PdpRoutes {

    private final StandInServer server;

    PdpRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/product/details", this::product);
        server.route("/api/v1/product/questions", this::questions);
        server.route("/api/v1/product/answers/vote", this::vote);
        server.route("/api/v1/rewards/earn-points", this::earnPoints);
        server.route("/zipcode_validator", this::zipcode);
        server.route("/v1/one-click-checkout", this::checkout);
        server.route("/images/", this::image);
    }

    /** One product of the catalog by its id or its handle. */
    private void product(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String id = StandInServer.query(exchange, "productid");
        String handle = StandInServer.query(exchange, "handle");
        for (JsonElement element : server.data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (!id.isEmpty() ? StandInServer.string(product, "id").equals(id) : StandInServer.string(product, "handle").equals(handle)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                answer.add("product", StandInServer.withHost(exchange, product));
                StandInServer.send(exchange, 200, answer);
                return;
            }
        }
        StandInServer.send(exchange, 404, StandInServer.error("Product not found"));
    }

    /** GET: a product's questions with their answers. POST: a customer's question, kept and listed. */
    private void questions(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            if (server.knownStore(exchange)) {
                StandInServer.send(exchange, 200, questionList(StandInServer.query(exchange, "productid"), null, ""));
            }
            return;
        }
        JsonObject body = StandInServer.readBody(exchange);
        String productId = StandInServer.string(body, "productId");
        String text = StandInServer.string(body, "question").trim();
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString())) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store"));
        } else if (server.productById(productId) == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Product not found"));
        } else if (text.isEmpty()) {
            StandInServer.send(exchange, 400, StandInServer.error("The question is empty"));
        } else {
            synchronized (server) {
                JsonArray questions = server.data.getAsJsonArray("questions");
                JsonObject question = new JsonObject();
                question.addProperty("id", 500 + questions.size() + 1);
                question.addProperty("product_id", productId);
                question.addProperty("body", text);
                question.add("answers", new JsonArray());
                questions.add(question);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("message", "Question posted");
            StandInServer.send(exchange, 200, answer);
        }
    }

    /** A vote on an answer: its counts change by the vote's type; answers its product's questions. */
    private void vote(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String answerId = StandInServer.query(exchange, "answerid");
        int[] change = voteChange(exchange);
        if (change == null) {
            return;
        }
        int up = change[0];
        int down = change[1];
        synchronized (server) {
            for (JsonElement q : server.data.getAsJsonArray("questions")) {
                for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                    JsonObject answer = a.getAsJsonObject();
                    if (StandInServer.string(answer, "id").equals(answerId)) {
                        answer.addProperty("votesUp", Math.max(0, answer.get("votesUp").getAsInt() + up));
                        answer.addProperty("votesDown", Math.max(0, answer.get("votesDown").getAsInt() + down));
                        StandInServer.send(exchange, 200, questionList(StandInServer.string(q.getAsJsonObject(), "product_id"), answerId, up > 0 ? "up" : down > 0 ? "down" : ""));
                        return;
                    }
                }
            }
        }
        StandInServer.send(exchange, 404, StandInServer.error("Answer not found"));
    }

    /**
     * How the vote sent changes the up and down counts, {up, down}: a vote, its cancel or a swap;
     * null, answered 400, for a vote type it doesn't know.
     */
    static int[] voteChange(HttpExchange exchange) throws IOException {
        String type = StandInServer.string(StandInServer.readBody(exchange), "voteType");
        int up = type.equals("upvote") || type.equals("swap-to-upvote") ? 1 : type.equals("upvote-cancel") || type.equals("swap-to-downvote") ? -1 : 0;
        int down = type.equals("downvote") || type.equals("swap-to-downvote") ? 1 : type.equals("downvote-cancel") || type.equals("swap-to-upvote") ? -1 : 0;
        if (up == 0 && down == 0) {
            StandInServer.send(exchange, 400, StandInServer.error("Unknown vote type"));
            return null;
        }
        return new int[] {up, down};
    }

    /** The product's questions; the answer voted on is marked with the voter's side. */
    private JsonObject questionList(String productId, String votedAnswer, String side) {
        JsonArray list = new JsonArray();
        synchronized (server) {
            for (JsonElement element : server.data.getAsJsonArray("questions")) {
                if (StandInServer.string(element.getAsJsonObject(), "product_id").equals(productId)) {
                    list.add(element.deepCopy());
                }
            }
        }
        for (JsonElement question : list) {
            for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answers")) {
                if (StandInServer.string(answer.getAsJsonObject(), "id").equals(votedAnswer)) {
                    answer.getAsJsonObject().addProperty("isUpVoted", side.equals("up"));
                    answer.getAsJsonObject().addProperty("isDownVoted", side.equals("down"));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("questions", list);
        return answer;
    }

    /** The points that a customer of the store earns by a loyalty rule of the store's data. */
    private void earnPoints(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String email = StandInServer.query(exchange, "email");
        boolean known = false;
        for (JsonElement customer : server.data.getAsJsonArray("customers")) {
            known |= StandInServer.string(customer.getAsJsonObject(), "email").equalsIgnoreCase(email);
        }
        if (!known) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown customer"));
            return;
        }
        for (JsonElement rule : server.data.getAsJsonArray("earn_rules")) {
            if (StandInServer.string(rule.getAsJsonObject(), "rule_type").equals(StandInServer.query(exchange, "rule_type"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("status", "success");
                answer.add("points", rule.getAsJsonObject().get("points"));
                StandInServer.send(exchange, 200, answer);
                return;
            }
        }
        StandInServer.send(exchange, 404, StandInServer.error("Unknown rule"));
    }

    /** Whether the store delivers to the zipcode: it is on the store's list. */
    private void zipcode(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString())) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store"));
            return;
        }
        String zipcode = StandInServer.string(body, "zipcode").trim();
        boolean delivered = false;
        for (JsonElement listed : server.data.getAsJsonArray("zipcodes")) {
            delivered |= listed.getAsString().equalsIgnoreCase(zipcode);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", delivered ? "success" : "failure");
        answer.addProperty("message", delivered ? "Delivery available to " + zipcode : "Sorry, we do not deliver to " + zipcode + " yet");
        StandInServer.send(exchange, 200, answer);
    }

    /** A checkout of the posted line items: the store's cart link with each variant and quantity. */
    private void checkout(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        if (!StandInServer.string(body, "appid").equals(server.data.get("appid").getAsString())) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store"));
            return;
        }
        List<String> items = new ArrayList<>();
        for (JsonElement element : body.has("line_items") ? body.getAsJsonArray("line_items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = server.productById(StandInServer.string(item, "product_id"));
            boolean known = false;
            for (JsonElement variant : product == null ? new JsonArray() : product.getAsJsonArray("variants")) {
                known |= StandInServer.string(variant.getAsJsonObject(), "id").equals(StandInServer.string(item, "variant_id"));
            }
            int quantity = StandInServer.intOr(StandInServer.string(item, "quantity"), 0);
            if (!known || quantity < 1) {
                StandInServer.send(exchange, 422, StandInServer.error("Unknown variant or quantity"));
                return;
            }
            items.add(StandInServer.string(item, "variant_id") + ":" + quantity);
        }
        if (items.isEmpty()) {
            StandInServer.send(exchange, 422, StandInServer.error("No line items"));
            return;
        }
        String discount = StandInServer.string(body, "discount_code");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("checkout_url", StandInServer.host(exchange) + "/cart/"
            + String.join(",", items) + (discount.isEmpty() ? "" : "?discount=" + discount));
        StandInServer.send(exchange, 200, answer);
    }

    /** A product or collection image that the store's data names: the placeholder picture. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!server.data.toString().contains("\"" + path + "\"")) {
            StandInServer.send(exchange, 404, StandInServer.error("No such image"));
            return;
        }
        byte[] bytes;
        try (InputStream in = PdpRoutes.class.getResourceAsStream("placeholder-image.png")) {
            bytes = in.readAllBytes();
        }
        sendPng(exchange, bytes);
    }

    static void sendPng(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
