package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * Adds nothing to ResponseFlow (a Flow<Any?>). Subclasses supply its methods.
 */
public abstract class AbstractEventHandler implements Flow<Object> {}
