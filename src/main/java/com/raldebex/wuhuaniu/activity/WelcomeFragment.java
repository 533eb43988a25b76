/*
 * Shows one image resource across a page. The resource must be set through setImageRes before the
 * view is created, because onCreateView reads it at that point.
 */
package com.raldebex.wuhuaniu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldebex.wuhuaniu.R;

/**
 * One guide page: a full-screen image.
 */
public class WelcomeFragment extends Fragment {
    /**
     * Read only in onCreateView, so setting it later does not change a view that is already built.
     */
    private int imageRes;

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        ((ImageView) view.findViewById(R.id.welcome_fragment_image)).setImageResource(imageRes);
        return view;
    }
}
