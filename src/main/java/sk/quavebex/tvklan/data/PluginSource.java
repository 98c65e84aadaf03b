/*
 * Plain record of one plugin source: title, description, logo, snapshot, type, typeId and url.
 */
package sk.quavebex.tvklan.data;

public class PluginSource {
    public int id;
    public String title;
    public String description;
    public String logo;
    public String snapshot;
    public String type;
    public int typeId;
    public String url;
}
