/*
 * Holds a fixed array of three attribute resource ids.
 */
package unnamed;

public abstract class ResourceIdArrays {
    /** Attribute resource ids. */
    public static final int[] STYLEABLE_IDS = {2130969437, 2130969483, 2130969800};
}
