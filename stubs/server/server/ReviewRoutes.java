// Stand-in for the app's own server, review calls: a product's reviews a page at a time (with the
// cursor of the next page), one review in full, a posted review (kept with its photos, then listed
// and counted), and a vote on a review (counted, with cancel and swap).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ReviewRoutes {

    private static final int PAGE_SIZE = 5;
    // Longer texts are cut short in the list
    private static final int SHORT_TEXT = 160;
    private static final String PHOTO_PREFIX = "data:image/png;base64,";
    private static final String PHOTOS = "/review-photos/";

    private final StandInServer server;
    // The posted photos by path
    private final Map<String, byte[]> photos = new HashMap<>();

    ReviewRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/product/reviews", this::reviews);
        server.route("/api/v1/product/review", this::review);
        server.route("/api/v1/product/reviews/vote", this::vote);
        server.route(PHOTOS, this::photo);
    }

    /** GET: a page of a product's reviews, newest first. POST: a customer's review. */
    private void reviews(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            post(exchange);
            return;
        }
        if (!server.knownStore(exchange)) {
            return;
        }
        String productId = StandInServer.query(exchange, "productid");
        if (server.productById(productId) == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Product not found"));
            return;
        }
        List<JsonObject> list = new ArrayList<>();
        synchronized (server) {
            for (JsonElement element : server.data.getAsJsonArray("reviews")) {
                if (StandInServer.string(element.getAsJsonObject(), "product_id").equals(productId)) {
                    list.add(element.getAsJsonObject().deepCopy());
                }
            }
        }
        // The page after the cursor's review, else the page of the number asked for
        String cursor = StandInServer.query(exchange, "cursor");
        int start = (Math.max(1, StandInServer.intOr(StandInServer.query(exchange, "page"), 1)) - 1) * PAGE_SIZE;
        if (!cursor.isEmpty()) {
            start = -1;
            for (int i = 0; i < list.size(); i++) {
                if (StandInServer.string(list.get(i), "id").equals(cursor)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                StandInServer.send(exchange, 400, StandInServer.error("Unknown cursor"));
                return;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + PAGE_SIZE); i++) {
            page.add(shown(exchange, list.get(i), false));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("reviews", page);
        answer.addProperty("cursor", page.isEmpty() ? "" : StandInServer.string(page.get(page.size() - 1).getAsJsonObject(), "id"));
        answer.addProperty("hasNextPage", start + PAGE_SIZE < list.size());
        answer.addProperty("total", list.size());
        StandInServer.send(exchange, 200, answer);
    }

    /** A review with its photos, kept first in the product's list once every field checks out. */
    private void post(HttpExchange exchange) throws IOException {
        JsonObject body = StandInServer.readBody(exchange);
        String productId = StandInServer.string(body, "productId");
        float rating;
        try {
            rating = Float.parseFloat(StandInServer.string(body, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        String missing = null;
        for (String field : new String[] {"name", "email", "title", "description"}) {
            if (missing == null && StandInServer.string(body, field).isBlank()) {
                missing = field;
            }
        }
        if (server.storeConfig(StandInServer.string(body, "appid")) == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Unknown store"));
        } else if (server.productById(productId) == null) {
            StandInServer.send(exchange, 404, StandInServer.error("Product not found"));
        } else if (rating < 1 || rating > 5) {
            StandInServer.send(exchange, 422, StandInServer.error("The rating must be 1 to 5 stars"));
        } else if (missing != null) {
            StandInServer.send(exchange, 422, StandInServer.error("The review's " + missing + " is empty"));
        } else if (!StandInServer.string(body, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            StandInServer.send(exchange, 422, StandInServer.error("The email is not valid"));
        } else {
            List<byte[]> images = new ArrayList<>();
            BufferedImage first = null;
            for (JsonElement element : body.has("images") ? body.getAsJsonArray("images") : new JsonArray()) {
                String uri = element.getAsString();
                BufferedImage image = null;
                byte[] bytes = null;
                if (uri.startsWith(PHOTO_PREFIX)) {
                    try {
                        bytes = Base64.getMimeDecoder().decode(uri.substring(PHOTO_PREFIX.length()));
                        image = ImageIO.read(new ByteArrayInputStream(bytes));
                    } catch (IllegalArgumentException e) {
                        image = null;
                    }
                }
                if (image == null) {
                    StandInServer.send(exchange, 422, StandInServer.error("A photo is not a PNG image"));
                    return;
                }
                first = first == null ? image : first;
                images.add(bytes);
            }
            if (images.size() > 5) {
                StandInServer.send(exchange, 422, StandInServer.error("At most 5 photos"));
                return;
            }
            JsonObject answer = new JsonObject();
            synchronized (server) {
                JsonArray reviews = server.data.getAsJsonArray("reviews");
                int id = 800;
                for (JsonElement element : reviews) {
                    id = Math.max(id, StandInServer.intOr(StandInServer.string(element.getAsJsonObject(), "id"), 0));
                }
                id++;
                JsonObject review = new JsonObject();
                review.addProperty("id", String.valueOf(id));
                review.addProperty("product_id", productId);
                review.addProperty("customerName", StandInServer.string(body, "name").trim());
                review.addProperty("email", StandInServer.string(body, "email").trim());
                review.addProperty("rating", rating);
                review.addProperty("title", StandInServer.string(body, "title").trim());
                review.addProperty("content", StandInServer.string(body, "description").trim());
                review.addProperty("date", LocalDate.now().toString());
                review.addProperty("location", "");
                review.addProperty("isVerifiedBuyer", false);
                review.addProperty("votesUp", 0);
                review.addProperty("votesDown", 0);
                JsonArray paths = new JsonArray();
                for (int i = 0; i < images.size(); i++) {
                    String path = PHOTOS + id + "-" + (i + 1) + ".png";
                    photos.put(path, images.get(i));
                    paths.add(path);
                }
                review.add("images", paths);
                review.add("videos", new JsonArray());
                if (first != null) {
                    review.addProperty("aspectRatio", (float) first.getWidth() / first.getHeight());
                }
                // Newest first
                JsonArray newest = new JsonArray();
                newest.add(review);
                newest.addAll(reviews);
                server.data.add("reviews", newest);
                answer.addProperty("status", "success");
                answer.addProperty("message", "Review posted");
            }
            StandInServer.send(exchange, 200, answer);
        }
    }

    /** One review of a product, its text whole when `full` is true. */
    private void review(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject found = find(StandInServer.query(exchange, "reviewid"));
        if (found == null || !StandInServer.string(found, "product_id").equals(StandInServer.query(exchange, "productid"))) {
            StandInServer.send(exchange, 404, StandInServer.error("Review not found"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("review", shown(exchange, found, StandInServer.query(exchange, "full").equals("true")));
        StandInServer.send(exchange, 200, answer);
    }

    /** A vote on a review: its counts change by the vote's type; answers the review marked with the voter's side. */
    private void vote(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        int[] change = PdpRoutes.voteChange(exchange);
        if (change == null) {
            return;
        }
        int up = change[0];
        int down = change[1];
        JsonObject voted;
        synchronized (server) {
            JsonObject review = find(StandInServer.query(exchange, "reviewid"));
            if (review == null) {
                StandInServer.send(exchange, 404, StandInServer.error("Review not found"));
                return;
            }
            review.addProperty("votesUp", Math.max(0, review.get("votesUp").getAsInt() + up));
            review.addProperty("votesDown", Math.max(0, review.get("votesDown").getAsInt() + down));
            voted = shown(exchange, review, false);
        }
        voted.addProperty("isUpVoted", up > 0);
        voted.addProperty("isDownVoted", down > 0);
        JsonArray list = new JsonArray();
        list.add(voted);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("reviews", list);
        StandInServer.send(exchange, 200, answer);
    }

    /** A posted photo as it was sent. */
    private void photo(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (server) {
            bytes = photos.get(exchange.getRequestURI().getPath());
        }
        if (bytes == null) {
            StandInServer.send(exchange, 404, StandInServer.error("No such photo"));
            return;
        }
        PdpRoutes.sendPng(exchange, bytes);
    }

    private JsonObject find(String reviewId) {
        synchronized (server) {
            for (JsonElement element : server.data.getAsJsonArray("reviews")) {
                if (StandInServer.string(element.getAsJsonObject(), "id").equals(reviewId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * A review as the app shows it: no email, its media at addresses on this server, its text and
     * the store's reply cut short unless full.
     */
    private static JsonObject shown(HttpExchange exchange, JsonObject review, boolean full) {
        JsonObject copy = review.deepCopy();
        copy.remove("email");
        String host = StandInServer.host(exchange);
        JsonArray images = new JsonArray();
        for (JsonElement image : copy.getAsJsonArray("images")) {
            images.add(host + image.getAsString());
        }
        copy.add("images", images);
        for (JsonElement video : copy.getAsJsonArray("videos")) {
            for (String key : new String[] {"url", "thumbnail"}) {
                video.getAsJsonObject().addProperty(key, host + StandInServer.string(video.getAsJsonObject(), key));
            }
        }
        copy.addProperty("read_more", cut(copy, "content", full));
        if (copy.has("comment")) {
            copy.getAsJsonObject("comment").addProperty("read_more", cut(copy.getAsJsonObject("comment"), "content", full));
        }
        return copy;
    }

    /** Cuts the text short unless full; whether it was. */
    private static boolean cut(JsonObject object, String key, boolean full) {
        String text = StandInServer.string(object, key);
        if (full || text.length() <= SHORT_TEXT) {
            return false;
        }
        object.addProperty(key, text.substring(0, SHORT_TEXT).trim() + "…");
        return true;
    }
}
