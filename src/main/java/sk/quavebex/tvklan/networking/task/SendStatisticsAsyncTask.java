/*
 * Posts a block of statistics text to a given URL with HTTP Basic authentication and ignores the
 * outcome. The body is written through a DataOutputStream, the response code is read to complete
 * the exchange, and the connection is closed in a finally block. IOException is swallowed, so a
 * failed send has no visible effect.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;
import android.util.Base64;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SendStatisticsAsyncTask extends AsyncTask<Void, Void, Void> {
    private String lines;
    private String url;
    private String auth;

    public SendStatisticsAsyncTask(String lines, String url, String auth) {
        this.lines = lines;
        this.url = url;
        this.auth = auth;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            URL urlObject = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection();
            urlConnection.setRequestMethod("POST");
            // auth is Base64-encoded as given, using the platform default charset; NO_WRAP keeps
            // the encoded value on a single header line.
            urlConnection.setRequestProperty("Authorization",
                    "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
            urlConnection.setDoOutput(true);
            try {
                try (DataOutputStream dstream = new DataOutputStream(urlConnection.getOutputStream())) {
                    // writeBytes keeps only the low byte of each char, so characters outside that
                    // range are not sent as written.
                    dstream.writeBytes(lines);
                    dstream.flush();
                }
                // Reading the response code makes the request actually complete; the value itself
                // is ignored.
                urlConnection.getResponseCode();
            } finally {
                urlConnection.disconnect();
            }
        } catch (IOException e) {
            // No connection
        }

        return null;
    }
}
