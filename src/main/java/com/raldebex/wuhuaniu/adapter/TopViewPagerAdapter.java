/*
 * Builds a banner pager from three parallel lists that are indexed by page position: image
 * addresses, web addresses and position records. The constructor inflates one empty header view
 * per image address. When a page is instantiated, its picture is loaded and a click handler is set
 * that opens WebActivity for that position. No pager state is saved or restored.
 */
package com.raldebex.wuhuaniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.WebActivity;
import com.raldebex.wuhuaniu.base.XImageLoader;
import com.raldebex.wuhuaniu.modle.BifImageModel;

import java.util.ArrayList;
import java.util.List;

public class TopViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<View> mPageViewList;
    private List<String> mImageList = new ArrayList<>();
    private List<String> mWebList = new ArrayList<>();
    private List<BifImageModel.Data.Positions> mList = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * The page count comes from imageList alone. webList and list must hold at least as many
     * entries, or a click on a later page fails when it reads them by position.
     */
    public TopViewPagerAdapter(Context context, List<String>
            imageList, List<String> webList, List<BifImageModel.Data.Positions> list) {
        this.mContext = context;
        this.mImageList = imageList;
        this.mList = list;
        this.mWebList = webList;

        mPageViewList = new ArrayList<View>();
        // On a new instance the field is always null here, so the inflater is fetched once per
        // adapter.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        for (int i = 0; i < mImageList.size(); i++) {
            // Each view is inflated with no parent; the pager attaches it later in
            // instantiateItem.
            View view = mInflater.inflate(R.layout.header_item, null);
            mPageViewList.add(view);
        }
    }

    @Override
    public int getCount() {
        // Pages exist only for the views made in the constructor, so an empty imageList gives zero
        // pages.
        return mPageViewList != null ? mPageViewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * These legacy overloads take a plain View and cast it, so the container must be a ViewPager.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mPageViewList.get(position));
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(mPageViewList.get(position));
        ImageView imageView = (ImageView) mPageViewList.get(position).findViewById(R.id.image);
        // The image is requested again each time the page is instantiated, so a page scrolled back
        // into range loads again through XImageLoader.
        XImageLoader.loadImage(mImageList.get(position), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the same position from webList and list, passing extras address,
                // title and can. NEW_TASK is added because the stored context may not be an
                // Activity, and starting an activity from such a context requires that flag.
                Intent mIntent = new Intent(mContext,WebActivity.class );
                mIntent.putExtra("address",mWebList.get(position));
                mIntent.putExtra("title",mList.get(position).getTitle());
                mIntent.putExtra("can",mList.get(position).getShare());
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
            }
        });

        return mPageViewList.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation, and
        // restoreState above ignores whatever it is given.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
