package sk.quavebex.tvklan.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Watch statistics (job 12) reach the statistics url as InfluxDB lines once a channel's total passes the collect time. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final CountDownLatch received = new CountDownLatch(1);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/write", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Authorization").startsWith("Basic ") + "\n"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void totalsAtTheCollectTimeAreSentAsLineProtocolAndSmallerOnesWait() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/write?db=tvklan";
        Statistics statistics = new Statistics("dev1", url, 60);

        statistics.addWatchTime("ct1", 40);
        statistics.addWatchTime("ct2", 30);
        statistics.sendStatistics(); // both below 60: nothing is sent
        statistics.addWatchTime("ct1", 30);
        statistics.sendStatistics(); // ct1 reached 70: one line, ct2 keeps waiting
        new Statistics("dev1", null, 60).sendStatistics(); // no url: nothing is sent

        assertTrue("no request reached the statistics server", received.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // AsyncTasks run one after another, so a request from the first send would have come first.
        assertEquals(1, requests.size());
        assertEquals("POST /write?db=tvklan true\n"
                + "watch,device_id=dev1,content_id=ct1,mobile=1 value=70,device_id=\"dev1\"\n", requests.get(0));
    }
}
