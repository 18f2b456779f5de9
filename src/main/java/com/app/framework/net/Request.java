/*
 * Base of every network request. It holds the URL, params, headers, timeouts, priority,
 * credentials, cache settings and listener, and each subclass fixes the response type. execute
 * sends the request to the FIFO or LIFO pool singleton according to the fifo flag, and the pool
 * runs or queues it. setUrl splits a URL into a bare address and a params map. toString and
 * toFormEntity turn the params back into a query string or a form body.
 */
package com.app.framework.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import com.app.framework.net.listener.ManagedListener;
import com.app.framework.net.listener.ProgressListener;
import com.app.framework.net.listener.RequestCallback;
import com.app.framework.net.listener.RequestInterceptor;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;

public abstract class Request implements RequestCallback {

    private static final String TAG = Request.class.getSimpleName();

    protected URL url;

    /**
     * hasCache needs both a key and a positive cacheDuration.
     */
    protected String cacheKey = null;

    protected int cacheDuration;

    /**
     * Timeouts are in milliseconds; describe shows them as whole seconds by integer division.
     */
    protected int socketTimeout = 3000;

    protected int connectTimeout = 5000;

    protected int redirectCount = 0;

    protected int maxRetries = 50;

    protected HttpMethod method = HttpMethod.GET;

    protected Priority priority = Priority.MEDIUM;

    /**
     * Counted by markAttempt, which sets firstAttemptTime only on the first count.
     */
    protected int attempts = 0;

    protected int maxAttempts = 0;

    protected long firstAttemptTime = 0;

    protected long lastAttemptTime = 0;

    protected boolean cancelled = false;

    protected boolean executing = false;

    protected boolean debugLog = false;

    protected boolean paused = false;

    /**
     * Picks the pool in execute: true means FifoThreadPool, and the default false means
     * LifoThreadPool.
     */
    protected boolean fifo = false;

    /**
     * NetThreadPool.execute honours this only when it is called off the main thread.
     */
    protected boolean synchronous = false;

    /**
     * Read by CredentialAuthenticator once applyCredentials installs it.
     */
    protected String username = null;

    protected String password = null;

    /**
     * Kept in step with listener by setListener. NetThreadPool gives a MANAGED request a thread of
     * its own.
     */
    protected ListenerKind listenerKind = ListenerKind.DEFAULT;

    protected ResponseListener listener = null;

    protected long startTime = 0;

    protected int readTimeout = 5000;

    protected String tag;

    protected long pausedAt = 0;

    protected int bufferSize = 4096;

    protected int id;

    /**
     * getInterceptors returns this list itself, so callers add interceptors to it directly.
     */
    protected ArrayList<RequestInterceptor> interceptors = new ArrayList<RequestInterceptor>();

    protected HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Insertion-ordered, so the query string and the form body keep the order in which params were
     * added. setUrl replaces the whole map.
     */
    protected HashMap<String, String> params = new LinkedHashMap<String, String>();

