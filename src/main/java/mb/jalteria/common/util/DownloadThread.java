/*
 * Parses a data: URL once, in the constructor, into a MIME type and decoded bytes, which the
 * getters then return unchanged. The header between "data:" and the first comma sets the type and
 * whether the body is base64. A body that is not base64 is percent-decoded, or kept as raw bytes
 * if it has a broken escape.
 */
package mb.jalteria.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * A data: URL taken apart ("data:[<mime type>][;base64],<data>"): its type and its bytes, which
 * the browser saves as a downloaded file.
 */
public class DownloadThread {
    private final String mimeType;
    private final byte[] data;

    public DownloadThread(String dataUrl) {
        int comma = dataUrl.indexOf(',');
        // Without a comma, the header and body are both empty, so the result is "text/plain" with
        // no bytes.
        String header = comma >= 0 ? dataUrl.substring("data:".length(), comma) : "";
        String body = comma >= 0 ? dataUrl.substring(comma + 1) : "";
        boolean base64 = header.endsWith(";base64");
        String type = base64 ? header.substring(0, header.length() - ";base64".length()) : header;
        // Parameters are dropped, so "text/plain;charset=US-ASCII" becomes "text/plain".
        int parameters = type.indexOf(';');
        if (parameters >= 0) {
            type = type.substring(0, parameters);
        }
        mimeType = type.isEmpty() ? "text/plain" : type;
        if (base64) {
            data = Base64.decode(body, Base64.DEFAULT);
        } else {
            byte[] decoded;
            try {
                decoded = percentDecode(body);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                decoded = body.getBytes();
            }
            data = decoded;
        }
    }

    private static byte[] percentDecode(String body) throws UnsupportedEncodingException {
        byte[] in = body.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%') {
                // An escape needs two more bytes. A trailing "%4" throws, which leads to the
                // raw-bytes fallback.
                if (i + 2 >= in.length) {
                    throw new IllegalArgumentException("Incomplete escape");
                }
                int hi = Character.digit(in[i + 1], 16);
                int lo = Character.digit(in[i + 2], 16);
                if (hi < 0 || lo < 0) {
                    throw new IllegalArgumentException("Invalid escape");
                }
                // Two hex digits form one byte: "%E2" gives 14*16+2 = 226. Bytes outside escapes,
                // including multibyte UTF-8, are copied as they are.
                out.write((hi << 4) | lo);
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return out.toByteArray();
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }
}
