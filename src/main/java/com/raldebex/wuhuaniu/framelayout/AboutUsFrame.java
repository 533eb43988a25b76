/*
 * Fragment that shows a fixed web page in the WebView of frame_about. The page is configured and
 * loaded again on every onResume, not once in initUi.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseFragment;

public class AboutUsFrame extends BaseFragment {
    @Override
    protected View initContentView() {
        return inflateView(R.layout.frame_about);
    }

    @Override
    protected void initUi() {
    }

    @Override
    protected void initTopBar() {
    }

    @Override
    public void onResume() {
        super.onResume();
        String dizhiString = "http://content.example/index.php?c=content&a=list&catid=10";
        WebView wb = (WebView) findViewById(R.id.web_main);
        WebSettings webSettings = wb.getSettings();
        // Wide viewport with overview mode opens the page zoomed out to fit the screen width, and
        // the zoom settings let the user zoom back in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        if (dizhiString != null) {
            wb.loadUrl(dizhiString);
        }
    }
}
