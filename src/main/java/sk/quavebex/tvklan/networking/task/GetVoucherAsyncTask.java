/*
 * Redeems a voucher code entered in a VoucherFragment and reports the outcome to the user.
 * onPreExecute shows the fragment's progress bar. doInBackground sends the code and returns the
 * integer result that the shared JSON handler extracts from the reply. onPostExecute hides the bar
 * again and picks a toast from that result, or from a stored network error. On success it also
 * clears the input and notifies the fragment's listener.
 */
package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.factory.JsonHandlerFactory;
import sk.quavebex.tvklan.fragments.VoucherFragment;

public class GetVoucherAsyncTask extends AsyncTask<Void, Void, Integer> {

    private WeakReference<MainActivity> activityReference;
    private VoucherFragment fragment;

    private String voucherCode;
    /**
     * Set only on the background thread when an IOException occurs, and read in onPostExecute,
     * which runs afterwards. This separates a connection failure from a rejected code.
     */
    private IOException networkError;


    public GetVoucherAsyncTask(VoucherFragment fragment, String voucherCode) {
        activityReference = new WeakReference<>((MainActivity) fragment.getActivity());
        this.fragment = fragment;
        this.voucherCode = voucherCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the request starts, so the fragment's progress bar must
        // already exist.
        fragment.voucherProgressBar.setVisibility(View.VISIBLE);
    }


    @Override
    protected Integer doInBackground(Void... params) {
        try {
            JSONObject response = activityReference.get().getRequestHandler().handleRequest(JsonHandlerFactory.getJsonHandler().createGetVoucherJsonRequest(activityReference.get(), voucherCode));
            if (response != null) {
                // The result is whatever code isVoucherActivated reads from the reply.
                // onPostExecute handles 200, 1001, 1002 and 1003 individually.
                return JsonHandlerFactory.getJsonHandler().isVoucherActivated(response);
            }
        } catch (JSONException e) {
        } catch (IOException e) {
            // Kept so onPostExecute shows the connection message instead of a voucher message.
            networkError = e;
        }
        // Fallback for a null reply, a JSONException or an IOException. Only the IOException sets
        // networkError, so the first two end in the generic wrong-voucher toast.
        return 500;
    }

    protected void onPostExecute(Integer responseCode) {
        fragment.voucherProgressBar.setVisibility(View.GONE);
        // Checked first, so a connection failure wins over the fallback code 500.
        if (networkError != null) {
            Toast.makeText(activityReference.get(), R.string.message_fail_connect, Toast.LENGTH_SHORT).show();
        } else if (responseCode == 200) {
            Toast.makeText(activityReference.get(), R.string.voucher_activated, Toast.LENGTH_SHORT).show();
            fragment.clearEditText();
            fragment.mListener.onVoucherActivated();
        } else if (responseCode == 1001) {
            Toast.makeText(activityReference.get(), R.string.voucher_used, Toast.LENGTH_SHORT).show();
        } else if (responseCode == 1002) {
            Toast.makeText(activityReference.get(), R.string.wrong_voucher, Toast.LENGTH_SHORT).show();
        } else if (responseCode == 1003) {
            Toast.makeText(activityReference.get(), R.string.wrong_voucher, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activityReference.get(), R.string.wrong_voucher, Toast.LENGTH_SHORT).show();
        }
    }

}
