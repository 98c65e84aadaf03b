/*
 * Plain data holder for one VOD title with public fields; most numbers default to 0 or -1 and most
 * strings to an empty string.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class VODMovie {

    public int id = 0;
    public String title = "";
    public String description = "";
    public int imdbRating = 0;
    public int inPackageOnly = -1;
    public int adult = 0;
    public int playCount = 0;
    public int seriesMain = -1;
    public String originalTitle = "";
    public int seriesParentId = -1;
    public int seriesSeason = -1;
    public int series_part = -1;
    public int length = 0;
    public String directors = "";
    public String genre = "";
    public String release = "";
    public double price = 0;
    public String currency = "";
    public String key = "";
    /**
     * Starts as an empty list, so callers can add related titles without a null check.
     */
    public ArrayList<VODRelatedMovie> relatedmovies = new ArrayList<>();
    public String url = "";
    public String keyPlay = "";
    public String ip = "";
    public String user = "";
    public int orderId = 0;
    public String audio = "";
    public boolean marks = false;

    /**
     * Unlike the strings above, actors and pin start as null.
     */
    public String actors;
    public String pin;



}
