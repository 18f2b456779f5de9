// Host side: on a device DefaultHttpClient and its https socket factory come from the same Apache HttpClient the
// runtime carries. Here HttpClient 4.5 meets the runtime's older org.apache.http.conn.ssl.SSLSocketFactory, which
// lacks the interface 4.5 calls; so the default scheme registry opens https through the JDK's TLS (host-checked).
package com.elvarex.host;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.params.HttpParams;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.apache.http.impl.conn.SchemeRegistryFactory", isInAndroidSdk = false)
public class JsseSchemeRegistry {

    @Implementation
    protected static SchemeRegistry createDefault() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, new Tls()));
        return registry;
    }

    static final class Tls implements SchemeLayeredSocketFactory {

        public Socket createSocket(HttpParams params) {
            return new Socket();
        }

        /**
         * The params are ignored, so no connect or read timeout from HttpConnectionParams is
         * applied and connect can block, whereas HttpClient's own socket factories take both
         * timeouts from params.
         */
        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
                throws IOException {
            Socket plain = socket != null ? socket : new Socket();
            if (local != null) {
                plain.bind(local);
            }
            plain.connect(remote);
            return createLayeredSocket(plain, remote.getHostName(), remote.getPort(), params);
        }

        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            return tls;
        }

        /**
         * Answers true for any socket, even a plain one, whereas HttpClient's
         * SSLSocketFactory.isSecure first checks that the socket is an SSLSocket and throws
         * otherwise.
         */
        public boolean isSecure(Socket socket) {
            return true;
        }
    }
}
