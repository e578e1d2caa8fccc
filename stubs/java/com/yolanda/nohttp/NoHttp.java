// Stand-in for NoHttp (com.yolanda.nohttp): entry points of a small HTTP client on
// java.net.HttpURLConnection (not the real library).
package com.yolanda.nohttp;

import android.content.Context;

import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestRequest;

public class NoHttp {

    /**
     * HttpURLConnection needs no set-up, so there is nothing to prepare here.
     */
    public static void initialize(Context context) {
    }

    /**
     * A queue that runs requests on worker threads and reports on the main thread.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    /**
     * Runs the request on the calling thread and blocks until it completes. On failure get()
     * of the returned Response is null.
     */
    public static <T> Response<T> startRequestSync(RestRequest<T> request) {
        return request.execute();
    }
}
