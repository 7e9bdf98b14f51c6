/*
 * Each tracked address action carries a fixed snake_case text, set once by the constructor and
 * returned by value().
 */
package events;

/**
 * Actions whose response times are tracked.
 */
public enum AnalyticsAction {
    ADDRESS_CREATION("address_creation"),
    ADDRESS_UPDATE("address_update"),
    ADDRESS_DELETE("address_delete");

    private final String value;

    AnalyticsAction(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
