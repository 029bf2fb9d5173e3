/*
 * Lazily creates one shared pool of six worker threads, and registers a DownloadService listener
 * on every getExecutor call. When the service signals release, the pool is shut down and dropped
 * and the listener removed, so the next getExecutor call builds a fresh pool.
 */
package download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mb.jalteria.download2.DownloadService;

public class DownloadExecutor {
	private static DownloadExecutor instance;
	private ExecutorService executor;

	public static DownloadExecutor getInstance() {
		if(instance == null){
			instance = new DownloadExecutor();
		}
		return instance;
	}

	public ExecutorService getExecutor(){
		DownloadService.getInstance().addDownloadListener(serviceListener);
		if(executor == null){
			executor = Executors.newFixedThreadPool(6);
		}
		return executor;
	}

	private DownloadService.DownloadListener2 serviceListener = new DownloadService.DownloadListener2(){

		@Override
		public void release(){
			if(executor!=null){
				executor.shutdown();
				executor = null;
			}
			DownloadService.getInstance().removeDownloadListener(serviceListener);

		}
	};

}
