/*
 * Minimal id and title pair held in VODMovie's related movies list.
 */
package sk.quavebex.tvklan.data;

public class VODRelatedMovie {
    public int id = 0;
    public String title = "";
}
