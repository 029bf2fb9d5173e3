package download;

/**
 * Common controls shared by download tasks.
 */
public interface DownloadTask2 {
	public void cancel();
	public void start();
	public void reset();
}
