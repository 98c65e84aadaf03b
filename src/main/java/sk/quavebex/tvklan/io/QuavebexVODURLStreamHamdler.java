package sk.quavebex.tvklan.io;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.json.JSONObject;

/**
 * Opens encrypted-file://host:port/path URLs (VOD files): fetches http://host:port/path (the VOD
 * host when the URL names none) with the header X-Device-Id. The body is framed like an API reply
 * under this device's key (IV, then AES-CBC of the zlib-compressed file), and the connection hands
 * back the plain file bytes, as ExoPlayer's DefaultHttpDataSource reads them.
 */
public class QuavebexVODURLStreamHamdler extends URLStreamHandler {

    private final String vodHost;
    private final String deviceId;
    private final RequestHandler requestHandler;

    // deviceVOD is not needed to fetch a file.
    public QuavebexVODURLStreamHamdler(String apiIp, String vodHost, JSONObject deviceVOD, String deviceId, boolean debug) {
        this.vodHost = vodHost.contains("://") ? vodHost : "http://" + vodHost;
        this.deviceId = deviceId;
        requestHandler = new RequestHandler(apiIp, deviceId, "TVKlan");
        requestHandler.setDebug(debug);
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        String base = TextUtils.isEmpty(url.getHost()) ? vodHost : "http://" + url.getAuthority();
        HttpURLConnection source = (HttpURLConnection) new URL(base + url.getFile()).openConnection();
        source.setRequestProperty("X-Device-Id", deviceId);
        return new DecryptedConnection(url, source);
    }

    /** Status of the real fetch, the decoded body, no headers (so the length is unknown). */
    private class DecryptedConnection extends HttpURLConnection {
        private final HttpURLConnection source;
        private InputStream inputStream;

        DecryptedConnection(URL url, HttpURLConnection source) {
            super(url);
            this.source = source;
        }

        @Override
        public void connect() throws IOException {
            if (!connected) {
                source.setConnectTimeout(getConnectTimeout());
                source.setReadTimeout(getReadTimeout());
                source.connect();
                connected = true;
            }
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return source.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (inputStream == null) {
                inputStream = requestHandler.getDataInputStream(source.getInputStream());
            }
            return inputStream;
        }

        @Override
        public void disconnect() {
            source.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
