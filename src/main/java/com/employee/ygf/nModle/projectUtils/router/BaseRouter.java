/*
 * Builds one Intent through chained calls and then launches it from the Context the router was
 * created with. Each setup call changes the same Intent and returns the same router. Because of
 * that, target, action, with and flags must all run before start, startForOptions or
 * startForResult, which launch the Intent as it stands at that moment. If the Context is not an
 * Activity, the constructor adds FLAG_ACTIVITY_NEW_TASK. A result can go either to the Activity
 * itself or, through ActivityResultEngine, to a listener.
 */
package com.employee.ygf.nModle.projectUtils.router;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;

import com.employee.ygf.nModle.projectUtils.router.result.ActivityResultEngine;
import com.employee.ygf.nModle.projectUtils.router.result.OnActivityResultListener;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseRouter {
    /**
     * The one Intent that every builder method changes; getIntent returns this same object rather
     * than a copy.
     */
    private Intent intent;
    private Context mContext;

    /**
     * Package-private, so code outside this package gets a router through EasyRouter.of.
     */
    BaseRouter(Context mContext) {
        intent = new Intent();
        this.mContext = mContext;
        // Android rejects starting an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(this.mContext instanceof Activity)) {
            flags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }


    /**
     * On API 21 and above, passes a scene-transition bundle so the named shared view animates into
     * the new screen; older versions start without it. The activity argument only builds the
     * options, while mContext does the launch.
     */
    public void startForOptions(Activity activity,View sharedElement, String sharedElementName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options;
            options = ActivityOptions.makeSceneTransitionAnimation(activity,
                    Pair.create(sharedElement, sharedElementName));

            mContext.startActivity(intent, options.toBundle());
        } else {
            mContext.startActivity(intent);
        }
    }

    public void start() {
        mContext.startActivity(intent);
    }

    /**
     * Acts only when the context is an Activity; otherwise nothing starts and the listener is
     * never called. With a null listener the result arrives in the Activity's own
     * onActivityResult, otherwise ActivityResultEngine hands it to the listener.
     */
    public void startForResult(int requestCode, OnActivityResultListener listener) {
        if (mContext instanceof Activity) {
            if (listener == null) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            } else
                ActivityResultEngine.startHookFragment((Activity) mContext, requestCode, intent, listener);
        }
    }


    /**
     * 在intent中设置自定义的Flags
     *
     * @param flags
     */
    public BaseRouter flags(int flags) {
        // If any flags are already set, the new ones are ORed in; otherwise they replace the empty
        // set. For example, flags(NEW_TASK) after the constructor has added NEW_TASK leaves the
        // flags unchanged.
        if (intent.getFlags() > 0) {
            intent.addFlags(flags);

        } else {
            intent.setFlags(flags);

        }

        return this;
    }

    /**
     * 调用的action
     *
     * @param action
     * @return
     */
    public BaseRouter action(String action) {
        intent.setAction(action);

        return this;
    }

    /**
     * 调用的目标类
     *
     * @param c
     * @return
     */
    public BaseRouter target(Class c) {

        // setClass makes the Intent explicit, taking the package from mContext.
        intent.setClass(mContext, c);

        return this;

    }

    /**
     * 使用setComponent
     * 调用的目标包名/类名
     *
     * @param packageName
     * @param className
     */
    public BaseRouter target(String packageName, String className) {
        // Makes the Intent explicit for a class in any installed package, replacing any component
        // set earlier.
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        return this;

    }

    /**
     * 调用的目标Action
     *
     * @param className
     */
    public BaseRouter target(String className) {
        // Despite the name, this sets the action, replacing any earlier one; it does not set a
        // class.
        intent.setAction(className);
        return this;

    }

    /**
     * 携带boolean类型参数
     *
     * @param key   参数key
     * @param value 布尔值
     * @return
     */
    public BaseRouter with(String key, boolean value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带byte类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, byte value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带char类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, char value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带short类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, short value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带int类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, int value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带long类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, long value) {

        intent.putExtra(key, value);

        return this;

    }


    /**
     * 携带float类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, float value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带double类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, double value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带String类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, String value) {

        intent.putExtra(key, value);

        return this;

    }

    /**
     * 携带CharSequence类型参数
     *
     * @param key   参数key
     * @param value
     * @return
     */
    public BaseRouter with(String key, CharSequence value) {

        intent.putExtra(key, value);

        return this;

    }
    /**
     * A Parcelable value is stored as a Parcelable extra, which the receiver reads with
     * getParcelableExtra.
     */
    public BaseRouter with(String key, Parcelable value) {
        intent.putExtra(key,value);
        return this;

    }
    public BaseRouter withParcel(String key, ArrayList<? extends Parcelable> value) {
        intent.putParcelableArrayListExtra(key, value);
        return this;

    }
    public BaseRouter with(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;

    }
    /**
     * An ArrayList<String> argument binds here rather than to the Serializable overload because
     * this signature is more specific, so it is stored as a string-list extra.
     */
    public BaseRouter with(String key, ArrayList<String> value) {
        intent.putStringArrayListExtra(key, value);
        return this;
    }
    public BaseRouter with(String key, Bundle value) {
        intent.putExtra(key, value);
        return this;

    }
    /**
     * Replaces any component set earlier by target.
     */
    public BaseRouter with(ComponentName value) {
        intent.setComponent(value);
        return this;
    }
    /**
     * 添加Category
     *
     * @param category
     */
    public BaseRouter with(String category) {
        // Unlike the keyed overloads, a single String adds a category, not an extra.
        intent.addCategory(category);
        return this;

    }
    /**
     * 设置Data
     *
     * @param data
     */
    public BaseRouter with(Uri data) {
        // Intent.setData also clears any MIME type set earlier.
        intent.setData(data);
        return this;

    }
    /**
     * 获取Intent
     *
     * @return 携带所有参数的intent
     */
    public Intent getIntent() {
        // Returns the live Intent, so later builder calls still change what the caller holds.
        return intent;
    }
}
