package app.res;

/**
 * Raw Android resource identifiers.
 */
public final class ResourceIds {
    public static final int firstResourceId = 2131559158;
    /**
     * Exactly one above firstResourceId, so the two ids are consecutive.
     */
    public static final int secondResourceId = 2131559159;
}
