package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/**
 * The home area's calls: a page's widgets after those of the store's config, in pages, for a
 * client with the store's storefront token; and a blog's articles.
 */
final class HomeRoutes {

    private static final int PAGE_WIDGETS = 4;

    private final StandInServer server;

    HomeRoutes(StandInServer server) {
        this.server = server;
        server.route("/api/v1/page/widgets", this::pageWidgets);
        server.route("/api/v1/blogs", this::blogs);
    }

    /** Page N (from 1) of the page's further widgets, from the store's data "page_widgets". */
    private void pageWidgets(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token");
        if (!server.data.get("storefront_token").getAsString().equals(token)) {
            StandInServer.send(exchange, 401, StandInServer.error("Invalid storefront access token"));
            return;
        }
        JsonArray all = listIn("page_widgets", StandInServer.query(exchange, "handle"));
        int page = Math.max(1, StandInServer.intOr(StandInServer.query(exchange, "page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_WIDGETS);
        int to = Math.min(all.size(), from + PAGE_WIDGETS);
        JsonArray widgets = new JsonArray();
        for (int i = from; i < to; i++) {
            widgets.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("page", page);
        answer.addProperty("hasNextPage", to < all.size());
        answer.add("widgets", widgets);
        StandInServer.send(exchange, 200, answer);
    }

    /** The articles of the blog of the handle, from the store's data "blogs". */
    private void blogs(HttpExchange exchange) throws IOException {
        if (!server.knownStore(exchange)) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("articles", listIn("blogs", StandInServer.query(exchange, "handle")));
        StandInServer.send(exchange, 200, answer);
    }

    private JsonArray listIn(String section, String key) {
        JsonObject lists = server.data.getAsJsonObject(section);
        return lists != null && lists.has(key) ? lists.getAsJsonArray(key) : new JsonArray();
    }
}
