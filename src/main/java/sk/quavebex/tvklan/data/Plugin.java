/*
 * Plain record of a plugin: id, name, description, the int assigned, and its PluginSource list.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class Plugin {
    public String id;
    public String name;
    public String description;
    public ArrayList<PluginSource> sources;
    public int assigned;
}
