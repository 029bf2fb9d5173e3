/*
 * Control contract for a download task: start, cancel and reset.
 */
package download;

public interface DownloadTaskEngine {
	public void cancel();
	public void start();
	public void reset();
}
