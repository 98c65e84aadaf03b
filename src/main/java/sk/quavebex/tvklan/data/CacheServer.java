/*
 * Plain holder for one cache server's name, two URLs and a time value.
 */
package sk.quavebex.tvklan.data;

public class CacheServer {
    public String name;
    public String url;
    public String testUrl;
    public int time;

}
