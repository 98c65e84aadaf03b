/*
 * Submits a product order with a product id and an interval id. Depending on processingType, it
 * then completes the payment, reports a payment failure or opens a payment page. doInBackground
 * sends the request, records the reply's "code" in codeResponse and extracts payment_url from the
 * first entry of data.created_oder. onPostExecute reads codeResponse on the main thread after
 * doInBackground has finished.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.io.RequestHandler;

public class SetProductListAsyncTask extends AsyncTask<Void, Void, String> {

    /**
     * Strong reference used only for the payment-failure toast; the other calls go through
     * activityReference.
     */
    private MainActivity activity;
    private WeakReference<MainActivity> activityReference;
    private long productId;
    private String intervalId;
    private String processingType;
    /**
     * Stays 0 when the request fails or the reply is null, so the 501 branch cannot be taken then.
     */
    private int codeResponse = 0;


    public SetProductListAsyncTask(MainActivity context, long productId,
                            String intervalId, String processingType) {
        this.activity = context;
        activityReference = new WeakReference<>(context);
        this.productId = productId;
        this.intervalId = intervalId;
        this.processingType = processingType;

    }

    @Override
    protected String doInBackground(Void... voids) {
        JSONObject json = null;

        try {
            RequestHandler requestHandler = activityReference.get().getRequestHandler();
            JSONObject request = JsonHandlerFactory.getJsonHandler()
                    .createSetProductListJsonRequest(activityReference.get(), productId, intervalId);
            json = requestHandler.handleRequest(request);
        } catch (JSONException | IOException e) {
        }

        String result = null;
        if (json != null) {
            codeResponse = json.optInt("code");
            // Each level is checked so a missing or differently typed part gives a null result
            // instead of an exception. optString returns "" when payment_url is absent, so result
            // can be an empty string.
            if (json.optJSONObject("data") != null &&
                    json.optJSONObject("data").optJSONArray("created_oder") != null &&
                    json.optJSONObject("data").optJSONArray("created_oder").optJSONObject(0) != null
            ) {
                result = json.optJSONObject("data").optJSONArray("created_oder")
                        .optJSONObject(0).optString("payment_url");
            }
        }

        return result;
    }


    @Override
    protected void onPostExecute(String result) {

        // Checked first, so "none" calls paySuccessful whatever the reply, even a failed request.
        // With "process_after_payment" and code 501 a toast is shown; otherwise any non-null URL
        // is opened in the web view.
        if ("none".equals(processingType)) {
            activityReference.get().paySuccessful();
        } else if (processingType.equals("process_after_payment") && codeResponse == 501) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getResources().getString(R.string.payment_failed),
                    Toast.LENGTH_LONG).show();
        } else if (result != null) {
            activityReference.get().showWebView(result);
        }

    }
}
