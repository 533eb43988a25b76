/*
 * Shows one image in a pager page, loaded from a URL given earlier through setImageUrl.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.XImageLoader;

public class PagerItemFragment extends Fragment{

    private ImageView mItemImg;
    private String imgUrl;
    private View inflate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused on later onCreateView calls, but the image is
        // reloaded each time with the current URL. A new setImageUrl value therefore shows only at
        // the next view creation.
        if (inflate==null) {
            inflate = inflater.inflate(R.layout.fragment_view_pager_item, container, false);
            mItemImg= (ImageView) inflate.findViewById(R.id.item_img_pageritem);
        }
        XImageLoader.loadImage(imgUrl,mItemImg);
        return inflate;
    }
    public void setImageUrl(String url) {
        imgUrl=url;
    }
}
