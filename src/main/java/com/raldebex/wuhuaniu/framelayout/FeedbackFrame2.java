/*
 * Shows the public selection of feedback in the same frame_feedback layout as FeedbackFrame, with
 * its bottom and feedback buttons hidden. It needs no token: initUi sends the request for page 1
 * with 10 items, and pulls change page before requesting again. Each successful response replaces
 * list with that response's items and binds a new adapter to it rather than appending, and its
 * total bounds load-more.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.adapter.CommonAdapter;
import com.raldebex.wuhuaniu.adapter.CommonViewHolder;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.FeedbackModel;
import com.raldebex.wuhuaniu.view.XListView;
import com.raldebex.wuhuaniu.view.XToast;

import java.util.List;

public class FeedbackFrame2 extends BaseFragment implements XListView.IXListViewListener {

    private XListView mListView;
    /**
     * Stays null until the first successful response; it is then set together with mAdapter2.
     */
    private List<FeedbackModel.Data.Pms> list;

    private int page = 1;
    private final int PAGESIZE = 10;
    private int total;
    private FeedbackAdapter2 mAdapter2;

    @Override
    protected View initContentView() {
        return inflateView(R.layout.frame_feedback);
    }

    @Override
    protected void initUi() {

        mListView = (XListView) findViewById(R.id.feedback_listview);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);

        // Hides the submit area and the button that opens this same page.
        findViewById(R.id.feedback_bottom_button).setVisibility(View.GONE);
        findViewById(R.id.feedback_button_feedback).setVisibility(View.GONE);

        // The first load starts here, once mListView is ready for the callbacks.
        getdata();
    }

    @Override
    protected void initTopBar() {

    }

    private void getdata() {

        // Only page and PAGESIZE are sent, with no login token.
        XHttpClient.apiPost(UrlConfig.feedback2,ApiManager.Feedback2(page,PAGESIZE), new XHttpResponseHandler() {
            @Override
            @Deprecated
            public void onSuccess(String content) {
                super.onSuccess(content);
                FeedbackModel mFeedbackModel=JSON.parseObject(content,FeedbackModel.class);
                if (isSuccess(mFeedbackModel)){
                    // total bounds onLoadMore; list and the new adapter replace the previous ones,
                    // so only this page's items are shown.
                    total=mFeedbackModel.getData().getTotal();
                    list=mFeedbackModel.getData().getPms();
                    mAdapter2=new FeedbackAdapter2();
                    mListView.setAdapter(mAdapter2);
                }


            }



            @Override
            @Deprecated
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A page that failed to load is asked for again by the next pull.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both pull indicators, whichever pull started the request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        // The null check covers a refresh before any successful load; whenever list is set,
        // mAdapter2 was created in the same callback.
        if (list != null) {
            list.clear();
            mAdapter2.notifyDataSetChanged();
        }
        getdata();
    }

    @Override
    public void onLoadMore() {
        // page stays past the last page once the end toast shows, until a refresh resets it.
        page++;
        // Uses the same bound as FeedbackFrame: a total of 25 with PAGESIZE 10 allows pages up to
        // 3, and a total of 20 up to 2.
        if (page > (total + PAGESIZE - 1) / PAGESIZE) {
            XToast.show("已到最后一页");
            mListView.stopLoadMore();
        } else {

            getdata();

        }
    }

    class FeedbackAdapter2 extends CommonAdapter<FeedbackModel.Data.Pms> {
        public FeedbackAdapter2() {
            super(AppConfig.getApplicationContext(), R.layout.item_feedback, list);
        }

        @Override
        protected void fillItemData(CommonViewHolder viewHolder, FeedbackModel.Data.Pms itemData, int position) {
            TextView textView = (TextView) viewHolder.findViewById(R.id.textview);
            TextView textView2 = (TextView) viewHolder.findViewById(R.id.textview2);
            textView.setText(String.valueOf(position + 1) + "、  " + itemData.getContent());

            // A null reply shows the no-reply-yet placeholder text.
            if (itemData.getReply() == null) {
                textView2.setText("暂无回复");

            } else {
                textView2.setText(itemData.getReply());

            }
        }
    }
}
