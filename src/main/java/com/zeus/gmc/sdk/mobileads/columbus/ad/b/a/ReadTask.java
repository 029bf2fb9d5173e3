/*
 * Adapts a ThreadPoolHolder request and progress listener into a Callable that returns a String.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.b.a;

import java.util.concurrent.Callable;

class ReadTask implements Callable<String> {

    final ThreadPoolHolder holder;
    final ThreadPoolHolder.Request request;
    final ProgressListener listener;

    ReadTask(ThreadPoolHolder h, ThreadPoolHolder.Request r, ProgressListener l) {
        this.holder = h;
        this.request = r;
        this.listener = l;
    }

    @Override
    public String call() throws Exception {
        // Reader is an inner class, so it must be created against this holder.
        ThreadPoolHolder.Reader reader = holder.new Reader(request, listener);
        reader.run();
        return reader.result;
    }
}
