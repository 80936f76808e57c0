/*
 * Runs a search screen for quality tasks. It reads a query date, a type and optional template and
 * region id lists from the launching intent, then swaps a history fragment and a result fragment
 * in one container. The search button, the keyboard search action, a tapped history entry and a
 * voice result all go through toSearch, which saves the key with a timestamp and shows the
 * results. Emptying or clearing the field returns to history. The speech recognizer is created in
 * onQdCreate and cancelled and destroyed in onDestroy.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.calsalia.quality.newquality.dao.QualitySearchKeyDao;
import com.calsalia.quality.newquality.fragment.QualitySearchHistoryFragment;
import com.calsalia.quality.newquality.fragment.QualitySearchResultFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.List;

/**
 * <p> 质量任务搜索
 * <p>
 */

public class QualityTaskSearchActivity extends QdBaseActivity implements View.OnClickListener, QualitySearchHistoryFragment.OnHistoryItemClickListener {


    /**
     * Intent key for the int open type, which defaults to 0 when absent and is passed to the
     * result fragment's newInstance.
     */
    public static final String INTENT_TYPE = "type";//打开类型
    /**
     * Intent key for the query date string, which is forwarded on every refreshData call.
     */
    public static final String INTENT_DATE = "queryDate";//查询日期
    private LinearLayout mLlRoot;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvSearchClear;
    private TextView mTvSearch;
    private FrameLayout mFlTaskContainer;
    private String mQueryDate;
    private int mQueryType;
    /**
     * These lists stay null when the intent lacks the extras and are handed on as they are to the
     * result fragment.
     */
    private List<String> mRouTemplateIdList;
    private List<String> mRegionIdList;
    private LinearLayout mLlSearchVoice;
    private String speechWord;
    /**
     * One recognizer is shared by every speech popup opened from this screen and released in
     * onDestroy.
     */
    SpeechRecognizer hearer;

    /**
     * Index 0 is history and index 1 is results; they double as fragment manager tags, so an
     * existing fragment is found and reused instead of being added twice.
     */
    private static final String[] FRAGMENT_TAGS = {"tag_history", "tag_result"};

