/*
 * Describes a package with its validity window, where the timestamps are Unix seconds shown as
 * dd.MM.yyyy text.
 */
package sk.quavebex.tvklan.data;

import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Package {
    public String name;
    public int id;
    public String validFrom;
    public String validTo;
    public boolean hasOrder;
    public long validFromTimestamp;
    public long validToTimestamp;

    public String validFromString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Zero means no start date and is shown as a dash.
        if (validFromTimestamp == 0) {
            return "-";
        }
        return dateFormat.format(new Date(validFromTimestamp * 1000L));
    }

    public String validToString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Zero means no end date and is shown as the default locale's infinity symbol.
        if (validToTimestamp == 0) {
            return DecimalFormatSymbols.getInstance().getInfinity();
        }
        return dateFormat.format(new Date(validToTimestamp * 1000L));
    }
}
