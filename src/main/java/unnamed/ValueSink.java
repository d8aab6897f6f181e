package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Combines Flow and FlowCollector and adds offerValue and clearValue.
 */
public interface ValueSink extends Flow<Object>, FlowCollector<Object> {
    boolean offerValue(Object value);

    void clearValue();

    @Override
    Object emit(Object value, Continuation completion);
}
