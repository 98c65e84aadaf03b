/*
 * Hosts the navigation drawer and one content container, main_content, into which each screen
 * fragment is swapped. The int field present records which screen is showing and decides what
 * back, drawer and orientation events do. onCreate reads stored settings, sets up two image
 * loaders and a URL handler for the encrypted-file scheme, and adds the channel list as the base
 * back-stack entry, popId, that most screens return to. It also starts cursor loaders for
 * reminders and channel limits and, if online, the server handshake. Channel lists and adapters
 * are static and shared, and EPG refresh tasks are kept per fire time and rescheduled on each
 * resume.
 */
package sk.quavebex.tvklan;

import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

import sk.quavebex.networkapi.ADSModul;
import sk.quavebex.tvklan.adapters.ChannelGridAdapter;
import sk.quavebex.tvklan.adapters.ChannelListAdapter;
import sk.quavebex.tvklan.contentprovider.QuavebexContentProvider;
import sk.quavebex.tvklan.data.Account;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.ChannelLimit;
import sk.quavebex.tvklan.data.ChannelLimitList;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.data.Programme;
import sk.quavebex.tvklan.data.ProgressHandler;
import sk.quavebex.tvklan.data.Reminder;
import sk.quavebex.tvklan.data.ReminderList;
import sk.quavebex.tvklan.data.SnapshotImageLoader;
import sk.quavebex.tvklan.data.VODGenre;
import sk.quavebex.tvklan.data.VODMovie;
import sk.quavebex.tvklan.data.VODPackage;
import sk.quavebex.tvklan.dialogs.LoginDialog;
import sk.quavebex.tvklan.dialogs.NoConnectDataDialog;
import sk.quavebex.tvklan.dialogs.PaymentSuccessfulDialog;
import sk.quavebex.tvklan.factory.NotificationManagerFactory;
import sk.quavebex.tvklan.fragments.AboutFragment;
import sk.quavebex.tvklan.fragments.BigArchiveFragment;
import sk.quavebex.tvklan.fragments.ChannelFragment;
import sk.quavebex.tvklan.fragments.EpgDetailFragment;
import sk.quavebex.tvklan.fragments.FeedbackFragment;
import sk.quavebex.tvklan.fragments.IPSetupFragment;
import sk.quavebex.tvklan.fragments.IntroFragment;
import sk.quavebex.tvklan.fragments.LoginFragment;
import sk.quavebex.tvklan.fragments.NewProgrammeFragment;
import sk.quavebex.tvklan.fragments.PackagesFragment;
import sk.quavebex.tvklan.fragments.ParentalControlFragment;
import sk.quavebex.tvklan.fragments.PluginFragment;
import sk.quavebex.tvklan.fragments.ProgrammeFragment;
import sk.quavebex.tvklan.fragments.RegistrationFragment;
import sk.quavebex.tvklan.fragments.ReminderFragment;
import sk.quavebex.tvklan.fragments.SettingsFragment;
import sk.quavebex.tvklan.fragments.SignInFragment;
import sk.quavebex.tvklan.fragments.TVFragment;
import sk.quavebex.tvklan.fragments.VODDashboardFragment;
import sk.quavebex.tvklan.fragments.VoucherFragment;
import sk.quavebex.tvklan.fragments.WebViewFragment;
import sk.quavebex.tvklan.io.QuavebexVODURLStreamHamdler;
import sk.quavebex.tvklan.io.BalancerRequestHandler;
import sk.quavebex.tvklan.io.RequestHandler;
import sk.quavebex.tvklan.networking.Networking;
import sk.quavebex.tvklan.networking.Statistics;
import sk.quavebex.tvklan.networking.TvNetworking;
import sk.quavebex.tvklan.utils.ChannelUtils;
import sk.quavebex.tvklan.utils.NetworkUtils;

