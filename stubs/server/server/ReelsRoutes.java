// Stand-in for the app's own server, video calls: the reels in pages, each with its product; the
// replay videos of a category; one replay video with its products and the moment each appears.
// The videos are addresses on this server only: no video file is served.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class ReelsRoutes {

    private static final int REELS_PAGE = 3;

    private final StandInServer server;

    ReelsRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/product/reels", this::reels);
        server.route("/api/v1/replay/collection", this::replayCollection);
        server.route("/api/v1/replay/video", this::replayVideo);
        server.route("/videos/", exchange -> StandInServer.send(exchange, 404, StandInServer.error("No video file")));
    }

    /** The reels from the cursor (the index of the next reel), else from the page (from 1). */
    private void reels(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonArray all = server.data.getAsJsonArray("reels");
        String cursor = StandInServer.query(exchange, "cursor");
        int from = cursor.isEmpty() ? (Math.max(1, StandInServer.intOr(StandInServer.query(exchange, "page"), 1)) - 1) * REELS_PAGE
            : StandInServer.intOr(cursor, 0);
        from = Math.min(Math.max(0, from), all.size());
        int to = Math.min(all.size(), from + REELS_PAGE);
        JsonArray videos = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject reel = all.get(i).getAsJsonObject();
            JsonObject video = new JsonObject();
            video.addProperty("video_url", StandInServer.host(exchange) + StandInServer.string(reel, "video_url"));
            JsonObject product = server.productById(StandInServer.string(reel, "product_id"));
            video.addProperty("productDetails", product == null ? "" : StandInServer.withHost(exchange, product).toString());
            videos.add(video);
        }
        JsonObject data = new JsonObject();
        data.add("videos", videos);
        data.addProperty("cursor", to < all.size() ? String.valueOf(to) : "");
        data.addProperty("hasNextPage", to < all.size());
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        StandInServer.send(exchange, 200, answer);
    }

    /**
     * The replay videos of the category, newest first; with start_time, only those that started
     * before it, and without the video of video_id.
     */
    private void replayCollection(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String category = StandInServer.query(exchange, "category");
        long before = StandInServer.query(exchange, "start_time").isEmpty() ? Long.MAX_VALUE
            : Long.parseLong(StandInServer.query(exchange, "start_time"));
        String left = StandInServer.query(exchange, "video_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("replays")) {
            JsonObject replay = element.getAsJsonObject();
            if (StandInServer.string(replay, "category").equals(category) && !StandInServer.string(replay, "value").equals(left)
                && Long.parseLong(StandInServer.string(replay, "start_time")) < before) {
                found.add(replay);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("start_time").getAsLong(), a.get("start_time").getAsLong()));
        JsonArray videos = new JsonArray();
        for (JsonObject replay : found) {
            JsonObject video = new JsonObject();
            for (String key : new String[] {"value", "viewer_count", "start_time", "end_time", "translate_key", "live_video_name"}) {
                video.addProperty(key, StandInServer.string(replay, key));
            }
            video.addProperty("thumbnail_image", StandInServer.host(exchange) + StandInServer.string(replay, "thumbnail_image"));
            video.add("reservationEnable", replay.get("reservationEnable"));
            videos.add(video);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("videos", videos);
        StandInServer.send(exchange, 200, answer);
    }

    /** One replay video: its address, its campaign and its products with their variants. */
    private void replayVideo(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        for (JsonElement element : server.data.getAsJsonArray("replays")) {
            JsonObject replay = element.getAsJsonObject();
            if (!StandInServer.string(replay, "value").equals(StandInServer.query(exchange, "video_id"))) {
                continue;
            }
            JsonArray products = new JsonArray();
            for (JsonElement shown : replay.getAsJsonArray("products")) {
                JsonObject product = server.productById(StandInServer.string(shown.getAsJsonObject(), "product_id"));
                if (product != null) {
                    products.add(productItem(exchange, product, StandInServer.string(shown.getAsJsonObject(), "start_time")));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("reservationEnable", replay.get("reservationEnable"));
            answer.addProperty("campaignId", StandInServer.string(replay, "campaignId"));
            answer.addProperty("videoUrl", StandInServer.host(exchange) + StandInServer.string(replay, "video_url"));
            answer.add("products", products);
            StandInServer.send(exchange, 200, answer);
            return;
        }
        StandInServer.send(exchange, 404, StandInServer.error("Video not found"));
    }

    /** A catalog product as a replay lists it, with the second of the video it appears at. */
    private static JsonObject productItem(HttpExchange exchange, JsonObject product, String startTime) {
        JsonObject shown = StandInServer.withHost(exchange, product);
        JsonObject item = new JsonObject();
        item.addProperty("id", product.get("id").getAsLong());
        for (String key : new String[] {"title", "handle", "vendor"}) {
            item.addProperty(key, StandInServer.string(product, key));
        }
        item.add("image", shown.getAsJsonArray("images").size() > 0 ? shown.getAsJsonArray("images").get(0) : null);
        item.addProperty("productStartTime", startTime);
        JsonArray variants = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("variants")) {
            JsonObject variant = element.getAsJsonObject();
            JsonObject shownVariant = new JsonObject();
            for (String key : new String[] {"id", "title", "sku", "barcode", "price"}) {
                shownVariant.addProperty(key, StandInServer.string(variant, key));
            }
            shownVariant.add("compareAtPrice", variant.get("compare_at_price"));
            shownVariant.add("inventoryQuantity", variant.get("inventory_quantity"));
            shownVariant.add("inventoryManagement", variant.get("inventory_management"));
            shownVariant.add("inventoryPolicy", variant.get("inventory_policy"));
            variants.add(shownVariant);
        }
        item.add("variants", variants);
        return item;
    }

}
