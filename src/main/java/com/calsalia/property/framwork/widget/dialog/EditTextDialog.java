/*
 * Collects one line of text under a given title and checks it against a rule chosen by flag: a
 * required urge message, a required return reason, or a whole-number score from 0 up to mMarkVal.
 * Text that passes is trimmed and sent to onEditTextCallBack after the dialog closes.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Flag values picked by submit's switch.
	 */
	public static final int CUIBAN = 0;
	public static final int MARK = 1;
	public static final int BACK = 2;

	private TextView mBtnSubmit;
	private EditText mEditText;
	private TextView mTextTitle;
	private int mFlag;
	/**
	 * Upper score limit; read only in the MARK case.
	 */
	private Integer mMarkVal;

	public EditTextDialog(int flag, String title, Integer markVal,Context context, OnDialogCallbackListener callback) {
		super(context, callback);
		this.mFlag = flag;
		this.mMarkVal = markVal;
		// mTextTitle is already bound, because initView ran inside the super constructor.
		mTextTitle.setText(title);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_replytext;
	}

	@Override
	protected void initView() {
		mTextTitle = (TextView) mContentView.findViewById(R.id.title_dialog);
		mEditText = (EditText) mContentView.findViewById(R.id.editText_dialog);
		mBtnSubmit = (TextView) mContentView.findViewById(R.id.ok_dialog);
		mBtnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSubmit) {
			submit();
		}
	}

	private void submit() {
		// Trimmed first, so spaces alone count as empty and the callback gets the trimmed text.
		String text = mEditText.getText().toString().trim();
		// A flag outside the three constants matches no case, so the callback fires with no check
		// and the dialog stays open.
		switch (mFlag){
			case CUIBAN:
				if (TextUtils.isEmpty(text)) {
					showToast("请输入催办内容");
					return;
				}
				dismiss();
				break;
			case MARK:
				if(TextUtils.isEmpty(text)){
					showToast("请输入分数");
					return;
				}
				// Digits only, so "-5" or "8.5" fail here.
				Pattern pattern = Pattern.compile("[0-9]*");
				Matcher isNum = pattern.matcher(text);
				if(!isNum.matches()){
					showToast("请输入数字");
					return;
				}
				Integer i;
				// Long digit strings such as "99999999999" pass the pattern but overflow int and
				// land in the catch.
				try {
					i = Integer.valueOf(text);
				} catch (NumberFormatException e) {
					showToast("请输入合理的分值");
					return;
				}
				// With mMarkVal 100, "120" is refused and "85" goes through.
				if(i > mMarkVal||i<0){
					showToast("请输入合理的分值");
					return;
				}
				dismiss();
				break;
			case BACK:
				if (TextUtils.isEmpty(text)) {
					showToast("请输入退回原因");
					return;
				}
				dismiss();
				break;
		}
		mCallbackListener.onEditTextCallBack(text);
	}
}
