/*
 * Provides one lazily created SnapshotImageLoader, separate from the object returned by the base
 * ImageLoader's own getInstance.
 */
package sk.quavebex.tvklan.data;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SnapshotImageLoader extends ImageLoader {

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed instance once
     * another thread has published it.
     */
    private volatile static SnapshotImageLoader instance;

    /** Returns singleton class instance */
    public static SnapshotImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new SnapshotImageLoader();
                }
            }
        }
        return instance;
    }


}
