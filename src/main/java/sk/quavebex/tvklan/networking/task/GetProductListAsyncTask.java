/*
 * Fetches the product list for one channel in the background and passes the raw JSON response to
 * the PackagesFragment that created the task.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.PackagesFragment;

public class GetProductListAsyncTask extends AsyncTask<Void, Void, JSONObject> {

    private WeakReference<MainActivity> activityReference;
    private PackagesFragment fragment;
    /**
     * Used only to build the product list request; the task does not check it.
     */
    private String channelId;


    public GetProductListAsyncTask(
            PackagesFragment context, String channelId) {
        activityReference = new WeakReference<>((MainActivity) context.getActivity());
        fragment = context;
        this.channelId = channelId;

    }

    @Override
    protected JSONObject doInBackground(Void... params) {

        JSONObject json = null;

        try {

            json = activityReference.get().getRequestHandler().handleRequest(
                    JsonHandlerFactory.getJsonHandler().createGetProductListJsonRequest(activityReference.get(), channelId));


        } catch (JSONException | IOException e1) {
        }

        // Null when building or sending the request threw.
        return json;
    }

    @Override
    protected final void onPostExecute(final JSONObject result) {

        // Called even with a null result, so setPackagesJson receives failures as null.
        fragment.setPackagesJson(result);


    }


}
