/*
 * Gives each thread its own value from Utf8Old.a(), created the first time that thread reads it.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class Utf8ThreadLocal extends ThreadLocal {
    public final Utf8CacheOwner owner;

    public Utf8ThreadLocal(Utf8CacheOwner owner) {
        this.owner = owner;
    }

    @Override
    public final Object initialValue() {
        // This throws NullPointerException if owner is null.
        this.owner.getClass();
        return Utf8Old.a();
    }
}
