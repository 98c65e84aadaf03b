/*
 * Plain record of a product channel, looked up by its int id.
 */
package sk.quavebex.tvklan.data;

public class ProductChannel {
    public int id;
    public String name;
    public String logo;
    public boolean adult;
    public String type;
    public String idContent;
}
