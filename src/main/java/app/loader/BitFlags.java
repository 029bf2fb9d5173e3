/*
 * Reports whether mask and flag share a set bit; e.g. mask 48 with flag 32 gives true.
 */
package app.loader;

public class BitFlags {

    public static boolean isFlagSet(int mask, int flag) {
        return (mask & flag) != 0;
    }
}
