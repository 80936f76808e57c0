/*
 * Shows a popup at the bottom of the parent view as soon as it is constructed, dims the activity
 * window behind it, and runs the recognizer for the length of one press on the record area.
 * ACTION_DOWN clears the text buffer and starts listening. An upward drag of more than 20 pixels
 * cancels recognition. ACTION_UP dismisses the popup and, unless the press was cancelled, stops
 * listening so the recognizer delivers its final results. Each result chunk is parsed from JSON
 * and its words are appended to the shared buffer; the last chunk hands the whole text to the
 * listener if anything was recognized.
 */
package com.selvevio.plugin.common.library.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.bean.VoiceBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * 语音输入: a popup at the bottom of parent; press and hold to speak, release to send, slide up
 * to cancel. The recognized text goes to SpeechListener.onResult.
 */
public class SpeechPopupwindow {

    public interface SpeechListener {
        void onResult(String resultStr);
    }

    private final Activity mActivity;
    private final SpeechRecognizer mRecognizer;
    private final SpeechListener mListener;
    /**
     * Collects the words of all result chunks for one press; it is cleared on each ACTION_DOWN.
     */
    private final StringBuilder mText = new StringBuilder();
    private final PointF mStartPoint = new PointF();
    private final PopupWindow mPopupWindow;
    private final WaveView mWaveView;
    private final ImageView mShadow;
    private final TextView mTvDismiss;
    private final TextView mTvSpeech;
    /**
     * Set by the slide-up during MOVE and read on UP to choose between stopping recognition and
     * leaving it cancelled.
     */
    private boolean mCanceled;

    public SpeechPopupwindow(Activity activity, View parent, SpeechRecognizer recognizer, SpeechListener listener) {
        mActivity = activity;
        mRecognizer = recognizer;
        mListener = listener;
        View popView = View.inflate(activity, R.layout.pc_speech_window, null);
        mWaveView = popView.findViewById(R.id.dialog_reply_waveview);
        mWaveView.setDuration(4500);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#0084FF"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        LinearLayout llRecord = popView.findViewById(R.id.ll_dialog_reply_record);
        mShadow = popView.findViewById(R.id.iv_dialog_reply_shadow);
        mTvDismiss = popView.findViewById(R.id.tv_move_dismiss);
        mTvSpeech = popView.findViewById(R.id.tv_dialog_reply_microphone);

        // A focusable popup with a transparent background and outside touches enabled is dismissed
        // by a touch outside it, and the dismiss listener below restores the window alpha however
        // the popup closes.
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // The popup appears right away, so constructing this class is what shows it; the window
        // behind stays at half alpha until the popup is dismissed.
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setBackgroundAlpha(0.5f);

        // Parameters are set once per popup, before any press, so every startListening call uses
        // them.
        if (mRecognizer != null) {
            mRecognizer.setParameter("domain", "iat");
            mRecognizer.setParameter("language", "zh_cn");
            mRecognizer.setParameter("accent", "mandarin");
            mRecognizer.setParameter("speech_timeout", "60000");
            mRecognizer.setParameter("asr_ptt", "0");
            mRecognizer.setParameter("vad_eos", "1000");
        }
        llRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mCanceled = false;
                        mTvSpeech.setText("松开即发送");
                        mShadow.setVisibility(View.VISIBLE);
                        mWaveView.start();
                        // The press point is kept so MOVE can measure how far the finger has
                        // risen.
                        mStartPoint.set(event.getX(), event.getY());
                        mText.setLength(0);
                        if (mRecognizer != null) {
                            mRecognizer.startListening(mRecognizerListener);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Screen y grows downward, so start minus current above 20 means the
                        // finger moved up more than 20 pixels; the flag makes this run once per
                        // press, and moving back down does not undo it.
                        if (mStartPoint.y - event.getY() > 20 && !mCanceled) {
                            mCanceled = true;
                            mTvDismiss.setText("已取消");
                            mWaveView.stop();
                            mShadow.setVisibility(View.GONE);
                            if (mRecognizer != null) {
                                mRecognizer.cancel();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mWaveView.stop();
                        mShadow.setVisibility(View.GONE);
                        // The popup is dismissed on every release, cancelled or not, so one popup
                        // serves one press.
                        mPopupWindow.dismiss();
                        // Only a press that was not cancelled calls stopListening, which lets the
                        // results already spoken arrive; a cancelled press was cancelled during
                        // MOVE and gets no result.
                        if (mRecognizer != null && !mCanceled) {
                            mRecognizer.stopListening();
                        }
                        break;
                    default:
                        break;
                }
                // Returning true claims the whole gesture, so MOVE and UP also reach this
                // listener.
                return true;
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Window alpha dims the whole activity behind the popup; a value of 1 restores it.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // For each entry in ws, the w value of the first cw item is appended; entries with a
            // null or empty cw are skipped.
            VoiceBean voiceBean = JSON.parseObject(result.getResultString(), VoiceBean.class);
            if (voiceBean != null && voiceBean.getWs() != null) {
                for (VoiceBean.WsBean ws : voiceBean.getWs()) {
                    if (ws.getCw() != null && !ws.getCw().isEmpty()) {
                        mText.append(ws.getCw().get(0).getW());
                    }
                }
            }
            // Only the last chunk reports, and only when the buffer is not empty, so a silent
            // press calls nothing.
            if (isLast && mListener != null && mText.length() > 0) {
                mListener.onResult(mText.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Errors are only shown as a toast; the listener is not called.
            ToastUtil.show(mActivity, error.getPlainDescription(false));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
