/*
 * Holds an ordered list of streams and selects one by nearest quality mark or by stepping on from
 * a current URL.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class ListOfStreams {
    public ArrayList<Stream> streams;

    public ListOfStreams() {
        streams = new ArrayList<>();
    }
    /**
     * Returns the stream whose quality mark is closest to the request, keeping the earlier one on
     * a tie, or null when the list is empty. With marks 2, 5 and 8, a request for 6 yields 5.
     */
    public Stream getStreamWithMark(int qualityMark) {
        int mark = Integer.MAX_VALUE;
        int tempMark;
        Stream tempStream = null;
        for (int i = 0; i < streams.size(); i++) {
            tempMark = Math.abs(streams.get(i).getQualityMark() - qualityMark);
            if (tempMark < mark) {
                mark = tempMark;
                tempStream = streams.get(i);
            }
        }
        return tempStream;
    }

    public int getCount() {
        return streams.size();
    }

    /**
     * Wraps from the last stream back to the first. An unknown URL gives position -1, so the first
     * stream is returned.
     */
    public Stream getNextStream(String currentUrl) {
        int pos;
        pos = findStream(currentUrl);
        if (pos == getCount() - 1) {
            return streams.get(0);
        } else {
            return streams.get(pos + 1);
        }
    }

    public int findStream(String url) {
        for (int i = 0; i < streams.size(); i++) {
            if (url.equals(streams.get(i).getUrl())) {
                return i;
            }
        }
        return -1;
    }
}
