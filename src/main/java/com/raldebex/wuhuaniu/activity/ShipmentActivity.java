/*
 * Shipment-details screen: initUi inflates activity_shipment and stores its image, two buttons,
 * four text views and list in fields. initData sets the top bar's title along with its back and
 * settings icons. initTopBar and initListener do nothing, so no views get listeners here.
 */
package com.raldebex.wuhuaniu.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseActivity;

/**
 *货运详情
 * @ClassName: ShipmentActivity
 *
 */
public class ShipmentActivity extends BaseActivity {

	private ListView listView;
	private ImageView imageView;
	private Button button;
	private Button button2;
	private TextView textView;
	private TextView textView3;
	private TextView textView1;
	private TextView textView2;

	@Override
	protected void initTopBar() {

	}

	/**
	 * The lookups follow setContentView, since before it the activity has no content views to
	 * find.
	 */
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_shipment);
		imageView=(ImageView) findView(R.id.imageview);
		button=(Button) findView(R.id.button1);
		button2=(Button)findView(R.id.button2);
		textView=(TextView) findView(R.id.textview);
		textView3=(TextView) findView(R.id.textview3);
		textView1=(TextView) findView(R.id.textview1);
		textView2=(TextView) findView(R.id.textview2);
		listView=(ListView) findView(R.id.listview);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
	    topBarCenter.setText("shipment");
		topBarLeft.setImage(R.drawable.icon_back);
		topBarRight.setImage(R.drawable.icon_setting);
	}

}
