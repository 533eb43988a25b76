/*
 * Shows a web page in a WebView and lets the user share it to WeChat through ShareSDK from the top
 * bar's right button. initUi reads the "address", "title" and "can" intent extras, turns on zoom,
 * wide viewport and single-column layout, and loads the page. It also sets the top bar title from
 * the saved "page_title" preference. topBarRightClick shares the loaded address and uses the
 * intent title as the share text.
 */
package com.raldebex.wuhuaniu.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseActivity;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.TextImageButton;

public class WebActivity extends BaseActivity{
	private String  dizhiString,title;
	/**
	 * Share switch: only "0" hides the right button in initTopBar. Any other value, including the
	 * default, shows the share icon.
	 */
	private String can="1";
	@Override
	protected void initTopBar() {
		topBarLeft.setImage(R.drawable.icon_back);
		if(can.equals("0")){
			topBarRight.setVisibility(View.GONE);
		}else{
			topBarRight.setImage(R.drawable.abc_ic_menu_share_mtrl_alpha);
		}
		
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initUi() {
		setContentView(R.layout.web_view);
		WebView wb=(WebView) findView(R.id.web_main);
		dizhiString=getIntent().getStringExtra("address");
		can=getIntent().getStringExtra("can");
		// A missing "can" extra falls back to "1", so sharing stays enabled.
		if(can==null){
			can="1";
		}
		
		title=getIntent().getStringExtra("title");
		 WebSettings webSettings = wb.getSettings();  //把网页自动缩放适应手机屏幕
         webSettings.setUseWideViewPort(true);
         webSettings.setLoadWithOverviewMode(true);
                 webSettings.setJavaScriptEnabled(true);//启用JavaScript
                 webSettings.setBuiltInZoomControls(true);
                 webSettings.setSupportZoom(true);
                 webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
                // Without an "address" extra, a fixed page is loaded and shared.
                if(dizhiString==null)
                dizhiString="http://law.chinaso.com/detail/20150616/1000200032711721434429270965162307_1.html";
                wb.loadUrl(dizhiString);
                
                 TextImageButton pageTitle=(TextImageButton) findView(R.id.top_bar_center);
					String str = (String) SharedPreferencesUtils.getParam(this,
							"page_title", "五花牛");
				pageTitle.setText(str);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	}

	@Override
	public void topBarRightClick() {
		super.topBarRightClick();
		// 初始化
		ShareSDK.initSDK(this);
		// 构造分享参数
		Wechat.ShareParams sp = new Wechat.ShareParams();
		// The share title is fixed. The "title" extra becomes the share text and is null when the
		// intent did not carry it.
		sp.setTitle("清风金井");
		sp.setText(title);
		sp.setUrl(dizhiString);
		// share as a web page
		sp.setShareType(4);
		// 获取指定的一个平台
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		weixin.share(sp);
	}
}
