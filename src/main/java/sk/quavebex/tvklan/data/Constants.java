/*
 * Shared string and number constants read directly across the app. They cover preference keys,
 * analytics event names, date patterns, screen codes, aspect ratio and channel list codes,
 * permission request codes, JSON keys and function names, error messages with matching ids,
 * feature flags and defaults. Changing a value changes what is stored, matched or sent wherever it
 * is read.
 */
package sk.quavebex.tvklan.data;

public class Constants {

    public static final String TAG_APP = "TVKlan";

    /**
     * Name of the preferences file. The PREF_ keys that follow are entry names inside it, apart
     * from the exceptions noted below.
     */
    public static final String SHARED_PREFERENCES = "sk.quavebex.tvklan.preferences";
    public static final String PREF_IS_LOGIN_SCREEN = "isLoginScreen";
    public static final String PREF_API_IP = "apiIp";
    public static final String PREF_API_NAME = "apiIpName";
    public static final String PREF_API_COUNTRY = "apiIpCountry";
    public static final String PREF_API_IP_SAVED = "apiIpSaved";
    public static final String PREF_API_FEATURE_VOD = "apiIpFeatureVod";
    /**
     * Despite the PREF_ prefix, these two hold full endpoint URLs for login and anonymous access,
     * not preference keys.
     */
    public static final String PREF_BALANCER_LOGIN = "https://balancer.example/balance/v1/login?format=1";
    public static final String PREF_BALANCER_ANONYMOUS = "https://balancer.example/balance/v1/anonymous?format=1";
    public static final String PREF_REGISTERED = "registered";
    public static final String PREF_USERNAME = "username";
    public static final String PREF_PASSWORD = "password";
    public static final String PREF_AUTOPLAY = "autoplay";
    public static final String PREF_NOTIFICATION_CHANNEL = "notificationChannel";
    public static final String PREF_NOTIFICATION_START = "notificationStart";
    public static final String PREF_DEF_STREAM_QUALITY = "DefaultStreamQuality";
    public static final String PREF_DEF_ASPECT_RATIO = "DefaultAspectRatio";
    public static final String PREF_IS_ANONYMOUS = "isAnonymous";
    public static final String PREF_USE_LOGIN_IN_SETTINGS = "useLoginInSettings";
    /**
     * One distinct order key per channel list kind: TV, radio, own and cam.
     */
    public static final String PREF_TV_ORDER = "channelsTvOrder";
    public static final String PREF_RADIO_ORDER = "channelsRadioOrder";
    public static final String PREF_OWN_ORDER = "channelsOwnOrder";
    public static final String PREF_CAM_ORDER = "channelsCamOrder";
    public static final String PREF_CHANNELS_DISPLAY = "channelsDisplay";
    public static final String PREF_REMIND_BEFORE = "remindBefore";
    public static final String PREF_AUTH = "auth";
    public static final String PREF_VOD_AVAILABLE = "vodAvailable";
    public static final String PREF_VOD_USERNAME = "vod_master";
    public static final String PREF_VOD_PASSWORD = "YOUR_VOD_PASSWORD";
    public static final String PREF_LAST_ADDS_SHOW = "lastAddsShow";
    public static final String PREF_ACTIVE_LOCK = "activeLock";
    public static final String PREF_PARENTAL_CONTROL_PIN = "lockPin";
    public static final String PREF_USER_REGISTERED = "user_registration";
    public static final String PREF_TRY_REGISTER = "tryRegister";
    public static final String PREF_MAXIM_REG = "maximReg";
    public static final String PREF_MAXIM_DEBUG_MODE = "maximDebugMode";

    /**
     * Event name strings for analytics. The value is the name itself, so renaming the constant is
     * harmless but changing its string is not.
     */
    public static final String ANALYTICS_CHANNEL_LIVE_START = "channel_live_start";
    public static final String ANALYTICS_CHANNEL_VOD_START = "channel_vod_start";
    public static final String ANALYTICS_CHANNEL_ARCHIVE_START = "channel_archive_start";
    public static final String ANALYTICS_CHANNEL_LIVE_TIMESHIFT_START = "channel_live_timeshift_start";
    public static final String ANALYTICS_CHANNEL_LIVE_TIMESHIFT_SEEKER_CHANGE = "channel_live_timeshift_seeker_change";

