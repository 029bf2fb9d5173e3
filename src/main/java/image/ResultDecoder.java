/*
 * Turns a data source into a typed Result subtype.
 */
package image;

public interface ResultDecoder<T extends Result> {
    T decode(DataSource2 source);
}
