/*
 * Holds one genre entry, which may be a channel programme, a series or a season, with fields
 * grouped by kind. A series holds season items and a season holds programme items, each with a
 * flag for whether all of them are loaded.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;
import java.util.Date;

public class GenreItem {
    //channel
    public String channel_id;
    public String channel;
    public String title;
    public String description;
    public Date    start;
    public Date    stop;
    public String iconURL;
    public int    type;
    //programme
    public double score;
    //series
    public int seriesId;
    public int seasonCount;
    public ArrayList<GenreItem> seasons;
    public boolean hasAllSeasons=false;
    //season
    public int seasonNumber;
    public int programmeCount;
    public ArrayList<GenreItem> programmes;
    public boolean hasAllProgrammes=false;

    /**
     * seasons and programmes both start null, so each must be assigned a list before its add
     * method is called.
     */
    public void addNewSeasons(ArrayList<GenreItem> newSeasons){
        seasons.addAll(newSeasons);
    }
    public void addNewProgrammes(ArrayList<GenreItem> newProgrammes){
        programmes.addAll(newProgrammes);
    }

}
