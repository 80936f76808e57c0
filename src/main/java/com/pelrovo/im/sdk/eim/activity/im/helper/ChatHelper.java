/*
 * Supports a chat screen with list bookkeeping and view effects. Whether a message shows a
 * timestamp is decided in two ways that share the five-minute spaceTime gap and a run of at most
 * five messages: sortTime relabels a whole loaded list, while filterTime labels one incoming
 * message against the newest shown stamp and then appends it. Incoming messages can be checked
 * against the list by messageId, and a goods card is appended once when the entry parameters carry
 * goods. Other methods open a zoomable image pager at the tapped picture, tell the RecyclerView
 * adapter about paging and scroll after a delay on the main thread, shrink a panel away, and on
 * exit store the exit time and delete temporary image files.
 */
package com.pelrovo.im.sdk.eim.activity.im.helper;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.ImSdk;
import com.pelrovo.im.sdk.eim.activity.im.ImageViewPAdapter;
import com.pelrovo.im.sdk.eim.db.IMMessageManager;
import com.pelrovo.im.sdk.eim.model.IMEnterParam;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMTypeAdapter;
import com.pelrovo.im.sdk.eim.util.IMFileUtil;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;
import com.pelrovo.im.sdk.eim.util.IMSharedPreferencesUtil;
import com.pelrovo.im.sdk.eim.util.IMZoomTutorial;
import com.pelrovo.im.sdk.eim.view.IMViewPagerFixed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面的辅助处理
 */
public class ChatHelper {

