package sk.quavebex.tvklan.networking;

import android.os.Handler;
import android.os.Looper;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.fragments.ProgrammeFragment;
import sk.quavebex.tvklan.fragments.TVFragment;
import sk.quavebex.tvklan.io.RequestHandler;
import sk.quavebex.tvklan.networking.task.GetActualEpgAsyncTask;
import sk.quavebex.tvklan.networking.task.GetChannelsAsyncTask;
import sk.quavebex.tvklan.networking.task.GetMyDeviceListAsyncTask;
import sk.quavebex.tvklan.networking.task.GetSettingsAsyncTask;
import sk.quavebex.tvklan.networking.task.RegisterAsyncTask;
import sk.quavebex.tvklan.networking.task.SwitchChannelAsyncTask;

/**
 * Starts the start-up, channel, EPG and device requests: one task per call. The last register,
 * settings and channel tasks are kept so MainActivity can cancel them.
 */
public class TvNetworking {

    public static RegisterAsyncTask registerAsyncTask;
    public static GetSettingsAsyncTask settingsAsyncTask;
    public static GetChannelsAsyncTask channelsAsyncTask;

    /** Registers under the fixed #register identity: the device's own key is not known yet. */
    public static void register(MainActivity activity) {
        registerAsyncTask = new RegisterAsyncTask(activity, new RequestHandler(activity.apiIp, "TVKlan"));
        registerAsyncTask.execute();
    }

    public static void getSetting(MainActivity activity) {
        settingsAsyncTask = new GetSettingsAsyncTask(activity);
        settingsAsyncTask.execute();
    }

    public static void getChannels(String type, MainActivity activity) {
        channelsAsyncTask = new GetChannelsAsyncTask(activity, type);
        channelsAsyncTask.execute();
    }

    public static void getActualEpg(MainActivity activity, String[] channelIds) {
        onMainThread(() -> new GetActualEpgAsyncTask(activity, channelIds).execute());
    }

    public static void getActualEpg(ProgrammeFragment fragment) {
        onMainThread(() -> new GetActualEpgAsyncTask(fragment).execute());
    }

    public static void getMyDeviceList(TVFragment fragment) {
        new GetMyDeviceListAsyncTask(fragment).execute();
    }

    public static void switchChannel(Device device, MainActivity activity) {
        new SwitchChannelAsyncTask(activity, device).execute();
    }

    /** MainActivity's EPG timer calls from a java.util.Timer thread; tasks start on the main thread. */
    private static void onMainThread(Runnable start) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }
}
