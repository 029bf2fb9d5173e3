/*
 * Decode choices passed to RequestBuilder.decodeAs: automatic, bitmap or raw.
 */
package image;

public enum DecodeMode {
    AUTO,
    BITMAP,
    RAW
}
