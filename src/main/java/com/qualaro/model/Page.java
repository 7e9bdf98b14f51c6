/*
 * Wraps a page's JSON config and a handle. Each getter reads one key on demand, so the page always
 * reflects the object it was built with. The constructor swaps a null object for an empty one, so
 * every getter returns a default rather than failing when the config is absent.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the store's config: its widgets (the first of them when hasNextPage; the server pages
 * the rest), its background and what the home screen shows around it.
 */
public class Page {

    private final String handle;
    private final JSONObject json;

    public Page(String handle, JSONObject json) {
        this.handle = handle;
        // With an empty object, optString returns "" and optBoolean returns false for every key
        // below.
        this.json = json == null ? new JSONObject() : json;
    }

    public String getHandle() {
        return handle;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getBgColor() {
        return json.optString("bgColor");
    }

    public boolean isHasNextPage() {
        return json.optBoolean("hasNextPage");
    }

    public boolean isDrawerEnabled() {
        return json.optBoolean("drawerEnabled");
    }

    public boolean isShowBottomBar() {
        return json.optBoolean("showBottomBar");
    }

    public JSONArray getWidgets() {
        // optJSONArray returns null when "widgets" is missing or is not an array.
        JSONArray widgets = json.optJSONArray("widgets");
        // The fallback array is new on each call and is not stored, so adding to it does not
        // change the page.
        return widgets == null ? new JSONArray() : widgets;
    }
}
