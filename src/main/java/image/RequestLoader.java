/*
 * Contract for saving a URL to a file, opening it as a stream, or starting an image request.
 */
package image;

import java.io.InputStream;

public interface RequestLoader {

    boolean save(String url, String destPath, String destFileName);

    InputStream openStream(String url, String destFileName);

    RequestBuilder createRequest(String url);

}
