/*
 * Builds a centred, full-width message dialog from the dialog_message layout with the xxDialog
 * style, and exposes its title, buttons and input box as public fields for callers to wire up.
 * Both constructors run init after the superclass call, and the second also sets whether the
 * dialog can be cancelled. getMessage reads the typed text, while setTitle and gone change the
 * title view.
 */
package com.raldebex.wuhuaniu.Dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;

/**
 * 自定义提示弹出框
 */
public class MessageDialog extends BaseDialog {
	public TextView cancelBtn;
	public TextView confirmBtn;
	public TextView editText;
	public TextView naturebtn;
	public TextView textView;
	public TextView title;
	public EditText editText2;

	public MessageDialog(Context context) {
		super(context, R.style.xxDialog);
		init();
	}

	public MessageDialog(Context context, boolean flag) {
		super(context, R.style.xxDialog);
		setCancelable(flag);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		View view = View.inflate(getContext(), R.layout.dialog_message, null);
		setContentView(view);
		getWindow().setWindowAnimations(R.anim.slide_in_from_bottom);
		getWindow().setGravity(Gravity.CENTER);
	    
	    Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    Display d = getWindow().getWindowManager().getDefaultDisplay();
	    
	    // Stretches the window to the display's full width; the changed attributes only take
	    // effect once written back with setAttributes.
	    lp.width = d.getWidth();  
	    dialogWindow.setAttributes(lp);
	    
	    cancelBtn = (TextView) view.findViewById(R.id.cancel);
	    confirmBtn = (TextView) view.findViewById(R.id.confirm);
	    editText2 = (EditText) view.findViewById(R.id.editText1);
	    naturebtn = (TextView) view.findViewById(R.id.nicture);
	    title = (TextView) view.findViewById(R.id.title);

	}

	/**
	 * Trims surrounding whitespace from the input box text.
	 */
	public String getMessage() {
		return editText2.getText().toString().trim();
	}

	
	public void setTitle(String text) {
		title.setText(text);
	}

	public void gone() {
		title.setVisibility(View.GONE);
	}
}
