/*
 * Pairs a sort key with its label, both only stored and returned.
 */
package com.qualaro.model;

/**
 * A sort option of a product list: alias is the value the server sorts by, title the text shown.
 */
public class SortItem {

    /**
     * Passed to the server as given, with no check here.
     */
    private String alias;
    private String title;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
