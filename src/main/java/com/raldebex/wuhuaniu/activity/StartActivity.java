/*
 * Shows four tab fragments and a stack of pushed pages in the R.id.frame container, switching
 * between them with hide, show, add and remove transactions. initUi builds the tab bar and shows
 * tab 0 through changeTab. Taps on the four tab layouts go through onClick to changeTab, which
 * also recolors the tabs and sets the top bar title. startFragment pushes a page over whatever is
 * visible and sets tabIndex to -1. The next changeTab removes every pushed page before showing the
 * chosen tab.
 */
package com.raldebex.wuhuaniu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseActivity;
import com.raldebex.wuhuaniu.framelayout.BreezeFrame;
import com.raldebex.wuhuaniu.framelayout.DynamicFrame;
import com.raldebex.wuhuaniu.framelayout.InteractionFrame;
import com.raldebex.wuhuaniu.framelayout.PoliticsFramelayout;
import com.raldebex.wuhuaniu.utils.LogUtil;
import com.raldebex.wuhuaniu.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity {
	private LinearLayout tab_1,tab_2,tab_3,tab_4;
	private ImageView imageView,imageView2,imageView3,imageView4;
	public enum PageType {
		TAB, FRAGMENT
	}

	private PageType currentPageType = PageType.TAB;

	/**
	 * Index into fragments of the visible tab, or -1 while a pushed page is on top. changeTab
	 * relies on -1 to know it must clear subFragments rather than hide a tab.
	 */
	private int tabIndex = 0;
	
	/**
	 * One instance per tab, created up front and reused, so a tab keeps its state while hidden.
	 * The array position is the tab index that onClick passes to changeTab.
	 */
	public Fragment[] fragments = { new PoliticsFramelayout(), new BreezeFrame(),
		new DynamicFrame(),new InteractionFrame() };

	public Fragment subFragment;

	/**
	 * Pages pushed by startFragment, in push order, with the last one visible. startFragment fills
	 * it and sets tabIndex to -1, and changeTab empties it.
	 */
	public List<Fragment> subFragments = new ArrayList<Fragment>();

	

	@Override
	protected void initTopBar() {

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_start);
		tab_1=(LinearLayout) findViewById(R.id.button1);
		tab_2=(LinearLayout) findViewById(R.id.button2);
		tab_3=(LinearLayout) findViewById(R.id.button3);
		tab_4=(LinearLayout) findViewById(R.id.button4);
		imageView=(ImageView)findView(R.id.imageview);
		imageView4=(ImageView)findView(R.id.imageview4);
		imageView2=(ImageView)findView(R.id.imageview2);
		imageView3=(ImageView)findView(R.id.imageview3);
		changeTab(tabIndex);
	}

	@Override
	protected void initListener() {
		tab_4.setOnClickListener(this);
		tab_3.setOnClickListener(this);
		tab_2.setOnClickListener(this);
		tab_1.setOnClickListener(this); 
	}

	@Override
	protected void initData() {
		topBarCenter.setText("时政要闻");
	}

	@Override
	public void topBarRightClick() {

	}

	@Override
	public void topBarLeftClick() {

	}

	public void startFragment(Fragment fragment) {
		if (fragment != null) {
			LogUtil.i("startFragment:" + fragment.getClass().toString());
			this.currentPageType = PageType.FRAGMENT;
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Hide whatever is on top: the current tab if nothing has been pushed yet, otherwise
			// the most recently pushed page. For example, on tab 2 the first push hides
			// fragments[2], and a second push hides the first pushed page.
			if (this.subFragments.size() == 0) {
				Fragment current = this.fragments[this.tabIndex];
				transaction.hide(current);
			} else {
				Fragment current = this.subFragments
						.get(this.subFragments.size() - 1);
				transaction.hide(current);
			}
			// A fragment that is already added is only shown. A new one is added into R.id.frame.
			if (fragment.isAdded()) {
				transaction.show(fragment);
			} else {
				transaction.add(R.id.frame,
						fragment);
			}
			transaction.show(fragment);
			transaction.disallowAddToBackStack().commit();
			this.subFragment = fragment;
			this.subFragments.add(this.subFragment);
			this.tabIndex = -1;
			changeTabTvStatus(this.tabIndex);
		}
	}

	public void changeTabTvStatus(int index) {
	}

	/**
	 * index must be 0..3, or the array access throws. Cached fragments are reused, so each tab
	 * keeps its state between switches.
	 */
	private Fragment getCurrentFragment(int index) {
		Fragment fragment = fragments[index];
		if (fragment == null) {
			if (index == 0)
				fragment = new PoliticsFramelayout();
			else if(index==1)
				fragment =new PoliticsFramelayout();
			else if(index==2)
				fragment =new PoliticsFramelayout();
			fragments[index] = fragment;
		}
		return fragment;
	}

	public void changeTab(int index) {
		ToolUtil.hideSoftInput(this);
		changeTabTvStatus(index);
		Fragment fragment = getCurrentFragment(index);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Coming back from pushed pages removes all of them and empties the list. The tab hidden
		// by the first push is not shown again unless it is the one chosen. For example, on tab 2,
		// push a page and then tap tab 1: the page is removed, tab 1 is shown and tab 2 stays
		// hidden.
		if (tabIndex == -1) {
			for (Fragment subFragment : subFragments) {
				if (subFragment != null) {
					transaction.remove(subFragment);
				}
			}
			subFragments.clear();
		} else if (tabIndex != index && fragments[tabIndex] != null) {
			transaction.hide(fragments[tabIndex]);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.frame, fragment);
		}
		transaction.disallowAddToBackStack().commit();
		// Set only after commit, so the hide above used the previous tab's index.
		tabIndex = index;
		currentPageType = PageType.TAB;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		// Each case switches the fragment and sets that tab's title. The tapped tab gets
		// R.color.xuanzhong and the other three get R.color.huifu.
		case R.id.button1:
			changeTab(0);
			topBarCenter.setText("时政要闻");
			tab_1.setBackgroundResource(R.color.xuanzhong);
			tab_2.setBackgroundResource(R.color.huifu);		
			tab_3.setBackgroundResource(R.color.huifu);
			tab_4.setBackgroundResource(R.color.huifu);
			
			break;
		case R.id.button2:
			changeTab(1);
			topBarCenter.setText("清风摘要");
			tab_2.setBackgroundResource(R.color.xuanzhong);
			tab_1.setBackgroundResource(R.color.huifu);
			tab_3.setBackgroundResource(R.color.huifu);
			tab_4.setBackgroundResource(R.color.huifu);
			
			break;
		case R.id.button3:
			changeTab(2);
			topBarCenter.setText("上级动态");
			tab_3.setBackgroundResource(R.color.xuanzhong);
			tab_2.setBackgroundResource(R.color.huifu);
			tab_1.setBackgroundResource(R.color.huifu);
			tab_4.setBackgroundResource(R.color.huifu);
			break;
		case R.id.button4:
			changeTab(3);
			topBarCenter.setText("政民互动");
			tab_4.setBackgroundResource(R.color.xuanzhong);
			tab_2.setBackgroundResource(R.color.huifu);
			tab_3.setBackgroundResource(R.color.huifu);
			tab_1.setBackgroundResource(R.color.huifu);
			break;

		}
	}


	@Override
	public void onBackPressed() {
		moveTaskToBack(true);// 按返回键后退到后台运行。
	}

}
