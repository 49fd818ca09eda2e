/*
 * Plays a video page inside a WebView, loading the URL passed as the "linkVideo" intent extra with
 * scripts and automatic media playback turned on.
 */
package com.tv.setgroup.demonavigationdrawer

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        // A WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(WebViewClient())

        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Lets media start without a tap, so the page can begin playback on its own.
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        webview.setWebChromeClient(WebChromeClient());

        // Together with the wide viewport, this zooms out so the full page width fits the screen.
        webview.getSettings().setLoadWithOverviewMode(true)
        webview.getSettings().setUseWideViewPort(true)

        webview.loadUrl(intent.extras.get("linkVideo") as String)


    }
}
