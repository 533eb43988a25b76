/*
 * Runs the login screen and posts credentials to the login API. The credentials come either from
 * the typed fields or from "name" and "paw" extras on the host activity's intent. A successful
 * reply stores the name, the token and, if the box was ticked, the password in shared preferences,
 * then closes the flow activity. onResume refills the fields from those preferences, and the
 * second button leaves for registration.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.UserModel;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.XToast;

/**
 * 登陆
 */
public class LoginFrame extends BaseFragment {
    private Button mButton, mButton2;
    private EditText mEditText, mEditText2;

    /**
     * When ticked, the password is saved after a successful login. onResume ticks it whenever a
     * saved password exists.
     */
    private CheckBox mRadioButton;

    @Override
    protected View initContentView() {
        return inflateView(R.layout.frame_login);
    }

    @Override
    protected void initUi() {
        mButton = (Button) findViewById(R.id.login_button);
        mButton2 = (Button) findViewById(R.id.login_button2);
        mEditText = (EditText) findViewById(R.id.login_user);
        mEditText2 = (EditText) findViewById(R.id.login_paw);
        mRadioButton = (CheckBox) findViewById(R.id.login_repaw);
        mButton.setOnClickListener(this);
        mButton2.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume runs after this and always overwrites the name with the saved one or an empty
        // string.
        mEditText.setText("");
    }

    private String mName, mPaw;

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mName = intent.getStringExtra("name");
            mPaw = intent.getStringExtra("paw");

            // Auto-login runs only when both extras are non-blank. The box is unticked first, so a
            // success from these extras stores an empty password.
            if (isEmpty2(mName) || isEmpty2(mPaw)) {

            } else {
                mRadioButton.setChecked(false);
                login(mName, mPaw);
            }
        }
        // This runs on every resume, including just after an auto-login request goes out, because
        // the reply arrives later.
        mEditText.setText((String) SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_name", ""));

        String savedPassword = (String) SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_password", "");
        if ("".equals(savedPassword)) {
            mEditText2.setText("");
            mRadioButton.setChecked(false);
        } else {
            mEditText2.setText(savedPassword);
            mRadioButton.setChecked(true);
        }


    }

    /**
     * Treats null, all-whitespace, "{}" and "[]" as empty. For example, "  " gives true, but "{ }"
     * gives false because only the blank test trims.
     */
    public static boolean isEmpty2(String str) {
        return str == null || "".equals(str.trim()) || "{}".equals(str) || "[]".equals(str);
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_button:
                // The typed values are kept in mName and mPaw, and the next onResume overwrites
                // them from the intent's extras.
                mName = mEditText.getText().toString();
                mPaw = mEditText2.getText().toString();
                login(mName, mPaw);
                break;
            case R.id.login_button2:
                FlowActivity.startThis(getActivity(), "注册", RegisterFrame.class.getName());
                // The host activity is finished right after the registration flow starts, so back
                // does not return here.
                getActivity().finish();
                break;
        }
    }

    private void login(final String name, final String paw) {
        // The box is read when the request goes out, as onResume may tick it again before the
        // reply.
        final boolean remember = mRadioButton.isChecked();
        XHttpClient.apiPost(UrlConfig.login, ApiManager.login(name, paw), new XHttpResponseHandler() {
            @Override
            @Deprecated
            public void onSuccess(String content) {
                super.onSuccess(content);
                final UserModel userModel = JSON.parseObject(content, UserModel.class);
                XToast.show(userModel.getMsg().toString());
                if (isSuccess(userModel)) {
                    String token = userModel.getData().getToken();
                    SharedPreferencesUtils.setParam(getActivity(), "qingfeng_login_name", name);
                    SharedPreferencesUtils.setParam(getActivity(), "qingfeng_login_token", token);
                    // Storing an empty string matters: onResume reads an empty saved password as
                    // no password and unticks the box.
                    if (remember) {
                        SharedPreferencesUtils.setParam(getActivity(), "qingfeng_login_password", paw);
                    } else {
                        SharedPreferencesUtils.setParam(getActivity(), "qingfeng_login_password", "");

                    }
                    // The activity from getFlowActivity is closed only after all preferences are
                    // written.
                    getFlowActivity().finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

}