    public static final String ANALYTICS_BUTTON_NO_CONNECT_DELETE_DATA = "button_click_no_connect_delete_data";
    public static final String ANALYTICS_BUTTON_NO_CONNECT_HELP = "button_click_no_connect_help";
    public static final String ANALYTICS_BUTTON_SETTINGS_DELETE_DATA = "button_click_settings_delete_data";

    /**
     * Channel.createFragments parses request dates with this pattern. It expects date, a literal
     * T, 24-hour time and a numeric zone offset through Z, such as +0100.
     */
    public static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Short day label: abbreviated weekday, comma, day of month, dot, then abbreviated month.
     */
    public static final String SMALL_EPG_DATE_FORMAT = "EEE, d.MMM";

    public static final int ARCHIVE_DOWNLOAD_LIMIT = 20;
    /**
     * Three distinct archive item kinds, numbered 0 to 2.
     */
    public static final int ARCHIVE_ITEM_TYPE_SERIES = 0;
    public static final int ARCHIVE_ITEM_TYPE_SEASON = 1;
    public static final int ARCHIVE_ITEM_TYPE_PLAYABLE = 2;

    public static final int BIG_ARCHIVE_ANIMATION_SPEED = 250;

    //Constants for presenting fragments
    public static final int PRESENT_MAIN = 0;
    /**
     * Screen codes are not contiguous: 5, 6, 12 and 13 are unused, so the codes must not be
     * treated as a range.
     */
    public static final int PRESENT_TV_FRAGMENT = 1;
    public static final int PRESENT_ARCHIVE = 2;
    public static final int PRESENT_VOUCHER = 3;
    public static final int PRESENT_IP_SETUP = 4;
    public static final int PRESENT_ACCOUNT = 7;
    public static final int PRESENT_PARENTAL_CONTROL = 8;
    public static final int PRESENT_PROGRAMME = 9;
    public static final int PRESENT_PLUGIN = 10;
    public static final int PRESENT_ABOUT = 11;
    public static final int PRESENT_FEEDBACK = 14;
    public static final int PRESENT_REMINDER = 15;
    public static final int PRESENT_EPG_DETAIL = 16;
    public static final int PRESENT_NEW_PROGRAMME = 17;
    public static final int PRESENT_SETTINGS = 18;
    public static final int PRESENT_PACKAGE = 19;
    public static final int PRESENT_PACKAGE_CHANNELS = 20;
    public static final int PRESENT_WEB_VIEW = 21;
    public static final int PRESENT_INTRO = 22;
    public static final int PRESENT_SIGN_IN = 23;
    public static final int PRESENT_REGISTRATION = 24;
    public static final int PRESENT_INTRO_ADDS = 25;
    public static final int PRESENT_VOD = 26;
    public static final int PRESENT_VOD_movies = 27;
    public static final int PRESENT_VOD_movie_detail = 28;
    public static final int PRESENT_EXTERNAL_WEB = 29;
    public static final int PRESENT_HELP_RESET_APP = 30;

    //ASPECT RATIO CODES
    public static final int ASPECT_RATIO_ORIGINAL = 0;
    /**
     * Aspect ratio codes run from 0 to 4 without gaps.
     */
    public static final int ASPECT_RATIO_FULLSCREEN = 1;
    public static final int ASPECT_RATIO_ZOOM = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    //CHANNEL LIST TYPE CODES
    public static final int CHANNEL_LIST_TV = 0;
    /**
     * MODE_TV through MODE_OWN below reuse the values 0 to 3 for the same names.
     * CHANNEL_LIST_MOVIES, at 4, has no MODE_ counterpart.
     */
    public static final int CHANNEL_LIST_RADIO = 1;
    public static final int CHANNEL_LIST_CAM = 2;
    public static final int CHANNEL_LIST_OWN = 3;
    public static final int CHANNEL_LIST_MOVIES = 4;

    //MODE FOR MAINFRAGMENTVIEWPAGER IN MAIN
    public static final int MODE_TV = 0;
    public static final int MODE_RADIO = 1;
    public static final int MODE_CAM = 2;
    public static final int MODE_OWN = 3;

    //PERMISSIONS REQUEST CODE
    public static final int PERMISSION_POST_NOTIFICATION = 1000;
    public static final int PERMISSION_POST_NOTIFICATION_FRAGMENT = 1001;
    public static final int PERMISSION_POST_SCHEDULE_EXACT_ALARM = 1002;

