/*
 * Declares one method that returns a raw, untyped Set.
 */
package unnamed;

import java.util.Set;

public interface SetSource {
    Set getSet();
}
