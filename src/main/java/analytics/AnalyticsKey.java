/*
 * Each constant carries a fixed string, read through getValue. The suffix constants begin with an
 * underscore so they join directly onto an action name, such as an action followed by
 * "_response_time".
 */
package analytics;

/**
 * Names of tracked events, of their parameters, and of the measures they carry (an event's name is
 * then its action followed by one of these).
 */
public enum AnalyticsKey {
    ADD_TO_CART("add_to_cart"),
    PAGE("page"),
    RESPONSE_TIME("_response_time"),
    RENDERING_TIME("_rendering_time"),
    LOADED_PAGES("loaded_pages"),
    VIEWED_WIDGETS("viewed_widgets");

    private final String value;

    AnalyticsKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
