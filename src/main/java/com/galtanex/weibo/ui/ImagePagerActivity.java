/*
 * Pages through images whose URLs and starting index arrive in the intent. For a given image it
 * derives a large-size URL, stores it in currentUrl and starts ImageSizeLoader on a new thread.
 * The download button later saves from that same currentUrl into AppUtil.downloadDir. The page
 * index survives recreation through onSaveInstanceState.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

/**
 * 图片查看Activity
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

    ArrayList urls;
    private int position;
    HackyViewPager pager;
    TextView indicator;

    RelativeLayout downloadLayout;
    TextView progressText;

    Handler handler = new ImagePagerHandler(this);

    /**
     * Large-size URL of the image most recently passed to loadLargeImage. The download button
     * saves from it.
     */
    String currentUrl;

    final void loadLargeImage(String url) {
        currentUrl = null;
        // replaceAll swaps every match, not just the first: ".../thumbnail/a.jpg" becomes
        // ".../large/a.jpg". A URL with neither marker is kept as is.
        if (url.contains("thumbnail")) {
            currentUrl = url.replaceAll("thumbnail", "large");
        } else if (url.contains("bmiddle")) {
            currentUrl = url.replaceAll("bmiddle", "large");
        } else {
            currentUrl = url;
        }
        new Thread(new ImageSizeLoader(this, currentUrl)).start();
    }

    private String extractFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    protected void initView() {
        // Unlike the annotated screens, the layout and views are set up by hand here.
        setContentView(R.layout.activity_imagepager);
        position = getIntent().getIntExtra("position", 0);
        urls = getIntent().getStringArrayListExtra("urls");
        pager = (HackyViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
        RelativeLayout progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);

        progressText = (TextView) findViewById(R.id.tv_progress);
        backLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        progressLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), urls);
        pager.setAdapter(adapter);
        // The indicator starts at 1 of the adapter's page count.
        String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        // The first URL is resolved up front, before any page change is reported.
        loadLargeImage((String) urls.get(0));
        // Added before setCurrentItem, so a jump to a nonzero page is reported to the listener.
        pager.addOnPageChangeListener(new ImagePagerPageListener(this));
        if (savedInstanceState != null) {
            // A saved index takes precedence over the one from the intent.
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        pager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                overridePendingTransition(R.anim.finish_slide_in, R.anim.finish_slide_out);
                break;
            case R.id.rl_download:
                FinalHttp http = new FinalHttp();
                String fileName = extractFileName(currentUrl);
                File file = new File(AppUtil.downloadDir, fileName);
                http.download(currentUrl, file.getAbsolutePath(), new ImageDownloadCallback(this));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

}
