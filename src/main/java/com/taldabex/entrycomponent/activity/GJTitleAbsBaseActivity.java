/*
 * Abstract activity with a fixed title bar: a left button, a title and a right button above a
 * content frame. onQdCreate is final and sets the shared layout, wires the left button to finish,
 * sets the title and inflates the subclass layout into the frame. It then calls onQdCreated.
 * Subclasses supply three things: the layout id, the title and that post-setup hook. They then
 * adjust the bar through the public setters.
 */
package com.taldabex.entrycomponent.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.entrycomponent.R;

/**
 * 抽象基类Activity
 */
public abstract class GJTitleAbsBaseActivity extends com.taldabex.guanjia.global.business.webview.activity.GJBaseActivity {
    /**
     * Set in onQdCreate; addContentView(int) uses it, so that method only works after setup.
     */
    public LayoutInflater mInflater;
    private LinearLayout rootLl;
    private TextView leftTv;
    private TextView rightTv;
    protected TextView titleTv;
    private FrameLayout content_fl;

    /**
     * Runs after the subclass layout is in the content frame, so subclass views can be looked up
     * here.
     */
    protected abstract void onQdCreated(Bundle savedInstanceState);

    protected abstract int getQdContentView();

    /**
     * Called twice during setup; null gives an empty title.
     */
    protected abstract String getTitleText();

    @Override
    protected final void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_layout);
        mInflater = LayoutInflater.from(this);
        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        leftTv = (TextView) findViewById(R.id.left_tv);
        // By default the left button closes the activity; setLeftBtnClick replaces this listener.
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTv = (TextView) findViewById(R.id.right_tv);
        content_fl = (FrameLayout) findViewById(R.id.content_fl);
        titleTv = (TextView) findViewById(R.id.title_tv);
        if (getTitleText()==null){
            titleTv.setText("");
        }else {
            titleTv.setText(getTitleText());
        }

        // Content is inflated before onQdCreated so the subclass hook always finds its views.
        addContentView(getQdContentView());
        onQdCreated(savedInstanceState);
    }

    public TextView getLeftBtn() {
        return leftTv;
    }

    public TextView getRightBtn() {
        return rightTv;
    }

    public TextView getTitleTv(){
        return titleTv;
    }

    private void addContentView(View v) {
        content_fl.removeAllViews();
        content_fl.addView(v);
    }

    public void updateTitleTxt(String text) {
        titleTv.setText(text);
    }

    public void updateTitleTxt(Spanned text) {
        titleTv.setText(text);
    }

    public void setTitleClick(View.OnClickListener onClickListener){
        titleTv.setOnClickListener(onClickListener);
    }


    /**
     * Overrides the framework window-title colour setter so it colours this bar's title instead.
     */
    @Override
    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }


    public void addContentView(int id) {
        content_fl.removeAllViews();
        // Inflating with a null parent drops the layout_* attributes of the inflated root view;
        // any previous content is removed first.
        content_fl.addView(mInflater.inflate(id, null));
    }

    public void setLeftBtnDrawable(int id) {
        Drawable dw = getResources().getDrawable(id);
        // setCompoundDrawables draws with the bounds as set, so they are sized here from the
        // drawable's minimum size.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        leftTv.setCompoundDrawables(dw, null, null, null);
    }

    public void setRightBtnDrawable(int id) {
        Drawable dw = getResources().getDrawable(id);
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        rightTv.setCompoundDrawables(null, null, dw, null);
    }

    /**
     * Sets the background resource, the text and the text colour in that order.
     */
    public void setRightBtnBgandTxt(int colorId, String text, int textcolorId) {
        setRightBtnBg(colorId);
        setRightBtnTxt(text);
        setRightBtnTxtColr(textcolorId);
    }

    /**
     * The id is a background resource, which may be a colour or a drawable.
     */
    private void setRightBtnBg(int colorId) {
        rightTv.setBackgroundResource(colorId);
    }

    public void setRightBtnTxt(String text) {
        rightTv.setText(text);

    }

    public void setRightBtnTxtColr(int id) {
        // The id is a colour resource id, resolved here to a colour value.
        rightTv.setTextColor(getResources().getColor(id));
    }

    public void setRightBtnClick(View.OnClickListener onclik) {
        rightTv.setOnClickListener(onclik);
    }

    public void hideRightBtn() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        rightTv.setVisibility(View.INVISIBLE);
    }

    public void showRightBtn(){
        rightTv.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnBgandTxt(int colorId, String text, int textcolorId) {
        setLeftBtnBg(colorId);
        setLeftBtnTxt(text);
        setLeftBtnTxtColr(textcolorId);
    }

    public void setLeftBtnBg(int colorId) {
        leftTv.setBackgroundResource(colorId);
    }

    public void setLeftBtnTxt(String text) {
        leftTv.setText(text);
    }

    public void setLeftBtnTxtColr(int id) {
        leftTv.setTextColor(getResources().getColor(id));
    }

    public void setLeftBtnClick(View.OnClickListener onclik) {
        leftTv.setOnClickListener(onclik);
    }

    public void hideLeftBtn() {
        leftTv.setVisibility(View.INVISIBLE);
    }

    public void showLeftBtn(){
        leftTv.setVisibility(View.VISIBLE);
    }



}
