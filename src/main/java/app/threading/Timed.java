/*
 * Immutable holder that pairs a value with a time and its unit, with value-based equality, hashing
 * and a readable string form.
 */
package app.threading;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws NullPointerException with this message; the value may be null.
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Timed) {
            Timed<?> v = (Timed)other;
            return ObjectHelper.equals(this.value, v.value) && this.time == v.time && ObjectHelper.equals(this.unit, v.unit);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        T v = this.value;
        int h = v == null ? 0 : v.hashCode();
        long time = this.time;
        // Folds the 64-bit time into an int by XOR with its own right-shifted bits, then mixes it
        // in with the usual 31 multiplier.
        h = h * 31 + (int)(time ^ time >>> 31);
        h = h * 31 + this.unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
