package com.dmcbig.picker;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dmcbig.picker.entity.Media;

import java.util.ArrayList;

/**
 * One process-wide instance: options not set again keep their values from the previous use;
 * of(activity) and of(fragment) each clear the other, so only the latest caller is kept.
 */
public class MediaSelector {

    public static final int DEFUALTREQUESTCODE = 0x00000200;  //512

    private static MediaSelector selector;

    private FragmentActivity mAct;
    private Fragment mFragment;

    /**
     * 102 video; 100 image; 101 all
     */
    private int type = 101;
    /**
     * 最大容量
     */
    private long selectSize = 180 * 1024 * 1024L;
    /**
     * 最大数量
     */
    private int selecctCount = 9;

    private ArrayList<Media> defaultSelect = new ArrayList<>();

    private MediaSelector() {
    }

    public static MediaSelector newInstance() {
        if (selector == null) {
            synchronized (MediaSelector.class) {
                if (selector == null) {
                    selector = new MediaSelector();
                }
            }
        }
        return selector;
    }

    public MediaSelector of(FragmentActivity act) {
        mAct = act;
        mFragment = null;
        return this;
    }

    public MediaSelector of(Fragment fragment) {
        this.mFragment = fragment;
        mAct = null;
        return this;
    }

    public MediaSelector selectImage() {
        type = 100;
        return this;
    }

    public MediaSelector selectVideo() {
        type = 102;
        return this;
    }

    public MediaSelector selectAll() {
        type = 101;
        return this;
    }

    public MediaSelector setSelectSize(long selectSize) {
        this.selectSize = selectSize;
        return this;
    }

    public MediaSelector setSelecctCount(int selecctCount) {
        this.selecctCount = selecctCount;
        return this;
    }

    public MediaSelector setDefaultSelect(ArrayList<Media> defaultSelect) {
        this.defaultSelect = defaultSelect;
        return this;
    }

    /**
     * Needs an activity or a fragment; when a fragment is set, the fragment's activity supplies the
     * fragment manager. The picker is started from the headless EngineFragment so its result
     * reaches that fragment. executePendingTransactions attaches it first, because an unattached
     * fragment cannot start an activity.
     */
    public void go(EngineCallBack callBack) {
        FragmentManager fm = null;
        if (mAct != null) {
            fm = mAct.getSupportFragmentManager();
        }
        if (mFragment != null) {
            fm = mFragment.getActivity().getSupportFragmentManager();
        }
        EngineFragment engineFragment = (EngineFragment) fm.findFragmentByTag("EngineFragment");
        boolean isNew = engineFragment == null;
        if (isNew) {
            engineFragment = new EngineFragment();
            fm.beginTransaction().add(engineFragment, "EngineFragment").commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        // Replaced on each call, so the reused fragment serves the latest caller.
        engineFragment.setCallBack(callBack);
        // only a fragment may have been given
        FragmentActivity context = mAct != null ? mAct : mFragment.getActivity();
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("select_mode", type);
        intent.putExtra("max_select_size", selectSize);
        intent.putExtra("max_select_count", selecctCount);
        // An ArrayList goes through the Serializable overload, so Media must be serializable.
        intent.putExtra("default_list", defaultSelect);
        engineFragment.startActivityForResult(intent, DEFUALTREQUESTCODE);
    }

    /**
     * With no callback, the result comes to the host activity's onActivityResult with
     * DEFUALTREQUESTCODE, even when only a fragment was given.
     */
    public void go() {
        // only a fragment may have been given
        FragmentActivity context = mAct != null ? mAct : mFragment.getActivity();
        Intent intent = new Intent(context, PickerActivity.class);
        intent.putExtra("select_mode", type);
        intent.putExtra("max_select_size", selectSize);
        intent.putExtra("max_select_count", selecctCount);
        intent.putExtra("default_list", defaultSelect);
        if (mAct != null) {
            mAct.startActivityForResult(intent, DEFUALTREQUESTCODE);
        }
        if (mFragment != null) {
            mFragment.getActivity().startActivityForResult(intent, DEFUALTREQUESTCODE);
        }
    }
}