    public final void setId(int id) {
        this.id = id;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public Response execute(Context context) {
        Response response = null;
        if (url != null && url.toString().length() > 0) {
            cancelled = false;
            executing = false;
            if (fifo) {
                response = FifoThreadPool.getInstance().execute(this);
            } else {
                response = LifoThreadPool.getInstance().execute(this);
            }
        } else {
            LogUtils.error(TAG, "URL is empty, execution has been cancelled");
        }
        return response;
    }

    public final URL getUrl() {
        return this.url;
    }

    public final void setUrl(String url) throws MalformedURLException {
        URL aURL = new URL(url);
        this.url = normalizeUrl(aURL);
        this.params = parseQuery(aURL);
    }

    public final int getSocketTimeout() {
        return socketTimeout;
    }

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final int getRedirectCount() {
        return redirectCount;
    }

    public final void resetRedirects() {
        this.redirectCount = 0;
    }

    public final HttpMethod getMethod() {
        return method;
    }

    protected final void setMethod(HttpMethod method) {
        this.method = method;
    }

    public final void setPriority(Priority priority) {
        this.priority = priority;
    }

    public final int getAttempts() {
        return attempts;
    }

    /**
     * Records the time of every try, and sets the first-try time only while no try has been
     * counted.
     */
    final void markAttempt() {
        lastAttemptTime = System.currentTimeMillis();
        if (attempts == 0) {
            firstAttemptTime = System.currentTimeMillis();
        }
        attempts++;
    }

    public final int getMaxAttempts() {
        return maxAttempts;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Clears paused as well, so a cancelled request is not left paused. execute resets cancelled.
     */
    public void cancel() {
        paused = false;
        cancelled = true;
    }

    public final ResponseListener getListener() {
        return listener;
    }

    @Override
    public final void setListener(ResponseListener listener) {
        if (this.toString().contains("Detail")) {
            LogUtils.warn("XXXXXXXXXXXXXXX", this.toString());
        }

        if (this.toString().contains("Related")) {
            LogUtils.warn("YYYYYYYYYYYYYYY", this.toString());
        }

        this.listener = listener;
        if (listener instanceof ManagedListener) {
            listenerKind = ListenerKind.MANAGED;
        } else if (listener instanceof ProgressListener) {
            listenerKind = ListenerKind.PROGRESS;
        } else {
            listenerKind = ListenerKind.DEFAULT;
        }
    }

    public final boolean hasCredentials() {
        // Both values must be non-empty here. applyCredentials checks only for null, so empty
        // strings still install an authenticator there.
        return (username != null && username.length() > 0 && password != null && password.length() > 0);
    }

    final void applyCredentials() {
        if (this.username != null && password != null) {
            // Authenticator.setDefault is process-wide, so these credentials answer every
            // credential prompt in the JVM until clearCredentials sets the default back to null.
            Authenticator.setDefault(new CredentialAuthenticator(this));
        }
    }

    static void clearCredentials() {
        Authenticator.setDefault(null);
    }

    public final boolean hasCache() {
        return (cacheKey != null && cacheDuration > 0);
    }

    public final String getCacheKey() {
        return cacheKey;
    }

    public final int getCacheDuration() {
        return cacheDuration;
    }

    /**
     * True once at least one redirect has been counted. resetRedirects brings it back to false.
     */
    public final boolean isRedirected() {
        return (redirectCount > 0);
    }

    public abstract ResponseType getResponseType();

    public final HashMap<String, String> getHeaders() {
        // Returns the map itself, so the caller's changes go straight into this request.
        return headers;
    }

    /**
     * Rebuilds the URL without userinfo, port or fragment (nothing while no URL is set), and
     * appends params as a query when there are any.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (url != null) {
            sb.append(url.getProtocol());
            sb.append("://");
            sb.append(url.getHost());
            sb.append(url.getPath());
        }
        if (params.size() > 0) {
            sb.append("?");
            sb.append(encodeParams());
        }
        return sb.toString();
    }

    /**
     * Builds one log entry: the given timestamp, a newline, a bracket with attempts, priority,
     * queue mode, cache and timeouts, then the URL from toString. With defaults and one attempt,
     * the bracket reads "[ try:1/0 | prio:med  | mode:lifo | cache:no  | connect:5s | socket:3s
     * ]". Padded labels such as "low " and "no " keep the columns aligned.
     */
    public final String describe(String aTimeStamp) {
        StringBuilder sb = new StringBuilder();
        sb.append(aTimeStamp);
        sb.append("\n[ try:");
        sb.append(attempts);
        sb.append("/");
        sb.append(maxAttempts);

        sb.append(" | prio:");
        if (priority.equals(Priority.HIGH)) {
            sb.append("high");
        } else if (priority.equals(Priority.LOW)) {
            sb.append("low ");
        } else {
            sb.append("med ");
        }

        sb.append(" | mode:");
        if (fifo) {
            sb.append("fifo");
        } else {
            sb.append("lifo");
        }

        sb.append(" | cache:");
        if (hasCache()) {
            sb.append("yes");
        } else {
            sb.append("no ");
        }

        sb.append(" | connect:");
        // Integer division, so 5000 ms shows as 5s and 1500 ms as 1s.
        sb.append(connectTimeout / 1000 + "s");

        sb.append(" | socket:");
        sb.append(socketTimeout / 1000 + "s");

        sb.append(" ]\t\t");
        sb.append(this.toString());

        return sb.toString();
    }

    final long getStartTime() {
        return startTime;
    }

    public final int getBufferSize() {
        return bufferSize;
    }

    public final boolean isSynchronous() {
        return synchronous;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
        // pausedAt only records when pausing happened. Unpausing leaves it unchanged.
        if (paused) {
            this.pausedAt = System.currentTimeMillis();
        }
    }

    public final ArrayList<RequestInterceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public final RequestInterceptor getInterceptor(int position) {
        return interceptors.get(position);
    }

    /**
     * Keeps protocol, authority (userinfo and port included) and path, and drops query and
     * fragment. If the rebuilt text fails to parse, the original URL, query and all, is returned.
     */
    private static URL normalizeUrl(URL aUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append(aUrl.getProtocol() + "://");
        sb.append(aUrl.getAuthority());
        sb.append(aUrl.getPath());
        try {
            aUrl = new URL(sb.toString());
        } catch (MalformedURLException e) {

        }
        return aUrl;
    }

    /**
     * Splits on & and then on =, URL-decoding both sides as UTF-8. Pairs that do not split into
     * exactly two parts are skipped, so "a", "a=" and "a=b=c" are dropped. A repeated key keeps
     * its last value but its first position. Example: "x=1&y=%20&z" gives {x=1, y=" "}.
     */
    private static HashMap<String, String> parseQuery(URL url) {
        HashMap<String, String> params = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if (query != null) {
            try {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    if (pair.split("=").length == 2) {
                        params.put(
                                URLDecoder.decode(pair.split("=")[0], "UTF-8"),
                                URLDecoder.decode(pair.split("=")[1], "UTF-8"));
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }

        return params;
    }

    public final boolean hasParams() {
        return params.size() > 0;
    }

    public final void addParam(String key, String value) {
        // Replaces any value already stored under the same key, which keeps its original position.
        params.put(key, value);
    }

    public final void addParam(String key, int value) {
        // Stored as decimal text, so 42 becomes "42".
        params.put(key, value + "");
    }

    /**
     * Values are URL-encoded as UTF-8, while keys are appended as they are. {q="a b"} gives
     * "q=a+b", a null value is left empty, and no params give "".
     */
    private String encodeParams() {
        StringBuilder sb = new StringBuilder();
        try {
            Set<Entry<String, String>> set = params.entrySet();
            Iterator<Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> mentry = (Map.Entry<String, String>) iterator
                        .next();
                sb.append(mentry.getKey() + "="
                        + (mentry.getValue() != null ? URLEncoder.encode(mentry.getValue(), "UTF-8") : ""));
                if (iterator.hasNext()) {
                    sb.append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return sb.length() > 0 ? sb.toString() : "";
    }

    /**
     * Builds an application/x-www-form-urlencoded body from the params in insertion order, encoded
     * as UTF-8. Returns null if that charset is rejected.
     */
    protected final UrlEncodedFormEntity toFormEntity() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Set<Entry<String, String>> set = params.entrySet();
        Iterator<Entry<String, String>> i = set.iterator();

        while (i.hasNext()) {
            Map.Entry<String, String> el = (Map.Entry<String, String>) i.next();
            nameValuePairs.add(new BasicNameValuePair(el.getKey(),
                    el.getValue()));
        }

        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.errorWithThrowable(TAG, "XXX", e);
        }
        return formEntity;
    }

    public final ListenerKind getListenerKind() {
        return listenerKind;
    }

    public final boolean isExecuting() {
        return executing;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

}
