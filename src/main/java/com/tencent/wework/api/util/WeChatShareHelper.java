/*
 * Shares text or an image file through the WWAPI SDK on behalf of a fragment. init must be called
 * first: it picks the test schema and agent id, attaches the helper as a lifecycle observer of the
 * fragment, and registers the schema with an API instance created from the fragment's activity.
 * Each share method then builds a media object stamped with the package name, app name and agent
 * id, and sends it, showing a toast if sending reports failure. When the fragment reaches
 * ON_DESTROY, the helper detaches, drops the fragment and unregisters, after which both share
 * methods do nothing.
 */
package com.tencent.wework.api.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaText;

import java.io.File;

public class WeChatShareHelper
        implements LifecycleObserver {

    /**
     * 测试环境下面的agentId
     */
    private static final String TEST_AGENTID = "YOUR_AGENT_ID";
    /**
     * 线上环境的agentId
     */
    private static final String ONLINE_AGENTID = "";

    /**
     * 生产环境scheme
     */
    private static final String ONLINE_SCHEMA = "";
    /**
     * 测试环境的scheme
     */
    private static final String TEST_SCHEMA = "YOUR_WWAUTH_SCHEMA";
    private String schema;
    private String agentId;

    private IWWAPI mIWWAPI;
    private BaseFragment mFragment;

    /**
     * Must run before any share call; with a null fragment nothing is observed or registered, so
     * later shares are skipped.
     */
    public void init(BaseFragment fragment) {
        schema = TEST_SCHEMA;
        agentId = TEST_AGENTID;
        mFragment = fragment;
        if (mFragment != null) {
            mFragment.getLifecycle().addObserver(this);
        }
        registerIWWAPI();
    }

    /**
     * 注册到企业微信
     */
    private void registerIWWAPI() {
        if (mFragment != null) {
            mIWWAPI = WWAPIFactory.createWWAPI(mFragment.getActivity());
            mIWWAPI.registerApp(schema);
        }
    }

    private void unRegisterIWWAPI() {
        if (mIWWAPI != null) {
            mIWWAPI.unregisterApp();
        }
    }


    /**
     * Called by the lifecycle on ON_DESTROY; clearing mFragment is what makes the share guards
     * fail afterwards, so the helper no longer reaches the destroyed fragment's activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (mFragment != null) {
            mFragment.getLifecycle().removeObserver(this);
        }
        mFragment = null;
        unRegisterIWWAPI();
    }

    /**
     * 分享文字
     *
     * @param shareContent 分享的文字
     */
    public void shareText(final String shareContent) {
        if (mFragment != null && mIWWAPI != null) {
            //创建文本消息对象
            WWMediaText textObj = new WWMediaText(shareContent);
            textObj.appPkg = mFragment.getActivity().getPackageName();    //应用包名
            textObj.appName = "示例应用";    //应用名称
            textObj.agentId = agentId;    //应用ID
            boolean result = mIWWAPI.sendMessage(textObj);
            if (!result) {
                ToastUtils.get().shortToast("分享失败");
            }
        }
    }

    /**
     * 分享图片
     *
     * @param file 要分享的图片文件
     */
    public void sharePicture(final File file) {
        if (mFragment != null && mIWWAPI != null && file != null) {
            // Directories and missing paths return silently, without the failure toast.
            if (file.isDirectory() || !file.exists()) {
                return;
            }
            WWMediaImage imageObj = new WWMediaImage();
            imageObj.appPkg = mFragment.getActivity().getPackageName(); //应用包名
            imageObj.appName = "示例应用"; //应用名称
            imageObj.agentId = agentId;    //应用ID
            imageObj.filePath = file.getAbsolutePath();    //文件在手机上的路径
            imageObj.fileName = file.getName(); //文件名
            boolean status = mIWWAPI.sendMessage(imageObj);
            if (!status) {
                ToastUtils.get().shortToast("分享失败");
            }
        }
    }
}
