/*
 * Holds two strings with null-safe equality and hashing, so pairs compare by content and can serve
 * as hash keys.
 */
package util;

public class StringPair {
    private String first;
    private String second;

    /**
     * A null string hashes to 1, so a pair of two nulls hashes to 1 + 1 * 31 = 32.
     */
    private int hashOf(String s) {
        return s == null ? 1 : s.hashCode();
    }

    private boolean equalsOf(String a, String b) {
        return a == b || (a != null && b != null && a.equals(b));
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StringPair)) {
            return false;
        }

        StringPair pair = (StringPair) obj;

        return pair == this || (equalsOf(first, pair.first)
                && equalsOf(second, pair.second));
    }

    @Override
    public int hashCode() {
        // Weighting second by 31 makes order matter, so swapped pairs usually hash differently.
        return hashOf(first) + hashOf(second) * 31;
    }
}
