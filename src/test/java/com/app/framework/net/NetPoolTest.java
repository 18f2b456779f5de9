package com.app.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.format.BaseMarker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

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

    public static class Item extends BaseMarker {
        public String name;
        public int count;
    }

    private HttpServer server;
    private String base;
    private final List<Response> successes = new ArrayList<Response>();
    private final List<Response> failures = new ArrayList<Response>();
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
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                String query = exchange.getRequestURI().getRawQuery();
                if (query == null) {
                    query = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
                }
                if (query != null && query.contains("slow")) {
                    try {
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                    }
                }
                byte[] body = ("{\"name\":\"" + exchange.getRequestMethod() + " " + query + "\",\"count\":3}").getBytes("UTF-8");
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

    private void run(Request request, String url) throws Exception {
        request.setUrl(url);
        request.setListener(listener);
        request.execute(RuntimeEnvironment.getApplication());
    }

    private void await(int count) throws InterruptedException {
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
                setMethod(HttpMethod.POST);
            }
        }, base + "form?q=a+b");
        run(new Request() {
            @Override
            public ResponseType getResponseType() {
                return ResponseType.JSO;
            }
        }, base + "json?x=1");
        run(new ObjectRequest(Item.class), base + "object?y=2");
        await(4);
        assertEquals(4, successes.size());
        for (Response response : successes) {
            if (response instanceof ContentResponse) {
                String method = response.getRequest().getMethod().name();
                assertEquals("{\"name\":\"" + method + " q=a+b\",\"count\":3}", response.toString());
            } else if (response instanceof JsonResponse) {
                assertEquals(200, response.httpResponse.getStatusLine().getStatusCode());
            } else {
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
        ServerSocket socket = new ServerSocket(0, 1, loopback);
        int port = socket.getLocalPort();
        socket.close();
        run(new ContentRequest(), "http://" + loopback.getHostAddress() + ":" + port + "/mapi/x");
        await(1);
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0).getException());
    }

    @Test
    public void moreRequestsThanThreadsAllComplete() throws Exception {
        for (int i = 0; i < 12; i++) {
            run(new ObjectRequest(Item.class), base + "list?slow=" + i);
        }
        await(12);
        assertEquals(12, successes.size());
    }
}
