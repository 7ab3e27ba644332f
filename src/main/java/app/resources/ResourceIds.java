/*
 * Holds three integer resource identifiers as compile-time constants for lookup by other code.
 */
package app.resources;

/**
 * Generated resource identifiers.
 */
public final class ResourceIds {
    public static final int firstResourceId = 2131361794;
    public static final int secondResourceId = 2131361826;
    public static final int thirdResourceId = 2131361838;
}
