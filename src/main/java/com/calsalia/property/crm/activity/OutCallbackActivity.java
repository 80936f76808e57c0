/*
 * Lets the user write an external reply to a work order, choose an expected finish date, and
 * submit both. onQdCreate reads the job id and reason from the intent and creates the speech
 * recognizer. getData then fetches quick reply phrases for the job, and initResponse keeps only
 * the phrases of the group whose type id equals the reason. Tapping a phrase copies it into the
 * editor. Typed, picked or dictated text is capped at 100 characters. Dictation uses a
 * push-to-talk popup whose recognizer callbacks append to the existing text. submit sends the
 * reply, and the screen closes once a CRM_REPLY_SUCCESS event arrives.
 */
package com.calsalia.property.crm.activity;

import android.Manifest;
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
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.property.R;
import com.calsalia.property.business.outcallback.adapter.OutCallaAdapter;
import com.calsalia.property.business.outcallback.bean.CrmOutReplyBean;
import com.calsalia.property.business.outcallback.bean.OutCallBean;
import com.calsalia.property.business.outcallback.webrequest.OutCallService;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.business.reply.webrequest.CrmReplyRequest;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.VoiceBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Title: OutCallbackActivity
 * @Package com.calsalia.property.crm.activity
 * @Description: 工单外部回复
 */
