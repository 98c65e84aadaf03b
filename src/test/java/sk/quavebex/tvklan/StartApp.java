package sk.quavebex.tvklan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testserver.TestServer;

/**
 * The start command's launcher (tools/start.sh), not a test: MainActivity against the test server,
 * through start-up and "continue" to the channel list; prints the screen and saves it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer server = TestServer.start(0);
        try {
            AppRunner app = new AppRunner(server);
            MainActivity activity = app.launch();
            AppRunner.until("the intro", () -> app.shown(R.id.continue_textView));
            System.out.println("--- intro ---\n" + AppRunner.screenText(activity));
            app.startToChannelList();
            System.out.println("--- channel list ---\n" + AppRunner.screenText(app.activity));
            AppRunner.savePng(activity, "target/screen.png");
            System.out.println("saved target/screen.png");
        } finally {
            server.stop();
        }
    }
}
