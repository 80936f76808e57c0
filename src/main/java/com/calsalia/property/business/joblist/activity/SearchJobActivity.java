/*
 * Lets the user enter a work-order search keyword by typing or by holding a voice button, and
 * returns it to the launching activity through setResult with code 100, followed by finish. Stored
 * history keywords come from HistoryKeywordDao; entries older than a week are dropped.
 * lstAllHistory holds the rest, and lstHistory holds the subset shown through mAdapter, refilled
 * in place by performFiltering as the text changes. Voice input runs through an iFlytek
 * SpeechRecognizer in a popup: text chunks build up in stringBuffer, and only the final callback
 * writes the combined text into the edit box, where the same filtering applies.
 */
package com.calsalia.property.business.joblist.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.property.R;
import com.calsalia.property.business.joblist.adapter.SearchHistoryAdapter;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;
import com.calsalia.property.cache.dao.HistoryKeywordDao;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.VoiceBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索工单
 */
public class SearchJobActivity extends QdBaseActivity implements View.OnClickListener {
    private ImageView tv_back_title, iv_search_clearBtn, iv_delete_history;
    private ListView lv_History;
    private EditText et_searchEdit;
    private LinearLayout ll_search_voice;
    private TextView tv_search, tv_speech;
    HistorySearchKeywordBean historySearchKeywordBean;
    /**
     * List given to mAdapter; it is refilled in place with clear and addAll so the adapter sees
     * filtered results after notifyDataSetChanged.
     */
    List<HistorySearchKeywordBean.KeywordBean> lstHistory;
    /**
     * History entries from the DAO that are not expired; the source that performFiltering scans.
     * It stays null until getData finds stored data.
     */
    List<HistorySearchKeywordBean.KeywordBean> lstAllHistory;
    /**
     * Collects expired entries during getData so they can be removed after the loop rather than
     * while indexing it.
     */
    List<HistorySearchKeywordBean.KeywordBean> lstremoveHistory;
    private SearchHistoryAdapter mAdapter;
    /**
     * Last DAO result; performFiltering filters only when it is non-null.
     */
    HistorySearchKeywordBean data;
    private static final int ACRICITY_RESULT_CODE = 100;
    private String phone, beuserid;
    //语音输入
    SpeechRecognizer hearer;
    String result;
    /**
     * Holds the recognized text for one press-and-hold session; it is emptied at each ACTION_DOWN
     * so earlier sessions are not repeated.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private WaveView waveView;
    /**
     * Touch-down position, kept so an upward swipe of more than 20 px can be detected as a cancel
     * gesture.
     */
    private PointF startPoint = new PointF();
    private TextView tv_move_dismiss;
    private View popView;
    private PopupWindow popupWindow;
    private LinearLayout ll_dialog_speech;
    String keyword;
    /**
     * speechWord is the existing edit text plus the spoken text, before the 20-character cap is
     * applied.
     */
    private String speechWord, isfirst;
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            Log.e("tag", "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("tag", "结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            if (recognizerResult != null && !TextUtils.isEmpty(recognizerResult.getResultString())) {
                result = parseVoice(recognizerResult.getResultString());
                stringBuffer.append(result);
            }

            if (b) {//最后的结果返回
                speechWord = et_searchEdit.getText().toString() + stringBuffer.toString();
                // Caps the merged text at 20 characters. Example: "abc" typed plus 18 spoken
                // characters gives 21, so a toast shows and the first 20 are kept. Exactly 20 also
                // toasts and keeps all 20.
                if (speechWord.length() >= 20) {
                    showToast(R.string.search_overtext);
                    et_searchEdit.setText(speechWord.substring(0, 20));
                } else {
                    et_searchEdit.setText(speechWord);
                }

                // setText above has already fired the TextWatcher. Here an empty box restores the
                // full history, and a non-empty box is filtered once more. lstHistory is null when
                // no history was loaded, so the restore is skipped.
                if (TextUtils.isEmpty(et_searchEdit.getText())) {
                    if (lstHistory != null) {
                        lstHistory.clear();
                        lstHistory.addAll(lstAllHistory);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    performFiltering(et_searchEdit.getText().toString());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.e("tag", "错误信息" + speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_job);
        // Created with a null init listener; it is configured in initPop on every popup opening
        // and released in onDestroy.
        hearer = SpeechRecognizer.createRecognizer(this, null);
        historySearchKeywordBean = new HistorySearchKeywordBean();
    }

    @Override
    protected void initView() {
        // Requires the launching intent to carry extras with a "keyword" string. Missing extras or
        // a null value throw a NullPointerException here or at the length check below.
        keyword = getIntent().getExtras().getString("keyword");
        tv_back_title = (ImageView) findViewById(R.id.tv_back_title);
        iv_search_clearBtn = (ImageView) findViewById(R.id.iv_search_clearBtn);
        iv_delete_history = (ImageView) findViewById(R.id.iv_delete_history);
        ll_search_voice = (LinearLayout) findViewById(R.id.ll_search_voice);
        et_searchEdit = (EditText) findViewById(R.id.et_searchEdit);
        lv_History = (ListView) findViewById(R.id.lv_History);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_searchEdit.setText(keyword);
        if (keyword.length() > 0) {
            iv_search_clearBtn.setVisibility(View.VISIBLE);
        }
        // Focuses the edit box and forces the keyboard open so typing can start at once; the voice
        // button depends on the keyboard being visible.
        showSoftInputFromWindow(this, et_searchEdit);
    }

    @Override
    protected void setListener() {
        tv_back_title.setOnClickListener(this);
        iv_search_clearBtn.setOnClickListener(this);
        iv_delete_history.setOnClickListener(this);
        ll_search_voice.setOnClickListener(this);
        et_searchEdit.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        lv_History.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes lstHistory, the list the adapter displays, so it matches the
                // filtered row that was tapped. This setText also fires the TextWatcher.
                et_searchEdit.setText(lstHistory.get(position).getName());

                // The empty branch is reached only when the stored name is empty. It returns
                // without saving.
                if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                    HistorySearchKeywordBean.KeywordBean bean = new HistorySearchKeywordBean.KeywordBean();
                    bean.setName(et_searchEdit.getText().toString());
                    bean.setSavetime(TimeUtils.getTimeTamp());
                    // Saves the chosen keyword with the current time, so it counts as fresh for
                    // the one-week expiry in getData.
                    HistoryKeywordDao.saveData(bean);
                    Intent intent = new Intent();
                    intent.putExtra("keyword", et_searchEdit.getText().toString());
                    setResult(ACRICITY_RESULT_CODE, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    if (et_searchEdit.getText() != null) {
                        intent.putExtra("keyword", et_searchEdit.getText().toString());
                    }
                    setResult(ACRICITY_RESULT_CODE, intent);
                    finish();
                }
            }
        });
        et_searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty text filters the history and shows the clear button. Empty text
                // reloads the history from the DAO through getData, which rebuilds the lists and
                // the adapter.
                if (s.length() > 0) {
                    performFiltering(s);
                    iv_search_clearBtn.setVisibility(View.VISIBLE);
                } else {
                    getData();
                }
                // Shows the over-length toast when the text is exactly 20 characters, the same
                // limit the voice path enforces.
                if (s.length() == 20) {
                    showToast(R.string.search_overtext);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The voice button is shown only while the soft keyboard is up, so voice input is reached
        // from the keyboard-visible state.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ll_search_voice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                ll_search_voice.setVisibility(View.GONE);
            }
        });

        et_searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // IME_ACTION_UNSPECIFIED has the value 0, the same as IME_NULL, which a hardware
                // Enter key delivers. So both the keyboard search action and Enter start the
                // search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Acts on a soft keyboard action (null event) or on the down event of a
                    // hardware key, so one press searches once.
                    // Returning false leaves the editor's default handling in place.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Both branches return the current text, but only non-empty text is saved
                        // to history.
                        if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                            HistorySearchKeywordBean.KeywordBean bean = new HistorySearchKeywordBean.KeywordBean();
                            bean.setName(et_searchEdit.getText().toString());
                            bean.setSavetime(TimeUtils.getTimeTamp());
                            HistoryKeywordDao.saveData(bean);
                            Intent intent = new Intent();
                            intent.putExtra("keyword", et_searchEdit.getText().toString());
                            setResult(ACRICITY_RESULT_CODE, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("keyword", et_searchEdit.getText().toString());
                            setResult(ACRICITY_RESULT_CODE, intent);
                            finish();
                        }
                    }
                }
                return false;
            }

        });
    }

    @Override
    protected void getData() {
        // When the DAO returns null, the existing list fields are left as they were, and may still
        // be null. The delete, filter and voice paths check for that.
        data = HistoryKeywordDao.getData();
        if (data != null) {
            lstAllHistory = new ArrayList<>();
            lstremoveHistory = new ArrayList<>();
            lstHistory = new ArrayList<>();
            // The fresh list created above is replaced at once by the bean's own keyword list.
            // removeAll then acts on that list.
            lstAllHistory = data.getKeywordList();
            //检查历史搜索记录的存储时间，大于一周前的剔除
            for (int i = 0; i < lstAllHistory.size(); i++) {
                // Marks entries whose save time is judged more than a week old. Removing them
                // after the loop avoids skipping items when indexes shift.
                if (TimeUtils.judgeMoreThanOneWeek(lstAllHistory.get(i).getSavetime())) {
                    lstremoveHistory.add(lstAllHistory.get(i));
                }
            }
            lstAllHistory.removeAll(lstremoveHistory);
            lstHistory.addAll(lstAllHistory);
            // A new adapter is built on every reload, bound to the new lstHistory instance, so
            // later in-place updates must target that instance.
            mAdapter = new SearchHistoryAdapter(this, lstHistory);
            lv_History.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_title) {
            finish();
        } else if (id == R.id.iv_search_clearBtn) {
            // Clearing the text fires the TextWatcher, which already calls getData. The explicit
            // call below reloads once more.
            et_searchEdit.setText("");
            iv_search_clearBtn.setVisibility(View.INVISIBLE);
            getData();
        } else if (id == R.id.tv_search) {//搜索关键字
            // An empty search returns an empty keyword and writes nothing to history.
            if (TextUtils.isEmpty(et_searchEdit.getText())) {
                Intent intent = new Intent();
                if (et_searchEdit.getText() != null) {
                    intent.putExtra("keyword", et_searchEdit.getText().toString());
                }
                setResult(ACRICITY_RESULT_CODE, intent);
                finish();

            } else {
                HistorySearchKeywordBean.KeywordBean bean = new HistorySearchKeywordBean.KeywordBean();
                bean.setName(et_searchEdit.getText().toString());
                bean.setSavetime(TimeUtils.getTimeTamp());
                HistoryKeywordDao.saveData(bean);
                Intent intent = new Intent();
                intent.putExtra("keyword", et_searchEdit.getText().toString());
                setResult(ACRICITY_RESULT_CODE, intent);
                finish();
            }
        } else if (id == R.id.iv_delete_history) {//删除历史搜索
            // Works only after getData has loaded history. It deletes the stored keywords and then
            // empties both lists in place, so the adapter shows an empty list.
            if (lstAllHistory != null && lstHistory != null) {
                HistoryKeywordDao.deleteData();
                lstHistory.clear();
                lstAllHistory.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                showToast("没有搜索历史记录，不需要删除");
            }
        } else if (id == R.id.ll_search_voice) {
            //语音输入
            //判断没定义相关权限，进行处理（低于23不需要特殊处理）
            if (ContextCompat.checkSelfPermission(SearchJobActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Without RECORD_AUDIO this tap only asks for the permission, with request code 1.
                // The popup opens on a later tap once the permission is granted.
                ActivityCompat.requestPermissions(SearchJobActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                initPop();
            }
        }
    }

    /**
     * 过滤搜索
     * @param prefix
     */
    public void performFiltering(CharSequence prefix) {
        // An empty prefix restores every unexpired entry to the displayed list.
        if (TextUtils.isEmpty(prefix)) {
            if (lstHistory.size() > 0) {
                lstHistory.clear();
            }
            //避免数据为空的情况
            lstHistory.addAll(lstAllHistory);
        } else {
            // Otherwise, get the filtered list
            // The 'prefix' is what the user typed - we want to turn it into a String
            String prefixString = prefix.toString();
            // When data is null, lstAllHistory may never have been set, so filtering is skipped.
            if (data != null) {
                final int count = lstAllHistory.size();
                // Create a new ArrayList with the values we would like to display
                final List<HistorySearchKeywordBean.KeywordBean> newValues =
                        new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // Otherwise we want to add the value if the value contains the prefix
                    if (lstAllHistory.get(i).getName().contains(prefixString)) {
                        newValues.add(lstAllHistory.get(i));
                    }
                }
                if (lstHistory.size() > 0) {
                    lstHistory.clear();
                }
                // Copies the matches into the existing lstHistory rather than assigning a new
                // list, because the adapter holds that list object.
                lstHistory.addAll(newValues);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //初始化语音输入PopupWindow
    private void initPop() {
        // Each opening inflates a new view and builds a new focusable PopupWindow, 1000 px high,
        // anchored to the bottom of ll_search_parent.
        popView = View.inflate(this, R.layout.pc_speech_window, null);
        waveView = (WaveView) popView.findViewById(R.id.dialog_reply_waveview);
        initWaveView();
        ll_dialog_speech = (LinearLayout) popView.findViewById(R.id.ll_dialog_reply_record);
        tv_move_dismiss = (TextView) popView.findViewById(R.id.tv_move_dismiss);
        tv_speech = (TextView) popView.findViewById(R.id.tv_dialog_reply_microphone);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, 1000, true);
        //获取焦点
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable lets the outside-touch setting dismiss the popup on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_search_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the whole activity window to half opacity while the popup shows;
        // PopupWindowDismissListener sets it back to 1.
        BackgroudAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindowDismissListener());

        // Recognizer settings are applied before any startListening call in this popup. The
        // VAD_EOS value ends the session after 1000 ms of silence.
        hearer.setParameter(SpeechConstant.DOMAIN, "iat");        //语音输入
        hearer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");        //语音
        hearer.setParameter(SpeechConstant.ACCENT, "mandarin");        //普通话
        hearer.setParameter(SpeechConstant.SPEECH_TIMEOUT, "60000");   //60秒停顿自动结束本次会话,语音时长60秒
        hearer.setParameter(SpeechConstant.ASR_PTT, "0");            //不显示转换出来的标点符号
        hearer.setParameter(SpeechConstant.VAD_EOS, "1000");        //说话超过1秒后，静音自动结束本次会话
        // Press-and-hold gesture: down starts listening, up stops listening and closes the popup,
        // and an upward slide cancels. Returning true consumes the down event so this view keeps
        // getting MOVE and UP.
        ll_dialog_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_speech.setText("松开即发送");
                        // 开始动画
                        waveView.start();
                        startPoint.set(event.getX(), event.getY());
                        stringBuffer.delete(0, stringBuffer.length());//每次重新录入，都需要先清空之前的数据
                        hearer.startListening(recognizerListener);
                        break;
                    case MotionEvent.ACTION_UP:
                        waveView.stop();
                        popupWindow.dismiss();
                        tv_speech.setText(R.string.createrepore_pleasepudh_andspeech);
                        // stopListening ends audio capture. The final onResult with b true then
                        // merges the text into the edit box after the popup has already closed.
                        hearer.stopListening();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // An upward move of more than 20 px cancels. Example: down at y=500 and a
                        // move to y=470 gives 30, so the session is cancelled. ACTION_UP still
                        // follows and dismisses the popup.
                        if (startPoint.y - event.getY() > 20) {//滑动
                            tv_move_dismiss.setText(R.string.create_crm_dismiss);
                            waveView.stop();
                            hearer.cancel();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void initWaveView() {
        // The wave animation runs with a 4500 ms duration and a filled style, started on press and
        // stopped on release or cancel.
        waveView.setDuration(4500);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#0084FF"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    private void BackgroudAlpha(float alpha) {
        // Sets the alpha of the activity window itself, so the whole screen behind the popup
        // fades.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    @Override
    protected void onDestroy() {
        if (hearer != null) {
            // Cancels any running session before destroy so the recognizer is released even
            // mid-recording.
            hearer.cancel();
            hearer.destroy();
        }
        super.onDestroy();
    }

    class PopupWindowDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }

    public String parseVoice(String resultString) {
        // Parses one recognizer JSON chunk and joins the first candidate word of each ws segment.
        // Example: segments with first candidates "ab" and "cd" give "abcd". Each segment needs at
        // least one candidate, or get(0) throws.
        VoiceBean resultBean = JSON.parseObject(resultString, VoiceBean.class);
        StringBuffer sb = new StringBuffer();
        List<VoiceBean.WsBean> ws = resultBean.getWs();
        for (VoiceBean.WsBean wsBean : ws) {
            String word = wsBean.getCw().get(0).getW();
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * 显示输入键盘
     *
     * @param act  Activity实例
     * @param edit 接收输入的EditText输入编辑框
     */
    public static void showSoftInputFromWindow(Activity act, EditText edit) {
        //弹出时，输入框获取焦点
        edit.setFocusable(true);
        // Touch-mode focusability lets requestFocus place the cursor in the box even when the
        // screen is not in keyboard-navigation mode.
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();// 获取焦点 光标出现
        //弹出软键盘
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //定位光标到文字末尾.
        edit.setSelection(edit.getText().length());
    }
}
