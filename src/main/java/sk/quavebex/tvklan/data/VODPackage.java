/*
 * A VODMenu entry with an adult flag, stored as an int that defaults to 0.
 */
package sk.quavebex.tvklan.data;

public class VODPackage extends VODMenu {

    public int adult = 0;

}
