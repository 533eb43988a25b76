/*
 * Base activity that registers itself as a click listener, with an empty handler that subclasses
 * can override.
 */
package com.raldebex.wuhuaniu.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base FragmentActivity
 */

public class BaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	@Override
	public void onClick(View v) {
	}
}
