package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Combines ValueStream and ValueCollector and adds offerValue and clearValue.
 */
public interface ValueSink extends ValueStream, ValueCollector {
    boolean offerValue(Object value);

    void clearValue();

    @Override
    Object emit(Object value, Continuation completion);
}
