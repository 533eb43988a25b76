/*
 * Shows a pull-to-refresh news list for one style value, with a rotating image banner as a list
 * header. On resume with no network it rebuilds both from cached JSON; otherwise two Timers post
 * messages 1 and 2 to the handler every 500 ms, which call getBannerData and getNewsData until
 * each reply's onFinish cancels its timer. The banner reply fills list, titles, mImageList and
 * mWebList, then initBanner rebuilds the header and starts a scheduled executor that advances
 * currPage every 5 s through message 0. Pull-up loads later pages through getmore, and tapping an
 * item stores its id in DBManager so fillItemData greys that title on later binds.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.WebActivity;
import com.raldebex.wuhuaniu.adapter.CommonAdapter;
import com.raldebex.wuhuaniu.adapter.CommonViewHolder;
import com.raldebex.wuhuaniu.adapter.TopViewPagerAdapter;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.FixedSpeedScroller;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.base.XImageLoader;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.db.DBManager;
import com.raldebex.wuhuaniu.modle.BifImageModel;
import com.raldebex.wuhuaniu.modle.NewsModel;
import com.raldebex.wuhuaniu.utils.ConfigCacheUtil;
import com.raldebex.wuhuaniu.utils.ConnectedUtils;
import com.raldebex.wuhuaniu.view.XListView;
import com.raldebex.wuhuaniu.view.XToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PoliticsFramelayout extends BaseFragment implements AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener, XListView.IXListViewListener {
	/**
	 * The application context is used both to get the LayoutInflater and to build the banner
	 * adapter.
	 */
	private Context mContext = AppConfig.applicationContext;
	private ViewPagerTask mPagerTask;
	private LayoutInflater mInflater;
	private ViewPager mTopViewPager;
	private TopViewPagerAdapter mTopViewPagerAdapter;
	/**
	 * mImageList and mWebList run parallel to list: index i holds the thumb and link of list's
	 * item i, each prefixed with UrlConfig.root.
	 */
	private List<String> mImageList = new ArrayList<String>();
	private List<String> mWebList = new ArrayList<String>();

	/**
	 * titles[i] is the title of list's item i; it is reallocated whenever list is replaced.
	 */
	private String[] titles = null;
	private ArrayList<View> dots = null;
	private TextView title = null;
	/**
	 * currPage is the page auto-scroll moves to next; oldPage is the last selected page, whose dot
	 * is reset when another page is selected.
	 */
	private int currPage = 0;
	private int oldPage = 0;
	/**
	 * Written by onPageScrollStateChanged and read by ViewPagerTask on the executor's thread.
	 */
	private boolean isDragging;


	private XListView mListView;
	private String style;
	/**
	 * The 1-based page of news most recently asked for; getNewsData resets it to 1 and getmore
	 * moves it forward.
	 */
	private int page = 1;
	private final int PAGESIZE = 10;
	private DBManager mDbManager;
	private View mHeaderView;

	FixedSpeedScroller mScroller = null;

	private List<NewsModel.Data.News> newsList = new ArrayList<NewsModel.Data.News>();
	private List<BifImageModel.Data.Positions> list = new ArrayList<BifImageModel.Data.Positions>();
	private List<NewsModel.Data.News> mReadList = new ArrayList<NewsModel.Data.News>();
	private NewsModel newsModel;
	private BifImageModel bifImageModel;
	private Timer bannerTimer;
	private Timer newsTimer;
	private NewsAdapter newsAdapter;
	/**
	 * Item count from the last successful refresh; getmore uses it to find the last page.
	 */
	private int total;
	/**
	 * Replaced by each autoScroll call; shut down in onPause, getBannerData and by initBanner when
	 * there is no banner.
	 */
	private ScheduledExecutorService mScheduled;

	@Override
	protected View initContentView() {
		return inflateView(R.layout.frame_politics);
	}

	@Override
	protected void initUi() {
		// Subclasses override setstyle, so this call gives them their own fixed style instead of
		// the empty one.
		setstyle("");
		setui();
		setListener();
		newsAdapter = new NewsAdapter();
		// Created here because fillItemData and onItemClick read and write read-state through it.
		mDbManager = new DBManager(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!ConnectedUtils.isNetworkConnected(getActivity())) {
			XToast.show("网络不可用，请检查网络");
			// With no network the screen is built from the last cached replies and no polling
			// timers start.
			getCache();
		} else {
			cycleNews();
			cycleBanner();
		}
	}
	private void getCache() {
		// Keys are the request URL plus style, the same keys getBannerData and getNewsData write,
		// so each style has its own cache.
		String newsCache = ConfigCacheUtil.getUrlCache(UrlConfig.getdata + style, ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_MEDIUM);
		String bannerCache = ConfigCacheUtil.getUrlCache(UrlConfig.bigimage + style, ConfigCacheUtil.ConfigCacheModel.CONFIG_CACHE_MODEL_MEDIUM);
		// Only a non-empty cached body is parsed; otherwise the banner is left as it was.
		if (!"".equals(bannerCache)) {
			bifImageModel = JSON.parseObject(bannerCache, BifImageModel.class);
			list = bifImageModel.getData().getPositions();
			titles = new String[list.size()];
			mImageList.clear();
			mWebList.clear();
			for (int i = 0; i < list.size(); i++) {
				titles[i] = list.get(i).getTitle();
				mImageList.add(UrlConfig.root + list.get(i).getThumb());
				mWebList.add(UrlConfig.root + list.get(i).getUrl());
			}
			initBanner();
		}
		if (!"".equals(newsCache)) {
			newsModel = JSON.parseObject(newsCache, NewsModel.class);
			newsList.clear();
			newsList.addAll(newsModel.getData().getNews());
			// Setting the adapter again makes the list rebind to the refilled newsList.
			mListView.setAdapter(newsAdapter);
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		if (mScheduled != null) {
			// Stopping the executor halts auto-scroll; it starts again only when a later banner
			// reply reaches initBanner and autoScroll.
			mScheduled.shutdown();
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		try {
			// Cancelling both timers stops the handler receiving further fetch messages after the
			// fragment stops.
			bannerTimer.cancel();
			newsTimer.cancel();
		} catch (Exception e) {

		}
	}
	public void setstyle(String style) {
		this.style = style;
	}

	/**
	 * Re-posts message 2 every 500 ms until getNewsData's onFinish cancels newsTimer.
	 */
	private void cycleNews() {
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		};
		newsTimer = new Timer();
		// Zero delay makes the first request go out at once.
		newsTimer.schedule(tt, 0, 500);
	}

	/**
	 * Re-posts message 1 every 500 ms until getBannerData's onFinish cancels bannerTimer.
	 */
	private void cycleBanner() {
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
		bannerTimer = new Timer();
		bannerTimer.schedule(tt, 0, 500);
	}

	@Override
	protected void initTopBar() {

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mTopViewPager.setCurrentItem(currPage);
				break;
			case 1:
				getBannerData();
				break;
			case 2:
				getNewsData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void setListener() {
		super.setListener();
	}

	/***
	 * 填充头部 轮播图
	 */
	private void initBanner() {

		if (list.size() > 0) {
			// The old header is removed before a new one is inflated, so repeated banner replies
			// do not stack headers.
			mListView.removeHeaderView(mHeaderView);
			mHeaderView = mInflater.inflate(R.layout.viewpager_main, null);
			title = (TextView) mHeaderView.findViewById(R.id.polictics_title);
			dots = new ArrayList<View>();
			dots.add(mHeaderView.findViewById(R.id.dot1));
			dots.add(mHeaderView.findViewById(R.id.dot2));
			dots.add(mHeaderView.findViewById(R.id.dot3));
			dots.add(mHeaderView.findViewById(R.id.dot4));
			dots.add(mHeaderView.findViewById(R.id.dot5));
			// Hides the dots past the banner count; e.g. with 3 items the loop runs for i = 4 and
			// 3, leaving dots 0 to 2.
			for (int i = 4; i > list.size() - 1; i--) {
				dots.get(i).setVisibility(View.GONE);
			}
			mTopViewPager = (ViewPager) mHeaderView.findViewById(R.id.viewpager);
			// Page changes animate over 500 ms through the replaced scroller.
			controlViewPagerSpeed(mTopViewPager, 500);
			mTopViewPager.setOnPageChangeListener(this);
			mTopViewPagerAdapter = new TopViewPagerAdapter(mContext, mImageList, mWebList, list);

			mTopViewPager.setAdapter(mTopViewPagerAdapter);

			mListView.addHeaderView(mHeaderView);

			// The first title shows until onPageSelected changes it.
			title.setText(titles[0]);
			autoScroll();
		} else {
			// With no banner items the header is dropped and auto-scroll stops.
			mListView.removeHeaderView(mHeaderView);
			newsAdapter.notifyDataSetChanged();
			if (mScheduled != null) {
				mScheduled.shutdown();
			}
		}

	}

	/***
	 * 解析轮播图url
	 */
	private void getBannerData() {
		try {
			// Auto-scroll stops while the banner reloads; autoScroll restarts it once a non-empty
			// banner is built.
			mScheduled.shutdown();
		} catch (Exception e) {
		}

		XHttpClient.apiPost(UrlConfig.bigimage, ApiManager.getbigimage(style), new XHttpResponseHandler() {
			@Deprecated
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The lists are cleared before the status check, so a reply that fails isSuccess
				// leaves list empty and initBanner then removes the header.
				list.clear();
				mImageList.clear();
				mWebList.clear();
				bifImageModel = JSON.parseObject(content, BifImageModel.class);
				if (isSuccess(bifImageModel)) {
					// The raw body is cached under the key getCache reads.
					ConfigCacheUtil.setUrlCache(content,UrlConfig.bigimage+style);
					list = bifImageModel.getData().getPositions();
					titles = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						titles[i] =list.get(i).getTitle();
						mImageList.add(UrlConfig.root + list.get(i).getThumb());
						mWebList.add(UrlConfig.root + list.get(i).getUrl());
					}
				}
			}


			public void onFinish() {
				super.onFinish();
				// initBanner rebuilds from whatever list now holds, and cancelling bannerTimer
				// ends the 500 ms polling.
				initBanner();
				if (bannerTimer != null) {
					bannerTimer.cancel();
				}
			}
		});
	}

	/**
	 * 图片轮播
	 */
	private void autoScroll() {
		// A banner rebuilt by an earlier reply stops scrolling before this one starts.
		if (mScheduled != null) {
			mScheduled.shutdown();
		}
		mScheduled = Executors.newSingleThreadScheduledExecutor();
		mPagerTask = new ViewPagerTask();
		// The first advance comes 5 s after start, then every 5 s.
		mScheduled.scheduleAtFixedRate(mPagerTask, 5, 5, TimeUnit.SECONDS);
	}

	/***
	 * 初始化控件
	 */

	private void setui() {
		if (mInflater == null)
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (XListView) findViewById(R.id.lv);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// Enabling both pulls lets the list call onRefresh and onLoadMore.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
	}

	/***
	 * 点击条目事件
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		TextView mTitleTextView;
		TextView mDescTextView;
		ImageView mImage;
		mTitleTextView = (TextView) v.findViewById(R.id.tv_title);
		mDescTextView = (TextView) v.findViewById(R.id.tv_desc);
		mImage = (ImageView) v.findViewById(R.id.img);
		// The banner and load-more rows hold no news views and open nothing.
		if (mDescTextView == null) {
			return;
		}
		//将position转换为 服务器数据中的document对象的_id
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("address", UrlConfig.root + mDescTextView.getTag().toString());
		// The extras come from the tags fillItemData set: the item's url, share value and title.
		intent.putExtra("can", mImage.getTag().toString());
		intent.putExtra("title", mTitleTextView.getTag().toString());
		// The title greys at once; the database write below keeps it grey on later binds.
		mTitleTextView.setTextColor(getResources().getColor(R.color.color_read));
		// position counts the list's header rows (refresh header, and the banner when there is one)
		// before the first news item. The stored "true" is what fillItemData checks to grey the title.
		String _id = newsList.get(position - mListView.getHeaderViewsCount()).getId();
		mDbManager.insertDB(_id, "true");
		startActivity(intent);
	}

	public void onPageScrollStateChanged(int state) {
		// Auto-scroll is skipped only while the user drags.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			isDragging = false;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			isDragging = true;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isDragging = false;
			break;
		default:
			break;
		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		// The page index is mapped into the five title and dot slots; the previous page's dot goes
		// back to normal.
		title.setText(titles[position % 5]);
		dots.get(position % 5).setBackgroundResource(R.drawable.dot_focused);
		dots.get(oldPage % 5).setBackgroundResource(R.drawable.dot_normal);
		oldPage = position;
		// Syncing currPage makes auto-scroll continue from a page the user swiped to.
		currPage = position;
	}


	/**
	 * 轮播图切换任务
	 */
	private class ViewPagerTask implements Runnable {

		public void run() {
			if (!isDragging) {
				// Wraps over the banner's page count; e.g. with 3 pages, page 2 goes to 0. Message 0
				// makes the change on the handler's thread.
				currPage = (currPage + 1) % mTopViewPagerAdapter.getCount();
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 刷新加载
	 */
	@Override
	public void onRefresh() {
		// Resetting both indices makes the rebuilt banner start from its first page.
		oldPage = 0;
		currPage = 0;
		// Both fetches run directly here rather than through the polling timers.
		getNewsData();
		getBannerData();
	}

	public void getNewsData() {
		// A refresh always restarts from page 1 and replaces newsList on success.
		page = 1;
		XHttpClient.apiPost(UrlConfig.getdata, ApiManager.getdata(style, page, PAGESIZE), new XHttpResponseHandler() {
			@Deprecated
			public void onSuccess(String content) {
				super.onSuccess(content);
				newsModel = JSON.parseObject(content, NewsModel.class);
				// newsList is emptied and the adapter notified before the status check, so a
				// failed reply leaves the list empty.
				newsList.clear();
				newsAdapter.notifyDataSetChanged();
				if (isSuccess(newsModel)) {
					ConfigCacheUtil.setUrlCache(content,UrlConfig.getdata+style);
					newsList.addAll(newsModel.getData().getNews());
					mListView.setAdapter(newsAdapter);
					// total is refreshed only on success, so getmore keeps the previous bound
					// otherwise.
					total = newsModel.getData().getTotal();
				} 
			}

			public void onFinish() {
				super.onFinish();
				// 加载完数据设置为不刷新状态，将下拉刷新的布局隐藏
				mListView.stopRefresh();
				if (newsTimer != null) {
					newsTimer.cancel();
				}
			}
		});
	}

	public String getStyle() {
		return style;
	}

	/**
	 * Unlike setstyle, this setter is not overridden in the subclasses shown, so it stores the
	 * value as given.
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public void onLoadMore() {
		getmore();
	}

	private void getmore() {
		page++;
		// page is incremented before the check; the last page is total / PAGESIZE rounded up, e.g.
		// total 25 gives 3 and total 20 gives 2, so pages 4 and 3 show the toast.
		if (page > (total + PAGESIZE - 1) / PAGESIZE) {
			XToast.show("已到最后一页");
			mListView.stopLoadMore();
		} else {
			XHttpClient.apiPost(UrlConfig.getdata, ApiManager.getdata(style, page, PAGESIZE), new XHttpResponseHandler() {
				@Deprecated
				public void onSuccess(String content) {
					super.onSuccess(content);
					// This local shadows the field, so newsModel keeps the refresh reply.
					NewsModel newsModel = JSON.parseObject(content, NewsModel.class);
					if (isSuccess(newsModel)) {
						newsList.addAll(newsModel.getData().getNews());
						newsAdapter.notifyDataSetChanged();
					} else {
						// Undoes the earlier increment so the same page is asked for on the next
						// pull.
						page--;
						XToast.show(newsModel.getMsg().toString());
					}
				}

				@Override
				@Deprecated
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// A page that failed is asked for again by the next pull.
					page--;
				}

				public void onFinish() {
					super.onFinish();
					// The load-more footer is hidden whatever the outcome.
					mListView.stopLoadMore();
				}
			});
		}

	}

	class NewsAdapter extends CommonAdapter<NewsModel.Data.News> {

		public NewsAdapter() {
			// Shares the newsList instance, so addAll plus notifyDataSetChanged shows appended
			// items.
			super(AppConfig.getApplicationContext(), R.layout.list_item, newsList);
		}

		@Override
		protected void fillItemData(CommonViewHolder viewHolder, NewsModel.Data.News itemData, int position) {
			TextView mTitleTextView;
			TextView mDescTextView;
			ImageView mImage;
			mTitleTextView = (TextView) viewHolder.findViewById(R.id.tv_title);
			mDescTextView = (TextView) viewHolder.findViewById(R.id.tv_desc);
			mImage = (ImageView) viewHolder.findViewById(R.id.img);
			// The tags carry title, url and share value for onItemClick to read back.
			mTitleTextView.setTag(itemData.getTitle());
			mDescTextView.setTag(itemData.getUrl());
			mImage.setTag(itemData.getShare());
			mTitleTextView.setText(itemData.getTitle());
			mDescTextView.setText(itemData.getDescription());
			// An image is loaded only when the item has a non-empty thumb path.
			if (!(itemData.getThumb().equals(""))) {
				XImageLoader.loadImage(UrlConfig.root + itemData.getThumb(), mImage);
			}
			String id = itemData.getId();
			Log.e("id", "id===========================" + id);
			// One database lookup per bound row decides the title colour.
			String isRead = mDbManager.queryByNewsID(id);
			if ("true".equals(isRead)) {
				mTitleTextView.setTextColor(getResources().getColor(R.color.color_read));
			} else {
				mTitleTextView.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	/**
	 * 控制ViewPager 滑动速度
	 * 
	 * @param viewPager
	 * @param mduration
	 */
	private void controlViewPagerSpeed(ViewPager viewPager, int mduration) {
		try {
			// Reflection swaps ViewPager's private scroller for a FixedSpeedScroller; on any
			// exception the stack trace is printed and the default scroller stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");// 得到 ViewPager类的mScroller field
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());// 创建自定义类
			mScroller.setmDuration(mduration);//设置滑动速度
			mField.set(viewPager, mScroller);// 替换ViewPager的mScroller
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
