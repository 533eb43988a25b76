/*
 * Submission form: the user types a title and message, can pick a gallery image, and taps send to
 * upload them with the stored login token. Picking an image goes through startActivityForResult,
 * and onActivityResult looks up the file path. It shrinks the image with revitionImageSize and
 * writes it to a fixed JPEG through saveBitmap, keeping that file's path in the path field that
 * upload later sends. Without a token, upload opens the login flow instead, and an empty title is
 * refused with a toast.
 */
package com.raldebex.wuhuaniu.framelayout;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.activity.FlowActivity;
import com.raldebex.wuhuaniu.base.BaseFragment;
import com.raldebex.wuhuaniu.base.XHttpClient;
import com.raldebex.wuhuaniu.base.XHttpResponseHandler;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.modle.BaseModel;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.XToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SubmissionFrame extends BaseFragment {

	private TextView button,imageView;
	private EditText editText,editText2;
	private String title, content;
	/**
	 * Path of the last saved scaled image, null until an image has been picked and saved, and
	 * passed to the upload as it stands.
	 */
	private String path = null;
	/**
	 * Largest width and height, in pixels, the picked image may keep after power-of-two
	 * downsampling.
	 */
	private int size = 800;

	@Override
	protected View initContentView() {
		return inflateView(R.layout.frame_submission);
	}

	@Override
	protected void initTopBar() {
	}

	@Override
	protected void initUi() {
		editText = (EditText) findViewById(R.id.edit_titlt);
		editText2 = (EditText) findViewById(R.id.edit_message);
		imageView = (TextView) findViewById(R.id.uploadimage);
		button = (TextView) findViewById(R.id.button1);
		
		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}
	
	private void upload(){
		if ("".equals(SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_token", ""))) {
			FlowActivity.startThis(getMainActivity(), "登录",LoginFrame.class.getName());
		}else {
			title = editText.getText().toString();
			content = editText2.getText().toString();
			// Only the title is required; an empty message is still sent.
			if ("".equals(title)) {
				XToast.show("请输入标题");
			}else {
				try {
					XHttpClient.uploadFile((String)SharedPreferencesUtils.getParam(getActivity(), "qingfeng_login_token", ""), title, content, path, UrlConfig.upload, new XHttpResponseHandler() {
						@Override
						@Deprecated
						public void onSuccess(String content) {
							super.onSuccess(content);
							BaseModel mBaseModel = JSON.parseObject(content, BaseModel.class);
							// A successful result is told to wait for review and clears the two
							// fields; a failure shows the server's message.
							XToast.show(isSuccess(mBaseModel) ? "已提交，请等待审核" : mBaseModel.getMsg());
							if (isSuccess(mBaseModel)) {
								editText.setText("");
								editText2.setText("");
							}
						};
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.button1:
			upload();
			break;
		case R.id.uploadimage:
			Intent pictureintent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The picked image comes back through onActivityResult.
			startActivityForResult(pictureintent, 1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {  
        	Uri uri = data.getData();
			Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				// Only the first row is read, and column index 1 is taken as the image's file
				// path.
				cursor.moveToNext();
				String imgPath = cursor.getString(1);
				cursor.close();
				Bitmap bitmap = revitionImageSize(imgPath, size);
				path = saveBitmap(bitmap);
				imageView.setText("已选择");
			}else {
				XToast.show("图片无效，请重新选择");
			}
        }  
        super.onActivityResult(requestCode, resultCode, data); 
	}
	
	/*
	 * 压缩图片
	 */
	private Bitmap revitionImageSize(String path, int size) {
		Bitmap bitmap = null;
		try {
			InputStream in = new FileInputStream(new File(path));
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions into options without allocating
			// pixels, so the stream is closed and reopened for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int i = 0;
			// Finds the smallest shift i at which both sides fit within size, then decodes with
			// inSampleSize 2^i; for example 3000x2000 with size 800 is 1500x1000 at i=1 and
			// 750x500 at i=2, so it decodes at sample size 4. An IOException leaves the result
			// null.
			while (true) {
				if ((options.outWidth >> i <= size)
						&& (options.outHeight >> i <= size)) {
					in = new FileInputStream(new File(path));
					options.inSampleSize = (int) Math.pow(2, i);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					break;
				}
				i++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/*
	 * 将图片保存到本地
	 */
	public String saveBitmap(Bitmap bmp) {
		// Each save overwrites the same upload.jpg, so only the latest pick is kept; a write
		// failure returns null, which onActivityResult stores in path.
		File file = new File("/sdcard/" + "qingfeng/");
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file.getPath() + "/upload.jpg");
			// Quality 100 re-encodes the scaled bitmap as a JPEG at the highest setting.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
			System.out.println("saveBmp is here");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath() + "/upload.jpg";
	}
}