    //CHANNELS OPTIONS CODES
    public static final int STATUS_NO_CHANNEL_LOADED = 0;
    public static final int STATUS_CHANNEL_LOADED = 1;

    //MAXIM
    public static final String JSON_FUNCTION = "function";
    /**
     * JSON key names. JSON_FUNCTION holds the key under which the FUNCTION_ names below are given.
     */
    public static final String JSON_DEVICE = "device";
    public static final String JSON_DEVICE_DATA = "device_data";
    public static final String JSON_MAC_ADDRESS = "mac_address";

    public static final String FUNCTION_SET_FEEDBACK = "MwSetFeedback";
    public static final String FUNCTION_GET_ABOUT = "MwGetAbout";
    public static final String FUNCTION_GET_VOUCHER = "MwGetVoucher";
    public static final String FUNCTION_GET_MY_ACCOUNT_INFO = "MwGetMyAccountInfo";
    public static final String FUNCTION_REGISTER_ADDON = "MwRegisterAddon";
    public static final String FUNCTION_UNREGISTER_ADDON = "MwUnregisterAddon";
    public static final String FUNCTION_UNREGISTER_DEVICE = "MwUnregisterDevice";
    public static final String FUNCTION_GET_SERVER_ACTUAL_TIME = "MwGetServerActualTime";
    public static final String FUNCTION_GET_PING_DEVICE = "MwGetPingDevice";
    public static final String FUNCTION_GET_ADDONS = "MwGetAddons";

    /**
     * The first four messages have matching short _ID constants further down. The ping constant
     * ends in _ID but holds a message and has no separate id.
     */
    public static final String EXCEPTION_GET_SETTINGS_NULL = "Settings AsyncTask Response is null";
    public static final String EXCEPTION_GET_SETTINGS_NULL_TRY_AGAIN = "Settings AsyncTask Response is null, try again";
    public static final String EXCEPTION_REGISTER_NULL = "Register AsyncTask Response is null";
    public static final String EXCEPTION_REGISTER_HTTP_CODE_ERROR = "Register AsyncTask Response HTTP code is not 200";
    public static final String EXCEPTION_PING_IS_NOT_REACHABLE_ID = "Ping on server is not reachable";


    /**
     * These are boxed Booleans, so they are not compile-time constants. With these values,
     * ADS_ALLOWED is true while SHOW_TEXT_PLAY_AFTER_ADD and SHOW_VOD_MOVIES are false.
     */
    public static final Boolean HAS_FIREBASE = false;
    public static final Boolean HAS_OLD_MAXIM = true;
    /**
     * Each derived flag reads one declared above it. Java forbids reading a later static field
     * here, so keep this order. Flipping HAS_FIREBASE flips both of the last two flags, and
     * flipping HAS_OLD_MAXIM flips ADS_ALLOWED.
     */
    public static final Boolean ADS_ALLOWED = HAS_OLD_MAXIM;
    public static final Boolean SHOW_TEXT_PLAY_AFTER_ADD = HAS_FIREBASE;
    public static final Boolean SHOW_VOD_MOVIES = SHOW_TEXT_PLAY_AFTER_ADD;

    public static final String DEFAULT_API_IP = "https://api.example";

    public static final String VOD_API_IP = "203.0.113.51";
    public static final String VOD_JSON_FUNCTION = "function";

    /**
     * Short ids paired with the error messages above, in the same order.
     */
    public static final String EXCEPTION_GET_SETTINGS_NULL_ID = "get_settings_null";
    public static final String EXCEPTION_GET_SETTINGS_NULL_TRY_AGAIN_ID = "get_settings_null_try_again";
    public static final String EXCEPTION_REGISTER_NULL_ID = "register_null";
    public static final String EXCEPTION_REGISTER_HTTP_CODE_ERROR_ID = "register_http_code_error";

    public static final String WEBVIEW_REGISTRATION_URL = "https://crm.example/client/auth";
    public static final String WEBVIEW_FORGET_PASSWORD_URL = "https://crm.example/client/reset";

    public static final String PLAYER_USER_AGENT = "TVKlanExoPlayer";

    //DEF stream quality
    public static final int DEFAULT_STREAM_QUALITY = 2;
}
