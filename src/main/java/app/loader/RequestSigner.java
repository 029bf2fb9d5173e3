/*
 * Turns a raw response body into text for conversion, as ServiceClient calls it.
 */
package app.loader;

public interface RequestSigner {
    String decodeResponse(String rawData);
}
