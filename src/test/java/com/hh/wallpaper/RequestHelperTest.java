/*
 * Checks how RequestHelper turns server answers into callback calls, using a local HTTPS server
 * that answers every path with the status and body the current case sets. ask() sets both, runs
 * one request with a callback that records the outcome as text, and runs the looper until the
 * outcome is there. Each assertion therefore compares a single string such as "error -2 Not Found
 * null".
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hh.wallpaper.net.RequestHelper;
import com.hh.wallpaper.net.http.NetCallback;
import com.hh.wallpaper.server.BackendServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/** How RequestHelper reads the answers of the bizhi server (a tiny HTTPS server on its port, with the stand-in's key, answers what each case sets). */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private HttpsServer server;
    /**
     * volatile because the server's handler thread reads what ask() writes on the test thread.
     */
    private volatile int status;
    private volatile String body;
    private String got;

    @Before
    public void startServer() throws Exception {
        // Loopback port 8091 with backlog 0, the system default; if the port is taken, create
        // throws and every case fails in setup.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8091), 0);
        // TLS uses BackendServer's SSL context, so the handshake presents its key.
        server.setHttpsConfigurator(new HttpsConfigurator(BackendServer.sslContext()));
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Makes the request with the server answering status and body; what the callback was told, as text. */
    private String ask(int status, String body, Consumer<NetCallback<Object>> request) {
        this.status = status;
        this.body = body;
        // Cleared first so the wait sees this request's outcome, not the previous one.
        got = null;
        request.accept(new NetCallback<Object>() {
            @Override
            public void onResult(Object result) {
                got = "result " + result;
            }

            @Override
            public void onError(String code, String message, String content) {
                got = "error " + code + " " + message + " " + content;
            }
        });
        // waitFor gives up after ten seconds, so a callback that never comes fails here rather
        // than hanging.
        assertTrue("answered", TestSupport.waitFor(() -> got != null));
        return got;
    }

    private static void login(NetCallback<Object> callback) {
        RequestHelper.loginWithDevice(callback);
    }

    private static void photos(NetCallback<Object> callback) {
        RequestHelper.fetchRandomPhotos(2, callback);
    }

    @Test
    public void code100WithoutContentIsNullAndOtherCodesGiveTheirMessage() {
        // Code 100 is success, and with no content the result is null; any other code reports its
        // code, message and content, with null where a field is absent.
        assertEquals("result null", ask(200, "{\"code\":100}", RequestHelperTest::login));
        assertEquals("error 101 no device null", ask(200, "{\"code\":101,\"message\":\"no device\"}", RequestHelperTest::login));
        assertEquals("error 7 busy later", ask(200, "{\"code\":7,\"message\":\"busy\",\"content\":\"later\"}", RequestHelperTest::login));

        assertEquals("error 101 no type null", ask(200, "{\"code\":101,\"message\":\"no type\"}", RequestHelperTest::photos));
        assertEquals("error 7 busy later", ask(200, "{\"code\":7,\"message\":\"busy\",\"content\":\"later\"}", RequestHelperTest::photos));
    }

    @Test
    public void badStatusUnreadableBodyAndNoServerAreErrors() {
        // A non-200 status gives -2 with the HTTP reason phrase; a body or content that cannot be
        // read gives -2 with an empty message, hence the two spaces.
        assertEquals("error -2 Not Found null", ask(404, "{\"code\":100}", RequestHelperTest::login));
        assertEquals("error -2 Not Found null", ask(404, "{\"code\":100}", RequestHelperTest::photos));
        assertEquals("error -2  null", ask(200, "<html>", RequestHelperTest::login));
        assertEquals("error -2  null", ask(200, "{\"code\":100,\"content\":{}}", RequestHelperTest::photos));

        // With the server stopped the request cannot connect, which is reported as -3.
        server.stop(0);
        assertEquals("error -3  null", ask(200, "", RequestHelperTest::login));
        assertEquals("error -3  null", ask(200, "", RequestHelperTest::photos));
    }
}
