/*
 * Shares one zero-length Waiter array, so callers need not allocate empty arrays.
 */
package slots;

import waiters.Waiter;

public final class Constants {

    public final static Waiter[] EMPTY = new Waiter[0];
}
