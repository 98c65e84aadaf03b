package sk.quavebex.tvklan.data;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device address and screen helpers. The addresses come from the local interfaces, no network I/O. */
public class Utils {

    /**
     * The first non-loopback address of the wanted family, IPv6 without its zone and in upper
     * case; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    String sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (!addr.isLoopbackAddress() && isIPv4 == useIPv4) {
                        int delim = sAddr.indexOf('%');
                        return isIPv4 ? sAddr : (delim < 0 ? sAddr : sAddr.substring(0, delim)).toUpperCase();
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    /** The hardware address of the named interface as "AA:BB:...", "" when it is absent. */
    public static String getMACAddress(String ifName) {
        try {
            NetworkInterface intf = NetworkInterface.getByName(ifName);
            byte[] mac = intf == null ? null : intf.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    public static int getHeightDisplay(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthDisplay(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float convertDpToPixels(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
