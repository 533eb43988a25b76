/*
 * Drives a password-reset screen: it loads a code image from the server, checks that an account
 * name and the typed code are filled in, and posts them. Tapping the image fetches a new one, and
 * every reply to the reset request fetches one as well. A reply that isSuccess accepts closes the
 * screen.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.BaseModel;
import com.raldebex.wuhuaniu.view.XToast;

import org.apache.http.Header;

/**
 * 忘记密码
 */
public class ForgotFrame extends BaseFragment {
    private Button mButton;
    private EditText mEditText, mEditText2;
    private ImageView mImageView;

    @Override
    protected View initContentView() {
        return inflateView(R.layout.frame_forget);
    }

    @Override
    protected void initUi() {
        mEditText = (EditText) findViewById(R.id.forget_user);
        mEditText2 = (EditText) findViewById(R.id.forget_cod);
        mImageView = (ImageView) findViewById(R.id.forget_code);
        mButton = (Button) findViewById(R.id.login_button);
        mImageView.setOnClickListener(this);
        mButton.setOnClickListener(this);
        // The first image is fetched once the click listeners are set, so the screen opens with a
        // code to type.
        getcode();
    }

    /**
     * Fetches the image with a plain GET and shows it. Only a 200 reply changes the view, so any
     * other outcome leaves the previous image in place.
     */
    private void getcode() {

        XHttpClient.get(UrlConfig.code, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                super.onSuccess(statusCode, headers, binaryData);
                if (statusCode == 200) {
                    // BitmapFactory returns null for bytes it cannot decode, and setting a null
                    // bitmap leaves the view empty.
                    Bitmap bm = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                    mImageView.setImageBitmap(bm);
                }
            }
        });
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forget_code:
                getcode();
                break;
            case R.id.login_button:
                forget();
                break;
        }
    }

    private void forget() {
        String username = mEditText.getText().toString();
        String code = mEditText2.getText().toString();

        // The account is checked before the code, so when both are empty only the account prompt
        // is shown.
        if (username == null || username.isEmpty()) {
            XToast.show("请输入帐号");
        } else if (code == null || code.isEmpty()) {
            XToast.show("请输入验证码");
        } else {

            XHttpClient.apiPost(UrlConfig.forget, ApiManager.forget(username, code), new XHttpResponseHandler() {
                @Override
                @Deprecated
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    final BaseModel mBaseModel = JSON.parseObject(content, BaseModel.class);
                    // A new image is requested after every parsed reply, before the message toast,
                    // so a failed attempt also gets a fresh code.
                    getcode();
                    XToast.show(mBaseModel.getMsg());
                    if (isSuccess(mBaseModel)) {
                        finish();
                    }
                }
            });

        }


    }

}
