/*
 * Shared fields for selectable VOD menu entries: id starts at -1, name empty, unchecked.
 */
package sk.quavebex.tvklan.data;

public abstract class VODMenu {
    public int id = -1;
    public String name = "";
    public boolean isChecked = false;
}
