package testsupport;

import java.io.File;
import java.io.IOException;

/** Starts the backend stand-in (stubs/backend/run.sh, idempotent) on its default loopback port for a test class. */
public final class Backend {
    private Backend() {}

    public static void start() {
        File script = new File("../stubs/backend/run.sh");
        if (!script.exists()) script = new File("stubs/backend/run.sh");
        try {
            Process p = new ProcessBuilder("sh", script.getAbsolutePath()).inheritIO().start();
            if (p.waitFor() != 0) throw new AssertionError("backend stand-in did not start");
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