public class OutCallbackActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onQdCreate. initResponse calls equals on the reason value, so
     * callers are expected to supply it.
     */
    public static final String INTENT_JOBID = "jobid";//工单id
    public static final String INTENT_REASON = "parentreason";//问题Id
    private OutCallaAdapter mAdapter;
    private EditText mTextContent;
    private ListView mListView;
    /**
     * The adapter holds this same list instance, so the list is changed in place and then
     * notifyDataSetChanged is called instead of replacing the list.
     */
    private List<CrmOutReplyBean> mList;
    private TextView mEstimatedCompleteTime;
    private Button mBtnConfirm;
    private RelativeLayout mEstimatedCompleteTimeLayout;
    private String mJobId;
    private String parentreason;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_out_callback);
        // The recognizer lives as long as the activity: initPop and the touch listener use it, and
        // onDestroy destroys it.
        hearer = SpeechRecognizer.createRecognizer(this, null);
        mJobId = getIntent().getStringExtra(INTENT_JOBID);
        parentreason = getIntent().getStringExtra(INTENT_REASON);
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after destroy so that a second onDestroy pass does not touch a
        // released recognizer.
        if (hearer != null) {
            hearer.destroy();
            hearer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_outcall_title));
        mTextContent = (EditText) findViewById(R.id.crmOutReply_content);//回复内容
        mTextContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mListView = (ListView) findViewById(R.id.crmOutReply_list);
        mBtnConfirm = (Button) findViewById(R.id.btn_out_reply_confirm);//确认
        mEstimatedCompleteTime = (TextView) findViewById(R.id.tv_estimated_complete_time);//预计完成时间
        mEstimatedCompleteTimeLayout = (RelativeLayout) findViewById(R.id.estimated_complete_time_layout);//预计完成时间
        mIvSpeechReport = (ImageView) findViewById(R.id.iv_speech_report);//语音上报按钮
        mList = new ArrayList<>();
        mAdapter = new OutCallaAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        // Clicking a phrase replaces the editor text with it, puts the cursor at the end, and
        // marks only that item as selected before refreshing the list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTextContent.setText(mList.get(position).getContent());
                mTextContent.requestFocus();
                mTextContent.setSelection(mTextContent.getText().toString().length());
                // All flags are cleared first so that at most one item carries the selected flag
                // after each click.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(position).setSelect(true);

                mAdapter.notifyDataSetChanged();
            }
        });
        mTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * EditText 字数限制
             * @param s
             * @param start
             * @param before
             * @param count 数量
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 100 characters is cut to its first 100, for example a
                // 120-character paste. The setText call fires onTextChanged again, but the new
                // length of 100 passes the check, so it does not recurse.
                String str = s + "";
                if (s.length() > 100) {
                    showToast(getString(R.string.crm_reply_num_limit100));
                    mTextContent.setText(str.substring(0, 100));
                    // Focus and a cursor at the end are restored because setText moves the cursor
                    // to the start.
                    mTextContent.requestFocus();
                    mTextContent.setSelection(mTextContent.getText().toString().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 语音听写
     */
    SpeechRecognizer hearer;
    /**
     * Overwritten by each partial recognition result. The accumulated text is kept in
     * stringBuffer.
     */
    String result;//解析返回语音值

    @Override
    protected void setListener() {

        // All four views route to onClick, which tells them apart by view id.
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEstimatedCompleteTimeLayout.setOnClickListener(this);
        mIvSpeechReport.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        //上报埋点
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_OUT_CALL_BACK,"添加外部回复-获取外部回复快捷字段", ReportBusinessType.CRM.name());

        OutCallService outCallService = new OutCallService();
        // The loading dialog opens in onStartCallBack. On success initResponse closes it, and on
        // failure it is closed here before the error toast.
        outCallService.getOutCallData(mJobId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String error) {
                dialogOff();
                showToast(error);

            }
        });


    }

    /**
     * When the response, its code, its data or its group list is missing or nonzero, a generic
     * failure toast is shown and the current list is left untouched.
     */
    private void initResponse(String result) {
        dialogOff();
        OutCallBean outCallBean = JSON.parseObject(result, OutCallBean.class);
        if (null == outCallBean || outCallBean.getCode() != 0 || null == outCallBean.getData() || null == outCallBean.getData().getDesGroup()) {
            showToast(R.string.http_failure);
            return;
        }
        new BeanUtils(mContext).handleQdpCode(outCallBean.getData());
        // The list is cleared before refilling so that a repeated fetch does not duplicate
        // phrases. If no group matches the reason, the list ends up empty.
        mList.clear();
        List<OutCallBean.DataEntity.DesgroupEntity> desGroup = outCallBean.getData().getDesGroup();
        LogUtil.d("parentReason的值====="+parentreason);
            // Every group whose type id equals the reason clears and refills the list, so when
            // several groups match, only the last one's phrases remain.
            for (int k = 0; k < desGroup.size(); k++) {
                if (parentreason.equals(desGroup.get(k).getWoTypeId())) {
                    List<String> destr = desGroup.get(k).getDestr();
                    mList.clear();
                    for (String res : destr) {
                        CrmOutReplyBean CrmReplyBean = new CrmOutReplyBean();
                        CrmReplyBean.setContent(res);
                        mList.add(CrmReplyBean);
                    }
                }
            }


        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // A null view is ignored.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_out_reply_confirm) {
            // Empty text is rejected with a toast before the double-click guard, so an empty tap
            // does not count toward the guard.
            if (TextUtils.isEmpty(mTextContent.getText().toString())) {
                showToast(getString(R.string.crm_outcall_quick_reply_content));
                return;
            }
            // Rapid repeated taps are dropped, so one press sends at most one submit.
            if (!ButtonUtils.isFastDoubleClick()) {
                submit();
            }
        } else if (id == R.id.estimated_complete_time_layout) {//预计完成时间
            showTime();
        } else if (id == R.id.iv_speech_report) {//语音上报动画弹起
            // Without microphone permission, this tap only requests it with request code 1. The
            // popup opens on a later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                initPop();
            }
        }
    }

    /**
     * Sends one AccessBean of type 1 whose path holds the reply text. The finish time is added
     * only when a date has been picked. The request carries option 4 and a description label.
     * Success is not handled here; it arrives as an event in onEventBusListener.
     */
    private void submit() {

        AccessBean accessBean = null;
        List<AccessBean> paths = new ArrayList<>();
        accessBean = new AccessBean();
        accessBean.setType(1);
        accessBean.setPath(mTextContent.getText().toString());
        if (!TextUtils.isEmpty(mEstimatedCompleteTime.getText().toString())) {
            accessBean.setFinishTime(mEstimatedCompleteTime.getText().toString());
        }
        paths.add(accessBean);
        CrmReplyParams crmReplyParams = new CrmReplyParams();
        crmReplyParams.setJobId(mJobId);
        crmReplyParams.setOption(4);
        crmReplyParams.setBackcall(paths);
        new CrmReplyRequest(mContext, crmReplyParams, "添加外部回复-提交外部回复").commit();


    }

    /**
     * Only CRM_REPLY_SUCCESS is acted on, closing the screen. Every other event type is ignored.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case CRM_REPLY_SUCCESS:
                finish();
                break;
        }

    }

    /**
     * A new year-month-day picker is built on every tap, and its choice is written into the
     * estimated finish time field.
     */
    private void showTime() {
        TimePickerView timePickerView = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both the chosen and the current date are formatted as fixed-width yyyy-MM-dd
                // strings, so compareTo orders them the same way as the dates themselves.
                String timeStr = TimeUtils.changeTampToDate("yyyy-MM-dd", String.valueOf(date.getTime()));
                String currentTimeStr = TimeUtils.getDate("yyyy-MM-dd");
                if (!TextUtils.isEmpty(timeStr.trim())) {
                    // Today or any earlier date is rejected with a toast, and the field keeps its
                    // previous value. Only a date strictly after today is accepted.
                    if (timeStr.compareTo(currentTimeStr) <= 0) {
                        showToast("预约时间不能小于等于当前时间!");
                        return;
                    }
                }
                mEstimatedCompleteTime.setText(timeStr);
            }
        });
        timePickerView.show();
    }

    //----------------------语音上报-----------------------
    private PointF startPoint = new PointF();
    private View popView;
    private TextView tv_speech;
    private ImageView iv_dialog_reply_shadow;
    private LinearLayout ll_dialog_speech;
    private ImageView mIvSpeechReport;
    private WaveView waveView;
    private TextView tv_move_dismiss;
    private PopupWindow popupWindow;
    /**
     * Collects the partial results of one press. ACTION_DOWN empties it because the recognizer
     * does not clear it.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private String speechWord;
    /**
     * Receives recognition callbacks started from the popup's touch listener. Only onResult
     * changes the screen, while begin, end and errors are just logged.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        /**
         * 当各种语音状态发生变化执行操作，此处只是试了开启，可以自行扩展
         */
        public void onBeginOfSpeech() {
            Log.e("tag", "开始说话");
        }

        public void onEndOfSpeech() {
            Log.e("tag", "结束说话");

        }


        /**
         * 语音返回值，可能为半句
         * @param results
         * @param isLast
         */
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each non-empty partial result is parsed into plain text and appended to the buffer.
            if (results != null && !TextUtils.isEmpty(results.getResultString())) {
                result = parseVoice(results.getResultString());
                stringBuffer.append(result);
            }
            if (isLast) {
                // On the final result, the dictated text is appended to what is already in the
                // editor. At 100 characters or more, a toast is shown and only the first 100 are
                // kept; for example, 90 existing plus 15 dictated keeps 100.
                speechWord = mTextContent.getText().toString() + stringBuffer.toString();
                if (speechWord.length() >= 100) {
                    showToast(R.string.createreport_overtext_100);
                    mTextContent.setText(speechWord.substring(0, 100));
                } else {
                    mTextContent.setText(speechWord);
                }
                mTextContent.requestFocus();
                mTextContent.setSelection(mTextContent.getText().toString().length());
            }

        }

        public void onVolumeChanged(int volume, byte[] data) {
        }

        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError arg0) {
            // Recognition errors are only logged, so the user sees no message and the editor is
            // unchanged.
            Log.e("tag", "错误信息" + arg0.getPlainDescription(true));
        }
    };

    /**
     * A new popup and new view references are created on each call, replacing the previous ones.
     */
    private void initPop() {
        //背景，布局
        popView = View.inflate(this, R.layout.pc_speech_window, null);
        //需要的view
        waveView = (WaveView) popView.findViewById(R.id.dialog_reply_waveview);
        initWaveView();
        ll_dialog_speech = (LinearLayout) popView.findViewById(R.id.ll_dialog_reply_record);
        iv_dialog_reply_shadow = (ImageView) popView.findViewById(R.id.iv_dialog_reply_shadow);
        tv_move_dismiss = (TextView) popView.findViewById(R.id.tv_move_dismiss);
        tv_speech = (TextView) popView.findViewById(R.id.tv_dialog_reply_microphone);
        // The popup spans the width, is 1000 pixels tall and is focusable.
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, 1000, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it. That dismissal also restores the window alpha through the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_crm_out_reply_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to half opacity while the popup is shown.
        BackgroudAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupwindowdismisslistener());
        //点击事件，开始录音，松开发送，移动位置取消
        hearer.setParameter("domain", "iat");
        hearer.setParameter("language", "zh_cn");
        hearer.setParameter("accent", "mandarin");
        //设置最长录音时间
        hearer.setParameter("speech_timeout", "60000");
        hearer.setParameter("asr_ptt", "0");
        hearer.setParameter("vad_eos", "1000");
        ll_dialog_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Y grows downward, so a finger moving more than 20 pixels above the
                        // touch-down point cancels recording. Later move events call cancel again,
                        // and the release still dismisses the popup.
                        if (startPoint.y - event.getY() > 20) {
                            tv_move_dismiss.setText(R.string.create_crm_dismiss);
                            waveView.stop();
                            iv_dialog_reply_shadow.setVisibility(View.GONE);
                            //关闭录音
                            hearer.cancel();
                        }
                        break;
                    // Pressing starts the wave, records the start point, clears the buffer, and
                    // then starts listening, in that order, so old partial text never mixes in.
                    case MotionEvent.ACTION_DOWN:
                        tv_speech.setText("松开即发送");
                        iv_dialog_reply_shadow.setVisibility(View.VISIBLE);
                        waveView.start();
                        startPoint.set(event.getX(), event.getY());
                        //没有回调，需要自己清空
                        stringBuffer.delete(0, stringBuffer.length());
                        hearer.startListening(recognizerListener);
                        break;
                    // A cancel from the system is handled like a release: the popup closes and
                    // listening stops. The final text then arrives later through onResult with
                    // isLast set.
                    case MotionEvent.ACTION_CANCEL://被系统或父布局取消时，按抬起处理
                    case MotionEvent.ACTION_UP:
                        waveView.stop();
                        iv_dialog_reply_shadow.setVisibility(View.GONE);
                        popupWindow.dismiss();
                        tv_speech.setText(R.string.createrepore_pleasepudh_andspeech);
                        //停止说话
                        hearer.stopListening();
                        break;
                }
                // Consuming every event keeps the move and up events coming to this listener after
                // the down event.
                return true;
            }
        });

    }

    /**
     * Joins the first candidate word of each segment, for example segments whose first candidates
     * are "a" and "b" give "ab". An empty segment list gives an empty string.
     */
    public String parseVoice(String resultString) {
        VoiceBean result = JSON.parseObject(resultString, VoiceBean.class);
        List<VoiceBean.WsBean> ws = result.getWs();
        StringBuffer sb = new StringBuffer();
        for (VoiceBean.WsBean temp : ws) {
            sb.append(temp.getCw().get(0).getW());

        }
        return sb.toString();
    }

    private void initWaveView() {
        // The wave animation cycle lasts 4500 ms, drawn filled in a fixed blue.
        waveView.setDuration(4500L);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#0084FF"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * Sets the alpha of the whole activity window. It is used to dim it while the popup is shown
     * and to restore it on dismiss.
     */
    private void BackgroudAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Restores full opacity whenever the popup closes, whether by release, outside touch or system
     * cancel.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }
}
