/*
 * Registration screen: reads account, password, repeated password, phone and an image captcha,
 * checks them locally, then posts a registration request. The captcha image is loaded when the
 * screen starts and again whenever it is tapped. On success it opens the login screen with the new
 * name and password as extras and finishes the current activity; on failure it reloads the
 * captcha. A loading dialog is shown while the request runs.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.BaseModel;
import com.raldebex.wuhuaniu.view.XToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class RegisterFrame extends BaseFragment{
	private EditText mEditText,mEditText2,mEditText3,mEditText5,mEditText6;
	private Button button;
	private ImageView mImageView;

	@Override
	protected View initContentView() {
		return inflateView(R.layout.frame_register);
	}

	@Override
	protected void initUi() {
		mEditText=(EditText) findViewById(R.id.register_user);
		mEditText2=(EditText) findViewById(R.id.register_paw);
		mEditText3=(EditText) findViewById(R.id.register_repaw);
		mEditText5=(EditText) findViewById(R.id.register_phone);
		mEditText6=(EditText) findViewById(R.id.register_code);
		mImageView=(ImageView) findViewById(R.id.code);
		button=(Button) findViewById(R.id.register_button);
		// The fragment itself handles both clicks; onClick dispatches by view id.
		mImageView.setOnClickListener(this);
		getcode();
		button.setOnClickListener(this);
	}
  
	@Override
	protected void initTopBar() {

	}

	@Override
	public void onClick(View v) {
		// The base class handling runs first, then the id switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.code:
			getcode();
			break;
		case R.id.register_button:
			   register();
			break;
		default:
			break;
		}

	}
	
	//注册的请求
	private void register(){
		 // name and paw are final because the response handler below passes them to the login
		 // screen.
		 final	String name=mEditText.getText().toString();
		 final	String paw=mEditText2.getText().toString();
			String repaw=mEditText3.getText().toString();
			String phone=mEditText5.getText().toString();
			String code=mEditText6.getText().toString();
			// Checks run in this order and stop at the first failure, which shows a single toast;
			// the repeated password is compared exactly, without trimming.
			if (isEmpty2(name)) {
				XToast.show("请输入帐号");
			} else if(isEmpty2(paw)){
				
				XToast.show("请输入密码");
			}else if(!repaw.equals(paw)){
				
				XToast.show("两次输入密码不一致");
			}else if(!isMobileNO(phone)){
				
				XToast.show("请输入正确的手机号码");
			}else if(isEmpty2(code)){
				
				XToast.show("输入验证码");
			}else{
				
				// Shown before the request; onFinish dismisses it once the request completes.
				getFlowActivity().loadingDialog.show();
				XHttpClient.apiPost(UrlConfig.register,
						ApiManager.register(name, paw, phone,code),
						new XHttpResponseHandler(){
					@Override
					@Deprecated
					public void onSuccess(String content) {
						super.onSuccess(content);
						 BaseModel baseModel=JSON.parseObject(content, BaseModel.class);
						 XToast.show(baseModel.getMsg().toString());
						 if(isSuccess(baseModel)){
							 Intent mIntent=new Intent(getActivity(), FlowActivity.class);
							 mIntent.putExtra("title", "登录");
							 mIntent.putExtra("fragmentClassName", LoginFrame.class.getName());
							 mIntent.putExtra("name", name);
							 mIntent.putExtra("paw", paw);
							 startActivity(mIntent);
							 getActivity().finish();
						 }else{
						   // A failed registration reloads the captcha so the next attempt uses a
						   // fresh image.
						   getcode();
						 }
					}
					@Override
					public void onFinish() {
						super.onFinish();
						getFlowActivity().loadingDialog.dismiss();
						
					}});
			}
	}
	//用户名的校验
	public static boolean judgeUserName(String str) {
		//必须为数字，字母或下划线，不允许下划线在第一个字母
		String regex = "^[A-Za-z0-9][A-Za-z0-9_]+$";
		// Requires at least two characters, the first a letter or digit; for example "a_" matches
		// while "_a" and "a" do not.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}
    //密码的校验
	
	public static boolean judgePassword(String str) {
		//数字，字母，@
		String regex = "^[@A-Za-z0-9]+$";
		// One or more letters, digits or "@"; "ab@1" matches, "ab#" does not.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}
	
	//验证手机号码
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。
		// String.matches needs the whole string to match, so only 11 digits starting with 1 pass;
		// "10000000000" passes, a leading "+" or a space fails.
		if (isEmpty2(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	public static boolean isEmpty2(String str) {
		// Only the whitespace check trims, so " {}" is not empty while "{}" and "   " are.
		if (null == str || "".equals(str.trim()) || "{}".equals(str)
				|| "[]".equals(str)) {
			return true;
		}
		return false;
	}

	//获取的验证码
	private void getcode() {
		XHttpClient.get(UrlConfig.code,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// The body is decoded into the captcha image only on status 200.
				if(statusCode==200){
					Bitmap bm = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length); 
					mImageView.setImageBitmap(bm);
				}
			}
		});

	}
}
