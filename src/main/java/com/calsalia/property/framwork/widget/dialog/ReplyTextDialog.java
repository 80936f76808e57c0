/*
 * Takes one free-text reply in the shared reply layout and sends it, untrimmed, to
 * onReplyTextCallback once it holds more than spaces. The title view in that layout is left
 * unbound.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;

public class ReplyTextDialog extends BaseDialog implements View.OnClickListener {

	private TextView mBtnSubmit;
	private EditText mEditText;

	public ReplyTextDialog(Context context, OnDialogCallbackListener callback) {
		super(context, callback);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_replytext;
	}

	@Override
	protected void initView() {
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
		// Input made only of spaces counts as empty.
		String text = mEditText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			showToast("请输入回复内容");
			return;
		}
		dismiss();
		// Sent after dismiss, with any spaces around it kept.
		mCallbackListener.onReplyTextCallback(text);
	}
}
