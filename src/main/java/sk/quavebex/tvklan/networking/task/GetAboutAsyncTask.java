/*
 * Fetches the about content in the background. It builds the request for the fragment's activity
 * through the JSON handler factory, sends it with that activity's request handler, and passes the
 * reply JSON, or null on failure, to the fragment.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.AboutFragment;

public class GetAboutAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    private WeakReference<MainActivity> activityReference;
    private AboutFragment fragment;

    public GetAboutAsyncTask(AboutFragment aboutFragment) {
        this.activityReference = new WeakReference<>((MainActivity) aboutFragment.getActivity());
        this.fragment = aboutFragment;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            JSONObject request = JsonHandlerFactory.getJsonHandler().createGetAboutJsonRequest(this.activityReference.get());
            return this.activityReference.get().getRequestHandler().handleRequest(request);
        } catch (JSONException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        // The fragment gets null when the request could not be built or sent.
        this.fragment.setAbout(object);
    }
}
