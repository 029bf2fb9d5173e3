/*
 * Static pass-throughs that forward character counting, validity checks and index lookups to
 * CharBase and CharSupport.
 */
package text;

public final class CharHelper extends CharSupport {
    public static int countChars(int value) {
        return CharBase.countChars(value);
    }

    public static boolean isCharValid(char ch) {
        return CharBase.isCharValid(ch);
    }

    public static int charToIndex(char ch) {
        return CharSupport.charToIndex(ch);
    }
}
