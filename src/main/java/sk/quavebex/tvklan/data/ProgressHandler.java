/*
 * Shows a status message in the channel fragment's progress area of MainActivity, making that area
 * visible if it is gone.
 */
package sk.quavebex.tvklan.data;

import android.view.View;

import sk.quavebex.tvklan.MainActivity;

public class ProgressHandler {
    private MainActivity activity;

    public ProgressHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void setTextProgress(int resource) {
        if (activity.channelFragment.progressTextView != null) {
            activity.channelFragment.progressTextView.setText(resource);
        }

        if ( activity.channelFragment.progressLayout != null) {
            // Only GONE is switched to VISIBLE; an INVISIBLE layout stays hidden, and nothing here
            // hides it again.
            if (activity.channelFragment.progressLayout.getVisibility() == View.GONE) {
                activity.channelFragment.progressLayout.setVisibility(View.VISIBLE);
            }
        }

    }


}
