/*
 * Holds a genre's id, titles and its loaded items, with a flag for whether all items are loaded.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class Genre {
    public String id;
    public String title;
    public String titleConstant = "";
    public ArrayList<GenreItem> genreItems = null;
    public boolean hasAllItems=false;

    /**
     * genreItems starts null, so it must be given a list before this method appends to it.
     */
    public void addNewItems(ArrayList<GenreItem> newItems){
        genreItems.addAll(newItems);
    }
}
