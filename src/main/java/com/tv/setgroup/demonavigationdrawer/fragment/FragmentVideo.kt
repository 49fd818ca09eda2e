package com.tv.setgroup.demonavigationdrawer.fragment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.MediaController
import android.widget.VideoView

import com.tv.setgroup.demonavigationdrawer.R
import com.tv.setgroup.demonavigationdrawer.utils.hide

class FragmentVideo : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.activity_video, container, false)
    }

    /**
     * JavaScript is turned on deliberately in the WebView branch, so the lint check for it is
     * suppressed.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "linkVideo" must be present and a String; a missing key makes this cast throw.
        var linkVideo = arguments.get("linkVideo") as String
        if(!linkVideo.contains("www.youtube.com",true)){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // This match is case-sensitive: "…/LIVE.M3U8" misses it and goes to the WebView branch.
        if (linkVideo.contains(".m3u8",false)) {
            getView().findViewById<WebView>(R.id.webview).hide()
            getView().findViewById<VideoView>(R.id.myVideoView).setMediaController(MediaController(context));
            getView().findViewById<VideoView>(R.id.myVideoView).setVideoURI(Uri.parse(linkVideo));
            // start() is called right after setting the URI; VideoView begins playback once the
            // stream is prepared.
            getView().findViewById<VideoView>(R.id.myVideoView).start();
        } else {
            getView().findViewById<VideoView>(R.id.myVideoView).hide()
            // A WebViewClient keeps link navigation inside this WebView rather than handing it to
            // another app.
            getView().findViewById<WebView>(R.id.webview).setWebViewClient(WebViewClient());
            getView().findViewById<WebView>(R.id.webview).getSettings().javaScriptEnabled = true
            getView().findViewById<WebView>(R.id.webview).getSettings().javaScriptCanOpenWindowsAutomatically = true;
            getView().findViewById<WebView>(R.id.webview).getSettings()
                .setPluginState(WebSettings.PluginState.ON);
            getView().findViewById<WebView>(R.id.webview).getSettings()
                .setMediaPlaybackRequiresUserGesture(false);
            getView().findViewById<WebView>(R.id.webview).setWebChromeClient(WebChromeClient());
            // Together with wide viewport, overview mode zooms the page out to fit the screen
            // width.
            getView().findViewById<WebView>(R.id.webview).getSettings().setLoadWithOverviewMode(true);
            getView().findViewById<WebView>(R.id.webview).getSettings().setUseWideViewPort(true);
            getView().findViewById<WebView>(R.id.webview).getSettings().setAppCacheEnabled(true)

            getView().findViewById<WebView>(R.id.webview).loadUrl(linkVideo);
        }
    }
    override fun onPause() {
        // findViewById returns null when the layout lacks this id, so the call is guarded.
        if(getView().findViewById<WebView>(R.id.webview)!=null){
            getView().findViewById<WebView>(R.id.webview).onPause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumed after super so the fragment is active before the page restarts timers and media.
        if(getView().findViewById<WebView>(R.id.webview)!=null){
            getView().findViewById<WebView>(R.id.webview).onResume()
        }
    }

    override fun onDestroyView() {
        // The fragment's view is still there in onDestroyView, and gone by onDestroy
        val webView = getView()?.findViewById<WebView>(R.id.webview)
        // Destroying the WebView frees its page, so it must not be used after this point.
        if(webView!=null){
            webView.destroy();
        }

        super.onDestroyView()
    }
}
