/*
 * Hosts an FmEquipFragment for choosing a community, with a search box above it. The fragment is
 * built from the type and region list that getInstance puts in the intent, and it fills
 * fl_container. Typing only shows or hides the clear icon. Filtering runs only when the keyboard's
 * search action fires, which hands the box's text to the fragment's filterData.
 */
package com.calsalia.fm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.NewFmCommunityBean;
import com.calsalia.fm.fragment.FmEquipFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;

public class FmComActivity extends QdBaseActivity{

    private EditText mSearchText;
    private ImageView mImageClear;
    private FmEquipFragment mFmEquipFragment;

    /**
     * Starts this screen. The region list is stored under FmCommunityActivity's ARG_REGION_DATA
     * key, so both screens read the same extra.
     */
    public static void getInstance(Context context, int type, ArrayList<NewFmCommunityBean.RegionlistBean> mData) {
        Intent intent = new Intent();
        intent.setClass(context, FmComActivity.class);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra(FmCommunityActivity.ARG_REGION_DATA, mData);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_com);

        mSearchText = (EditText) findViewById(R.id.et_search);
        mImageClear = (ImageView) findViewById(R.id.search_clear);

        // The clear icon is visible only while the box holds text. Clearing through the icon comes
        // back here and hides it.
        mSearchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.length() > 0) {
                    mImageClear.setVisibility(View.VISIBLE);
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }
        });

        //软键盘搜索按钮点击
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for every action id, so this handler consumes all editor actions, but
            // only the search action does anything.
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        break;
                    case EditorInfo.IME_ACTION_DONE:
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        //点击软键盘搜索
                        search();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box hides the icon but does not call search, so the fragment keeps
                // its last filter until the next search action.
                mSearchText.setText("");
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {

        initTitleView("选择小区");
        // type falls back to 1 when the intent has no such extra.
        mFmEquipFragment = FmEquipFragment.newInstance(getIntent().getIntExtra("type", 1), getIntent().getParcelableArrayListExtra(FmCommunityActivity.ARG_REGION_DATA));

        // search does nothing until this assignment has run, because it checks mFmEquipFragment
        // for null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, mFmEquipFragment).commit();
    }

    @Override
    protected void getData() {

    }

    /**
     * Hides the keyboard first, then sends the current text, which may be empty, to the fragment.
     */
    private void search() {
        KeyBoardUtil.hideKeyBoard(mContext, mSearchText);

        if (mFmEquipFragment != null) {
            mFmEquipFragment.filterData(mSearchText.getText().toString());
        }
    }
}
