/*
 * Settings screen: initUi binds five text rows to this fragment's click handler, labels the login
 * row from saved preferences and shows the installed version name, and onClick then acts by view
 * id. The login token in shared preferences is the shared state, and an empty string means logged
 * out.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.utils.DataCleanManager;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.XToast;

public class SetupFrame extends BaseFragment {

	private TextView mTextView2,mTextView,mTextView3,mTextView4,mTextView5;

	@Override
	protected View initContentView() {
		return inflateView(R.layout.frame_setup);
	}

	@Override
	protected void initTopBar() {
	}

	@Override
	protected void initUi() {
		mTextView = (TextView) findViewById(R.id.setup_login);
		mTextView2 = (TextView) findViewById(R.id.setup_main);
		mTextView3 = (TextView) findViewById(R.id.setup_new);
		mTextView4 = (TextView) findViewById(R.id.setup_clear);
		mTextView5 = (TextView) findViewById(R.id.setup_logout);
		
		mTextView.setOnClickListener(this);
		mTextView2.setOnClickListener(this);
		mTextView3.setOnClickListener(this);
		mTextView5.setOnClickListener(this);
		mTextView4.setOnClickListener(this);
		
		// The empty-string default also covers a token that was never saved, so a fresh install
		// shows the login prompt.
		if (!"".equals(SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_token", ""))) {
			String s = (String) SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_name", "");
			mTextView.setText(s);
		} else {
			mTextView.setText("请登录");
		}
		
		PackageManager manager = getActivity().getPackageManager();
		try {
			// If the lookup fails, the version row keeps its layout text.
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			String version = info.versionName;
			mTextView3.setText("当前版本"+version);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.setup_login:
			// When a token exists the tap does nothing; otherwise the login screen opens and the
			// hosting activity is finished.
			if ("".equals(SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_token", ""))) {
				FlowActivity.startThis(getFlowActivity(), "登录",LoginFrame.class.getName());
				getFlowActivity().finish();
			}
			break;
		case R.id.setup_main:
			finish();
			break;
		case R.id.setup_logout:
			// Logging out is done by storing an empty token, the value every token check here
			// reads as logged out.
			SharedPreferencesUtils.setParam(getActivity(), "qingfeng_login_token", "");
			getActivity().finish();
			mTextView.setText("请登录");
			break;
		case R.id.setup_clear:
			try {
				// The size is read before clearing so the toast reports the amount removed; an
				// exception from either call is only printed.
				XToast.show("缓存已清除"+DataCleanManager.getTotalCacheSize(getActivity()));
				DataCleanManager.clearAllCache(getActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
