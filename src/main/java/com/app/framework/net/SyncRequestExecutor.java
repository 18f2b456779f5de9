/*
 * execute builds a new HttpClient per call with a single-connection manager over the SOCKETS
 * registry, sends the request and turns either the body or the caught exception into a Response of
 * the request's type. Any Exception thrown while building, sending or reading becomes an error
 * Response, and the result is both returned and posted, so a caller can use the return value or
 * wait for the handler. The executing flag covers the whole call, and credentials are cleared in
 * finally on success and failure alike.
 */
package com.app.framework.net;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Performs one request on the calling thread, reads the body into the Response of the request's
 * type, and sends the result to the given handler as message 11.
 */
final class SyncRequestExecutor {

    /**
     * MainThreadCallback matches on this value, so both must change together.
     */
    static final int MSG_RESULT = 11;

    /**
     * Built once and shared: each client gets its own connection manager but the same two
     * factories, which hold no state beyond the tls flag.
     */
    private static final Registry<ConnectionSocketFactory> SOCKETS = RegistryBuilder.<ConnectionSocketFactory>create()
            .register("http", new SocketFactory(false)).register("https", new SocketFactory(true)).build();

    private SyncRequestExecutor() {
    }

    static Response execute(Request request, Handler handler) {
        request.executing = true;
        request.markAttempt();
        request.startTime = System.currentTimeMillis();
        request.applyCredentials();
        // Both timeouts come from the request, in milliseconds as RequestConfig takes them.
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(request.getConnectTimeout())
                .setSocketTimeout(request.getSocketTimeout()).build();
        // useSystemProperties lets JVM settings such as proxy properties apply to this client.
        CloseableHttpClient client = HttpClients.custom().useSystemProperties()
                .setConnectionManager(new BasicHttpClientConnectionManager(SOCKETS))
                .setDefaultRequestConfig(config).build();
        HttpResponse httpResponse = null;
        Response response;
        try {
            // GET, HEAD and DELETE carry the params as query string, POST and PUT as form body.
            HttpMethod method = request.getMethod();
            RequestBuilder builder = RequestBuilder.create(method.name());
            String uri = request.getUrl().toString();
            // The query string is the form entity's own text, so GET and POST send params encoded
            // the same way.
            if (request.hasParams()) {
                if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                    builder.setEntity(request.toFormEntity());
                } else {
                    uri += "?" + EntityUtils.toString(request.toFormEntity());
                }
            }
            builder.setUri(uri);
            // Headers are added one by one, so each map entry becomes one header.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            httpResponse = client.execute(builder.build());
            int status = httpResponse.getStatusLine().getStatusCode();
            // Status 400 and above becomes an exception, so it travels through error like a
            // network failure and the body is not read.
            if (status >= 400) {
                throw new HttpResponseException(status, httpResponse.getStatusLine().getReasonPhrase());
            }
            response = read(request, httpResponse);
        } catch (Exception e) {
            // httpResponse is null when the failure came before any reply, and set when it came
            // from the status check or from reading.
            response = error(request, httpResponse, e);
        } finally {
            // Runs on success and failure alike, so every applyCredentials is paired with
            // clearCredentials.
            Request.clearCredentials();
            try {
                // Closing the client also releases its connection manager and socket; a close
                // failure is ignored because the response is already decided.
                client.close();
            } catch (Exception e) {
            }
        }
        // Times are set after close, so the end time includes cleanup.
        response.setStartTime(request.getStartTime());
        response.setEndTime(System.currentTimeMillis());
        request.executing = false;
        // Posted before returning, so the handler receives the same Response object the caller
        // gets.
        Message.obtain(handler, MSG_RESULT, response).sendToTarget();
        return response;
    }

    private static Response read(Request request, HttpResponse httpResponse) throws Exception {
        HttpEntity entity = httpResponse.getEntity();
        ResponseType type = request.getResponseType();
        // HEADER requests skip the body; consume drains it so the connection is released.
        if (type == ResponseType.HEADER) {
            EntityUtils.consume(entity);
            return new HeaderResponse(request, httpResponse);
        }
        TransferBuffer transfer = new TransferBuffer(request);
        // getContentLength gives -1 when the length is unknown, and 0 is used when there is no
        // entity at all.
        transfer.bytesTotal = entity != null ? entity.getContentLength() : 0;
        // A missing entity reads as empty, so a reply without a body still yields a Response, with
        // empty data.
        InputStream in = entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
        // FILE streams straight to the request's file, and every other type collects in memory.
        OutputStream out = type == ResponseType.FILE
                ? new FileOutputStream(((FileRequest) request).getFile())
                : new ByteArrayOutputStream();
        try {
            int n;
            while ((n = in.read(transfer.buffer)) != -1) {
                out.write(transfer.buffer, 0, n);
                // bytesRead ends at the number of bytes received, which can differ from bytesTotal
                // when the length was unknown.
                transfer.bytesRead += n;
            }
        } finally {
            in.close();
            out.close();
        }
        if (type == ResponseType.FILE) {
            return new FileResponse(request, httpResponse, ((FileRequest) request).getFile());
        }
        // The cast holds because out is a ByteArrayOutputStream for every type except FILE, which
        // has already returned.
        byte[] data = ((ByteArrayOutputStream) out).toByteArray();
        switch (type) {
            case JSO:
                return new JsonResponse(request, httpResponse, data);
            case GSO:
                return new ObjectResponse(request, httpResponse, data);
            case BITMAP:
                return new BitmapResponse(request, httpResponse, data);
            default:
                return new ContentResponse(request, httpResponse, data);
        }
    }

    private static Response error(Request request, HttpResponse httpResponse, Exception e) {
        // Mirrors read's choice of class, so a failed request still yields its expected Response
        // type, carrying the exception; HEADER falls to ContentResponse here.
        switch (request.getResponseType()) {
            case JSO:
                return new JsonResponse(request, httpResponse, e);
            case GSO:
                return new ObjectResponse(request, httpResponse, e);
            case BITMAP:
                return new BitmapResponse(request, httpResponse, e);
            case FILE:
                return new FileResponse(request, httpResponse, e);
            default:
                return new ContentResponse(request, httpResponse, e);
        }
    }

    /**
     * Opens sockets without HttpClient's SSLConnectionSocketFactory, whose hostname verifiers
     * clash with the older org.apache.http.conn copies the Android runtime carries. For the same
     * reason a connect timeout leaves as ConnectException: the runtime's ConnectTimeoutException
     * lacks the constructor HttpClient calls.
     */
    private static final class SocketFactory implements LayeredConnectionSocketFactory {
        private final boolean tls;

        SocketFactory(boolean tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            // A plain unconnected socket; for https, TLS is layered on only after connect.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Reuses the socket HttpClient passes in and makes one only when given null.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            try {
                sock.connect(remoteAddress, connectTimeout);
            } catch (SocketTimeoutException e) {
                sock.close();
                // The socket is closed first so a timed-out attempt leaves nothing open.
                throw new ConnectException("Connect to " + remoteAddress + " timed out");
            }
            // For https, TLS goes on the connected socket using the host name rather than the
            // resolved address, so certificate checks see the name.
            return tls ? createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context) : sock;
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // autoClose true: closing the SSL socket also closes the plain socket under it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            // HTTPS endpoint identification makes the handshake check the server certificate
            // against target.
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            // Handshakes now, so certificate and name errors surface while connecting rather than
            // on the first write.
            ssl.startHandshake();
            return ssl;
        }
    }
}
