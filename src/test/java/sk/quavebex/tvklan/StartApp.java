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
        TestServer server = TestServer.start(Integer.getInteger("testserver.port", 0));
        try {
            AppRunner app = new AppRunner(server);
            MainActivity activity = app.launch();
            AppRunner.until("the intro", () -> activity.findViewById(R.id.continue_textView) != null
                    && activity.findViewById(R.id.continue_textView).isShown());
            System.out.println("--- intro ---\n" + AppRunner.screenText(activity));
            app.click(R.id.continue_textView);
            AppRunner.until("the current programmes", () -> server.requests().contains("ActualEpg"));
            AppRunner.until("the channel list", () -> MainActivity.tvGridAdapter != null && MainActivity.tvGridAdapter.getItemCount() > 0);
            System.out.println("--- channel list ---\n" + AppRunner.screenText(activity));
            AppRunner.savePng(activity, "target/screen.png");
            System.out.println("saved target/screen.png");
        } finally {
            server.stop();
        }
    }
}
