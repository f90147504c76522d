/*
 * Runs the statistics pipeline end to end under Robolectric. Events are fed through GameAction and
 * observed in the SQLite store through ClickModel. Uploads are forced by queueing a type 2 task,
 * and a local HttpServer plays the statistics endpoint. One test checks that rows stay while the
 * server is unreachable and that, once it answers 200, the payload carries the expected fields and
 * its events are deleted. The other checks that events are still recorded after the activity
 * leaves the foreground and comes back.
 */
package com.ly.statistics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ly.statistics.entity.ClickQueue;
import com.ly.statistics.entity.TaskEntity;
import com.ly.statistics.model.ClickModel;
import com.ly.xc.AppActivity;
import com.ly.xc.GameAction;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LYClickManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        // Ends any running session so the next test starts without a presenter, and frees the
        // port.
        LYClickManager.exitApp();
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void storedEventsGoUpOnceTheServerAnswers() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a free port number. Nothing listens there
        // until the HttpServer is created, so the first upload fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Points the library at the local port through the manifest meta-data it reads on each
        // upload.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LY_STATISTICS_URL", "http://127.0.0.1:" + port + "/");
        Robolectric.buildActivity(AppActivity.class).create();

        GameAction.onEvent("e1");
        waitForStored("e2");
        // The server is down: the upload fails and the rows stay.
        assertTrue(stored().containsAll(List.of("startup", "e1", "e2")));

        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Each request body is queued for the test thread, and the reply is 200 with -1 meaning no
        // response body.
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        waitForStored("e3");

        String body = bodies.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        // The text after s= is URL-encoded Base64 of a JSON object, and the two decodes undo both
        // layers.
        String s = URLDecoder.decode(body.substring(body.indexOf("s=") + 2), "UTF-8");
        JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8));
        assertEquals("com.ly.xc", json.getString("bundleid"));
        assertEquals("official", json.getString("channel"));
        assertEquals("android", json.getString("os"));
        JSONArray events = json.getJSONArray("events");
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            sent.add(events.getJSONObject(i).getString("eid"));
            assertTrue(events.getJSONObject(i).getLong("atime") > 0);
        }
        assertTrue(sent.containsAll(List.of("startup", "e1", "e2")));
        // Deletion follows the upload response asynchronously, so wait for it before checking that
        // every sent event is gone.
        waitUntil(() -> !stored().contains("e1"));
        for (String event : sent) {
            assertFalse(event, stored().contains(event));
        }
    }

    @Test
    public void eventsCountAgainAfterComingBackFromTheBackground() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Pause then stop, and restart then resume, mirror leaving the app and returning to it.
        controller.pause().stop();
        controller.restart().resume();
        GameAction.onEvent("back");
        assertTrue(waitUntil(() -> stored().contains("back")));
    }

    /** Queues an upload, then event and waits until it is stored, so the upload has run. */
    private void waitForStored(String event) throws InterruptedException {
        ClickQueue.getInstance().addClick(new TaskEntity<>(2));
        GameAction.onEvent(event);
        waitUntil(() -> stored().contains(event));
    }

    private static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 10 seconds (10_000_000_000 ns). On timeout it returns false
        // rather than failing, so callers assert the result where it matters.
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end; Thread.sleep(50)) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private List<String> stored() {
        List<String> events = new ArrayList<>();
        for (Map<String, Object> row : new ClickModel().getClickList(app)) {
            events.add((String) row.get("EVENT_ID"));
        }
        return events;
    }
}
