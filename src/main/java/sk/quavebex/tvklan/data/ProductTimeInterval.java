/*
 * Holds one priced time interval and builds localized labels for it. It can produce the count with
 * a plural form of its unit, or a slash followed by the singular unit.
 */
package sk.quavebex.tvklan.data;

import android.content.Context;

import sk.quavebex.tvklan.R;

public class ProductTimeInterval {
    public String id;
    public int interval;
    public String type;
    public double price;
    /**
     * Defaults to the euro sign until overwritten.
     */
    public String currency = "€";
    public String name;

    public ProductTimeInterval() {

    }

    /**
     * Week, month and year pick among three forms: 1, then 2 to 4, then 5 or more. So 3 months
     * uses month_2_4 and 12 uses month_5, while days only split 1 from the rest. Values below 1
     * fall into the 2-to-4 form. An unknown type gives an empty string, and a null type throws
     * NullPointerException from the switch.
     */
    public String intervalAndTypeShowString(Context context) {
        switch (type) {
            case "day":
                if (interval == 1) {
                    return interval + " " + context.getString(R.string.day);
                } else {
                    return interval + " " + context.getString(R.string.days);
                }
            case "week":
                if (interval == 1) {
                    return interval + " " + context.getString(R.string.week_1);
                } else if (interval < 5) {
                    return interval + " " + context.getString(R.string.week_2_4);
                } else {
                    return interval + " " + context.getString(R.string.week_5);
                }
            case "month":
                if (interval == 1) {
                    return interval + " " + context.getString(R.string.month_1);
                } else if (interval < 5) {
                    return interval + " " + context.getString(R.string.month_2_4);
                } else {
                    return interval + " " + context.getString(R.string.month_5);
                }
            case "year":
                if (interval == 1) {
                    return interval + " " + context.getString(R.string.year_1);
                } else if (interval < 5) {
                    return interval + " " + context.getString(R.string.year_2_4);
                } else {
                    return interval + " " + context.getString(R.string.years_5);
                }
            default:
                return "";
        }
    }

    /**
     * Builds a per-unit suffix from a slash and the singular word, or returns an empty string for
     * other types.
     */
    public String typeShowString(Context context) {
        switch (type) {
            case "day":
                return "/ " + context.getString(R.string.day);
            case "week":
                return "/ " + context.getString(R.string.week_1);
            case "month":
                return "/ " + context.getString(R.string.month_1);
            case "year":
                return "/ " + context.getString(R.string.year_1);
            default:
                return "";
        }
    }
}
