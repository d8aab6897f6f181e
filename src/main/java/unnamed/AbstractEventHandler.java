package unnamed;

/**
 * Adds nothing to ResponseFlow. Subclasses supply its methods.
 */
public abstract class AbstractEventHandler implements ResponseFlow {}
