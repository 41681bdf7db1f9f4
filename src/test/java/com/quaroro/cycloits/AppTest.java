/*
 * Gives every app test a local HTTP backend and helpers for driving screens under Robolectric.
 * Before each test, startBackend binds a server to base_url's host and port and sends every path
 * to one handler. That handler decodes the form-encoded body, stores it in received under the path
 * without its leading slash, and answers with the bytes stored in replies under that name, or with
 * an empty 404. A test scripts replies through reply, acts, polls with waitFor until background
 * work shows, then reads received; stopBackend frees the port afterwards.
 */
package com.quaroro.cycloits;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app under Robolectric against a backend that serves each test's own replies on
 * base_url's address and keeps the form fields of every request that it gets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Keyed like received: the request path without its leading slash, so /files/photo.png looks
     * up files/photo.png. Concurrent because the server thread reads while the test thread writes.
     */
    protected final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    /**
     * Holds one field map per path, so a second request to the same path replaces the first.
     */
    protected final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    protected Context context;
    protected HttpServer server;

    @Before
    public void startBackend() throws IOException {
        context = RuntimeEnvironment.getApplication();
        URL base = new URL(context.getString(R.string.base_url));
        // Binding to base_url's own host and port lets the app's request code reach this server
        // unchanged; a backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/", exchange -> {
            Map<String, String> fields = new HashMap<>();
            // Only pairs with a non-empty key are kept: for a=1&=2&b only a maps to 1, since =2
            // gives eq 0 and b gives -1. A repeated key keeps its last value, and an empty body
            // still records the path with no fields.
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            String name = exchange.getRequestURI().getPath().substring(1);
            received.put(name, fields);
            byte[] reply = replies.get(name);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.getResponseHeaders().set("Connection", "close");
            // A length of -1 sends headers with no body, so an unscripted name gets an empty 404;
            // a scripted reply declares its exact byte count.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopBackend() {
        // A delay of 0 stops at once, so the next test can bind the same port.
        server.stop(0);
    }

    /** Serves json, written with ' for ", as the reply to name. */
    protected void reply(String name, String json) {
        // Every apostrophe becomes a double quote, so no value in json can itself contain an
        // apostrophe.
        replies.put(name, json.replace('\'', '"').getBytes(UTF_8));
    }

    /**
     * Polls for up to ten seconds. Each turn runs main-looper tasks due within the next 10 ms,
     * then sleeps 10 ms so server and network threads can progress. A condition that never holds
     * fails with timed out.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The session as sign-in leaves it. */
    protected void signIn() {
        SessionManager sessionManager = new SessionManager(context);
        sessionManager.setLoginAccount("ACC1");
        sessionManager.setLoginCli("CLI1");
        sessionManager.setLogin(true);
    }

    protected HomeScreenActivity home() {
        // setup carries the activity through create, start and resume, so its first fragment is
        // attached before it is returned.
        return Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
    }

    protected static void click(View view) {
        view.performClick();
        // Idling runs only what the click posted to the main looper; work finishing later on other
        // threads still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The shown screen's list, laid out so that its rows exist. */
    protected static RecyclerView list(AppCompatActivity activity, int id) {
        // Measuring and laying out by hand in a 1000 by 10000 box binds as many rows as fit, so
        // getChildCount counts the bound rows. Each call lays out again, which picks up adapter
        // changes.
        RecyclerView rv = shown(activity).getView().findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 10000);
        return rv;
    }

    protected static void pressBack(AppCompatActivity activity) {
        // Sends only an ACTION_UP back key, straight to the shown fragment's view rather than to
        // the activity.
        shown(activity).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
