/*
 * Gives every screen a fixed start-up order: it creates the loading dialog, lets the subclass lay
 * out its views in initUi, finds the three top-bar buttons, and then runs initTopBar, initListener
 * and initData. The activity itself listens to the left and right bar buttons. It routes their
 * taps to topBarLeftClick, which finishes the screen by default, and to topBarRightClick, which
 * does nothing until a subclass overrides it.
 */
package com.raldebex.wuhuaniu.base;

import android.os.Bundle;
import android.view.View;

import com.raldebex.wuhuaniu.Dialog.DialogUtil;
import com.raldebex.wuhuaniu.Dialog.LoadingDialog;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.view.TextImageButton;

/**
 * Base of the app's screens: each lays out its views in initUi, whose layout includes the top
 * bar (view_top_bar), then sets up the bar, its listeners and its data.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
    protected TextImageButton topBarLeft;
    protected TextImageButton topBarCenter;
    protected TextImageButton topBarRight;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogUtil.getLoading(this);
        // initUi must set a content view that holds the top-bar ids before the lookups below run.
        // Otherwise findView returns null and setOnClickListener throws a NullPointerException.
        initUi();
        topBarLeft = (TextImageButton) findView(R.id.top_bar_left);
        topBarCenter = (TextImageButton) findView(R.id.top_bar_center);
        topBarRight = (TextImageButton) findView(R.id.top_bar_right);
        topBarLeft.setOnClickListener(this);
        // The center button gets no listener, so its taps reach no handler here.
        topBarRight.setOnClickListener(this);
        initTopBar();
        initListener();
        initData();
    }

    protected abstract void initUi();

    protected abstract void initTopBar();

    protected abstract void initListener();

    protected abstract void initData();

    public View findView(int id) {
        return findViewById(id);
    }

    public void topBarLeftClick() {
        finish();
    }

    public void topBarRightClick() {
    }

    /**
     * Hides the whole bar container; the button fields still refer to the hidden buttons.
     */
    public void Hidetopbar() {
        findView(R.id.top_bar_container).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_bar_left:
            topBarLeftClick();
            break;
        case R.id.top_bar_right:
            topBarRightClick();
            break;
        default:
            break;
        }
    }
}
