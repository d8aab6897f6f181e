/*
 * Answers every filter query with its stored value and ignores the buffer. The no-argument
 * constructor leaves the value false, so the filter rejects everything.
 */
package unnamed;

public final class ConstantBooleanFilter implements BufferFilter {
    public boolean value;

    public ConstantBooleanFilter(boolean value) {
        this.value = value;
    }

    @Override
    public boolean accepts(InputBuffer buffer) {
        return this.value;
    }

    @Override
    public boolean acceptsAll() {
        return this.value;
    }

    public ConstantBooleanFilter() {}
}
