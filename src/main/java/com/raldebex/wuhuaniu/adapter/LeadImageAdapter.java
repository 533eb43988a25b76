/*
 * Serves a fixed list of prebuilt views as pager pages: each page's view is attached to the
 * container on demand and detached when the pager drops it. The view object itself serves as the
 * page key.
 */
package com.raldebex.wuhuaniu.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class LeadImageAdapter extends PagerAdapter {
	List<View> image;
	ImageView imageview;
	Context context;
	List<String> iconList;
	String[] icon;

	/**
	 * The image list must be non-null, because getCount and both item methods index into it
	 * directly. A non-null iconList is also copied into the icon array in the same order.
	 */
	public LeadImageAdapter(Context context, List<View> image, List<String> iconList) {
		this.image = image;
		if (iconList != null) {
			this.iconList = iconList;
			icon = new String[iconList.size()];
			for (int i = 0; i < icon.length; i++) {
				icon[i] = iconList.get(i);
			}
		}
	}

	@Override
	public int getCount() {
		return image.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(image.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same prebuilt view is returned as the page key, so the identity check in
		// isViewFromObject matches it.
		View mView = image.get(position);
		container.addView(mView);
		return mView;
	}

}
