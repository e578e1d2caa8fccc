// Stand-in for NoHttp (com.yolanda.nohttp.rest): a request whose body a subclass parses, sent with
// java.net.HttpURLConnection (not the real library).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RestRequest<T> {

    private static final int TIMEOUT_MILLIS = 10000;

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object cancelSign;
    private volatile boolean canceled;

    public RestRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public RestRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.method = requestMethod;
    }

    /**
     * Parameters: appended to the URL for GET, sent as a urlencoded form for POST.
     */
    public void add(Map<String, String> params) {
        this.params.putAll(params);
    }

    public void setCancelSign(Object sign) {
        this.cancelSign = sign;
    }

    /**
     * Sent as the Accept header.
     */
    public String getAccept() {
        return "*/*";
    }

    public abstract T parseResponse(String url, Headers responseHeaders, byte[] responseBody);

    Object getCancelSign() {
        return cancelSign;
    }

    void cancel() {
        canceled = true;
    }

    boolean isCanceled() {
        return canceled;
    }

    /**
     * Sends the request on the calling thread and parses the reply. Failures are kept in the
     * Response: connection refused / unknown host as NetworkError, timeouts as TimeoutError,
     * anything else (including a parse failure) as it was thrown.
     */
    public Response<T> execute() {
        long start = System.currentTimeMillis();
        int responseCode = -1;
        HttpURLConnection connection = null;
        try {
            String query = encodeParams();
            String target = url;
            if (method == RequestMethod.GET && !query.isEmpty()) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("Accept", getAccept());
            if (method == RequestMethod.POST) {
                byte[] form = query.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(form.length);
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            }
            responseCode = connection.getResponseCode();
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = readAll(in);
            T result = parseResponse(url, new Headers(connection.getHeaderFields()), body);
            return new Response<>(url, result, null, responseCode, System.currentTimeMillis() - start);
        } catch (Exception e) {
            Exception error = e;
            if (e instanceof SocketTimeoutException) {
                error = new TimeoutError(e.getMessage(), e);
            } else if (e instanceof ConnectException || e instanceof UnknownHostException
                    || e instanceof NoRouteToHostException) {
                // An unknown host is reported here as NetworkError, while NoHttp has its own
                // UnKnownHostError for that case.
                error = new NetworkError(e.getMessage(), e);
            }
            return new Response<>(url, null, error, responseCode, System.currentTimeMillis() - start);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String encodeParams() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
