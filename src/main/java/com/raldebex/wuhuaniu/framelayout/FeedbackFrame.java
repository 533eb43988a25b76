/*
 * Shows the feedback list fetched with the user's login token in a paged XListView, and lets the
 * user submit new advice. onResume reads the token, binds a fresh adapter and loads page 1;
 * pull-to-refresh restarts at page 1 and pull-to-load asks for the next page of 10 until the
 * server's total is reached. page, list and total are shared between these entry points and the
 * request callbacks, which append each page to list. Without a token, or when the server reports
 * failure, a header view replaces the rows. The second button opens FeedbackFrame2.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.Dialog.MessageDialog;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.adapter.CommonAdapter;
import com.raldebex.wuhuaniu.adapter.CommonViewHolder;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.BaseModel;
import com.raldebex.wuhuaniu.modle.FeedbackModel;
import com.raldebex.wuhuaniu.utils.ConnectedUtils;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.XListView;
import com.raldebex.wuhuaniu.view.XToast;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFrame extends BaseFragment implements XListView.IXListViewListener {

    private Button button;
    private Button button2;
    private List<FeedbackModel.Data.Pms> list;
    private FeedbackAdapter mFeedbackAdapter;
    private String token;
    /**
     * 1-based number of the page last requested; reset to 1 on resume, on refresh and after a
     * successful submit.
     */
    private int page = 1;
    private XListView mListView;
    private final int PAGESIZE = 10;
    /**
     * Total item count from the last successful response; onLoadMore derives the last page from
     * it.
     */
    private int total;
    private FeedbackModel mFeedbackModel;
    private View headView;
    private boolean isRefresh;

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
        // Placeholder header shown for no token, no network or a failed response; it is inflated
        // once and then added or removed as needed.
        headView = inflateView(R.layout.heart_text_view);
        button = (Button) findViewById(R.id.feedback_button_submit);
        button.setText("提交建议");
        button2 = (Button) findViewById(R.id.feedback_button_feedback);
        list = new ArrayList<>();
        button2.setText("意见反馈精选");

        button.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
        // An empty string default means no login token has been saved, which getnetdata and the
        // submit button treat as logged out.
        token = (String) SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_token", "");

        // A new adapter each resume, bound to the shared list that is then emptied, so the view
        // starts blank before page 1 arrives.
        mFeedbackAdapter = new FeedbackAdapter();
        mListView.setAdapter(mFeedbackAdapter);

        page = 1;
        list.clear();
        mFeedbackAdapter.notifyDataSetChanged();
        getnetdata();
    }

    private void getnetdata() {
        if (!ConnectedUtils.isNetworkConnected(getActivity())) {
            // Removing the header before adding it keeps a single copy attached when this runs on
            // every resume or refresh.
            mListView.setAdapter(null);
            mListView.removeHeaderView(headView);
            mListView.addHeaderView(headView);
            mListView.setPullRefreshEnable(false);
            mListView.removeFootView();
        }
        if ("".equals(token)) {
            mListView.setAdapter(null);
            mListView.removeHeaderView(headView);
            mListView.addHeaderView(headView);
            mListView.setPullRefreshEnable(false);
            mListView.removeFootView();
        } else {
            // Sends the token with the current page and PAGESIZE; onSuccess appends to list, so
            // callers clear it first when starting again at page 1.
            XHttpClient.apiPost(UrlConfig.feedback, ApiManager.Feedback(token, page, PAGESIZE), new XHttpResponseHandler() {
                @Override
                @Deprecated
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    mFeedbackModel = JSON.parseObject(content, FeedbackModel.class);
                    if (isSuccess(mFeedbackModel)) {
                        list.addAll(mFeedbackModel.getData().getPms());
                        // Kept for the end-of-list check in onLoadMore.
                        total = mFeedbackModel.getData().getTotal();
                        mListView.setPullRefreshEnable(true);
                        // Removing then adding the footer leaves exactly one load-more footer, and
                        // the header is dropped because real rows are now shown.
                        mListView.removeFootView();
                        mListView.addFootView();
                        mListView.removeHeaderView(headView);

                        mFeedbackAdapter.notifyDataSetChanged();

                    } else {
                        // A response the server marks as failed clears the list view and shows the
                        // header instead of rows.
                        mListView.setAdapter(null);
                        mListView.removeHeaderView(headView);
                        mListView.addHeaderView(headView);
                        mListView.removeFootView();
                        mListView.setPullRefreshEnable(false);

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
    }

    @Override
    protected void initTopBar() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feedback_button_submit:

                final MessageDialog messageDialog = new MessageDialog(getMainActivity());
                // The confirm button checks login first, then that the text is not empty, and only
                // then posts the advice.
                messageDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String message = messageDialog.editText2.getText().toString();


                        if ("".equals(token)) {//如果是空，证明当前没有登录，提示登录
                            XToast.show("请先登录");
                            // Opens the login page instead of posting; the dialog stays open.
                            FlowActivity.startThis(FeedbackFrame.this.getActivity(),
                                    "登录", LoginFrame.class.getName());

                        } else {//说明当前登录过，接下来判断上面的内容是不是有

                            if (null == message || message.isEmpty()) {//如果编辑框为空，提示请输入内容
                                XToast.show("请输入内容");
                            } else {
                                XHttpClient.apiPost(UrlConfig.addadvice, ApiManager.addadvice(token, message), new XHttpResponseHandler() {
                                    @Override
                                    @Deprecated
                                    public void onSuccess(String content) {
                                        super.onSuccess(content);
                                        BaseModel baseModel = JSON.parseObject(content, BaseModel.class);
                                        // The server's message is shown whether or not the advice
                                        // was accepted.
                                        XToast.show(baseModel.getMsg());
                                        if (isSuccess(baseModel)) {
                                            // On success the list reloads from page 1 so the new
                                            // advice can appear, and the dialog closes; otherwise
                                            // it stays open with the text kept.
                                            page = 1;
                                            list.clear();
                                            mFeedbackAdapter.notifyDataSetChanged();
                                            getnetdata();
                                            messageDialog.dismiss();

                                        }

                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }
                                });
                            }

                        }
                    }

                });
                messageDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageDialog.dismiss();
                    }
                });
                messageDialog.show();
                break;
            case R.id.feedback_button_feedback:
                FlowActivity.startThis(FeedbackFrame.this.getActivity(),
                        "意见反馈精选", FeedbackFrame2.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1 with an empty list; getnetdata appends the fresh first page.
        page = 1;
        list.clear();
        mFeedbackAdapter.notifyDataSetChanged();
        isRefresh = true;

        getnetdata();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the check and not lowered when the end is reached, so further
        // pulls stay past the last page until a refresh resets it.
        page++;
        isRefresh = false;
        // The last page is total / PAGESIZE rounded up. A total of 25 gives 3, so a fourth pull
        // shows the end toast without sending a request; a total of 20 gives 2.
        if (page > (total + PAGESIZE - 1) / PAGESIZE) {


            XToast.show("已到最后一页");
            mListView.stopLoadMore();
        } else {

            getnetdata();

        }
    }

    class FeedbackAdapter extends CommonAdapter<FeedbackModel.Data.Pms> {
        public FeedbackAdapter() {
            super(AppConfig.getApplicationContext(), R.layout.item_feedback, list);
        }

        @Override
        protected void fillItemData(CommonViewHolder viewHolder, FeedbackModel.Data.Pms itemData, int position) {
            TextView textView = (TextView) viewHolder.findViewById(R.id.textview);
            TextView textView2 = (TextView) viewHolder.findViewById(R.id.textview2);
            // Rows are numbered from 1 by adapter position, so the numbering runs on across loaded
            // pages.
            textView.setText(String.valueOf(position + 1) + "、  " + itemData.getContent());

            // A null reply shows a no-reply-yet placeholder; an empty string would be shown as it
            // is.
            if (itemData.getReply() == null) {
                textView2.setText("暂无回复");

            } else {
                textView2.setText(itemData.getReply());

            }
        }
    }
}
