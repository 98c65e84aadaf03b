/*
 * Groups a day's programmes with its date and formats that date as a short label in the Slovak
 * locale.
 */
package sk.quavebex.tvklan.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Day {
    public Date date;
    public ArrayList<Programme> programmes;

    /**
     * Makes a new formatter on each call using the pattern EEE d.MMM followed by a trailing space.
     * The date must be set before calling.
     */
    public String getFormattedDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d.MMM ", new Locale("sk"));
        return dateFormat.format(this.date);
    }
}
