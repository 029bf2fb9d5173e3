/*
 * Converts a string into a value of type T.
 */
package response;

public interface StringConverter<T> {
    T convert(String str);
}