    private Map<String, String> sendCache;
    private IMEnterParam IMEnterParam;
    private Context mContext;
    private ImageViewPAdapter imageScaleAdapter;
    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000); a message closer than this to the
     * last shown stamp may hide its own time.
     */
    private final int spaceTime = 5 * 60 * 1000;
    /**
     * Prefix of the preference key for the exit time; eixtChat appends the local user id to it.
     */
    public static final String LAST_EXIT_TIME = "last_exit_time";
    /**
     * Millisecond-precision format used by dispatchSourceEvent for the goods card's time.
     */
    public SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");//设置日期格式


    public ChatHelper(Context mContext, IMEnterParam IMEnterParam, Map<String, String> sendCache) {
        this.mContext = mContext;
        this.IMEnterParam = IMEnterParam;
        this.sendCache = sendCache;
    }

    /**
     * Builds a pager over allUrls whose zoom animation grows from imageView and ll_thumb inside
     * mImageParentLayout, then opens it on the page whose URL equals url.
     */
    public void setViewPagerAndZoom(View imageView, View ll_thumb, String url, RelativeLayout mImageParentLayout,
                                    final IMViewPagerFixed vp_image_scale, List<String> allUrls) {
        IMZoomTutorial zoom = new IMZoomTutorial(mImageParentLayout, vp_image_scale);
        imageScaleAdapter = new ImageViewPAdapter(mContext, allUrls, zoom);
        vp_image_scale.setAdapter(imageScaleAdapter);
        if (!TextUtils.isEmpty(url)) {
            // The loop does not break, so if url appears twice the pager ends on its last
            // occurrence; an empty url or no match leaves the pager where setAdapter put it.
            for (int i = 0; i < allUrls.size(); i++) {
                if (url.equals(allUrls.get(i))) {
                    vp_image_scale.setCurrentItem(i);
                }
            }
        }
        zoom.startZoomAnim(imageView, ll_thumb);
        zoom.setOnZoomListener(new IMZoomTutorial.OnZoomListener() {
            @Override
            public void onExpanded() {
                // The backdrop is black only while fully expanded and turns transparent as soon as
                // shrinking starts.
                vp_image_scale.setBackgroundColor(mContext.getResources().getColor(R.color.im_black));
            }

            @Override
            public void onThumbed() {
            }

            @Override
            public void onStartThumbed() {
                vp_image_scale.setBackgroundColor(mContext.getResources().getColor(R.color.im_transparent));
            }
        });
    }

    /**
     * Appends one goods card (genere 14) stamped with the current time when the parameter carries
     * goods and the list holds no genere 14 message with goods yet, so a second call on the same
     * list adds nothing. It reads the parameter, not the field of the same name.
     */
    public void dispatchSourceEvent(List<IM_RoomMsg> list, IMEnterParam IMEnterParam) {
        if (IMEnterParam.getGoods() != null) {
            boolean isData = false;
            for (IM_RoomMsg roomMsg : list) {
                if (roomMsg.goods != null && roomMsg.getGenere() == 14) {
                    isData = true;
                }
            }
            if (!isData) {
                IM_RoomMsg IM_RoomMsg = new IM_RoomMsg();
                IM_RoomMsg.setGenere(14);
                IM_RoomMsg.setGoods(IMEnterParam.getGoods());
                IM_RoomMsg.setTime(df.format(new Date()));
                list.add(IM_RoomMsg);
            }
        }
    }


    /**
     * 时间排序处理
     *
     * @param list
     */
    public void sortTime(List<IM_RoomMsg> list) {
        // Walks the list in order; a message hides its time if it is under spaceTime after the
        // last shown stamp and fewer than five messages have run since it. lastTime moves only on
        // shown messages, so the gap is measured from the stamp, not from the previous message.
        // Example: messages one minute apart from 10:00 show times at 10:00 and 10:05 and hide
        // 10:01 to 10:04. The first message of a real date always shows, since lastTime starts at
        // 0.
        long lastTime = 0;
        int continuityMsg = 0;
        continuityMsg++;
        for (int i = 0; i < list.size(); i++) {
            IM_RoomMsg IM_RoomMsg = list.get(i);
            if (IM_RoomMsg.getTimeMills() - lastTime < spaceTime && continuityMsg < 5) {
                continuityMsg++;
                IM_RoomMsg.isShowTime = false;
            } else {
                lastTime = IM_RoomMsg.getTimeMills();
                continuityMsg = 1;
                IM_RoomMsg.isShowTime = true;
            }
        }
    }

    /**
     * 时间过滤
     *
     * @param mIM_RoomMsgs
     * @param allList
     */
    public void filterTime(IM_RoomMsg mIM_RoomMsgs, List<IM_RoomMsg> allList) {
        // Parses the time string with IMRCDateUtils.df into timeMills; if parsing fails the
        // exception is ignored and the calendar keeps the current time.
        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(IMRCDateUtils.df.parse(mIM_RoomMsgs.getTime()));
        } catch (Exception e) {
        }
        mIM_RoomMsgs.setTimeMills(ca.getTimeInMillis());
        int continuityMsg = 0;
        int lastPos = -1;
        // Scans back to the newest message with a shown time, counting the messages stepped over
        // including that one. Example: if the last shown stamp is third from the end,
        // continuityMsg is 3, and the new message hides its time when it is within five minutes of
        // that stamp.
        for (int j = allList.size() - 1; j >= 0; j--) {
            continuityMsg++;
            if (allList.get(j).isShowTime) {
                lastPos = j;
                if (mIM_RoomMsgs.getTimeMills() - allList.get(j).getTimeMills() < spaceTime && continuityMsg < 5) {
                    mIM_RoomMsgs.isShowTime = false;
                } else {
                    mIM_RoomMsgs.isShowTime = true;
                }
                break;
            }
        }
        // With no shown stamp at all, including an empty list, the new message shows its time.
        if (lastPos == -1) {
            mIM_RoomMsgs.isShowTime = true;
        }
        // The message is appended whatever the outcome, so callers must not add it to allList
        // themselves.
        allList.add(mIM_RoomMsgs);
    }

    /**
     * Persists the message through the shared IMMessageManager bound to the SDK context.
     */
    public void saveUpdateMsg(IM_RoomMsg IM_RoomMsg) {
        IMMessageManager.getInstance(ImSdk.get()).saveRoomMsg(IM_RoomMsg);
    }

    /**
     * 关闭更多布局的方法
     *
     * @param realView
     * @param tv_batch_mgr
     */
    public void scaleAnim(View realView, View tv_batch_mgr) {
        // Does nothing unless realView is visible. tv_batch_mgr is hidden for the 300 ms shrink to
        // 20% about realView's centre.
        if (realView.getVisibility() == View.VISIBLE) {
            tv_batch_mgr.setVisibility(View.GONE);
//                缩小动画
            ScaleAnimation animationScale = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animationScale.setDuration(300);
            animationScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only once the shrink ends is realView removed and tv_batch_mgr shown again.
                    realView.setVisibility(View.GONE);
                    tv_batch_mgr.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            realView.startAnimation(animationScale);
        }
    }

    /**
     * 分页  往前返回的方法
     *
     * @param mTypeAdapter
     * @param mLayoutManager
     */
    public void aheadScrollToPos(final IMTypeAdapter mTypeAdapter, final LinearLayoutManager mLayoutManager, final int pos, boolean noPage) {
        if (mTypeAdapter != null) {
            // Tells the adapter that pos items were inserted at the top, as when an older page is
            // prepended; the data list must already hold them.
            mTypeAdapter.notifyItemRangeInserted(0, pos);
            if (noPage) {
                // When noPage is true, after 500 ms on the main thread item pos, which was the
                // first item before the insert, is scrolled to the top of the list.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLayoutManager != null) {
                            mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * 分页  滑到最后的定位
     *
     * @param mTypeAdapter
     * @param mLayoutManager
     */
    public void endScrollToPos(final IMTypeAdapter mTypeAdapter, final LinearLayoutManager mLayoutManager, final int pos) {

        if (mTypeAdapter != null) {
            try {
                // Refreshes starting at the last item, then after 300 ms scrolls item pos to the
                // top; if the adapter throws, the error is printed and no scroll is posted.
                mTypeAdapter.notifyItemRangeChanged(mTypeAdapter.getItemCount() - 1, mTypeAdapter.getItemCount());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLayoutManager != null) {
                            mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        }
                    }
                }, 300);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * 过滤接收到重复的message
     *
     * @param mIM_RoomMsgs
     * @param allList
     * @return
     */
    public boolean fliterMsg(IM_RoomMsg mIM_RoomMsgs, List<IM_RoomMsg> allList) {
        // Returns true only when an entry has the same non-empty messageId; a message without an
        // id is never treated as a duplicate, and an empty list returns false at once.
        if (allList.size() == 0) {
            return false;
        }
        for (IM_RoomMsg IM_RoomMsg : allList) {
            if (!TextUtils.isEmpty(IM_RoomMsg.messageId) && !TextUtils.isEmpty(mIM_RoomMsgs.messageId)) {
                if (IM_RoomMsg.messageId.equals(mIM_RoomMsgs.messageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes from removeCache every entry whose non-empty messageId matches one in imRoomMsgs,
     * leaving imRoomMsgs unchanged; each pair is compared, so the cost is the product of the two
     * sizes.
     */
    public void checkRepeat(List<IM_RoomMsg> imRoomMsgs, List<IM_RoomMsg> removeCache) {
        for (IM_RoomMsg imRoomMsg : imRoomMsgs) {
            String messageId = imRoomMsg.messageId;
            // The explicit iterator is needed to delete while looping; removing through the list
            // inside a for-each would throw ConcurrentModificationException.
            for (Iterator<IM_RoomMsg> iterator = removeCache.iterator(); iterator.hasNext(); ) {
                IM_RoomMsg next = iterator.next();
                if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(next.messageId)) {
                    if (next.messageId.equals(messageId)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Stores the exit time to the second under LAST_EXIT_TIME plus the local user id.
     */
    public void eixtChat(List<String> currentCachePic) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        if (IMEnterParam.getlUsrId().contains("imo2o")) {
            IMSharedPreferencesUtil.saveStringData(LAST_EXIT_TIME + IMEnterParam.lUsrId, time);
        } else {
            IMSharedPreferencesUtil.saveStringData(LAST_EXIT_TIME + IMEnterParam.lUsrId, time);
        }
        // Files are deleted only when external storage is mounted: first the whole chattemp
        // directory at the storage root, then each listed path that exists; a null list is
        // skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String chatTempRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chattemp/";
            File file = new File(chatTempRootPath);
            if (file.exists()) {
                IMFileUtil.deleteDir(file);
            }
            if (currentCachePic != null) {
                for (String path : currentCachePic) {
                    File imfile = new File(path);
                    if (imfile.exists()) {
                        imfile.delete();
                    }
                }
            }
        }
    }
}
