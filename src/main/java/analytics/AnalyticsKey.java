package analytics;

/**
 * Names of the measures that tracked events carry; an event's name is its action followed by one
 * of these.
 */
public enum AnalyticsKey {
    RESPONSE_TIME("_response_time");

    private final String value;

    AnalyticsKey(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
