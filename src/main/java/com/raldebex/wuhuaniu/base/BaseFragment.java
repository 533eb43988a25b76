/*
 * Builds a page's view once and returns that same view on every later onCreateView. A page that is
 * shown again therefore keeps its state, and its setup methods run only the first time. Subclasses
 * supply the root in initContentView and then find their views in initUi and initTopBar.
 * findViewById searches that root, so it works only after the first onCreateView.
 */
package com.raldebex.wuhuaniu.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldebex.wuhuaniu.activity.FlowActivity;

/**
 * Base of the app's pages. The content view is built once and kept, as PagerItemFragment does.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = initContentView();
            initUi();
            initTopBar();
            setListener();
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    protected abstract View initContentView();

    protected abstract void initUi();

    protected abstract void initTopBar();

    protected void setListener() {
    }

    protected View inflateView(int resId) {
        // Inflated with no parent, so the layout params on the XML root are not applied.
        return LayoutInflater.from(getActivity()).inflate(resId, null);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public FlowActivity getFlowActivity() {
        // Casts the host activity, so calling this from a page hosted by another activity throws a
        // ClassCastException.
        return (FlowActivity) getActivity();
    }

    public Activity getMainActivity() {
        return getActivity();
    }

    /**
     * Leaves this page the way the host FlowActivity's back button does.
     */
    public void finish() {
        getFlowActivity().topBarLeftClick();
    }

    @Override
    public void onClick(View v) {
    }
}
