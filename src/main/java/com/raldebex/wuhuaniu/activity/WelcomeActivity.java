/*
 * Shows a launch screen and then opens HomeActivity and finishes. On the first launch it pages
 * through guide images; on later launches it shows a single welcome image. onCreate picks the path
 * from the "isFirst" preference, which defaults to true and is set to false in onResume. On the
 * guide path, mScrollRunnable advances a ViewPager of WelcomeFragment pages every 3000 ms, and a
 * row of indicator dots follows the selected page. After the last page, skipToHomePage waits
 * another 3000 ms. The back key is consumed throughout.
 */
package com.raldebex.wuhuaniu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 * 
 */
public class WelcomeActivity extends FragmentActivity {
	private static final int LEFT_MARGIN = 10;
	private static final int RIGHT_MARGIN = 10;
	private static final int INDICATOR_WIDTH = 40;
	private static final int INDICATOR_HEIGHT = 20;

	private Context mContext = this;
	private ViewPager mViewPager;
	private LinearLayout mIndicatorLayout;

	private List<ImageView> mIndicatorList = new ArrayList<ImageView>();
	private int imageResIds[] = { R.drawable.img_guide_1,
			R.drawable.img_guide_2, R.drawable.img_guide_3,
			R.drawable.img_welcome };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_welcome);
		 // Read before onResume writes false, so it is true only when the flag was never stored or
		 // is still true.
		 boolean isFirst =(Boolean)
		 SharedPreferencesUtils.getParam(mContext, "isFirst", true);
		initView();
		if (isFirst) {
			initViewPager();
			initIndicator();
			// With four images, the pager moves to pages 1, 2 and 3 at 3, 6 and 9 s. At 12 s it
			// finds the last page, and the home page opens at 15 s.
			mScrollHandler.postDelayed(mScrollRunnable, 3000);
		} else {
			mViewPager.setBackgroundResource(R.drawable.img_welcome);
			skipToHomePage();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferencesUtils.setParam(mContext, "isFirst", false);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further auto-paging once the activity is destroyed.
		mScrollHandler.removeCallbacks(mScrollRunnable);
		
	}

	/**
	 * 跳转到主页面
	 */
	private void skipToHomePage() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The home page is opened only while isTouch is false.
				if (!isTouch) {
					startActivity(new Intent(mContext, HomeActivity.class));
					finish();
				}
			}
		}, 3000);
	}
	/** 
     * 触屏监听 
     */ 
    private boolean isTouch; 
  
	/**
	 * 监听键盘事件
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
        // Returning true consumes the back key, so it does not leave the welcome screen.
        case KeyEvent.KEYCODE_BACK:
            //这里处理逻辑代码，return true,拦截事件，不往下传递了。
            flag = true;
            break;
        default:
            //如果我们不处理此空间产生的事件，事件会继续往下传递至Activity基类的onKeyDown（Activity可以当作View），如果这个View也没有处理这个事件，事件将被抛弃！
            flag = super.onKeyDown(keyCode, event);
        }
       
        return flag;
    }
    /**
	 * 初始化控件
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
		mIndicatorLayout = (LinearLayout) findViewById(R.id.welcome_indicator);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
	
		FragmentManager mFragmentManager = getSupportFragmentManager();
		MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(
				mFragmentManager);
		mViewPager.setAdapter(viewPagerAdapter);
		// 设置屏幕外页面的数量.所有的页面将始终被保存在ViewPager中
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicator() {
		// Adds one dot per image, each 40 by 20 pixels with 10 pixels of margin on either side.
		// The explicit width and height replace WRAP_CONTENT. The first dot starts selected to
		// match page 0.
		for (int i = 0; i < imageResIds.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.ic_indicator_n_welcome);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = LEFT_MARGIN;
			layoutParams.rightMargin = RIGHT_MARGIN;
			layoutParams.width = INDICATOR_WIDTH;
			layoutParams.height = INDICATOR_HEIGHT;
			mIndicatorLayout.addView(imageView, layoutParams);
			mIndicatorList.add(imageView);
		}
		mIndicatorList.get(0).setBackgroundResource(
				R.drawable.ic_indicator_s_welcome);
	}

	/**
	 * 自定义Viewpager适配器
	 * 
	 * 
	 */
	private class MyViewPagerAdapter extends FragmentPagerAdapter {
		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			WelcomeFragment welcomeFragment = new WelcomeFragment();
			welcomeFragment.setImageRes(imageResIds[position]);
			return welcomeFragment;
		}

		@Override
		public int getCount() {
			return imageResIds.length;
		}
	}

	/**
	 * 自定义ViewPager翻页监听
	 */
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Only the dot at the selected position gets the selected drawable; all the others get
			// the normal one.
			int size = mIndicatorList.size();
			for (int i = 0; i < size; i++) {
				if (i == position) {
					mIndicatorList.get(i).setBackgroundResource(
							R.drawable.ic_indicator_s_welcome);
				} else {
					mIndicatorList.get(i).setBackgroundResource(
							R.drawable.ic_indicator_n_welcome);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int status) {
		}
	};

	/**
	 * 启动Handler
	 */
	private Handler mScrollHandler = new Handler();

	/**
	 * 启动自定义Runnable
	 */
	private Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads the pager's current item rather than keeping a counter, so a manual swipe
			// changes where auto-paging continues. On the last image it stops rescheduling itself
			// and hands over to skipToHomePage.
			int item = mViewPager.getCurrentItem();
			if (item == imageResIds.length - 1) {
				skipToHomePage();
			} else {
				mViewPager.setCurrentItem(item + 1);
				// mScrollRunnable此runnable
				mScrollHandler.postDelayed(mScrollRunnable, 3000);
			}
		}
	};
}
