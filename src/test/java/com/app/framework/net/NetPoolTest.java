/*
 * Runs each request type of the net package against a local HttpServer under Robolectric and
 * checks what reaches the listener. Every test builds its requests through run and then blocks in
 * await, which drains the main looper until the expected number of callbacks has arrived. The
 * shared listener records each callback in successes or failures and flags any that ran off the
 * main thread. The server's reply depends on words in the query: slow delays it, png sends an
 * image, plain sends non-JSON text, and anything else echoes the method and query as JSON.
 */
package com.app.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.framework.net.listener.ManagedListener;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.format.BaseMarker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetPoolTest {

    /**
     * Target of ObjectRequest parsing; its fields match the keys of the server's JSON echo.
     */
    public static class Item extends BaseMarker {
        public String name;
        public int count;
    }

    private HttpServer server;
    private String base;
    private final List<Response> successes = new ArrayList<Response>();
    private final List<Response> failures = new ArrayList<Response>();
    /**
     * Sticky flag: once any callback runs on another thread it stays true, and await then fails.
     */
    private boolean offMainThread;

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onSuccess(Response response) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            successes.add(response);
        }

        @Override
        public void onFailure(Response response) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            failures.add(response);
        }
    };

    @Before
    public void startServer() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port, which is read back after start to build base.
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String query = exchange.getRequestURI().getRawQuery();
                if (query == null) {
                    // A POST carries its parameters in the body, so when the URL has no query the
                    // body is echoed instead.
                    query = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                }
                if (query != null && query.contains("slow")) {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                    }
                }
                // GET content?q=a+b gets back a name of "GET q=a+b" and a count of 3; the raw
                // query keeps the plus sign undecoded.
                byte[] body = ("{\"name\":\"" + exchange.getRequestMethod() + " " + query + "\",\"count\":3}").getBytes("UTF-8");
                if (query != null && query.contains("png")) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
                    body = png.toByteArray();
                } else if (query != null && query.contains("plain")) {
                    body = "plain text".getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/mapi/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Every request here reports to the shared listener, and its URL is set before execute.
     */
    private void run(Request request, String url) throws Exception {
        request.setListener(listener);
        request.setUrl(url);
        request.execute(RuntimeEnvironment.getApplication());
    }

    private void await(int count) throws InterruptedException {
        // Waits at most 10 seconds and idles the main looper on each pass so the callbacks posted
        // to it run. The final check needs the exact count, so a missing reply fails once the
        // deadline passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (successes.size() + failures.size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, successes.size() + failures.size());
        assertTrue("listener ran off the main thread", !offMainThread);
    }

    @Test
    public void typedBodiesReachOnSuccessOnMainThread() throws Exception {
        run(new ContentRequest(), base + "content?q=a+b");
        run(new ContentRequest() {
            {
                // An instance initializer switches this request to POST before run sets its URL.
                setMethod(HttpMethod.POST);
            }
        }, base + "form?q=a+b");
        // An anonymous Request whose response type is JSO asks for a parsed JSON reply.
        run(new Request() {
            @Override
            public ResponseType getResponseType() {
                return ResponseType.JSO;
            }
        }, base + "json?x=1");
        run(new ObjectRequest(Item.class), base + "object?y=2");
        File file = File.createTempFile("download", ".json");
        FileRequest download = new FileRequest();
        download.setFile(file);
        run(download, base + "file?z=3");
        await(5);
        assertEquals(5, successes.size());
        for (Response response : successes) {
            // Both content requests land here. The expected text is built from each request's own
            // method, so the GET and the POST each match their own echo.
            if (response instanceof ContentResponse) {
                String method = response.getRequest().getMethod().name();
                assertEquals("{\"name\":\"" + method + " q=a+b\",\"count\":3}", response.toString());
                // Reading the body text a second time must give the same result.
                assertEquals(response.toString(), response.toString());
            } else if (response instanceof FileResponse) {
                assertEquals(file, ((FileResponse) response).getFile());
                // The download file must hold the server's bytes unchanged.
                assertEquals("{\"name\":\"GET z=3\",\"count\":3}", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            } else if (response instanceof JsonResponse) {
                assertEquals(200, response.httpResponse.getStatusLine().getStatusCode());
                assertEquals(3, ((JsonResponse) response).getJson().getInt("count"));
            } else {
                // Only the ObjectRequest is left, with its JSON mapped onto Item.
                Item item = (Item) ((ObjectResponse) response).object;
                assertEquals("GET y=2", item.name);
                assertEquals(3, item.count);
            }
            assertTrue(response.getElapsedTime() >= 0);
        }
    }

    @Test
    public void refusedConnectionReachesOnFailure() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        ServerSocket socket = new ServerSocket(0, 1, loopback);
        int port = socket.getLocalPort();
        socket.close();
        run(new ContentRequest(), "http://" + loopback.getHostAddress() + ":" + port + "/mapi/x");
        await(1);
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0).getException());
    }

    @Test
    public void malformedJsonReachesOnFailure() throws Exception {
        // The plain query makes the server answer with non-JSON text, so parsing must fail and
        // report an exception.
        run(new Request() {
            @Override
            public ResponseType getResponseType() {
                return ResponseType.JSO;
            }
        }, base + "json?plain=1");
        await(1);
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0).getException());
    }

    @Test
    public void bitmapWithALimitOfZeroStillDecodes() throws Exception {
        BitmapRequest request = new BitmapRequest(base + "picture?png=1");
        // A limit of 0 must not stop the 40 by 30 image from decoding.
        request.setMaxDimension(0);
        run(request, base + "picture?png=1");
        await(1);
        assertEquals(1, successes.size());
        assertNotNull(((BitmapResponse) successes.get(0)).bitmap);
    }

    private static int netThreads() {
        int count = 0;
        // Counts the live threads whose names start with NETTHREAD_.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread.getName().startsWith("NETTHREAD_") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void managedRequestsGiveTheirThreadsBack() throws Exception {
        // A first plain request warms the pool, so the baseline already counts its threads.
        run(new ContentRequest(), base + "warm");
        await(1);
        int before = netThreads();
        for (int i = 0; i < 3; i++) {
            ContentRequest request = new ContentRequest();
            // This ManagedListener forwards to the shared listener, so await sees these replies.
            request.setListener(new ManagedListener() {
                @Override
                public void onSuccess(Response response) {
                    listener.onSuccess(response);
                }

                @Override
                public void onFailure(Response response) {
                    listener.onFailure(response);
                }
            });
            // slow=i delays each reply by 150 ms, which keeps the three requests in flight
            // together.
            request.setUrl(base + "managed?slow=" + i);
            request.execute(RuntimeEnvironment.getApplication());
        }
        // Four callbacks: the warm request plus the three managed ones.
        await(4);
        long deadline = System.currentTimeMillis() + 5000;
        // Threads may end a little after their last callback, so the count is polled for up to 5
        // seconds before it is compared with the baseline.
        while (netThreads() > before && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(before, netThreads());
    }

    @Test
    public void moreRequestsThanThreadsAllComplete() throws Exception {
        // Twelve delayed requests are sent at once, and each must still reach onSuccess, so queued
        // requests get served as threads free up.
        for (int i = 0; i < 12; i++) {
            run(new ObjectRequest(Item.class), base + "list?slow=" + i);
        }
        await(12);
        assertEquals(12, successes.size());
    }
}
