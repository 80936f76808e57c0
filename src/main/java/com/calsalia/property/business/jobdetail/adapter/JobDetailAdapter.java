/*
 * Renders the processing history of a job: each JobDetailEntity becomes a row with its state,
 * memo, time, handler, voice records, pictures and custom attributes. Rows are recycled, so every
 * bind resets visibility and clears the dynamic containers before refilling them. Attachments are
 * split into voice items, which initRecords builds as AddVoiceView children, and picture paths
 * handed to LFImageLayoutManager. initCustomView turns custom attributes into text lines. The
 * phone button opens a call dialog, and the IM button starts a chat when an IM code is present.
 */
package com.calsalia.property.business.jobdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.weight.AddVoiceView;
import com.calsalia.property.business.jobdetail.bean.JobDetailInfo;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobDetailAdapter extends BaseAdapter<JobDetailInfo.DataEntity.JobDetailEntity> {
    /**
     * Report id given at construction and replaced by notify.
     */
    private String mReportpid;

    public JobDetailAdapter(Context c, List<JobDetailInfo.DataEntity.JobDetailEntity> list, String reportpid) {
        super(c, list);
        mReportpid = reportpid;
    }

    /**
     * Stores the new report id and asks the list to rebind all rows.
     */
    public void notify(String reportpid) {
        mReportpid = reportpid;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holde = null;
        if (view == null) {
            holde = new ViewHolder();
            // Inflated against the parent without attaching, so the layout's parameters apply; the
            // holder is cached in the tag for recycled rows.
            view = mInflater.inflate(R.layout.item_crm_jobdetail, arg2, false);
            holde.initView(view);
            view.setTag(holde);
        } else {
            holde = (ViewHolder) view.getTag();
        }

        holde.textJobState.setText(mList.get(position).getJobState());
        holde.textMemo.setText(mList.get(position).getMemo());
        // doTime is turned into text by string concatenation before TimeUtils formats it with the
        // pattern yyyy-MM-dd HH:mm:ss.
        holde.textTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mList.get(position).getDoTime() + ""));

        final String username = mList.get(position).getUserName();
        // 返单的IMRecode
        final String imrecode = mList.get(position).getImreCode();
        // With no handler name, the name, IM and phone controls are all hidden. With a name, the
        // name and phone button are shown, while the IM button stays hidden in both branches.
        if (TextUtils.isEmpty(username)) {
            holde.textPersonName.setVisibility(View.GONE);
            holde.imageIM.setVisibility(View.GONE);
            holde.imagePhone.setVisibility(View.GONE);
        } else {
            holde.textPersonName.setVisibility(View.VISIBLE);
            holde.imageIM.setVisibility(View.GONE);
            holde.imagePhone.setVisibility(View.VISIBLE);
            holde.textPersonName.setText(username);
        }

        holde.imageIM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starting a chat needs the IM code read for this row; without one, a toast is
                // shown instead.
                if (TextUtils.isEmpty(imrecode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                    return;
                }
                mList.get(position).getDoUserId();
                IntentUtil.startToIM(mContext, username, imrecode);
            }
        });

        holde.imagePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The number is read from the list at click time, using the position captured for
                // this bind.
                String phoneNumebr = mList.get(position).getPhoneNumber();
                CallPhoneUtils.showCallPhoneDialog(mContext, phoneNumebr);
            }
        });

        List<AccessBean> reBackDetail = mList.get(position).getReBackDetail();
        List<AccessBean> voiceList = new ArrayList<>();
        ArrayList<String> picList = new ArrayList<>();
        // Only attachments with a non-empty path are used: type 3 entries go to voiceList, type 2
        // paths go to picList, and other types are skipped. For example, entries of types 3, 2 and
        // 2 give one voice view and two pictures.
        if (reBackDetail != null) {
            for (int i = 0; i < reBackDetail.size(); i++) {
                if (!TextUtils.isEmpty(reBackDetail.get(i).getPath())) {
                    if (reBackDetail.get(i).getType() == 3) {
                        voiceList.add(reBackDetail.get(i));
                    } else if (reBackDetail.get(i).getType() == 2) {
                        picList.add(reBackDetail.get(i).getPath());
                    }
                }
            }
        }
        // The attachment area shows when at least one voice item or picture was found.
        if (voiceList.isEmpty() && picList.isEmpty()) {
            holde.layoutDetail.setVisibility(View.GONE);
        } else {
            holde.layoutDetail.setVisibility(View.VISIBLE);
        }

        // Each sub-container is hidden when its list is empty, so a recycled row does not keep the
        // previous item's attachments.
        if (!voiceList.isEmpty()) {
            initRecords(holde.layoutRecord, voiceList);
        } else {
            holde.layoutRecord.setVisibility(View.GONE);
        }

        if (!picList.isEmpty()) {
            LFImageLayoutManager.initLlImages(mContext, holde.layoutPhotos, picList);
        } else {
            holde.layoutPhotos.setVisibility(View.GONE);
        }

        // Custom attributes are rebuilt on every bind; a null or empty list leaves their container
        // hidden.
        List<JobDetailInfo.DataEntity.CustomContent> customContentList = mList.get(position).getCustomContent();
        initCustomView(holde.customContainer_ll, customContentList);

        return view;
    }

    /**
     * 工单详情自定义属性
     *
     * @param customContainer_ll
     * @param customContentList
     */
    private void initCustomView(LinearLayout customContainer_ll, List<JobDetailInfo.DataEntity.CustomContent> customContentList) {
        // Hiding and clearing first removes text views added for a previous item when the row is
        // recycled.
        customContainer_ll.setVisibility(View.GONE);
        customContainer_ll.removeAllViews();
        if (customContentList == null || customContentList.size() <= 0) {
            return;
        }
        customContainer_ll.setVisibility(View.VISIBLE);
        for (int i = 0; i < customContentList.size(); i++) {
            JobDetailInfo.DataEntity.CustomContent information = customContentList.get(i);
            String key = information.getCustomizeName();
            // Attributes without a name are skipped entirely.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            List<String> customizeValues = information.getCustomizeValue();
            // Joins the non-empty values with commas: values A, empty and B give A,B, and the
            // trailing comma is cut before display, producing a line like Size: A,B. If every
            // value is empty, the attribute is skipped.
            StringBuffer value = new StringBuffer();
            for (int j = 0; j < customizeValues.size(); j++) {
                if (!TextUtils.isEmpty(customizeValues.get(j))) {
                    value.append(customizeValues.get(j));
                    value.append(",");
                }
            }

            if (value.length() == 0) {
                continue;
            }
            TextView textView = new TextView(mContext);
            textView.setText(key + ": " + value.substring(0, value.length() - 1));
            // Each line uses color c4 at 14dp with a 4dp top margin and is stretched to the
            // container's width.
            textView.setTextColor(mContext.getResources().getColor(R.color.c4));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, DisplayUtil.dp2px(mContext, 4), 0, 0);
            customContainer_ll.addView(textView, layoutParams);
        }
    }

    class ViewHolder {
        private TextView textJobState;
        private TextView textPersonName;
        private TextView textTime;
        private TextView textMemo;
        private ImageView imagePhone;
        private ImageView imageIM;
        private LinearLayout layoutDetail;
        private LinearLayout layoutRecord;
        private LinearLayout layoutPhotos;
        private LinearLayout customParent_ll;
        private LinearLayout customContainer_ll;

        /**
         * Looks up the row views once per inflated layout.
         */
        private void initView(View v) {
            textJobState = (TextView) v.findViewById(R.id.jobState_item);
            textPersonName = (TextView) v.findViewById(R.id.personName_item);
            textTime = (TextView) v.findViewById(R.id.time_item);
            textMemo = (TextView) v.findViewById(R.id.memo_item);
            imagePhone = (ImageView) v.findViewById(R.id.phone_item);
            imageIM = (ImageView) v.findViewById(R.id.im_item);
            layoutDetail = (LinearLayout) v.findViewById(R.id.container_detail_item);
            layoutRecord = (LinearLayout) v.findViewById(R.id.record_item);
            layoutPhotos = (LinearLayout) v.findViewById(R.id.photos_item);
            customContainer_ll = (LinearLayout) v.findViewById(R.id.customContainer_ll);
        }
    }

    /**
     * 显示录音文件
     *
     * @param root
     */
    private void initRecords(LinearLayout root, List<AccessBean> voiceList) {
        // Makes the record container visible and clears it, then adds one AddVoiceView per voice
        // item showing its recorded time.
        root.setVisibility(View.VISIBLE);
        root.removeAllViews();
        for (int i = 0; i < voiceList.size(); i++) {
            AddVoiceView view = new AddVoiceView(mContext);
            view.setValue(voiceList.get(i).getRadioTime());
            root.addView(view);
            // The path is stored as the view's tag, so the click handler plays the record of the
            // tapped view rather than relying on the loop variable.
            view.setTag(voiceList.get(i).getPath());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new OpenRecordService(mContext).openRecord((String) v.getTag());
                }
            });
        }
    }
}
