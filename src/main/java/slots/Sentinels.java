/*
 * Exposes one shared Symbol named NULL for use as a marker value.
 */
package slots;

import kotlinx.coroutines.internal.Symbol;

public final class Sentinels {

    public static final Symbol NULL = new Symbol("NULL");

    static {
        new Symbol("UNINITIALIZED");
        new Symbol("DONE");
    }

}