    private QualitySearchHistoryFragment historyFragment;
    private QualitySearchResultFragment resultFragment;
    /**
     * Fragment shown by the last switchFragment call; it is null before the first switch, so
     * nothing is hidden then.
     */
    Fragment preFragment = null;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_task_search);
        hearer = SpeechRecognizer.createRecognizer(this, null);
        Intent intent = getIntent();
        if (intent != null) {
            mQueryDate = intent.getStringExtra(INTENT_DATE);
            mQueryType = intent.getIntExtra(INTENT_TYPE, 0);
            // Each list is read only when its extra is present, so a missing one leaves the field
            // null.
            if (intent.hasExtra("rouTemplateIdList")) {
                mRouTemplateIdList = getIntent().getStringArrayListExtra("rouTemplateIdList");
            }
            if (intent.hasExtra("regionIdList")) {
                mRegionIdList = getIntent().getStringArrayListExtra("regionIdList");
            }
        }
    }

    @Override
    protected void initView() {
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mFlTaskContainer = (FrameLayout) findViewById(R.id.fl_task_container);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        // Focus is taken here so the keyboard opened at the end of setListener attaches to the
        // search field.
        mEtSearch.requestFocus();
    }

    @Override
    protected void setListener() {
        mTvSearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting every character by hand shows the history fragment through getData, the
                // same as the clear button.
                if (s.length() > 0) {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mIvSearchClear.setVisibility(View.INVISIBLE);
                    getData();
                }

                // This only warns at 20 characters or more and does not cut the text, unlike the
                // voice path.
                if (s.length() >= 20) {
                    showToast(R.string.qm_search_over_text_tip);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The voice button is visible only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch(mEtSearch.getText().toString());
                }
                // Returning false leaves the editor's default handling in place after the search
                // starts.
                return false;
            }
        });
        KeyBoardUtil.showKeyBoard(mContext, mEtSearch);
    }

    /**
     * The keyboard is hidden before the empty check, so an empty search only dismisses it and
     * keeps the current fragment. The key is then written back with the cursor at the end, so a
     * history or voice key shows in the field.
     */
    private void toSearch(String searchKey) {
        KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        mEtSearch.setText(searchKey);
        mEtSearch.setSelection(searchKey.length());
        // Each search is stored with the current timestamp through the DAO before the results are
        // shown.
        SearchKeyListBean.SearchKeyBean searchKeyBean = new SearchKeyListBean.SearchKeyBean();
        searchKeyBean.setKey(searchKey);
        searchKeyBean.setSaveTime(TimeUtils.getTimeTamp());
        QualitySearchKeyDao.saveData(searchKeyBean);
        switchFragment(FRAGMENT_TAGS[1], searchKey);
    }

    /**
     * Shows the history fragment. The text watcher also calls this when the field becomes empty.
     */
    @Override
    protected void getData() {
        switchFragment(FRAGMENT_TAGS[0], null);
    }

    /**
     * Looks up the target by tag and creates and adds it only if absent. It then hides the
     * previous fragment, shows the target and commits allowing state loss, so a switch from a late
     * callback does not throw.
     */
    private void switchFragment(String fragmentTag, String searchKey) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        QdBaseFragment currentFragment;
        if (FRAGMENT_TAGS[1].equals(fragmentTag)) {
            resultFragment = (QualitySearchResultFragment) fm.findFragmentByTag(FRAGMENT_TAGS[1]);
            if (resultFragment == null) {
                resultFragment = QualitySearchResultFragment.newInstance(mQueryType, mRouTemplateIdList, mRegionIdList);
                ft.add(R.id.fl_task_container, resultFragment, FRAGMENT_TAGS[1]);
            }
            currentFragment = resultFragment;
            // The result fragment is refreshed on every search, including right after it is added
            // in the same uncommitted transaction.
            resultFragment.refreshData(searchKey, mQueryDate, mRouTemplateIdList, mRegionIdList);
        } else {
            historyFragment = (QualitySearchHistoryFragment) fm.findFragmentByTag(FRAGMENT_TAGS[0]);
            if (historyFragment == null) {
                historyFragment = QualitySearchHistoryFragment.newInstance();
                // The listener is attached on creation so tapped history entries come back to
                // onItemClick.
                historyFragment.setOnItemClick(this);
                ft.add(R.id.fl_task_container, historyFragment, FRAGMENT_TAGS[0]);
            }
            currentFragment = historyFragment;
        }
        // The comparison is by identity, so switching to the fragment already shown just shows it
        // again.
        if (preFragment != null && currentFragment != preFragment) {
            ft.hide(preFragment);
        }
        ft.show(currentFragment);
        ft.commitAllowingStateLoss();
        preFragment = currentFragment;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            // Clearing the text also fires the watcher, which switches to history. The explicit
            // call below repeats that, and because the target equals preFragment nothing is
            // hidden.
            mEtSearch.setText("");
            mIvSearchClear.setVisibility(View.INVISIBLE);
            switchFragment(FRAGMENT_TAGS[0], null);
        } else if (id == R.id.tv_search) {
            toSearch(mEtSearch.getText().toString());
        } else if (id == R.id.ll_search_voice) {
            KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
            //录音权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Asks for record-audio permission with request code 1. The popup does not open on
                // this tap, so the user taps again once it is granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.ll_root), hearer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String s) {
                        // Recognized text is appended to what is typed. For example, 18 typed
                        // characters plus 5 spoken makes 23, which warns and keeps the first 20.
                        // Exactly 20 also warns, but the substring keeps all 20.
                        speechWord = mEtSearch.getText().toString() + s;
                        if (speechWord.length() >= 20) {
                            showToast(R.string.qm_search_over_text_tip);
                            mEtSearch.setText(speechWord.substring(0, 20));
                        } else {
                            mEtSearch.setText(speechWord);
                        }
                        // Reads back the possibly truncated text so the search uses what the field
                        // shows.
                        String searchKey = mEtSearch.getText().toString();
                        if (!TextUtils.isEmpty(searchKey)) {
                            mEtSearch.setSelection(searchKey.length());
                        }
                        toSearch(searchKey);
                    }
                });
            }
        }
    }

    /**
     * A tapped history entry goes through the same save-and-search path as a typed key.
     */
    @Override
    public void onItemClick(String searchKey) {
        toSearch(searchKey);
    }

    @Override
    protected void onDestroy() {
        // The recognizer is cancelled before it is destroyed and released before the base class
        // teardown.
        if (hearer != null) {
            hearer.cancel();
            hearer.destroy();
        }
        super.onDestroy();
        // Runs after super.onDestroy and toggles the keyboard for the search field.
        KeyBoardUtil.toggleKeyBoard(mContext,mEtSearch);
    }
}
