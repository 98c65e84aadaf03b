/*
 * Holds one API reply: the URL that was called, its response code and the JSON body. All three
 * fields are set once in the constructor and only read afterwards.
 */
package sk.quavebex.tvklan.data;

import org.json.JSONObject;

public class ResponseData {
    private final String urlApi;
    private final int responseCode;
    private final JSONObject responseJSONObject;

    public ResponseData(String urlApi, int responseCode, JSONObject responseJSONObject) {
        this.urlApi = urlApi;
        this.responseCode = responseCode;
        this.responseJSONObject = responseJSONObject;
    }

    public String getUrlApi() {
        return urlApi;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public JSONObject getResponseJSONObject() {
        return responseJSONObject;
    }
}
