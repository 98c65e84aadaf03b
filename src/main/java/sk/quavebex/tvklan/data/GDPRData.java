/*
 * Holds one consent entry with its type, id, name, link and whether it is required. checked starts
 * false until the user sets it.
 */
package sk.quavebex.tvklan.data;

public class GDPRData {

    public String type;
    public String id;
    public String name;
    public String url;
    public boolean required;
    public boolean checked = false;

    public GDPRData(String type, String id, String name, String url, boolean required) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.url = url;
        this.required = required;
    }

}
