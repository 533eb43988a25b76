/*
 * Shows a questionnaire or exam whose questions and options are fetched by id and type, takes one
 * radio answer per question, and posts the answers for a score. initUi reads the login token and
 * the intent extras, then getData loads the questions. The response fills mQuestions and, through
 * questMap and parseOptions, fills mRadioButtons with each question's option texts. QuestAdapter
 * then builds one row per question from those lists. Each radio change records an option index in
 * mAnswers under the question id, and the footer button submits mAnswers once it holds one answer
 * per question.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.BackScoreModel;
import com.raldebex.wuhuaniu.modle.QuestionnaireModel;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 问卷调查的页面
 * 
 * 
 */
public class QuestionnaireFrame extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {
	private ListView listView;
	private Button button;

	/**
	 * Read from shared preferences with an empty-string default; getData treats an empty token as
	 * not logged in unless the type is "survey".
	 */
	private String token;
	private String questionnaireId;
	RadioButton mRadioButton, mRadioButton2, mRadioButton3, mRadioButton4,
			mRadioButton5;
	private List<List<String>> mRadioButtons;
	private RadioGroup mRadioGroup;
	/**
	 * Questions in server order; row position p shows mQuestions.get(p), and the submit check
	 * compares its size with mAnswers.
	 */
	private List<QuestionnaireModel.Data.Questions> mQuestions;
	/**
	 * Caches each inflated row by position so a row is built once and then reused, which keeps its
	 * checked radio across scrolling.
	 */
	private HashMap<Integer, View> viewMap;
	private HashMap<Integer, String> questMap;
	private int size;
	/**
	 * Maps question id (the radio group's tag) to the chosen option index, so answering a question
	 * again overwrites its entry instead of adding one.
	 */
	private JSONObject mAnswers;

	private String type;

	@Override
	protected View initContentView() {
		return inflateView(R.layout.frame_questionnaire);
	}
    
