/*
 * Shows one image by URL, taken from the fragment arguments in onCreate. A URL containing ".gif"
 * is downloaded by GifDownloadHandler and shown in gifView, falling back to the static path on
 * failure. Other images are loaded through ImageLoader, whose ImageLoadListener puts tall bitmaps
 * into the WebView and others into the zoomable TouchImageView. createView must bind the views
 * before initData uses them.
 */
package com.galtanex.weibo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.view.CircleProgressBar;
import com.galtanex.weibo.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class ImageDetailFragment extends BaseFragment {
    public String url;
    CircleProgressBar progressBar;
    TouchImageView imageView;
    WebView webView;
    GifImageView gifView;


    /**
     * The URL travels in the arguments so onCreate can read it back when the fragment is
     * recreated.
     */
    public static Fragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    final void loadStaticImage() {
        // Uses BaseFragment's displayOptions; ImageLoadListener chooses which view shows the
        // result.
        ImageLoader.getInstance().loadImage(this.url, this.displayOptions, new ImageLoadListener(this));
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);

        this.imageView = (TouchImageView) view.findViewById(R.id.image);
        this.gifView = (GifImageView) view.findViewById(R.id.gifView);
        this.progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        this.webView = (WebView) view.findViewById(R.id.webView);

        // Lets the user zoom up to three times the fitted size.
        this.imageView.setMaxZoom(3.0f);
        return view;
    }

    public void initData(Bundle savedInstanceState) {
        WebSettings settings = this.webView.getSettings();
        // These settings make a tall image shown in the WebView fit its width: a wide viewport
        // with overview mode on Lollipop and later, single-column layout before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Matches ".gif" anywhere in the URL, for example "a.gif?size=large" as well as "a.gif".
        if (this.url.contains(".gif")) {
            this.imageView.setVisibility(View.GONE);
            loadGif(this.url);
        } else {
            this.gifView.setVisibility(View.GONE);
            loadStaticImage();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            this.url = getArguments().getString("url");
        else
            this.url = null;
    }

    private void loadGif(String gifUrl) {
        // Each call creates its own client, and the handler reports back through this fragment's
        // fields.
        new com.loopj.android.http.AsyncHttpClient().get(gifUrl, new GifDownloadHandler(this));
    }
}
