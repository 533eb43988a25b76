/*
 * Main screen: a slide-in left menu over a four-page ViewPager with a tab strip, plus a search
 * footer and a settings shortcut. initUi reads the curr tab index from the intent in initLeftData
 * before initContentData uses it to pick the starting page, so that order matters. addAnimation
 * toggles the menu and tracks its state in isopen; menu rows, the overlay and the top-left button
 * all go through it. Search results and the settings page open in FlowActivity, and a second back
 * press within two seconds exits the process.
 */
package com.raldebex.wuhuaniu.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseActivity;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.framelayout.BreezeFrame;
import com.raldebex.wuhuaniu.framelayout.ForgetFrame;
import com.raldebex.wuhuaniu.framelayout.InteractionFrame;
import com.raldebex.wuhuaniu.framelayout.PoliticsFrame;
import com.raldebex.wuhuaniu.framelayout.PropagandaFrame;
import com.raldebex.wuhuaniu.framelayout.SearchFrame;
import com.raldebex.wuhuaniu.framelayout.SetupFrame;
import com.raldebex.wuhuaniu.modle.SearchModel;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.utils.ToolUtil;
import com.raldebex.wuhuaniu.view.PagerSlidingTabStrip;
import com.raldebex.wuhuaniu.view.XToast;
import com.raldebex.wuhuaniu.view.ZoomOutPageTransformer;

import java.util.HashMap;
import java.util.Timer;