	@Override
	protected void initUi() {
		token = (String) SharedPreferencesUtils.getParam(getActivity(),
				"qingfeng_login_token", "");
		listView = (ListView) findViewById(R.id.listview);
		View footer = inflateView(R.layout.button_upload);
		listView.addFooterView(footer);
		button = (Button) footer.findViewById(R.id.button1);
		mAnswers = new JSONObject();
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Because answers are keyed by question id, the count only equals the question
				// count when every question has an answer; for example, 9 answers for 10 questions
				// shows the reminder instead of posting.
				if (mAnswers.size() != mQuestions.size()) {
					XToast.show("您还有题未作答");
				} else {
					XHttpClient
					.apiPost(
							UrlConfig.answer,
							ApiManager.answer(token, questionnaireId,
									mAnswers.toString(), type),
									new XHttpResponseHandler() {
						@Override
						@Deprecated
						public void onSuccess(String content) {
							super.onSuccess(content);
							BackScoreModel mBackScoreModel = JSON
									.parseObject(content,
											BackScoreModel.class);
							// A response that fails isSuccess ends here with no toast or score
							// dialog from this handler.
							if (!isSuccess(mBackScoreModel))
								return;
							XToast.show(mBackScoreModel.getMsg());
							backscore("您本次的考试成绩为 "
									+ mBackScoreModel.getData().getScore()
									+ " 分");
						}
					});	
				}
			
			}
		});
		// Both extras are read after the button is wired but before getData, which needs type and
		// questionnaireId for its request.
		questionnaireId = getFlowActivity().getIntent().getStringExtra(
				"questionnaireId");
		type = getFlowActivity().getIntent().getStringExtra("type");
		getData();
	}

	private void getData() {
		// Only non-survey types require a token; a survey loads even when the token is empty.
		if (!type.equals("survey") && "".equals(token)) {
			XToast.show("请先登录");
			FlowActivity.startThis(getFlowActivity(), "登录",
					LoginFrame.class.getName());
			getFlowActivity().finish();
			return;
		}
		mRadioButtons = new ArrayList<List<String>>();
		viewMap = new HashMap<Integer, View>();
		mQuestions = new ArrayList<QuestionnaireModel.Data.Questions>();
		XHttpClient.apiPost(UrlConfig.questionnaire,
				ApiManager.questionnaire(token, type, questionnaireId),
				new XHttpResponseHandler() {
					@Override
					@Deprecated
					public void onSuccess(String content) {
						super.onSuccess(content);
						QuestionnaireModel questionnaireModel = JSON
								.parseObject(content,
										QuestionnaireModel.class);
						if (isSuccess(questionnaireModel)) {

							// Cleared before filling so the list holds only this response's
							// questions.
							mQuestions.clear();
							mQuestions.addAll(questionnaireModel.getData()
									.getQuestions());
							questMap = new HashMap<Integer, String>();
							size = mQuestions.size();
							// Option strings are indexed by each question's sort number.
							// parseOptions then reads them back in the order 1..size.
							for (int i = 0; i < size; i++) {
								questMap.put(mQuestions.get(i).getSort(), mQuestions
										.get(i).getOptions());
							}
							// parseOptions must run before the adapter is set, because getView reads
							// mRadioButtons by position.
							parseOptions();
							QuestAdapter questAdapter = new QuestAdapter();
							listView.setAdapter(questAdapter);
						} else {
							XToast.show(questionnaireModel.getMsg());
						}

					}
				});

	}

	class QuestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mQuestions.size();
		}

		@Override
		public Object getItem(int position) {
			return mQuestions.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (viewMap == null) {
				viewMap = new HashMap<Integer, View>();
			}
 
			// The convertView passed in is not used for recycling; a position's view comes only
			// from viewMap.
			if (viewMap.get(position) == null) {

				// Questions with 2 to 5 options have a row layout each; other counts use the five-option
				// row.
				switch (mRadioButtons.get(position).size()) {

				case 2:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_question_2, null);
					mRadioButton = (RadioButton) convertView
							.findViewById(R.id.radio01);
					mRadioButton2 = (RadioButton) convertView
							.findViewById(R.id.radio02);
					mRadioButton.setText(mRadioButtons.get(position).get(0));
					mRadioButton2.setText(mRadioButtons.get(position).get(1));
					break;
				case 3:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_question_3, null);
					mRadioButton = (RadioButton) convertView
							.findViewById(R.id.radio01);
					mRadioButton2 = (RadioButton) convertView
							.findViewById(R.id.radio02);
					mRadioButton3 = (RadioButton) convertView
							.findViewById(R.id.radio03);
					mRadioButton.setText(mRadioButtons.get(position).get(0));
					mRadioButton2.setText(mRadioButtons.get(position).get(1));
					mRadioButton3.setText(mRadioButtons.get(position).get(2));
					break;
				case 4:
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_question_4, null);
					mRadioButton = (RadioButton) convertView
							.findViewById(R.id.radio01);
					mRadioButton2 = (RadioButton) convertView
							.findViewById(R.id.radio02);
					mRadioButton3 = (RadioButton) convertView
							.findViewById(R.id.radio03);
					mRadioButton4 = (RadioButton) convertView
							.findViewById(R.id.radio04);
					mRadioButton.setText(mRadioButtons.get(position).get(0));
					mRadioButton2.setText(mRadioButtons.get(position).get(1));
					mRadioButton3.setText(mRadioButtons.get(position).get(2));
					mRadioButton4.setText(mRadioButtons.get(position).get(3));
					break;
				case 5:
				default:
					// Other option counts use the five-option row too: radios past the last option
					// are hidden, and options past the fifth are not shown.
					convertView = LayoutInflater.from(getActivity()).inflate(
							R.layout.item_question_5, null);
					mRadioButton = (RadioButton) convertView
							.findViewById(R.id.radio01);
					mRadioButton2 = (RadioButton) convertView
							.findViewById(R.id.radio02);
					mRadioButton3 = (RadioButton) convertView
							.findViewById(R.id.radio03);
					mRadioButton4 = (RadioButton) convertView
							.findViewById(R.id.radio04);
					mRadioButton5 = (RadioButton) convertView
							.findViewById(R.id.radio05);
					RadioButton[] radios = { mRadioButton, mRadioButton2,
							mRadioButton3, mRadioButton4, mRadioButton5 };
					for (int i = 0; i < radios.length; i++) {
						if (i < mRadioButtons.get(position).size()) {
							radios[i].setText(mRadioButtons.get(position).get(i));
						} else {
							radios[i].setVisibility(View.GONE);
						}
					}
					break;
				}
				TextView textView = (TextView) convertView
						.findViewById(R.id.txt);
				// Numbering comes from the row position, so position 0 shows "1 , " followed by
				// the question name.
				textView.setText((position + 1) + " , "
						+ mQuestions.get(position).getName());
				mRadioGroup = (RadioGroup) convertView.findViewById(R.id.sex);
				// The question id stored as the tag is what onCheckedChanged uses as the answer
				// key.
				mRadioGroup.setTag(mQuestions.get(position).getId());
				// The fragment listens to every row's group, so a single handler records answers
				// for all questions.
				mRadioGroup.setOnCheckedChangeListener(QuestionnaireFrame.this);
				viewMap.put(position, convertView);
			}
			return viewMap.get(position);
		}

	}

	@Override
	protected void initTopBar() {

	}

	private void parseOptions() {
		// This expects sort numbers to run 1..size. Row p of the list takes the options of sort
		// p+1, so mQuestions order must match sort order. Each options value is a JSON object keyed
		// "0", "1", …, and each entry is itself a JSON string with a "text" field. Reading stops
		// at the first missing key.
		for (int i = 1; i < size + 1; i++) {
			JSONObject options = JSONObject.parseObject(questMap.get(i));
			int index = 0;
			List<String> questsList = new ArrayList<String>();
			// Keys are built as strings from the counter; for an options object with keys "0" and
			// "1", two texts are added and the loop stops when key "2" is missing.
			while (options.get(index + "") != null) {
				String radioString = options.get(index + "").toString();
				JSONObject option = JSONObject.parseObject(radioString);
				questsList.add(option.getString("text"));
				index++;
			}
			// Lists are appended in sort order 1..size, so mRadioButtons.get(p) is the option list
			// for row p.
			mRadioButtons.add(questsList);
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each radio field was located by its radio01..radio05 id, so these comparisons turn the
		// checked id into option index 0..4 for the group's question.
		if (checkedId == mRadioButton.getId()) {

			mAnswers.put(group.getTag().toString(), 0);
		} else if (checkedId == mRadioButton2.getId()) {
			mAnswers.put(group.getTag().toString(), 1);
		} else if (checkedId == mRadioButton3.getId()) {
			mAnswers.put(group.getTag().toString(), 2);
		} else if (checkedId == mRadioButton4.getId()) {

			mAnswers.put(group.getTag().toString(), 3);
		} else if (checkedId == mRadioButton5.getId()) {

			mAnswers.put(group.getTag().toString(), 4);
		}

	}
	//出现考试成绩的框
	public void backscore(String str) {
		// Survey submissions show only the toast; only other types get the score dialog.
		if (!type.equals("survey")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(str);
			builder.setTitle("考试结果");
			// This button only closes the dialog and leaves the screen open.
			builder.setPositiveButton("再来一次",
					new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// This button closes the dialog and finishes the hosting activity.
			builder.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getFlowActivity().finish();
				}
			});
			builder.create().show();
		}
	}
}
