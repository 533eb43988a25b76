/*
 * Screen for the order list: initUi inflates the avtivity_order layout and finds its list view.
 * initData fills the shared top bar with a title, a back icon and a right-hand icon. The other two
 * hooks from BaseActivity are left empty.
 */
package com.raldebex.wuhuaniu.activity;

import android.content.Context;
import android.widget.ListView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.adapter.CommonAdapter;
import com.raldebex.wuhuaniu.adapter.CommonViewHolder;
import com.raldebex.wuhuaniu.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的订单
 * 
 * @ClassName: OrderActivity
 * 
 */
public class OrderActivity extends BaseActivity {

	private ArrayList<String> list;
	private ListView listView;

	@Override
	protected void initTopBar() {

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.avtivity_order);
		listView=(ListView) findView(R.id.listview);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	    topBarCenter.setText("Shipment");
		topBarLeft.setImage(R.drawable.icon_back);
		topBarRight.setImage(R.drawable.ic_app);
		
	}

	/**
	 * Adapter for String items over a given row layout, built on CommonAdapter's fillItemData
	 * hook.
	 */
	private class orderadapter extends CommonAdapter<String> {

		public orderadapter(Context context, int itemLayoutResId) {
			super(context, itemLayoutResId);
		}

		@Override
		protected void fillItemData(CommonViewHolder viewHolder, String itemData,
				int position) {
			
		}

		

	}

}
