/*
 * Holds the settings of one home page widget as plain fields with getters and setters. Three of
 * them are JSON objects or strings handed on as given: the title object, the add-on settings and
 * the time bounds. No method here reads one field to compute another, so calls can come in any
 * order.
 */
package com.qualaro.model;

import org.json.JSONObject;

/**
 * A home page widget. title holds the widget's title, its text under "name".
 */
public class BannerConfig {

    /**
     * Null until setTitle is called; the title text sits under "name" inside this object.
     */
    private JSONObject title;
    private String addonName;
    private String widgetType;
    // The widget's add-on settings, e.g. its "view_all" button
    private JSONObject addOnConfig = new JSONObject();
    /**
     * False by default, so the title stays hidden until setShowTitle(true).
     */
    private boolean showTitle;
    /**
     * True by default: a widget is visible unless setShow(false) is called.
     */
    private boolean show = true;
    private String campaignId;
    // Epoch seconds between which the widget shows; null for no bound
    private String widgetStarttime;
    private String widgetEndtime;
    /**
     * Defaults to 0 until setAddOnType is called.
     */
    private int addOnType;

    public JSONObject getTitle() {
        return title;
    }

    public void setTitle(JSONObject title) {
        this.title = title;
    }

    public String getAddonName() {
        return addonName;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public JSONObject getAddOnConfig() {
        return addOnConfig;
    }

    public void setAddOnConfig(JSONObject addOnConfig) {
        this.addOnConfig = addOnConfig;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getWidgetStarttime() {
        return widgetStarttime;
    }

    public void setWidgetStarttime(String widgetStarttime) {
        this.widgetStarttime = widgetStarttime;
    }

    public String getWidgetEndtime() {
        return widgetEndtime;
    }

    public void setWidgetEndtime(String widgetEndtime) {
        this.widgetEndtime = widgetEndtime;
    }

    public int getAddOnType() {
        return addOnType;
    }

    public void setAddOnType(int addOnType) {
        this.addOnType = addOnType;
    }
}
