/*
 * Holds one filter name and the list of its values. Both fields are final, so each instance keeps
 * the list it was built with.
 */
package com.qualaro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter of a product list, as the app's server names it (such as "filter.p.vendor"), with the
 * values the list's products have for it.
 */
public class FilterTitle {

    private final String filterTitle;
    private final List<String> values;

    public FilterTitle(String filterTitle, List<String> values) {
        this.filterTitle = filterTitle;
        // Null becomes an empty list, so getValues never returns null. A non-null list is stored
        // by reference, not copied.
        this.values = values == null ? new ArrayList<>() : values;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public List<String> getValues() {
        return values;
    }
}
