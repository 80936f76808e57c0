/*
 * Supplies the shared setup for full-width pop-up dialogs: the constructor inflates the layout a
 * subclass names in getContentView, lets the subclass bind its views in initView, then init sets
 * content, window animation and size and shows the dialog. So building any subclass already
 * displays it, and the subclass constructor body runs only after the dialog is on screen. The
 * helpers give subclasses toasts and soft-keyboard hiding through the stored context.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public abstract class BaseDialog extends Dialog {

	/**
	 * Built from BaseDialog itself, so every subclass logs under the same tag.
	 */
	protected final String TAG = BaseDialog.class.getSimpleName();
	protected Context mContext;
	/**
	 * Receives the result of a subclass's submit; each subclass calls only the one method that
	 * matches its form.
	 */
	protected OnDialogCallbackListener mCallbackListener;
	protected View mContentView;

	public BaseDialog(Context context, OnDialogCallbackListener callback) {
		super(context, R.style.transparentFrameWindowStyle);
		this.mContext = context;
		this.mCallbackListener = callback;

		// Inflated with no parent, so the size comes from the layout params given to
		// setContentView in init.
		mContentView = getLayoutInflater().inflate(getContentView(), null);
		// Runs inside the superclass constructor, before subclass field initializers and
		// constructor bodies; view fields set here must have no initializers, or Java resets them
		// once super returns.
		initView();
		init();
		Log.e(TAG, "BaseDialog");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Log.e(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void show() {
		Log.e(TAG, "show");
		super.show();
	}

	/**
	 * Must return a layout resource id; it is read during construction, so it cannot depend on
	 * subclass fields.
	 */
	protected abstract int getContentView();

	/**
	 * Binds views from mContentView; called once, before init attaches the view to the window.
	 */
	protected abstract void initView();

	private void init() {
		setContentView(mContentView
				, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		// Edits the window's own attribute object to full width and content height, then passes it
		// on so the change takes effect.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);

		setCanceledOnTouchOutside(true);
		show();
	}

	/**
	 * A null message is dropped rather than shown.
	 */
	protected void showToast(String content) {
		if (content == null) {
			return;
		}
		ToastUtil.show(mContext, content);
	}

	protected void showToast(int resId) {
		ToastUtil.show(mContext, resId);
	}

	protected void hideInput(View v){
		// Uses the token of the view's window, so v must be attached.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

}
