/*
 * Callback contract that is handed a single integer progress value.
 */
package app.progress;

public interface ProgressListener {
    public void onProgress(int progress);
}