public class HomeActivity extends BaseActivity {
	private String[] mTitle;
	private LayoutInflater mLayoutInflater;
	private PagerSlidingTabStrip mIndicator;
	private ViewPager mViewPage;
	private FragmentManager manager;
	private FragmentStatePagerAdapter mPagerAdapter;
	private LinearLayout linearLayout;
	/**
	 * True while the menu is open; it is flipped only when a slide animation ends.
	 */
	private boolean isopen = false;
	private ListView mListView;
	private EditText editText;
	private Timer timer;
	private int length;
	protected HashMap<Integer, Fragment> homepageItemFragments;
	/**
	 * Menu labels. The menu shows all five, while the pager shows only the last four, so page p is
	 * titled mStrings[p + 1].
	 */
	private String[] mStrings = { "首页", "政策解析", "资本解析", "公司解析", "场内要讯" };
	public int curr;
	/**
	 * Time of the last back press that showed the exit hint, in milliseconds.
	 */
	private long exitTime = 0;
	@Override
	protected void initTopBar() {
	  topBarLeft.setImage(R.drawable.main_right);
	  topBarRight.setImage(R.drawable.icon_setting);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_home);
		linearLayout = (LinearLayout) findView(R.id.home_sild);
		initLeftData();
		initContentData();

	}

	/**
	 * Opening slides the list in from its own width to the left, and closing slides it back out.
	 * The overlay is made visible first so the menu can be seen while it opens, and it is hidden
	 * again after closing.
	 */
	private void addAnimation() {
		AnimationSet animation = new AnimationSet(true);
		TranslateAnimation tran;
		if (isopen) {
			tran = new TranslateAnimation(0f, -mListView.getWidth(), 0f, 0f);
		} else {
			tran = new TranslateAnimation(-mListView.getWidth(), 0f, 0f, 0f);
		}
		tran.setDuration(500);// 执行时间
		animation.addAnimation(tran);
		animation.setFillBefore(true);
		linearLayout.setVisibility(View.VISIBLE);

		mListView.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
                // Disables the top-left button and the overlay's listener for the duration, so a
                // second tap cannot start an overlapping animation before isopen is updated.
                topBarLeft.setClickable(false);
                removeListener();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isopen) {
					isopen = false;
					linearLayout.setVisibility(View.GONE);
				} else {
					isopen = true;
				}
				topBarLeft.setClickable(true);
				addListener();
			}
		});
	}

	private void initLeftData() {

		mListView = (ListView) findView(R.id.listview);
		mLayoutInflater = LayoutInflater.from(this);
		LeftAdapter leftAdapter = new LeftAdapter();
		// Must be read here, before initContentData, which uses curr to select the page and the
		// stored title.
		curr = getIntent().getIntExtra("curr", 0);
		View mView = mLayoutInflater.inflate(R.layout.item_home2, null);
		// The search footer sits below the five menu rows, at position 5. It is no menu entry: only
		// its own button and box respond.
		mListView.addFooterView(mView, null, false);
		ImageView button = (ImageView) mView.findViewById(R.id.button1);
		LinearLayout searchLayout = (LinearLayout) mView
				.findViewById(R.id.home_edittext2);
		editText = (EditText) mView.findViewById(R.id.home_edittext);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String kw = editText.getText().toString();
				search(kw);
			}
		});

		// 跳转到互联网搜索
		searchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("0");
				internetSearch();
			}
		});
		mListView.setAdapter(leftAdapter);
	
	}

	@Override
	protected void initListener() {
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addAnimation();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				addAnimation();
				// Rows 0 and 1 both lead to page 0, since the pager drops the first label; row 2
				// leads to page 1 and row 4 to page 3.
				switch (arg2) {
				case 0:
				case 1:
					mViewPage.setCurrentItem(0);
					break;
				case 2:
					mViewPage.setCurrentItem(1);
					break;
				case 3:
					mViewPage.setCurrentItem(2);
					break;
				case 4:
					mViewPage.setCurrentItem(3);
					break;
				case 5:
					mViewPage.setCurrentItem(4);
					break;

				default:
					break;
				}

			}
		});

	}

	private void removeListener() {
		linearLayout.setOnClickListener(null);

	}

	private void addListener() {
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addAnimation();
			}
		});

	}

	@Override
	protected void initData() {
	}

	private void initContentData() {
		mIndicator = (PagerSlidingTabStrip) findViewById(R.id.activity_weixin_mass_indicator);
		mViewPage = (ViewPager) findViewById(R.id.activity_weixin_mass_viewPage);
		manager = getSupportFragmentManager();
		mViewPage.setPageTransformer(true, new ZoomOutPageTransformer());
		// The state adapter can destroy and recreate pages; homepageItemFragments caches one
		// fragment per position, so getItem returns the same instance for a position each time.
		mPagerAdapter = new FragmentStatePagerAdapter(manager) {
			@Override
			public int getCount() {
				// One fewer than the menu labels: four pages, positions 0 to 3.
				return mStrings.length - 1;
			}

			@Override
			public Fragment getItem(int position) {
				if (homepageItemFragments == null) {
					homepageItemFragments = new HashMap<Integer, Fragment>();
				}

				if (homepageItemFragments.get(position) == null) {
					switch (position) {
					case 0:
						homepageItemFragments.put(position,
								new InteractionFrame());
						break;
					case 1:
						homepageItemFragments.put(position,
								new PoliticsFrame());
						break;
					case 2:
						homepageItemFragments.put(position, new BreezeFrame());
						break;
					case 3:
						homepageItemFragments.put(position, new ForgetFrame());
						break;
					case 4:
						homepageItemFragments.put(position,
								new PropagandaFrame());
						break;
					}
				}
				return homepageItemFragments.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return mStrings[position + 1];
			}

		};
		mViewPage.setAdapter(mPagerAdapter);
		mViewPage.setOffscreenPageLimit(1);
		mIndicator.setViewPager(mViewPage);
		mViewPage.setCurrentItem(curr);
		// Stores the label of the starting page, offset by one as in getPageTitle; with curr 2 the
		// saved title is mStrings[3].
		SharedPreferencesUtils.setParam(this,  "page_title", mStrings[curr+1]);
	}

	@Override
	public void topBarLeftClick() {
		addAnimation();

	}

	/**
	 * Feeds the five menu rows. Each call inflates a fresh item_home row, and getItem and
	 * getItemId carry no data because clicks are handled by position.
	 */
	class LeftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mStrings.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view = mLayoutInflater.inflate(R.layout.item_home, null);
			TextView mTextView = (TextView) view.findViewById(R.id.textview);
			mTextView.setText(mStrings[arg0]);
			return view;
		}
	}
	@Override
	public void topBarRightClick() {
	    super.topBarRightClick();
	    toSetup();
	}
    private void search(String kw) {
        RequestParams requestParams=new RequestParams();
        requestParams.add("kw", kw);
        XHttpClient.get(UrlConfig.search, requestParams, new XHttpResponseHandler() {
            @Override
            @Deprecated
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The response body is parsed as a SearchModel, and isSuccess decides between
                // opening the results and showing the returned message.
                SearchModel mSearchModel=JSON.parseObject(content,SearchModel.class);
                if(isSuccess(mSearchModel)){
                    // On success the menu is closed, the keyword box is cleared and the model is
                    // handed to FlowActivity, which shows it in a SearchFrame.
                    addAnimation();
                    editText.setText("");
                    FlowActivity.startThis(HomeActivity.this, "搜索结果",SearchFrame.class.getName(),mSearchModel);
                }else{
                    XToast.show(mSearchModel.getMsg());
                }
            }
        });
    }
    public void ChangeCurrentItem(int s){
        mViewPage.setCurrentItem(s);
       
    }
    
   private void internetSearch() {
       // Opens a fixed external search site in the browser; the footer's search box leads here.
       ToolUtil.openBrowser(this, "http://www.chinaso.com");
   }  
    public void toSetup(){
        // The title "null" makes FlowActivity hide its top bar. The selected tab index is passed
        // as curr, so going back reopens HomeActivity on that tab; for tab 0, FlowActivity just
        // finishes.
        FlowActivity.startThis(this, "null", SetupFrame.class.getName(),mIndicator.getselectedPosition());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
           // Two presses are needed: one at time t shows the hint, and another before t + 2000 ms
           // finishes and exits the process; a later one only shows the hint again.
           if (System.currentTimeMillis() - exitTime > 2000) {
                XToast.show("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);// 其他的按键则返回父类的方法
    }
}
