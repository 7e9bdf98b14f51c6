/*
 * Each screen carries a fixed snake_case text that the constructor sets and getValue() returns, so
 * MY_ORDER gives "my_order".
 */
package events;

/**
 * Screens that analytics events are reported for.
 */
public enum AnalyticsEventType {
    CART("cart"),
    HOME("home"),
    LOGIN("login"),
    REGISTER("register"),
    ADDRESS("address"),
    RESET_PASSWORD("reset_password"),
    SEARCH("search"),
    MY_ORDER("my_order");

    private final String value;

    AnalyticsEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
