/*
 * Inflates a layout holding a WebView and loads url into it as soon as the view is created, with
 * JavaScript on and the system HTTP user agent.
 */
package sk.quavebex.tvklan.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import sk.quavebex.tvklan.R

// The default value gives the no-argument constructor that the framework re-creates a fragment
// with after a rotation or a restore.
class ExternalWebFragment(var url: String = "") : Fragment()
{
    private var rootView : View? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        this.rootView = inflater.inflate(R.layout.fragment_externalweb, container, false)
        
        val webView = this.rootView!!.findViewById<WebView>(R.id.webpageWebView)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()

        val webSettings = webView.settings
        
        webSettings.javaScriptEnabled = true
        webSettings.userAgentString = System.getProperty("http.agent")

        webView.loadUrl(this.url)
        
        return this.rootView
    }
}
