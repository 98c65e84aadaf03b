/*
 * Plain record of a product package with its time intervals, included channel ids, and tv, radio
 * and cam counts.
 */
package sk.quavebex.tvklan.data;

import java.util.List;

public class ProductPackage {
    public long id;
    public long from;
    public long to;
    public String name;
    public String processingType;
    public List<ProductTimeInterval> intervals;
    public boolean adult;
    public List<Integer> channels;
    public int tvCount;
    public int radioCount;
    public int camCount;

    public boolean hasOrder = false;
}
