/*
 * Models an item of a home page widget. Its fields are grouped by the kind of widget that uses
 * them: the shared name, value, image and type; store switcher data; reward rule; video and
 * overlay data; and public replay video fields. Store switcher fields have getters only, while the
 * rest can also be set. Nothing here checks which group a given item fills.
 */
package com.qualaro.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A widget item: its name, its image and the value it opens when tapped.
 */
public class DynamicObject {

    /**
     * The four shared fields start as null until set.
     */
    private String name;
    private String value;
    private String imageUrl;
    private String type;
    // A store or market of the store switcher
    private String display_name = "";
    private String appid = "";
    private String countryCode = "";
    private String latitude = "";
    private String longitude = "";
    private String mapUrl = "";
    // The reward rule an item of the rewards page belongs to
    private String rule_type;
    private String videoUrl;
    /**
     * 0 until setAspectRatio is called.
     */
    private double aspectRatio;
    // The overlay's text styles, and the item as the config gives it (its "overlay_strings")
    private JSONArray overlayString;
    /**
     * Starts as an empty object, so getJsonObject is non-null unless setJsonObject is given null.
     */
    private JSONObject jsonObject = new JSONObject();
    // A replay video of a replay widget (its id in value): picture, name, views, start and end in
    // epoch seconds, whether its products can be reserved, and the category it belongs to
    public String thumbnailImage;
    /**
     * These public fields have no accessors and can be read and written directly.
     */
    public int videoCount;
    public String translatekey;
    public String liveVideoName;
    public String viewerCount;
    public String startTime;
    public String endTime;
    public boolean reservationEnable;
    public String replayWidgetType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getAppid() {
        return appid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getRule_type() {
        return rule_type;
    }

    public void setRule_type(String rule_type) {
        this.rule_type = rule_type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public JSONArray getOverlayString() {
        return overlayString;
    }

    public void setOverlayString(JSONArray overlayString) {
        this.overlayString = overlayString;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
