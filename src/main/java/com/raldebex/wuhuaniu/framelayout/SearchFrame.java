/*
 * Lists search results passed in through the launching intent as a serialized SearchModel; no
 * request is made here. NewsAdapter fills each row and stores the item's title, URL and share
 * value as tags on the row's views. A row click reads those tags back and opens WebActivity with
 * the URL prefixed by the app's root address, the share value and the title.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.WebActivity;
import com.raldebex.wuhuaniu.adapter.CommonAdapter;
import com.raldebex.wuhuaniu.adapter.CommonViewHolder;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XImageLoader;
import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.SearchModel;

import java.util.List;

public class SearchFrame extends BaseFragment {
	private ListView mListView;
	private SearchModel mSearchModel;
	private List<SearchModel.Data.Searchdata> newsList;
	@Override
	protected View initContentView() {
		// The questionnaire layout is reused here only for its listview.
		return inflateView(R.layout.frame_questionnaire);
	}

	@Override
	protected void initUi() {
		mListView=(ListView) findViewById(R.id.listview);
		mSearchModel=(SearchModel) getFlowActivity().getIntent().getSerializableExtra("mSearchModel");
		newsList = mSearchModel.getData().getSearchdata();
		NewsAdapter newsAdapter=new NewsAdapter();
		mListView.setAdapter(newsAdapter);
		mListView.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The extras come from the tags set in fillItemData rather than from newsList.
				TextView mTitleTextView = (TextView) v.findViewById(R.id.tv_title);
				TextView mDescTextView = (TextView) v.findViewById(R.id.tv_desc);
				ImageView mImage = (ImageView) v.findViewById(R.id.img);
				Intent intent=new Intent(getActivity(),WebActivity.class);
				intent.putExtra("address",UrlConfig.root+mDescTextView.getTag().toString());
				intent.putExtra("can",mImage.getTag().toString());
				intent.putExtra("title",mTitleTextView.getTag().toString());
				startActivity(intent);
			}});
	}

	class NewsAdapter extends CommonAdapter<SearchModel.Data.Searchdata> {

		public NewsAdapter() {
			super(AppConfig.getApplicationContext(), R.layout.list_item, newsList);

		}

		@Override
		protected void fillItemData(CommonViewHolder viewHolder,
				SearchModel.Data.Searchdata itemData, int position) {
			TextView mTitleTextView = (TextView) viewHolder.findViewById(R.id.tv_title);
			TextView mDescTextView = (TextView) viewHolder.findViewById(R.id.tv_desc);
			ImageView mImage = (ImageView) viewHolder.findViewById(R.id.img);
			// These tags are what the item click reads; the title is kept both as tag and as
			// displayed text.
			mTitleTextView.setTag(itemData.getTitle());
			mDescTextView.setTag(itemData.getUrl());
			mImage.setTag(itemData.getShare());
			mTitleTextView.setText(itemData.getTitle());
			mDescTextView.setText(itemData.getDescription());
			// A thumbnail is loaded, from root plus its path, only when the path is non-empty.
			if(!itemData.getThumb().equals("")){
				XImageLoader.loadImage(UrlConfig.root+itemData.getThumb(),mImage);
			}
			

		}
	}

	@Override
	protected void initTopBar() {


	}

}
