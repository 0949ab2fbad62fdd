/*
 * Hosts a WebView created in code, with JavaScript and DOM storage turned on. It loads the url
 * argument and sends each entry of the params argument as an HTTP request header. newInstance
 * stores both in the arguments bundle, so they survive re-creation of the fragment.
 */
package com.valdania.smallkai.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that loads the url with the given map sent as request headers. JavaScript is on and
 * links open in the same view.
 */
public class WebViewFragment extends Fragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();

    public static WebViewFragment newInstance(String url, HashMap<String, Object> params) {
        Bundle args = new Bundle();
        args.putString("url", url);
        // The bundle stores the HashMap as a Serializable. Its values become strings only when the
        // view is built.
        args.putSerializable("params", params);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view. The headers go only with
        // the load made below.
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<>();
        Map<?, ?> params = (Map<?, ?>) getArguments().getSerializable("params");
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Keys and values pass through String.valueOf, so a null becomes the text "null".
                headers.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        webView.loadUrl(getArguments().getString("url"), headers);
        return webView;
    }
}
