/*
 * Shows a title-less dialog that describes where a channel stream is cached: server and service
 * names, distance, latitude and longitude, each read from the Stream passed in. All fields are
 * filled once in onCreate, and the single button only dismisses the dialog.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Stream;

public class ChannelCacheDialog extends Dialog implements View.OnClickListener {

    private Stream stream;

    public ChannelCacheDialog(MainActivity activity, Stream stream){
        super(activity);
        this.stream = stream;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_channel_cache);

        Button okButton = findViewById(R.id.button);
        okButton.setOnClickListener(this);

        TextView serverTextView = findViewById(R.id.name_textView);
        TextView serviceTextView = findViewById(R.id.service_textView);
        TextView distanceTextView = findViewById(R.id.distance_textView);
        TextView latitudeTextView = findViewById(R.id.latitude_textView);
        TextView longitudeTextView = findViewById(R.id.longitude_textView);

        // A null server and the literal text "null" are both treated as unknown, so either case
        // shows the cache_unknown string.
        if (stream.getServer() == null || "null".equals(stream.getServer())) {
            serverTextView.setText(R.string.cache_unknown);
        } else {
            serverTextView.setText(stream.getServer());
        }

        if (stream.getService() == null || "null".equals(stream.getService())) {
            serviceTextView.setText(R.string.cache_unknown);
        } else {
            serviceTextView.setText(stream.getService());
        }

        // NaN is the unknown marker for the numeric fields. Any other value, including 0.0, is
        // printed with String.valueOf, so 12.5 shows as "12.5".
        if (Double.isNaN(stream.getDistance())) {
            distanceTextView.setText(R.string.cache_unknown);
        } else {
            distanceTextView.setText(String.valueOf(stream.getDistance()));
        }

        if (Double.isNaN(stream.getLatitude())) {
            latitudeTextView.setText(R.string.cache_unknown);
        } else {
            latitudeTextView.setText(String.valueOf(stream.getLatitude()));
        }

        if (Double.isNaN(stream.getLongitude())) {
            longitudeTextView.setText(R.string.cache_unknown);
        } else {
            longitudeTextView.setText(String.valueOf(stream.getLongitude()));
        }
    }

    /**
     * The OK button is the only view registered with this listener, so any click closes the
     * dialog.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
    }
}