/**
 * Acts as its own listener for drawer selections, channel list clicks, the TV fragment's
 * completion callback, voucher activation and both cursor loaders, so all those events arrive at
 * this one instance and share its state, above all present.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AdapterView.OnItemClickListener,
        TVFragment.OnCompleteListener, VoucherFragment.VoucherActivationListener, LoaderManager.LoaderCallbacks<Cursor> {

    public static boolean isVODPlay = false;

    /**
     * Static VOD connection settings. getVODRequestHandler uses accountVOD and passwordVOD as its
     * credentials when not in test mode, but takes its host from the vodIp preference rather than
     * from urlVOD.
     */
    public static String urlVOD = "";
    public static String urlImagesVOD = "";
    public static String userVOD = "";
    public static String passwordVOD = "";
    public static String accountVOD = "";
    public static String movieKey = "";
    public String accountEmail;
    public ArrayList<VODMovie> moviesVODArrayList;
    public int offsetMoviesListVOD;
    public int countMoviesListVOD;

    public ArrayList<VODGenre> genresVOD;
    public ArrayList<VODPackage> packagesVOD;

    public ProgressHandler progressHandler;
    public RequestHandler requestHandler;
    public Statistics statistics;

    /**
     * One list adapter and one grid adapter per category: own, TV, radio and camera. Being static,
     * they outlive any single activity instance.
     */
    public static ChannelListAdapter ownListAdapter;
    public static ChannelListAdapter tvListAdapter;
    public static ChannelListAdapter radioListAdapter;
    public static ChannelListAdapter camListAdapter;
    public static ChannelGridAdapter ownGridAdapter;
    public static ChannelGridAdapter tvGridAdapter;
    public static ChannelGridAdapter radioGridAdapter;
    public static ChannelGridAdapter camGridAdapter;

    // All channels
    public static ArrayList<Channel> channelsOwn;
    /**
     * onItemClick(int, int) indexes these by the clicked position: mode 0 reads channelsTv, 1
     * channelsRadio, 2 channelsCam and 3 channelsOwn. onResume treats a non-null channelsTv as the
     * sign that channels were loaded before it rebuilds the EPG timers.
     */
    public static ArrayList<Channel> channelsTv;
    public static ArrayList<Channel> channelsRadio;
    public static ArrayList<Channel> channelsCam;

    // Channels order
    public static ArrayList<Channel> channelsOwnOrder;
    public static ArrayList<Channel> channelsTvOrder;
    public static ArrayList<Channel> channelsRadioOrder;
    public static ArrayList<Channel> channelsCamOrder;

    // Filtered channels/content
    public static ArrayList<Pair<Long, Channel>> channelListOwn;
    public static ArrayList<Pair<Long, Channel>> channelListTv;
    public static ArrayList<Pair<Long, Channel>> channelListRadio;
    public static ArrayList<Pair<Long, Channel>> channelListCam;

    /**
     * Pending EPG refresh tasks keyed by their fire time in milliseconds, created lazily by
     * scheduleUpdateEpg. The map survives onPause, which only drops the timer, so restartTimers
     * can reschedule every stored time on resume.
     */
    public LongSparseArray<GetActualTimerTask> epgScheduleUpdate;

    /**
     * Replaced with a new instance on every channel click. setLandscapeOrientation,
     * setPortraitOrientation, updateEpgInDisplayChannel, the limit banner and the TV branch of
     * onBackPressed all dereference it, so they rely on a TV screen having been opened at least
     * once.
     */
    public TVFragment tvFragment;
    public ChannelFragment channelFragment;

    /**
     * apiIp, stream quality, aspect ratio and activeLock are read once from preferences in
     * onCreate. Their defaults are the public API host, quality 2, ratio 0 and true.
     */
    public String apiIp;
    public int defaultStreamQuality;
    public int defaultAspectRatio;
    public boolean activeLock;

    public boolean playAdult = false;
    public boolean isTablet;
    /**
     * Back stack entry ids returned by commit(). popId marks the channel list added in onCreate;
     * popBackStackImmediate(popId, 0) pops every entry above it but keeps it, because flag 0 is
     * not inclusive. introPopId does the same for the intro screen.
     */
    private int popId = -1;
    private int introPopId = -1;
    /**
     * Code of the screen now shown in main_content: 0 channel list, 1 TV player, 2 archive, 3
     * voucher, 4 IP setup, 7 login, 8 parental control, 9 programme, 10 plugin, 11 about, 14
     * feedback, 15 reminders, 16 EPG detail, 17 news, 18 settings, 19 packages, 21 web view, 22
     * intro, 23 sign in, 24 registration, 26 VOD. onBackPressed also handles 20, 25 and 27 to 30,
     * and any other value finishes the activity.
     */
    public int present;
    /**
     * 0 means startup found no connection and 1 means the server handshake was started. The
     * network receiver starts communication only while this is 0, so a reconnect after a normal
     * start does not begin a second handshake.
     */
    private int status;
    public DrawerLayout drawer;
    public ActionBarDrawerToggle toggle;
    private SharedPreferences prefs;
    private NavigationView navigationView;

    /**
     * True while the TV player is in forced landscape fullscreen. Only setLandscapeOrientation and
     * setPortraitOrientation change it, and the sensor listener reads it to decide which way to
     * switch.
     */
    public static boolean isTvFullscreen;
    public OrientationEventListener orientationEventListener;
    /**
     * While false, the sensor listener applies no rotation until the device is held in the
     * orientation that already matches isTvFullscreen, and then it sets this back to true. A tilt
     * held in the other direction therefore cannot undo the current fullscreen state until the
     * device has first been turned to match it.
     */
    public static boolean enableChangeOrientation = true;
    private int defaultOrientation;
    /**
     * Tolerance in degrees that isLandscape and isPortrait allow around the 0, 90, 180 and 270
     * degree marks.
     */
    private final int threshold = 20;
    /**
     * Read from preferences. startNetworkCommunication passes true to the balancer call when this
     * is false, and false when it is true.
     */
    public boolean registered = false;

    public boolean loadChannels = false;

    /**
     * Last pager position for each mode, copied into a new TVFragment by setChannelPosition; -1 is
     * the starting value.
     */
    public int tvPosition = -1;
    public int radioPosition = -1;
    public int camPosition = -1;
    public int ownPosition = -1;
    /**
     * Channel list expiry in seconds since the epoch; 0 means no expiry is known. onResume
     * multiplies it by 1000 before comparing, so 1,700,000,000 is checked against
     * 1,700,000,000,000 ms of the current time.
     */
    public long channelsValidTo = 0;
    /**
     * Cleared when a radio channel is opened through onItemClick(int, int).
     */
    public boolean changedFromService = false;

    /**
     * Channel id taken from the launching intent's extra in onCreate.
     */
    public String channelIdNotification;
    public boolean wasShowIntro;

    /**
     * VOD browsing state, where -1 means nothing is selected. On screen 27, back clears
     * seasonsIdVOD first and only then seriesIdVOD, so two presses climb from a season up past the
     * series.
     */
    public int idGenreVOD = -1;
    public String nameGenreVOD = "";
    public boolean isVODPackages = false;
    public boolean isSearchVOD = false;
    public String searchTextVOD = "";

    public int seriesIdVOD = -1;
    public int seasonsIdVOD = -1;

    /**
     * Rebuilt from the content provider each time loader 0 or loader 1 delivers a cursor.
     */
    public ReminderList reminderList;
    public ChannelLimitList limitList;

    public TextView limitTextView;
    private TextView messageTextView;

    /**
     * Set to null in onPause and recreated by restartTimers, so scheduleUpdateEpg needs the
     * activity to be resumed.
     */
    public Timer epgUpdateTimer;

    public boolean isLoginScreen = false;
    public boolean isMovies = false;
    /**
     * Login target and credentials stored by setLoginIpBalancerSettings. useLoginInSettings
     * replays them once setAccount finds the useLoginInSettings preference set.
     */
    private Object fragmentBalancerLogin;

    private String accountBalancerLogin = "";
    private String passwordBalancerLogin = "";

    /**
     * System bar sizes measured in onResume on Android 15 and newer. setPortraitOrientation
     * reapplies them as padding, and they stay 0 until they have been measured.
     */
    private int statusBarHeight = 0;
    private int navigationBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Analytics and crash reporting are switched on only in builds where
        // Constants.HAS_FIREBASE is set.
        if (Constants.HAS_FIREBASE) {
            //Google Analytics
            FirebaseAnalytics instanceAnalytics = FirebaseAnalytics.getInstance(this);
            instanceAnalytics.setAnalyticsCollectionEnabled(true);
            // A null user id clears any stored id, so events carry no user identity.
            instanceAnalytics.setUserId(null);

            //Crashlytics
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }

        isTablet = getResources().getBoolean(R.bool.isTablet);
        prefs = getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);
        apiIp = prefs.getString("apiIp", "https://ottapi.service.example");
        defaultStreamQuality = prefs.getInt("DefaultStreamQuality", 2);
        defaultAspectRatio = prefs.getInt("DefaultAspectRatio", 0);
        activeLock = prefs.getBoolean("activeLock", true);
        registered = prefs.getBoolean("registered", false);

        // URL.setURLStreamHandlerFactory can be set only once per process and throws an Error on
        // any later call, as happens when the activity is recreated. Catching it lets onCreate
        // continue, and the factory from the first instance, with the apiIp and prefs it captured,
        // stays in use.
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String s) {
                    // Only the encrypted-file scheme gets a custom handler, built on each request
                    // from the API host, the vodIp preference and the device identifiers.
                    // Returning null lets URL fall back to its built-in handlers for http, https
                    // and the other schemes.
                    if ("encrypted-file".equalsIgnoreCase(s)) {
                        return new QuavebexVODURLStreamHamdler(apiIp, prefs.getString("vodIp", "203.0.113.10"), Device.getDeviceVOD(MainActivity.this), Device.getDeviceId(MainActivity.this), false);
                    }
                    return null;
                }
            });
        } catch (Error ignored) {

        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        File cacheDir = StorageUtils.getCacheDirectory(this);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        // Universal Image Loader takes this age in seconds, so cached images expire after one day.
        config.diskCache(new LimitedAgeDiskCache(cacheDir, 86400));
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // The disk cache is capped at 50 * 1024 * 1024 bytes, which is 50 MiB.
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO serves the most recently requested images first, so in a fast-scrolled list the
        // rows now on screen load before older requests.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        L.writeLogs(false);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());

        // The same builder is reused, so the snapshot loader inherits every setting above except
        // these two: its files expire after 30 seconds, and images are scaled to at most 480 by
        // 320 before being written to disk.
        config.diskCache(new LimitedAgeDiskCache(cacheDir, 30));
        config.diskCacheExtraOptions(480, 320, null);
        SnapshotImageLoader.getInstance().init(config.build());

        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer, and syncState draws the icon
        // to match whether the drawer is open.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        progressHandler = new ProgressHandler(this);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        channelFragment = new ChannelFragment();
        messageTextView = findViewById(R.id.message_textView);
        limitTextView = findViewById(R.id.limit_textView);
        // The limit banner leads either to the intro screen for anonymous users or to the packages
        // of the channel shown in the TV player. It first resets an open archive and leaves
        // fullscreen, so the next screen opens in portrait with the sensor listener off.
        limitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitTextView.setVisibility(View.GONE);
                if (present == 2) {
                    setBackButtonInActionBar(false);
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
                    if (fragment instanceof BigArchiveFragment) {
                        ((BigArchiveFragment) fragment).resetArchive();
                        if (((BigArchiveFragment) fragment).isTvFullscreen) {
                            ((BigArchiveFragment) fragment).setPortraitWatch();
                        }
                    }
                }
                orientationEventListener.disable();
                if (isTvFullscreen) {
                    setPortraitOrientation();
                }
                if (prefs.getBoolean("isAnonymous", true)) {
                    showIntroScreen();
                } else {
                    hideMessage();
                    // Reads the channel at tvFragment.channelPosition, so this path relies on a TV
                    // screen having been opened.
                    showPackages(tvFragment.channels.get(tvFragment.channelPosition).content_id);
                }
            }
        });
        // The drawer header opens About; a tap while About is already shown only closes the
        // drawer.
        navigationView.getHeaderView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
                if (present != 11) {
                    navigationView.setCheckedItem(R.id.about);
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, new AboutFragment()).commit();
                    present = 11;
                }
            }
        });
        RelativeLayout navFooter = findViewById(R.id.nav_footer_layout);
        // Anonymous users reach the intro screen only when the isLoginScreen preference is on, and
        // signed-in users with auth set get the login screen. setShowLoginScreen later replaces
        // this listener with one that checks the isLoginScreen field instead of the preference.
        navFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("isAnonymous", true)) {
                    if (prefs.getBoolean("isLoginScreen", false)) {
                        showIntroScreen();
                    }
                } else if (prefs.getBoolean("auth", true)) {
                    drawer.closeDrawer(GravityCompat.START);
                    if (present != 7) {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, new LoginFragment()).commit();
                        present = 7;
                    }
                }
            }
        });

        defaultOrientation = getDeviceDefaultOrientation();
        // Receives the device tilt in degrees, 0 to 359, or -1 when the device lies flat. On a
        // device whose natural orientation is portrait, -1 matches neither isLandscape nor
        // isPortrait, so lying flat changes nothing.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enableChangeOrientation) {
                    if (isLandscape(rotation) && isTvFullscreen) {
                        enableChangeOrientation = true;
                    }
                    if (isPortrait(rotation) && !isTvFullscreen) {
                        enableChangeOrientation = true;
                    }
                }
                if (enableChangeOrientation) {
                    if (isLandscape(rotation)) {
                        // The sensor is followed only while the system auto-rotate setting is on,
                        // so a user with rotation locked keeps the current layout.
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            // Each switch goes only from the opposite state, so repeated sensor
                            // events at the same angle do nothing after the first one.
                            if (!isTvFullscreen) {
                                setLandscapeOrientation();
                            }
                        }
                    }
                    if (isPortrait(rotation)) {
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                            if (isTvFullscreen) {
                                setPortraitOrientation();
                            }
                        }
                    }
                }
            }
        };

        navigationView.setCheckedItem(R.id.live_tv);
        epgUpdateTimer = new Timer();

        // add, not replace, keeps the channel list under every later screen. Keeping its back
        // stack id lets most screens come back here by popping to popId.
        popId = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.no_motion, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_full)
                .add(R.id.main_content, channelFragment)
                .addToBackStack(null)
                .commit();
        // The activity starts locked in portrait, and only the sensor listener enabled for the TV
        // screen can move it to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Loader 0 loads upcoming reminders and loader 1 loads channel viewing limits; both report
        // to onLoadFinished.
        ChannelUtils.setChannelsOrder(this, false);
        getLoaderManager().initLoader(0, null, this);
        getLoaderManager().initLoader(1, null, this);

        channelIdNotification = getIntent().getStringExtra("sk.quavebex.tvklan.channelId");
        // tryRegister is reset to false on every start.
        prefs.edit().putBoolean("tryRegister", false).apply();
        wasShowIntro = false;
        // When offline at start, status 0 lets the network receiver start the handshake once a
        // connection appears.
        if (NetworkUtils.isOnline(getBaseContext())) {
            startNetworkCommunication();
        } else {
            channelFragment.hideProgressBar();
            channelFragment.disconnected = true;
            showMessage(getString(R.string.message_no_connection));
            status = 0;
        }

        NotificationManagerFactory.getMyNotificationManager().createNotificationChannel(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the installed version name in the version label. If the package cannot be looked
        // up, the label keeps the text from the layout.
        TextView versionTextView = findViewById(R.id.version_textView);
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionTextView.setText(getString(R.string.version) + " " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Empty
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final View activityRootView = getWindow().getDecorView().getRootView();
        // Insets are known only after layout, so this waits for the first global layout and then
        // removes itself, running once per onResume.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Odregistrovat listener
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // On Android 15 and newer, the app bar is padded by the status bar height, and the
                // content and drawer by the navigation bar height. The sizes are kept for
                // setPortraitOrientation, and the navigation bar is painted black.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    WindowInsets insets = activityRootView.getRootWindowInsets();
                    if (insets != null) {
                        statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top;
                        navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;

                        // Použiť výšku okraja
                        findViewById(R.id.appBar).setPadding(0, statusBarHeight, 0, 0);
                        findViewById(R.id.main_content).setPadding(0, 0, 0, navigationBarHeight);
                        getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorBlack));

                        ViewGroup.MarginLayoutParams layoutParamsNavigation = (ViewGroup.MarginLayoutParams) findViewById(R.id.nav_view).getLayoutParams();
                        layoutParamsNavigation.setMargins(0, statusBarHeight, 0, navigationBarHeight);
                        findViewById(R.id.nav_view).setLayoutParams(layoutParamsNavigation);
                    }
                }
            }
        });

        // Read on each resume, so a change made on another screen reaches setShowLoginScreen and
        // setSettings.
        isLoginScreen = getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE).getBoolean("isLoginScreen", false);
        // Screen 1 is the TV player, the only screen where the sensor listener is turned back on.
        if (present == 1) {
            orientationEventListener.enable();
        }
        // onPause discarded the timer, so it is rebuilt here once channels exist.
        if (channelsTv != null) {
            restartTimers();
        }
        // Channels past their expiry, or a pending loadChannels request, trigger a reload that
        // also returns to the channel list.
        if (channelsValidTo != 0 && (channelsValidTo * 1000) < System.currentTimeMillis()) {
            reloadSources(false);
        }
        if (loadChannels) {
            reloadSources(false);
        }

        // Registered on every resume and unregistered in onPause, so connectivity changes are
        // handled only while the activity is in front.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be reused, so the field is cleared and onResume creates a new
        // one through restartTimers. The task map is kept.
        if (epgUpdateTimer != null) {
            epgUpdateTimer.cancel();
            epgUpdateTimer.purge();
            epgUpdateTimer = null;
        }
        unregisterReceiver(networkChangeReceiver);

        // Stops the register, settings and channel requests that are in flight, so their results
        // do not arrive while the activity is paused.
        if (TvNetworking.registerAsyncTask != null) {
            TvNetworking.registerAsyncTask.cancel(true);
        }
        if (TvNetworking.settingsAsyncTask != null) {
            TvNetworking.settingsAsyncTask.cancel(true);
        }
        if (TvNetworking.channelsAsyncTask != null) {
            TvNetworking.channelsAsyncTask.cancel(true);
        }
    }

    /**
     * Handles connectivity broadcasts. A connected active network hides the banner and starts the
     * handshake if startup was offline, and a broadcast flagged with EXTRA_NO_CONNECTIVITY shows
     * the no-connection banner.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    hideMessage();
                    if (status == 0) {
                        startNetworkCommunication();
                    }
                }
            }
            if (intent.getExtras() != null && intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                showMessage(getString(R.string.message_no_connection));
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request 1001, a denial of the first permission shows a toast, but only on Android 13
        // and newer.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Permission denied, handle accordingly
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(this, R.string.notification_permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Back is handled by screen code. An open drawer closes first; otherwise each screen either
     * steps back within itself or pops to a known entry, and unhandled codes, including 0, finish
     * the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (present == 1) { // TV
            // On the TV screen, back first leaves fullscreen, then stops archive playback, and
            // only then pops one entry to return to the channel list.
            if (isTvFullscreen) {
                setPortraitOrientation();
            } else if (tvFragment.isArchivePlaying) { // Close Archive from front
                tvFragment.stopPlayArchive(true);
            } else { // Fragment opened
                hideMessage();
                orientationEventListener.disable();
                navigationView.setCheckedItem(R.id.live_tv);
                present = 0;
                getSupportFragmentManager().popBackStack();
            }
        } else if (present == 2) { // Archive
            // In the archive, back closes one level at a time and returns after each: first the
            // player, then the main list back to genres, then series back to the main list, then
            // seasons back to series. Only when no level is open does it fall through to the
            // channel list.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof BigArchiveFragment) {
                BigArchiveFragment archiveFragment = (BigArchiveFragment) fragment;
                if (archiveFragment.playerPresent) { // Player ends
                    if (archiveFragment.isTvFullscreen) {
                        archiveFragment.setPortraitWatch();
                    } else {
                        archiveFragment.animatePlayer(false, 250);
                        archiveFragment.releasePlayer();
                        archiveFragment.limitMessage(false, false);
                        hideMessage();
                    }
                    return;
                } else if (archiveFragment.mainListPresent) { // Genres
                    archiveFragment.animateListRight(archiveFragment.listBrowserMain, true, 250);
                    archiveFragment.animateListRight(archiveFragment.genreLayout, false, 250);

                    archiveFragment.genresPresent = true;
                    archiveFragment.mainListPresent = false;
                    archiveFragment.resetSelectedGenre();
                    setBackButtonInActionBar(false);
                    return;
                } else if (archiveFragment.seriesListPresent) { // Series
                    archiveFragment.animateListRight(archiveFragment.listBrowserSeries, true, 250);
                    archiveFragment.animateListRight(archiveFragment.listBrowserMain, false, 250);

                    archiveFragment.mainListPresent = true;
                    archiveFragment.seriesListPresent = false;
                    archiveFragment.resetSelectedSeries();
                    return;
                } else if (archiveFragment.seasonListPresent) { // Seasons
                    archiveFragment.animateListRight(archiveFragment.listBrowserSeasons, true, 250);
                    archiveFragment.animateListRight(archiveFragment.listBrowserSeries, false, 250);

                    archiveFragment.seriesListPresent = true;
                    archiveFragment.seasonListPresent = false;
                    archiveFragment.resetSelectedProgrammes();
                    return;
                }
            }
            // Reached when the archive has nothing left to close or the shown fragment is not an
            // archive.
            present = 0;
            navigationView.setCheckedItem(R.id.live_tv);
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
        } else if (present == 26) { // VOD
            present = 0;
            navigationView.setCheckedItem(R.id.live_tv);
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
        } else if (present == 27) { // VOD and selected series
            // Clears the season first, and the series only when no season is set, then pops one
            // entry.
            if (seasonsIdVOD != -1) {
                seasonsIdVOD = -1;
            } else if (seasonsIdVOD == -1 && seriesIdVOD != -1) {
                seriesIdVOD = -1;
            }
            navigationView.setCheckedItem(R.id.vod);
            getSupportFragmentManager().popBackStackImmediate();
        } else if (present == 28) { // VOD and selected series
            present = 27;
            navigationView.setCheckedItem(R.id.vod);
            getSupportFragmentManager().popBackStackImmediate();
        } else if (present == 9 || present == 10 || present == 8 || present == 11 || present == 14 || present == 15 || present == 17 || present == 18 || present == 19) { // Programme, Plugin, Parental Control, About, Feedback, Reminders, News, Settings, Buy Packages
            navigationView.setCheckedItem(R.id.live_tv);
            present = 0;
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
        } else if (present == 7) { // Login
            // Hides the soft keyboard before leaving login so it does not stay over the channel
            // list.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            navigationView.setCheckedItem(R.id.live_tv);
            present = 0;
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
        } else if (present == 16) { // EPG detail
            present = 15; // Reminders
            getSupportFragmentManager().popBackStack();
        } else if (present == 4) { // IP address
            present = 18; // Settings
            getSupportFragmentManager().popBackStack();
        } else if (present == 20) { // Package channels
            present = 19; // Buy Packages
            ((PackagesFragment) getSupportFragmentManager().findFragmentById(R.id.main_content)).closeChannels();
        } else if (present == 21) { // Web view
            // Leaving the web view restores the unlocked drawer and the hamburger icon, as
            // setBackButtonInActionBar(false) does, before popping.
            present = 19; // Buy Packages
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            getSupportFragmentManager().popBackStack();
        } else if (present == 24) { // Registration
            present = 22; // Intro screen
            getSupportFragmentManager().popBackStackImmediate(introPopId, 0);
        } else if (present == 23) { // Sign in
            present = 22; // Intro screen
            getSupportFragmentManager().popBackStackImmediate(introPopId, 0);
        } else if (present == 3) { // Voucher
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof VoucherFragment) {
                ((VoucherFragment) fragment).clearEditText();
            }
            navigationView.setCheckedItem(R.id.live_tv);
            present = 0;
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
        } else if (present == 25) { // Intro screen
            IntroFragment fr = (IntroFragment) getSupportFragmentManager().findFragmentById(R.id.main_content);
            fr.introScreenPosition++;
            fr.setNextIntro();
        } else if (present == 29) {
            getSupportFragmentManager().popBackStackImmediate();
        } else if (present == 30) { // Help to reset the app, over the channel list
            present = 0;
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            // Code 0, the channel list, and any code not handled above close the activity.
            finish();
        }
    }

    /**
     * Any selection other than archive resets an open archive. One transaction is prepared with
     * animations and a back stack entry, but it is committed only in branches that replace the
     * content; selecting the screen already shown leaves it uncommitted, so it is dropped. Voucher
     * and parental control are rebuilt even when already shown.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id != R.id.archive) {
            if (present == 2) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
                if (fragment instanceof BigArchiveFragment) {
                    ((BigArchiveFragment) fragment).resetArchive();
                }
            }
        }
        orientationEventListener.disable();
        if (present == 2) {
            setBackButtonInActionBar(false);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse);
        ft.addToBackStack(null);
        if (id == R.id.live_tv) {
            // Live TV pops back to the base entry instead of committing a new fragment.
            getSupportFragmentManager().popBackStackImmediate(popId, 0);
            present = 0;
        } else if (id == R.id.archive) {
            if (present != 2) {
                ft.replace(R.id.main_content, new BigArchiveFragment()).commit();
                present = 2;
            } else {
                // Selecting archive while inside it rewinds to the genre view. The blocks run in
                // order and each sets the flag the next one checks, so from the season list all
                // three run: season to series, series to main list, main list to genres. Duration
                // 1 makes the first steps instant, while the last one animates over 250 ms.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
                if (fragment instanceof BigArchiveFragment) {
                    BigArchiveFragment archiveFragment = (BigArchiveFragment) fragment;
                    if (archiveFragment.playerPresent) {
                        archiveFragment.animatePlayer(false, 1);
                        archiveFragment.releasePlayer();
                        hideMessage();
                        archiveFragment.playerPresent = false;
                    }
                    if (archiveFragment.seasonListPresent) {
                        archiveFragment.animateListRight(archiveFragment.listBrowserSeasons, true, 1);
                        archiveFragment.animateListRight(archiveFragment.listBrowserSeries, false, 1);

                        archiveFragment.seriesListPresent = true;
                        archiveFragment.seasonListPresent = false;
                        archiveFragment.resetSelectedProgrammes();
                    }
                    if (archiveFragment.seriesListPresent) {
                        archiveFragment.animateListRight(archiveFragment.listBrowserSeries, true, 1);
                        archiveFragment.animateListRight(archiveFragment.listBrowserMain, false, 1);

                        archiveFragment.mainListPresent = true;
                        archiveFragment.seriesListPresent = false;
                        archiveFragment.resetSelectedSeries();
                    }
                    if (archiveFragment.mainListPresent) {
                        archiveFragment.animateListRight(archiveFragment.listBrowserMain, true, 250);
                        archiveFragment.animateListRight(archiveFragment.genreLayout, false, 250);

                        archiveFragment.genresPresent = true;
                        archiveFragment.mainListPresent = false;
                        archiveFragment.resetSelectedGenre();
                    }
                }
            }
        } else if (id == R.id.vod) {
            if (present != 26) {
                ft.replace(R.id.main_content, new VODDashboardFragment()).commit();
                present = 26;
            }
        } else if (id == R.id.programme) {
            if (present != 9) {
                ft.replace(R.id.main_content, new ProgrammeFragment()).commit();
                present = 9;
            }
        } else if (id == R.id.voucher) {
            ft.replace(R.id.main_content, new VoucherFragment()).commit();
            present = 3;
        } else if (id == R.id.login) {
            showIntroScreen();
        } else if (id == R.id.pin) {
            ft.replace(R.id.main_content, new ParentalControlFragment()).commit();
            present = 8;
        } else if (id == R.id.plugin) {
            if (present != 10) {
                ft.replace(R.id.main_content, new PluginFragment()).commit();
                present = 10;
            }
        } else if (id == R.id.about) {
            if (present != 11) {
                ft.replace(R.id.main_content, new AboutFragment()).commit();
                present = 11;
            }
        } else if (id == R.id.feedback) {
            if (present != 14) {
                FeedbackFragment fragment = new FeedbackFragment();
                ft.replace(R.id.main_content, fragment).commit();
                present = 14;
            }
        } else if (id == R.id.reminder) {
            if (present != 15) {
                ReminderFragment fragment = new ReminderFragment();
                ft.replace(R.id.main_content, fragment).commit();
                present = 15;
            }
        } else if (id == R.id.new_programme) {
            if (present != 17) {
                NewProgrammeFragment fragment = new NewProgrammeFragment();
                ft.replace(R.id.main_content, fragment).commit();
                present = 17;
            }
        } else if (id == R.id.settings) {
            if (present != 18) {
                SettingsFragment fragment = new SettingsFragment();
                ft.replace(R.id.main_content, fragment).commit();
                present = 18;
            }
        } else if (id == R.id.buy_package) {
            if (present != 19) {
                PackagesFragment fragment = new PackagesFragment();
                fragment.channelId = null;
                ft.replace(R.id.main_content, fragment).commit();
                present = 19;
            }
        }

        // commit() runs later, so this still sees the fragment shown before the selection, except
        // after live TV's immediate pop. An archive with its player open has that entry popped
        // unless archive itself was chosen, and closeFromApp is set on it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (fragment instanceof BigArchiveFragment) {
            BigArchiveFragment archiveFragment = (BigArchiveFragment) fragment;
            if (archiveFragment.playerPresent && id != R.id.archive) {
                getSupportFragmentManager().popBackStackImmediate();
                archiveFragment.playerPresent = false;
            }
            archiveFragment.closeFromApp = true;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Tilt ranges in degrees. On a natural-portrait device, landscape is 70 to 289 and portrait is
     * 340 through 19, so 20 to 69 and 290 to 339 match neither; at 45 nothing changes. On a
     * natural-landscape device, both are bands of about 20 degrees on each side of their marks:
     * landscape near 0 and 180, portrait near 90 and 270.
     */
    private boolean isLandscape(int rotation) {
        if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (rotation <= threshold || rotation >= 360 - threshold) || (rotation >= (90 * 2 - threshold) && rotation < (90 * 2 + threshold));
        } else {
            return (rotation >= 90 - threshold && rotation < 90 * 2) || (rotation >= 90 * 2 && rotation < 90 * 3 + threshold);
        }
    }

    private boolean isPortrait(int rotation) {
        if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            return (rotation >= 90 - threshold && rotation < 90 + threshold) || (rotation >= 90 * 3 - threshold && rotation < 90 * 3 + threshold);
        } else {
            return (rotation >= 360 - threshold && rotation <= 360) || (rotation >= 0 && rotation < threshold);
        }
    }

    /**
     * Enters TV fullscreen. It removes the inset padding, hides the system bars in sticky
     * immersive mode, forces landscape, hides the action bar, stretches the player to fill the
     * window, sets the matching fullscreen icon and locks the drawer closed. tvFragment must be
     * set.
     */
    public void setLandscapeOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(R.id.appBar).setPadding(0, 0, 0, 0);
            findViewById(R.id.main_content).setPadding(0, 0, 0, 0);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hideActionBar();
        isTvFullscreen = true;
        ViewGroup.LayoutParams layoutParams = tvFragment.tvLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tvFragment.tvLayout.setLayoutParams(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (tvFragment.isArchivePlaying) {
            tvFragment.fullscreenArchiveButton.setImageResource(R.drawable.ic_fullscreen_exit_black);
        } else {
            tvFragment.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_black);
        }

        lockDrawer(true);
    }

    /**
     * Undoes setLandscapeOrientation. It restores the inset padding measured in onResume, allows
     * either portrait direction through the sensor, shows the action bar, returns the player to
     * its default size and unlocks the drawer.
     */
    public void setPortraitOrientation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(R.id.appBar).setPadding(0, statusBarHeight, 0, 0);
            findViewById(R.id.main_content).setPadding(0, 0, 0, navigationBarHeight);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        showActionBar();
        isTvFullscreen = false;
        ViewGroup.LayoutParams layoutParams = tvFragment.tvLayout.getLayoutParams();
        layoutParams.height = tvFragment.defaultPlayerHeight;
        layoutParams.width = tvFragment.defaultPlayerWidth;
        tvFragment.tvLayout.setLayoutParams(layoutParams);

        if (tvFragment.isArchivePlaying) {
            tvFragment.fullscreenArchiveButton.setImageResource(R.drawable.ic_fullscreen_black);
        } else {
            tvFragment.fullscreenButton.setImageResource(R.drawable.ic_fullscreen_black);
        }

        lockDrawer(false);
    }

    /**
     * Finds the device's natural orientation by comparing the current rotation with the current
     * configuration. A tablet that reports ROTATION_90 while in portrait is landscape when
     * unrotated, so LANDSCAPE is returned. Without a window manager it returns 0, which
     * isLandscape and isPortrait handle as portrait.
     */
    public int getDeviceDefaultOrientation() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        Configuration config = getResources().getConfiguration();

        int rotation = 0;
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        } else {
            return 0;
        }

        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
                config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
                config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Builds the API client once and caches it; reloadSources(true) clears the cache so the next
     * call uses the current apiIp. Without the user_registration flag the device id identifies the
     * client, otherwise the stored username and password do, and the ads module is initialized
     * with the same identity.
     */
    public RequestHandler getRequestHandler() {
        if (requestHandler == null) {
            boolean isRegistered = prefs.getBoolean("user_registration", false);
            if (!isRegistered) {
                requestHandler = new RequestHandler(apiIp, Device.getDeviceId(getBaseContext()), "TVKlan");
                ADSModul.Companion.init(prefs.getString("apiIp", "https://ottapi.service.example"), "", "", Device.getDeviceId(this), false, false);
            } else {
                String username = prefs.getString("username", null);
                String password = prefs.getString("password", null);
                requestHandler = new RequestHandler(apiIp, username, password, "TVKlan");
                ADSModul.Companion.init(prefs.getString("apiIp", "https://ottapi.service.example"), username, password, Device.getDeviceId(this), true, false);
            }
            requestHandler.setDebug(false);
        }
        return requestHandler;
    }

    /**
     * Builds a new VOD client on every call, against the vodIp preference; the local urlVOD
     * shadows the static field. Test mode uses a fixed service account, and otherwise the static
     * accountVOD and passwordVOD are used.
     */
    public RequestHandler getVODRequestHandler(boolean isTestMode) {
        String urlVOD = prefs.getString("vodIp", "203.0.113.10");
        String vodUser = "";
        String vodPass = "";
        if (isTestMode) {
            vodUser = "vod_master";
            vodPass = "VOD_PASSWORD_PLACEHOLDER";
        } else {
            vodUser = accountVOD;
            vodPass = passwordVOD;
        }
        RequestHandler tempVODRequestHandler = new RequestHandler(urlVOD, vodUser, vodPass, "TVKlan");
        tempVODRequestHandler.setDebug(false);
        return tempVODRequestHandler;
    }

    /**
     * Returns a new balancer client for the given url on each call.
     */
    public BalancerRequestHandler getBalancerRequestHandler(String url) {
        String user = prefs.getString("username", null);
        String pass = prefs.getString("password", null);

        return new BalancerRequestHandler(url);
    }

    public void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Shows the shared banner as white text on red; hideMessage hides it again.
     */
    public void showMessage(String message) {
        messageTextView.setBackgroundColor(Color.parseColor("#D50000"));
        messageTextView.setTextColor(Color.parseColor("#FFFFFF"));
        messageTextView.setText(message);
        messageTextView.setVisibility(View.VISIBLE);
    }

    public void showNoConnectDialog() {
        NoConnectDataDialog dialog = new NoConnectDataDialog(this);
        dialog.show();
    }

    public void hideMessage() {
        messageTextView.setVisibility(View.GONE);
    }

    public void refreshChannels() {
        channelFragment.refreshChannels();
    }

    public void playProgramme(Programme programme) {
        tvFragment.playArchiveProgramme(programme);
    }

    /**
     * Opens the EPG detail for a reminder unless it is already shown. The channel is rebuilt from
     * the reminder with only its id and name, and the reminder's own programme object is marked as
     * a reminder. When the reminders list is the current screen, it is passed along as
     * reminderFragment.
     */
    public void showEpgDetail(Reminder reminder) {
        if (present != 16) {
            EpgDetailFragment epgDetailFragment = new EpgDetailFragment();
            reminder.programme.reminder = true;
            epgDetailFragment.programme = reminder.programme;

            Channel channel = new Channel();
            channel.content_id = reminder.channelId;
            channel.name = reminder.channel;
            epgDetailFragment.channel = channel;

            epgDetailFragment.smallEpgFragment = null;

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
            if (fragment instanceof ReminderFragment) {
                epgDetailFragment.reminderFragment = (ReminderFragment) fragment;
            }

            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, epgDetailFragment).commit();
            present = 16;
        }
    }

    /**
     * A list click opens a new TV player at the clicked position with the fragment's mode left at
     * its default, and replaces the previous tvFragment reference.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tvFragment = new TVFragment();
        tvFragment.channelPosition = position;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, tvFragment).commit();
        present = 1;
    }

    /**
     * Opens the channel at position in the list for mode 0 TV, 1 radio, 2 camera or 3 own. An
     * unknown mode does nothing, and a position outside the list throws. Opening a channel that is
     * not adult clears playAdult, so it stays true only while adult channels are opened one after
     * another.
     */
    public void onItemClick(int position, int mode) {
        Channel channel = null;
        switch (mode) {
            case 0:
                channel = channelsTv.get(position);
                break;
            case 1:
                channel = channelsRadio.get(position);
                changedFromService = false;
                break;
            case 2:
                channel = channelsCam.get(position);
                break;
            case 3:
                channel = channelsOwn.get(position);
                break;
        }
        if (channel != null) {
            tvFragment = new TVFragment();
            // Must follow the new tvFragment assignment, because setChannelPosition writes into
            // it.
            setChannelPosition(mode);
            tvFragment.mode = mode;
            tvFragment.channelPosition = position;
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, tvFragment).commit();
            present = 1;
            if (!channel.adult) {
                playAdult = false;
            }
        }
    }

    /**
     * Called by the TV fragment through OnCompleteListener. Besides onResume, this is the only
     * place that enables the sensor listener.
     */
    @Override
    public void onComplete() {
        orientationEventListener.enable();
    }

    /**
     * A redeemed voucher reloads the channels so new content appears.
     */
    @Override
    public void onVoucherActivated() {
        reloadSources(false);
    }

    public void updateEpgInDisplayChannel(String[] ids) {
        // Only the TV screen (1) shows a single channel's EPG; the shown channel is refreshed if
        // its id is in ids. An empty id means the screen has no channel list yet, and it must not
        // match the promo separator's empty id.
        if (present == 1) {
            String channelId = tvFragment.getIdContent();
            boolean update = false;
            for (String id : ids) {
                if (channelId.equals(id)) {
                    update = true;
                    break;
                }
            }
            if (update && !channelId.isEmpty()) {
                tvFragment.updateChannelEpg();
            }
        }
    }

    /**
     * Creates the statistics client from the given host and port. The first call shows the intro
     * screen, and later calls request the account info instead. The login item is shown only when
     * the login screen is enabled and the user is anonymous, and the parental control item is
     * hidden in both cases.
     */
    public void setSettings(String statisticsIp, int statsPort) {
        statistics = new Statistics(Device.getDeviceId(this), statisticsIp, statsPort);
        if (!wasShowIntro) {
            showIntroScreen();
            wasShowIntro = true;
        } else {
            Networking.getMyAccountInfo(this);
        }

        if (isLoginScreen && prefs.getBoolean("isAnonymous", true)) {
            navigationView.getMenu().findItem(R.id.login).setVisible(true);
            navigationView.getMenu().findItem(R.id.pin).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.login).setVisible(false);
            navigationView.getMenu().findItem(R.id.pin).setVisible(false);
        }
    }

    /**
     * Copies the stored pager position for mode into tvFragment, which must already be set; an
     * unknown mode leaves it unchanged.
     */
    public void setChannelPosition(int mode) {
        switch (mode) {
            case 0:
                tvFragment.channelPagerPosition = tvPosition;
                break;
            case 1:
                tvFragment.channelPagerPosition = radioPosition;
                break;
            case 2:
                tvFragment.channelPagerPosition = camPosition;
                break;
            case 3:
                tvFragment.channelPagerPosition = ownPosition;
                break;
        }
    }

    /**
     * Opens the IP setup screen as code 4; back returns to settings, code 18.
     */
    public void showIpAddress() {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, new IPSetupFragment()).commit();
        present = 4;
    }

    /**
     * Opens url in an in-app web view as code 21; back returns to packages.
     */
    public void showWebView(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.url = url;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, webViewFragment).commit();
        present = 21;
    }

    /**
     * Opens sign-in for the given username as code 23; back returns to the intro screen.
     */
    public void showSignIn(String username, boolean isEmail, boolean isPhoneNumber) {
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.username = username;
        signInFragment.isEmail = isEmail;
        signInFragment.isPhoneNumber = isPhoneNumber;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, signInFragment).commit();
        present = 23;
    }

    /**
     * Opens registration as code 24. afterRegister is passed only when it is not null, so
     * otherwise the fragment keeps its own default.
     */
    public void showRegistration(String afterRegister, boolean isEmail, boolean isPhoneNumber, ArrayList<GDPRData> gdprList) {
        RegistrationFragment registrationFragment = new RegistrationFragment();
        if (afterRegister != null) {
            registrationFragment.setRegistrationAfterForm(afterRegister);
        }
        registrationFragment.setIsEmail(isEmail);
        registrationFragment.setIsPhoneNumber(isPhoneNumber);
        registrationFragment.setGDPRData(gdprList);
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, registrationFragment).commit();
        present = 24;
    }

    /**
     * A null account leaves the drawer header unchanged, but the method still continues. Then
     * either a stored login is replayed once, with the useLoginInSettings flag cleared first so
     * the next call loads channels, or the TV channel list is requested.
     */
    public void setAccount(Account account) {
        if (account != null) {
            accountEmail = account.email;
            TextView userTextView = findViewById(R.id.user_textView);

            if (account.anonymous) {
                userTextView.setText(getString(R.string.unsigned));
            } else {
                userTextView.setText(account.name);
            }
        }

        progressHandler.setTextProgress(R.string.progress_tv);
        SharedPreferences prefs = getSharedPreferences("sk.quavebex.tvklan.preferences", MODE_PRIVATE);
        if (prefs.getBoolean("useLoginInSettings", false)) {
            prefs.edit().putBoolean("useLoginInSettings", false).apply();
            useLoginIpBalancerSettings();
        } else {
            TvNetworking.getChannels("tv", this);
        }
    }

    /**
     * After a payment, returns to the channel list with fresh channels, restores the drawer and
     * the hamburger icon, and shows a confirmation dialog.
     */
    public void paySuccessful() {
        reloadSources(false);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toggle.setDrawerIndicatorEnabled(true);
        toggle.setToolbarNavigationClickListener(null);

        PaymentSuccessfulDialog dialog = new PaymentSuccessfulDialog(this);
        dialog.show();
    }

    /**
     * Returns to the channel list and refreshes it. With isDomainIpMain the cached API client is
     * dropped and the balancer lookup runs again, so getRequestHandler rebuilds the client;
     * otherwise TV channels are fetched with the client already held.
     */
    public void reloadSources(boolean isDomainIpMain) {
        present = 0;
        navigationView.setCheckedItem(R.id.live_tv);
        getSupportFragmentManager().popBackStackImmediate(popId, 0);
        channelFragment.refreshChannels();
        hideMessage();
        if (isDomainIpMain) {
            requestHandler = null;
            Networking.getServerIpBalancer(this, true);
        } else {
            progressHandler.setTextProgress(R.string.progress_tv);
            TvNetworking.getChannels("tv", this);
        }
    }

    /**
     * Opens packages for channelId as code 19; the drawer item passes null instead.
     */
    public void showPackages(String channelId) {
        PackagesFragment packagesFragment = new PackagesFragment();
        packagesFragment.channelId = channelId;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, packagesFragment).commit();
        present = 19;
    }

    /**
     * Shows the intro screen above whatever is current, after cancelling a running channel request
     * and refreshing the list beneath it. introPopId records the entry so sign in and registration
     * can return to it, and the action bar is hidden.
     */
    public void showIntroScreen() {
        present = 22;
        if (TvNetworking.channelsAsyncTask != null) {
            TvNetworking.channelsAsyncTask.cancel(true);
        }
        refreshChannels();
        introPopId = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.motion_up, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_full)
                .replace(R.id.main_content, new IntroFragment())
                .addToBackStack(null)
                .commit();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Pops everything above the channel list, including the intro screen.
     */
    public void closeIntroScreen() {
        navigationView.setCheckedItem(R.id.live_tv);
        present = 0;
        getSupportFragmentManager().popBackStackImmediate(popId, 0);
    }

    /**
     * Hides the keyboard only when a view has focus, because its window token is needed.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Marks the handshake as started and asks the balancer for the server, passing true as the
     * second argument when the device is not yet registered. channelFragment.setupList is then
     * reset to false.
     */
    public void startNetworkCommunication() {
        status = 1;
        progressHandler.setTextProgress(R.string.progress_get_settings);
        if (!registered) {
            Networking.getServerIpBalancer(this, true);
        } else { // Registered
            Networking.getServerIpBalancer(this, false);
        }
        channelFragment.setupList = false;
    }

    public void lockDrawer(boolean lock) {
        if (lock) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        }
    }

    /**
     * Applies the same menu rule as setSettings and replaces the footer listener set in onCreate.
     * The new listener checks the isLoginScreen field, refreshed on each resume, rather than
     * reading the preference on every tap.
     */
    public void setShowLoginScreen() {
        if (isLoginScreen && prefs.getBoolean("isAnonymous", true)) {
            navigationView.getMenu().findItem(R.id.login).setVisible(true);
            navigationView.getMenu().findItem(R.id.pin).setVisible(false);
        } else {
            navigationView.getMenu().findItem(R.id.login).setVisible(false);
            navigationView.getMenu().findItem(R.id.pin).setVisible(false);
        }
        RelativeLayout navFooter = findViewById(R.id.nav_footer_layout);
        navFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("isAnonymous", true)) {
                    if (isLoginScreen) {
                        showIntroScreen();
                    }
                } else if (prefs.getBoolean("auth", true)) {
                    drawer.closeDrawer(GravityCompat.START);
                    if (present != 7) {
                        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse).addToBackStack(null).replace(R.id.main_content, new LoginFragment()).commit();
                        present = 7;
                    }
                }
            }
        });
    }

    /**
     * With visible true, the hamburger becomes an up arrow that runs onBackPressed; false restores
     * the hamburger and removes that handler.
     */
    public void setBackButtonInActionBar(boolean visible) {
        if (visible) {
            toggle.setDrawerIndicatorEnabled(false);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
        }
    }

    /**
     * Loader 0 selects reminders whose epg_start, in milliseconds, is after the time the loader is
     * created, earliest first. Loader 1 selects every channel limit row, and any other id gets
     * null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 0:
                String[] projectionLocal = new String[]{"_id", "channel_id", "channel", "epg_title", "epg_description", "epg_duration", "epg_start", "epg_genres", "epg_image"};
                String selectionLocal = "epg_start> ?";
                Calendar calendar = Calendar.getInstance();
                String[] selectionArgsLocal = {String.valueOf(calendar.getTimeInMillis())};
                String orderBy = "epg_start ASC";
                return (new CursorLoader(this, QuavebexContentProvider.CONTENT_URI_REMINDER, projectionLocal, selectionLocal, selectionArgsLocal, orderBy));
            case 1:
                String[] projectionLocal1 = new String[]{"_id", "channel_id", "date", "elapsed_time", "promo"};
                return (new CursorLoader(this, QuavebexContentProvider.CONTENT_URI_LIMIT, projectionLocal1, null, null, null));
            default:
                return (null);
        }
    }

    /**
     * Each delivered cursor replaces the matching list completely.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case 0:
                // The list is created even without the permission, so on Android 12 and newer
                // without exact alarm access it stays empty.
                reminderList = new ReminderList(this, data.getCount());
                // Reminders are loaded only when exact alarms may be scheduled
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || ContextCompat.checkSelfPermission(this, "android.permission.SCHEDULE_EXACT_ALARM") == PackageManager.PERMISSION_GRANTED) {
                    // Nastavenia minút pred reminderom
                    int minutesBeforeReminder = prefs.getInt("remindBefore", 5);
                    // Number of minutes before a programme that its reminder fires; 5 when unset.
                    reminderList.setMinutesBefore(minutesBeforeReminder);
                    data.moveToFirst();
                    while (!data.isAfterLast()) {
                        Reminder reminder = new Reminder();
                        reminder.id = data.getLong(data.getColumnIndexOrThrow("_id"));
                        reminder.channelId = data.getString(data.getColumnIndexOrThrow("channel_id"));
                        reminder.channel = data.getString(data.getColumnIndexOrThrow("channel"));
                        Programme programme = new Programme();
                        programme.title = data.getString(data.getColumnIndexOrThrow("epg_title"));
                        programme.description = data.getString(data.getColumnIndexOrThrow("epg_description"));
                        programme.duration = data.getInt(data.getColumnIndexOrThrow("epg_duration"));
                        long time = data.getLong(data.getColumnIndexOrThrow("epg_start"));
                        programme.start = new Date(time);
                        String genresArray = data.getString(data.getColumnIndexOrThrow("epg_genres"));
                        try {
                            // epg_genres holds a JSON array of strings. If it does not parse,
                            // genres stays unset and the reminder is still added.
                            JSONArray jsonArray = new JSONArray(genresArray);
                            ArrayList<String> genresList = new ArrayList<>(jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                genresList.add(jsonArray.optString(i));
                            }
                            programme.genres = genresList;
                        } catch (JSONException ignored) {
                        }
                        programme.image = data.getString(data.getColumnIndexOrThrow("epg_image"));

                        reminder.programme = programme;
                        reminderList.add(reminder);
                        data.moveToNext();
                    }
                }
                break;
            case 1:
                // Every limit row is added with its date, elapsed time and promo value as stored.
                limitList = new ChannelLimitList();
                data.moveToFirst();
                while (!data.isAfterLast()) {
                    ChannelLimit limit = new ChannelLimit();
                    limit.id = data.getLong(data.getColumnIndexOrThrow("_id"));
                    limit.channelId = data.getString(data.getColumnIndexOrThrow("channel_id"));
                    limit.date = data.getLong(data.getColumnIndexOrThrow("date"));
                    limit.elapsedTime = data.getLong(data.getColumnIndexOrThrow("elapsed_time"));
                    limit.promo = data.getInt(data.getColumnIndexOrThrow("promo"));

                    limitList.limits.add(limit);
                    data.moveToNext();
                }
                break;
        }
    }

    /**
     * Nothing is released on reset, so the last lists that were built stay in place.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Tasks are grouped by fire time in milliseconds, so one timer run refreshes every channel
     * whose programme changes at the same instant. For example, two channels both switching at
     * 1,700,000,000,000 share one task holding both ids. epgUpdateTimer is null between onPause and
     * onResume, so this may be called only while the activity is resumed.
     */
    public void scheduleUpdateEpg(Long timestamp, String channelId) {
        // The map is created on first use.
        if (epgScheduleUpdate == null) {
            epgScheduleUpdate = new LongSparseArray<>();
        }
        GetActualTimerTask task = epgScheduleUpdate.get(timestamp);
        if (task == null) {
            task = new GetActualTimerTask(channelId);
            epgScheduleUpdate.append(timestamp, task);
            // Timer runs a task at once if its date has already passed.
            epgUpdateTimer.schedule(task, new Date(timestamp));
        } else {
            // The existing task takes the id, and the same id given twice for one time is added
            // twice. Entries are not removed after their task runs.
            task.addChannelId(channelId);
            epgScheduleUpdate.put(timestamp, task);
        }
    }

    /**
     * Creates a new timer and reschedules every stored time, including times already past, which
     * run at once.
     */
    public void restartTimers() {
        epgUpdateTimer = new Timer();
        if (epgScheduleUpdate != null) {
            for (int i = 0; i < epgScheduleUpdate.size(); i++) {
                long timestamp = epgScheduleUpdate.keyAt(i);
                GetActualTimerTask task = epgScheduleUpdate.get(timestamp);
                // A TimerTask can be scheduled only once, so each entry gets a new task that holds
                // the same id list object as the old one.
                task = new GetActualTimerTask(task.channelIdsList);
                epgScheduleUpdate.put(timestamp, task);
                epgUpdateTimer.schedule(task, new Date(timestamp));
            }
        }
    }

    /**
     * Opens the VOD dashboard as code 26 even if it is already shown, unlike the drawer item.
     */
    public void showMovies() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.motion_right_reverse, R.anim.motion_left_full, R.anim.motion_right, R.anim.motion_left_reverse);
        ft.addToBackStack(null);
        present = 26;
        ft.replace(R.id.main_content, new VODDashboardFragment()).commit();
    }

    /**
     * True only when the VOD menu item's view exists and is visible, and the apiIpFeatureVod
     * preference, which defaults to Constants.SHOW_VOD_MOVIES, is on.
     */
    public boolean isMoviesVisible() {
        return navigationView != null && navigationView.findViewById(R.id.vod) != null && navigationView.findViewById(R.id.vod).getVisibility() == View.VISIBLE && prefs.getBoolean("apiIpFeatureVod", Constants.SHOW_VOD_MOVIES);
    }

    /**
     * Shows or hides the VOD drawer item according to the same preference.
     */
    public void updateVODVisible() {
        if (prefs.getBoolean("apiIpFeatureVod", Constants.SHOW_VOD_MOVIES)) {
            navigationView.getMenu().findItem(R.id.vod).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.vod).setVisible(false);
        }
    }

    public void setLoginIpBalancerSettings(Object fragment, String account, String password) {
        fragmentBalancerLogin = fragment;
        accountBalancerLogin = account;
        passwordBalancerLogin = password;
    }

    /**
     * Replays the stored login through the Networking.login overload that matches the stored
     * object's type; with nothing stored, no branch matches.
     */
    public void useLoginIpBalancerSettings() {
        if (this.fragmentBalancerLogin instanceof SignInFragment) {
            Networking.login(this, (SignInFragment) this.fragmentBalancerLogin, this.accountBalancerLogin, this.passwordBalancerLogin);
        } else if (this.fragmentBalancerLogin instanceof LoginDialog) {
            Networking.login(this, (LoginDialog) this.fragmentBalancerLogin, this.accountBalancerLogin, this.passwordBalancerLogin);
        } else if (this.fragmentBalancerLogin instanceof LoginFragment) {
            // Fragment types not listed here are ignored.
            Networking.login(this, (LoginFragment) this.fragmentBalancerLogin, this.accountBalancerLogin, this.passwordBalancerLogin);
        } else if (this.fragmentBalancerLogin instanceof RegistrationFragment) {
            Networking.login(this, (RegistrationFragment) this.fragmentBalancerLogin, this.accountBalancerLogin, this.passwordBalancerLogin);
        }
    }

    /**
     * Hands the url to another app with ACTION_VIEW; startActivity throws if no app can handle it.
     */
    public void showExternalWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Refreshes the EPG for one or more channels whose programme changes at this task's fire time.
     * run executes on the Timer's background thread.
     */
    private class GetActualTimerTask extends TimerTask {
        /**
         * restartTimers passes this same list object on to the replacement task.
         */
        private List<String> channelIdsList;

        GetActualTimerTask(String channelId) {
            this.channelIdsList = new ArrayList<>();
            this.channelIdsList.add(channelId);
        }

        GetActualTimerTask(List<String> channelIdsList) {
            this.channelIdsList = channelIdsList;
        }

        void addChannelId(String channelId) {
            channelIdsList.add(channelId);
        }

        public void run() {
            // Copies the ids into an array for getActualEpg.
            int count = channelIdsList.size();
            String[] channelIds = new String[count];
            for (int i = 0; i < count; i++) {
                channelIds[i] = channelIdsList.get(i);
            }

            TvNetworking.getActualEpg(MainActivity.this, channelIds);

            // The programme screen, code 9, also gets its EPG refreshed.
            if (present == 9) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
                if (fragment instanceof ProgrammeFragment) {
                    TvNetworking.getActualEpg((ProgrammeFragment) fragment);
                }
            }
        }
    }
}
