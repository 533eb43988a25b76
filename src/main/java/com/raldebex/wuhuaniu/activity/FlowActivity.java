/*
 * Hosts one fragment, named by class in the launching intent, inside a single container, and keeps
 * a stack of further fragments in subFragments. The startThis overloads put the title, the
 * fragment class name and optional extras into the intent. initData reads them and calls
 * startNewFragment, which hides the current top fragment and shows the new one. The top bar's back
 * button pops that stack through finishFragment. When only one fragment is left it closes the
 * activity, first reopening HomeActivity on the saved tab if curr is non-zero.
 */
package com.raldebex.wuhuaniu.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseActivity;
import com.raldebex.wuhuaniu.modle.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class FlowActivity extends BaseActivity {
	public List<Fragment> subFragments = new ArrayList<Fragment>();

	/**
	 * Tab index to return HomeActivity to when the last fragment is closed; 0, the default when no
	 * extra was given, means just finish.
	 */
	private int curr;

	
	public static void startThis(Context mContext, String title, String fragmentClassName) {
		Intent mIntent = new Intent(mContext, FlowActivity.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("fragmentClassName", fragmentClassName);
		mContext.startActivity(mIntent);

	}

	public static void startThis(Context mContext, String title, String fragmentClassName,int curr) {
		Intent mIntent = new Intent(mContext, FlowActivity.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("fragmentClassName", fragmentClassName);
		mIntent.putExtra("curr", curr);
		mContext.startActivity(mIntent);

	}
	
	public static void startThis(Context mContext, String title,
			String fragmentClassName, String questionnaireId, String type) {
		Intent mIntent = new Intent(mContext, FlowActivity.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("fragmentClassName", fragmentClassName);
		mIntent.putExtra("questionnaireId", questionnaireId);
		mIntent.putExtra("type", type);
		mContext.startActivity(mIntent);

	}
	public static void startThis(Context mContext, String title,String fragmentClassName,SearchModel mSearchModel) {
		Intent mIntent = new Intent(mContext, FlowActivity.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("fragmentClassName", fragmentClassName);
		mIntent.putExtra("mSearchModel", mSearchModel);
		mContext.startActivity(mIntent);

	}
	@Override
	protected void initTopBar() {
		topBarLeft.setImage(R.drawable.icon_back);
		
		
		String title = getIntent().getStringExtra("title");
		// A title that is literally the string "null" hides the top bar; HomeActivity passes
		// exactly that to show setup without one.
		if ("null".equals(title)) {
			Hidetopbar();
		}
		topBarCenter.setText(title == null ? "" : title);

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_flow);

	}


	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		String fragmentClassName = getIntent().getStringExtra(
				"fragmentClassName");
		curr = getIntent().getIntExtra("curr", 0);
		if (!TextUtils.isEmpty(fragmentClassName)) {
			// Fragment.instantiate builds the fragment by reflection, so the named class needs a
			// public no-argument constructor.
			startNewFragment(Fragment.instantiate(this, fragmentClassName));
		}
	}
	@Override
	public void onClick(View v) {
	    super.onClick(v);
		switch (v.getId()) {

		}
	}
	


	

	/**
	 * Each new fragment goes on top of subFragments; the previous top is only hidden, not removed,
	 * so its state survives until the new one is popped.
	 */
	public void startNewFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (subFragments.size() != 0) {
			ft.hide(subFragments.get(subFragments.size() - 1));
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.frameLayout_main, fragment);
		}
		ft.show(fragment);
		ft.disallowAddToBackStack().commit();
		subFragments.add(fragment);
	}

	public void finishFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(fragment);
			// Acts only when at least two fragments are tracked: with three, it removes index 2
			// and shows index 1. With one, nothing is removed and the transaction is never
			// committed.
			if (subFragments.size() - 2 > -1) {
				Fragment fg = subFragments.get(subFragments.size() - 2);
				if (fg != null) {
					ft.show(fg);
				}
				ft.commit();
				subFragments.remove(fragment);
				fragment.onDetach();
			}
		}

	}

	@Override
	public void topBarLeftClick() {
		if (subFragments.size() > 1) {
			finishFragment(subFragments.get(subFragments.size() - 1));
		} else {
			if (curr == 0) {
				finish();
			} else {
				Intent mIntent = new Intent(this, HomeActivity.class);
				mIntent.putExtra("curr", curr);
				startActivity(mIntent);
				finish();
			}
		}

	}

	@Override
	public void Hidetopbar() {
		super.Hidetopbar();

	}


}
