/*
 * A VODMenu entry with an extra language constant string, empty by default.
 */
package sk.quavebex.tvklan.data;

public class VODGenre extends VODMenu {

    public String langConstant = "";

}
