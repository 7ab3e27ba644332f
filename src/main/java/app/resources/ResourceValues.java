package app.resources;

/**
 * Generated resource identifier.
 */
public final class ResourceValues {
    /**
     * This value must match the app's generated resource table exactly.
     */
    public static final int resourceValue = 2131689472;
}
