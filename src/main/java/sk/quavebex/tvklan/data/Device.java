/*
 * Describes a device and builds JSON descriptions of the current one from build info, this app's
 * package info, resources and the Android secure id. getDevice and getDeviceVOD fill the same keys
 * and differ only in the model value: the real model in the first, a fixed string in the second.
 * Both return null when the context is null or when a lookup or put fails.
 */
package sk.quavebex.tvklan.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.R;

public class Device {
    public String id;
    public String alias;
    public String os;
    public boolean remoteAccess;

    public Device(String id, String alias, String os, boolean remoteAccess) {
        this.id = id;
        this.alias = alias;
        this.os = os;
        this.remoteAccess = remoteAccess;
    }

    /**
     * Reads this app's own package info for versionName. A NameNotFoundException or JSONException
     * makes the whole result null rather than partly filled.
     */
    public static JSONObject getDevice(Context context) {
        JSONObject device = new JSONObject();
        if (context != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // type becomes tablet when the isTablet boolean resource is true, otherwise phone.
                boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
                device.put("vendor", Build.MANUFACTURER);
                device.put("model", Build.MODEL);
                device.put("os_version", Build.VERSION.RELEASE);
                device.put("app_version", pInfo.versionName);
                device.put("app_name", context.getString(R.string.app_name));
                // id is the ANDROID_ID secure setting returned by getDeviceId.
                device.put("id", getDeviceId(context));
                device.put("ip", Utils.getIPAddress(true));
                device.put("lang", context.getString(R.string.device_lang));
                if (isTablet)
                    device.put("type", "tablet");
                else
                    device.put("type", "phone");
                device.put("os", "Android");
                device.put("service", "MOBILE");
                return device;
            } catch (JSONException | PackageManager.NameNotFoundException js) {
                return null;
            }
        }
        return null;
    }

    public static JSONObject getDeviceVOD(Context context) {
        JSONObject device = new JSONObject();
        if (context != null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
                device.put("vendor", Build.MANUFACTURER);
                // A fixed model string replaces Build.MODEL here. All other keys match getDevice.
                device.put("model", "Android_QuavebexTV_VOD");
                device.put("os_version", Build.VERSION.RELEASE);
                device.put("app_version", pInfo.versionName);
                device.put("app_name", context.getString(R.string.app_name));
                device.put("id", getDeviceId(context));
                device.put("ip", Utils.getIPAddress(true));
                device.put("lang", context.getString(R.string.device_lang));
                if (isTablet)
                    device.put("type", "tablet");
                else
                    device.put("type", "phone");
                device.put("os", "Android");
                device.put("service", "MOBILE");
                return device;
            } catch (JSONException | PackageManager.NameNotFoundException js) {
                return null;
            }
        }
        return null;
    }

    /**
     * Needs a non-null context, because unlike the two builders this method does no null check.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
