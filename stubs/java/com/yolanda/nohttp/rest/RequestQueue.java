// Stand-in for NoHttp (com.yolanda.nohttp.rest): runs requests on worker threads and delivers
// every callback on the main thread (not the real library).
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<RestRequest<?>> pending = new ArrayList<>();

    public RequestQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-queue");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Queues the request. The listener gets onStart, then onSucceed or onFailed, then onFinish,
     * all with what and on the main thread. A cancelled request reports nothing more.
     */
    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        synchronized (pending) {
            pending.add(request);
        }
        executor.execute(() -> {
            if (request.isCanceled()) {
                return;
            }
            deliver(request, () -> listener.onStart(what));
            final Response<T> response = request.execute();
            deliver(request, () -> {
                if (response.exception == null) {
                    listener.onSucceed(what, response);
                } else {
                    // No request of the app carries a tag, so tag is null.
                    listener.onFailed(what, response.url, null, response.exception,
                            response.responseCode, response.networkMillis);
                }
            });
            deliver(request, () -> {
                synchronized (pending) {
                    pending.remove(request);
                }
                listener.onFinish(what);
            });
        });
    }

    private void deliver(final RestRequest<?> request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }

    /**
     * Cancels every queued or running request whose cancel sign equals sign.
     */
    public void cancelBySign(Object sign) {
        synchronized (pending) {
            for (int i = pending.size() - 1; i >= 0; i--) {
                RestRequest<?> request = pending.get(i);
                if (sign.equals(request.getCancelSign())) {
                    request.cancel();
                    pending.remove(i);
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (pending) {
            for (RestRequest<?> request : pending) {
                request.cancel();
            }
            pending.clear();
        }
    }
}
