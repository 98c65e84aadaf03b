/*
 * Shows the installed app version and an about text that arrives from the server as HTML.
 * onCreateView inflates the layout, fills in the version from the package manager and passes this
 * fragment to Networking.getAbout. setAbout takes the server reply and uses rootView, so it must
 * run after onCreateView.
 */
package sk.quavebex.tvklan.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.networking.Networking;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        TextView versionName_textView = rootView.findViewById(R.id.version_value_textView);

        try {

            if(getContext() != null) {
                // Flag 0 asks for no extra package data, since only versionName is read; if the
                // package is not found, the version text stays as laid out.
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                versionName_textView.setText(packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {}

        Networking.getAbout(this);

        return rootView;
    }

    /**
     * A null jsonObject means the connection failed. A non-null reply shows the content layout,
     * but only code 200 fills it with the rendered HTML; any other code shows the nothing-to-show
     * message instead.
     */
    public void setAbout(JSONObject jsonObject) {

        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);

        TextView textView = rootView.findViewById(R.id.textView);

        //Connection success
        if (jsonObject != null) {
            rootView.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);

            TextView contentTextView = rootView.findViewById(R.id.content_textView);

            if (jsonObject.optInt("code") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");

                String html = data.optString("html", null);

                // The overload with a mode flag exists from API 24 on; older devices use the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= 24) {
                    contentTextView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    contentTextView.setText(Html.fromHtml(html));
                }
            } else {
                textView.setText(R.string.nothing_to_show);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setText(R.string.fail_to_connect_to_server);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private View rootView;
}
