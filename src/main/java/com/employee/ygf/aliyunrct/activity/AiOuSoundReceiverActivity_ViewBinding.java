/*
 * Binds the views of AiOuSoundReceiverActivity to its fields with ButterKnife, and sends clicks on
 * six of those views to the activity's handler methods. unbind later undoes both steps. The
 * constructor looks up each view by id under the source view and casts it to the field's type. For
 * each clickable view it also keeps a reference in a private field, so that unbind can detach the
 * listener. Both hang-up views call onFinish, and both change-voice views call onChangeVoice.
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

public class AiOuSoundReceiverActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null target means the bindings are already cleared.
     */
    private AiOuSoundReceiverActivity target;

    /**
     * Each of these six fields holds one view that got a click listener. After unbind nulls the
     * activity's fields, these are the only way left to reach those views and remove their
     * listeners.
     */
    private View view2131298439;
    private View view2131298738;
    private View view2131299272;
    private View view2131299273;
    private View view2131299271;
    private View view2131298739;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout. The content view must already be set, or every required lookup fails.
     */
    public AiOuSoundReceiverActivity_ViewBinding(AiOuSoundReceiverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is searched under source. findRequiredView throws an IllegalStateException, with
     * the quoted field and method in its message, when an id is absent. castView throws when the
     * view found has a different type.
     */
    public AiOuSoundReceiverActivity_ViewBinding(final AiOuSoundReceiverActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sf_sound_send_remote_view, "field 'mSfSenderSoundView' and method 'onChangeClickLocal'");
        target.mSfSenderSoundView = Utils.castView(view, R.id.sf_sound_send_remote_view, "field 'mSfSenderSoundView'", SophonSurfaceView.class);
        view2131298439 = view;
        // A debouncing listener drops a repeat click that arrives before the first one has been
        // handled. The anonymous listener captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeClickLocal();
            }
        });
        target.mLlSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mLlSend'", LinearLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // ivReceiver is bound here but not in the sending screen's binding.
        target.ivReceiver = Utils.findRequiredViewAsType(source, R.id.iv_receiver, "field 'ivReceiver'", ImageView.class);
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
        // This hang-up view and tv_sound_handup_receiver below both call onFinish.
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
        // Only this view leads to onSoundHandFree.
        view = Utils.findRequiredView(source, R.id.tv_sound_handfree, "field 'mTvSoundHandFree' and method 'onSoundHandFree'");
        target.mTvSoundHandFree = Utils.castView(view, R.id.tv_sound_handfree, "field 'mTvSoundHandFree'", TextView.class);
        view2131299271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSoundHandFree();
            }
        });
        // Shares onChangeVoice with tv_change_voice above, so either view toggles the same
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_change_voice_receiver, "field 'mTvChangeVoiceReceiver' and method 'onChangeVoice'");
        target.mTvChangeVoiceReceiver = Utils.castView(view, R.id.tv_change_voice_receiver, "field 'mTvChangeVoiceReceiver'", TextView.class);
        view2131298739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeVoice();
            }
        });
        target.mTvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'mTvReceiverName'", TextView.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_sound_send_container, "field 'mFlContainer'", VideoContainerFrameLayout.class);
        target.mIvSoundDefaul = Utils.findRequiredViewAsType(source, R.id.iv_sound_default, "field 'mIvSoundDefaul'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field. The null check therefore makes a
        // second unbind throw, instead of nulling fields on nothing.
        AiOuSoundReceiverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSfSenderSoundView = null;
        target.mLlSend = null;
        target.mTvTime = null;
        target.ivReceiver = null;
        target.mTvTypeDescrible = null;
        target.mIvFloatLayer = null;
        target.mTvChangeVoice = null;
        target.mTvSoundHandUp = null;
        target.mTvSoundHandUpReciver = null;
        target.mTvSoundHandFree = null;
        target.mTvChangeVoiceReceiver = null;
        target.mTvReceiverName = null;
        target.mFlContainer = null;
        target.mIvSoundDefaul = null;

        // Removing each listener drops the view's hold on the activity through the captured
        // target. Nulling the field then releases the view from this binding.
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
