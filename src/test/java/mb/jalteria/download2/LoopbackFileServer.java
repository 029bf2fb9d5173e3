package mb.jalteria.download2;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves one body of bytes at any path on 127.0.0.1, honouring Range requests, with an optional
 * pause after each 4 KiB so a download can be caught half way; or as an HLS stream in three segments.
 */
public class LoopbackFileServer {
    public final byte[] body;
    public volatile int delayPerChunk;
    /** When set, every request is answered with this status and no body. */
    public volatile int failWith;
    /** The user agent and referer of every request, as "agent | referer". */
    public final Set<String> heard = ConcurrentHashMap.newKeySet();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public LoopbackFileServer(int size) throws IOException {
        body = new byte[size];
        for (int i = 0; i < size; i++) {
            body[i] = (byte) (i * 31 + 7);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            heard.add(exchange.getRequestHeaders().getFirst("User-Agent") + " | "
                    + exchange.getRequestHeaders().getFirst("Referer"));
            if (failWith > 0) {
                exchange.sendResponseHeaders(failWith, -1);
                exchange.close();
                return;
            }
            // A path ending .m3u8 is an HLS playlist of the body cut in three, seg0.ts .. seg2.ts.
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(".m3u8")) {
                byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4,\nseg0.ts\n#EXTINF:4,\nseg1.ts\n"
                        + "#EXTINF:4,\nseg2.ts\n#EXT-X-ENDLIST\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, playlist.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(playlist);
                }
                return;
            }
            int segment = path.matches(".*/seg[0-2]\\.ts") ? path.charAt(path.length() - 4) - '0' : -1;
            int start = segment < 0 ? 0 : segment * body.length / 3;
            int end = segment < 0 ? body.length - 1 : (segment + 1) * body.length / 3 - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            int code = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-");
                start = Integer.parseInt(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    end = Math.min(end, Integer.parseInt(parts[1]));
                }
                code = 206;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            exchange.sendResponseHeaders(code, Math.max(0, end - start + 1));
            try (OutputStream out = exchange.getResponseBody()) {
                for (int pos = start; pos <= end; pos += 4096) {
                    out.write(body, pos, Math.min(4096, end + 1 - pos));
                    out.flush();
                    if (delayPerChunk > 0) {
                        Thread.sleep(delayPerChunk);
                    }
                }
            } catch (Exception ignored) {
                // the client went away (a pause)
            }
        });
        // requests are served side by side, as a web server does
        server.setExecutor(pool);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }
}
