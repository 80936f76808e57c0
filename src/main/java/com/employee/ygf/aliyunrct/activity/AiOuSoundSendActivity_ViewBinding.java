/*
 * Connects the views of AiOuSoundSendActivity to its fields with ButterKnife and routes clicks on
 * six of them to the activity's handlers. It uses the same ids and handlers as the receiving
 * screen's binding, except that it has no ivReceiver. The constructor resolves and casts each view
 * and keeps the clickable ones. unbind nulls the activity's fields, then removes each stored
 * view's listener. unbind works only once; a second call throws.
 */
package com.employee.ygf.aliyunrct.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.alirct.view.VideoContainerFrameLayout;
import com.employee.ygf.R;

import org.webrtc.sdk.SophonSurfaceView;

public class AiOuSoundSendActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where a null value signals that the bindings were already released.
     */
    private AiOuSoundSendActivity target;

    /**
     * These fields keep the six views that received click listeners. They are needed because
     * unbind nulls the activity's view fields before it removes the listeners.
     */
    private View view2131298439;
    private View view2131298738;
    private View view2131299272;
    private View view2131299273;
    private View view2131299271;
    private View view2131298739;

    /**
     * Searches from the decor view, which covers the whole window. It therefore needs the layout
     * to be inflated into the window before it runs.
     */
    public AiOuSoundSendActivity_ViewBinding(AiOuSoundSendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * For each id, findRequiredView throws IllegalStateException when nothing under source
     * matches. castView throws when the match is not of the expected class, so a layout change
     * surfaces here as an error at bind time.
     */
    public AiOuSoundSendActivity_ViewBinding(final AiOuSoundSendActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sf_sound_send_remote_view, "field 'mSfSenderSoundView' and method 'onChangeClickLocal'");
        target.mSfSenderSoundView = Utils.castView(view, R.id.sf_sound_send_remote_view, "field 'mSfSenderSoundView'", SophonSurfaceView.class);
        view2131298439 = view;
        // The debouncing listener ignores a second click that arrives before the first is
        // processed. Its anonymous class keeps target reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeClickLocal();
            }
        });
        target.mLlSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mLlSend'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTypeDescrible = Utils.findRequiredViewAsType(source, R.id.tv_type_describe, "field 'mTvTypeDescrible'", TextView.class);
        target.mIvFloatLayer = Utils.findRequiredViewAsType(source, R.id.iv_sound_send_floatlayer, "field 'mIvFloatLayer'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_voice, "field 'mTvChangeVoice' and method 'onChangeVoice'");
        target.mTvChangeVoice = Utils.castView(view, R.id.tv_change_voice, "field 'mTvChangeVoice'", TextView.class);
        view2131298738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeVoice();
            }
        });
        // Both hang-up views, this one and tv_sound_handup_receiver, call onFinish.
        view = Utils.findRequiredView(source, R.id.tv_sound_handup, "field 'mTvSoundHandUp' and method 'onFinish'");
        target.mTvSoundHandUp = Utils.castView(view, R.id.tv_sound_handup, "field 'mTvSoundHandUp'", TextView.class);
        view2131299272 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sound_handup_receiver, "field 'mTvSoundHandUpReciver' and method 'onFinish'");
        target.mTvSoundHandUpReciver = Utils.castView(view, R.id.tv_sound_handup_receiver, "field 'mTvSoundHandUpReciver'", TextView.class);
        view2131299273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinish();
            }
        });
        // tv_sound_handfree is the only view wired to onSoundHandFree.
        view = Utils.findRequiredView(source, R.id.tv_sound_handfree, "field 'mTvSoundHandFree' and method 'onSoundHandFree'");
        target.mTvSoundHandFree = Utils.castView(view, R.id.tv_sound_handfree, "field 'mTvSoundHandFree'", TextView.class);
        view2131299271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSoundHandFree();
            }
        });
        // Calls onChangeVoice, the same handler as tv_change_voice.
        view = Utils.findRequiredView(source, R.id.tv_change_voice_receiver, "field 'mTvChangeVoiceReceiver' and method 'onChangeVoice'");
        target.mTvChangeVoiceReceiver = Utils.castView(view, R.id.tv_change_voice_receiver, "field 'mTvChangeVoiceReceiver'", TextView.class);
        view2131298739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeVoice();
            }
        });
        // The remaining container, name label and default image are bound as fields only, with no
        // click handling.
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_sound_send_container, "field 'mFlContainer'", VideoContainerFrameLayout.class);
        target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mTvReceiverName'", TextView.class);
        target.mIvSoundDefaul = Utils.findRequiredViewAsType(source, R.id.iv_sound_default, "field 'mIvSoundDefaul'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy before nulling the field lets the check reject a repeat unbind with
        // IllegalStateException.
        AiOuSoundSendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSfSenderSoundView = null;
        target.mLlSend = null;
        target.mTvTime = null;
        target.mTvTypeDescrible = null;
        target.mIvFloatLayer = null;
        target.mTvChangeVoice = null;
        target.mTvSoundHandUp = null;
        target.mTvSoundHandUpReciver = null;
        target.mTvSoundHandFree = null;
        target.mTvChangeVoiceReceiver = null;
        target.mFlContainer = null;
        target.mTvReceiverName = null;
        target.mIvSoundDefaul = null;

        // Detaching each listener ends the view's hold on the activity, and clearing the field
        // lets this binding drop the view as well.
        view2131298439.setOnClickListener(null);
        view2131298439 = null;
        view2131298738.setOnClickListener(null);
        view2131298738 = null;
        view2131299272.setOnClickListener(null);
        view2131299272 = null;
        view2131299273.setOnClickListener(null);
        view2131299273 = null;
        view2131299271.setOnClickListener(null);
        view2131299271 = null;
        view2131298739.setOnClickListener(null);
        view2131298739 = null;
    }
}
