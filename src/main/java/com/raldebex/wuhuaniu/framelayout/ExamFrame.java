/*
 * Lists questionnaires or exams fetched from the server and opens the chosen one in
 * QuestionnaireFrame. initUi fixes the type and starts a Timer, whose ticks go through mHandler
 * and each post a request for page 1 with 10 items. A successful response fills list and attaches
 * a fresh adapter and click listener. type and titleString are set before each request and are
 * passed on when an item is tapped.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.raldebex.wuhuaniu.modle.QuestionListModel;
import com.raldebex.wuhuaniu.view.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExamFrame extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private String type;//survey:问卷,exam:考试;
    private String titleString;
    private List<QuestionListModel.Data.Quesitonnaires> list;
    private Timer timer;
    /**
     * Created on the main thread, so getnetdata and its UI work run there even though the Timer
     * fires on its own thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getnetdata(1, 10);
                    break;
            }

        }

    };

    public ExamFrame() {
        type = "survey";
    }

    @Override
    protected View initContentView() {
        return inflateView(R.layout.frame_questionnaire);
    }

    @Override
    protected void initUi() {
        // Because settype can be overridden, this call stores "exam" in ExamEFrame and "survey"
        // here, so a subclass changes type by overriding settype.
        settype("survey");
        System.out.println(type);
        cycle();
        // Assigned after cycle() starts the timer; this is in time because the first request only
        // leaves after 1000 ms.
        mListView = (ListView) findViewById(R.id.listview);
    }

    public void settype(String type) {
        this.type = type;
    }

    private void cycle() {
        //---------------------------完成定时功能---
        //定义定时器对象
        timer = new Timer();
        //定义定时器任务
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }

        };
        // The first request goes out after 1000 ms, then one every 500 ms until a request succeeds
        // and onSuccess cancels the timer, or the page is destroyed.
        timer.schedule(tt, 1000, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so no new requests are posted after the fragment is destroyed.
        timer.cancel();
    }

    public void getnetdata(int page, int pageSize) {
        // Any type other than "survey", such as "exam", gets the exam-platform title.
        if (type.equals("survey"))
            titleString = "问卷调查";
        else
            titleString = "考试平台";
        // A new list per call; the adapter built in onSuccess wraps whatever list holds at that
        // moment.
        list = new ArrayList<>();
        XHttpClient.apiPost(UrlConfig.questionlist, ApiManager.questionlist(type, page, pageSize), new XHttpResponseHandler() {
            @Override
            @Deprecated
            public void onSuccess(String content) {
                super.onSuccess(content);
                // 请求成功后停止定时器
                timer.cancel();
                QuestionListModel questionListModel = JSON.parseObject(content, QuestionListModel.class);
                if (isSuccess(questionListModel)) {

                    list.clear();
                    list.addAll(questionListModel.getData().getQuesitonnaires());
                    ListAdapter mAdapter = new ListAdapter();
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(ExamFrame.this);
                } else {
                    XToast.show(questionListModel.getMsg());
                }
            }


        });


    }

    @Override
    protected void initTopBar() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list, the same list the adapter was built on in onSuccess.
        FlowActivity.startThis(getMainActivity(), titleString, QuestionnaireFrame.class.getName(), list.get(position).getId(), type);
    }

    class ListAdapter extends CommonAdapter<QuestionListModel.Data.Quesitonnaires> {
        public ListAdapter() {
            super(AppConfig.getApplicationContext(), R.layout.item_questin_list, list);
        }

        @Override
        protected void fillItemData(CommonViewHolder viewHolder, QuestionListModel.Data.Quesitonnaires itemData, int position) {

            TextView textView = (TextView) viewHolder.findViewById(R.id.textview);
            // Each row shows the description and, below it, the creation date as the server sends
            // it.
            textView.setText(itemData.getDescription());
            textView.setTag(itemData.getId());

            TextView textView2 = (TextView) viewHolder.findViewById(R.id.textview_time);
            textView2.setText(itemData.getCreate_date());
        }
    }
}
