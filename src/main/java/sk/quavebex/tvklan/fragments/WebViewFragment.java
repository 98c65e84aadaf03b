package sk.quavebex.tvklan.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.databinding.FragmentWebViewBinding;

/**
 * The payment page of an ordered package (url). The drawer is locked and the action bar shows a
 * back arrow until back (MainActivity.onBackPressed) or a paid order (paySuccessful) restores
 * them. The payment counts as done when the page leads to an address whose last path segment is
 * "success" (the payment provider's return page).
 */
public class WebViewFragment extends Fragment {

    public String url;

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentWebViewBinding binding = FragmentWebViewBinding.inflate(inflater, container, false);
        MainActivity activity = (MainActivity) getActivity();
        activity.setBackButtonInActionBar(true);
        activity.lockDrawer(true);

        // A plain WebViewClient keeps the payment pages inside this WebView.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // paySuccessful leaves this fragment, so a later page event finds it detached.
                if (isAdded() && "success".equals(Uri.parse(pageUrl).getLastPathSegment())) {
                    ((MainActivity) getActivity()).paySuccessful();
                }
            }
        });
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(System.getProperty("http.agent"));
        binding.webView.loadUrl(url);
        return binding.getRoot();
    }
}
