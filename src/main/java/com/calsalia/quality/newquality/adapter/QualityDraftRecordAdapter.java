/*
 * Binds saved offline inspection drafts to list rows. Each row shows a task type label, a punish
 * or guide tag chosen by deduction score, the formatted creation time, the problem memo and up to
 * five attachment thumbnails. The delete button asks for confirmation, removes the draft from the
 * offline store and from the backing list, tells the delete listener, redraws, and calls the clear
 * listener once the list becomes empty. Both listeners are set through the setters after
 * construction. The clear listener is null-checked, but the delete listener is called directly, so
 * it must be set before any delete can happen.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

/**
 * @description: 离线数据adapter
 */
public class QualityDraftRecordAdapter extends BaseAdapter<DraftRecodeBean> {
    /**
     * Pixel width of each thumbnail, computed once from the screen width so that five images and
     * eight 8dp gaps fill a row.
     */
    private final int imageWidth;
    private OnClearListener onClearListener;
    private DeleteDraftListener deleteDraftListener;
    private Activity activity;

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip repeated
     * findViewById lookups.
     */
    class ViewHolder {
        TextView tvTaskType;
        TextView tvTaskTag;
        TextView tvStandardAssociation;
        TextView tvDraftCreateTime;
        Button btnDelete;
        LinearLayout llPhotoContainer;

        public ViewHolder(View convertView) {
            tvTaskType = convertView.findViewById(R.id.tv_task_type);
            tvTaskTag = convertView.findViewById(R.id.tv_task_tag);
            tvStandardAssociation = convertView.findViewById(R.id.tv_standard_association);
            tvDraftCreateTime = convertView.findViewById(R.id.tv_draft_create_time);
            btnDelete = convertView.findViewById(R.id.btn_delete);
            llPhotoContainer = convertView.findViewById(R.id.ll_photo_container);
        }
    }

    public QualityDraftRecordAdapter(Activity context, List<DraftRecodeBean> list) {
        super(context, list);
        activity = context;
        // Example: with a 1080 px screen and dip2px(8) returning 24, this gives (1080 - 24 * 8) /
        // 5 = 888 / 5 = 177 px, and integer division drops the remainder.
        imageWidth = (ScreenUtil.getScreenWidth(context) - Util.dip2px(8) * 8) / 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when there is no view to recycle; a recycled view carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_draft_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DraftRecodeBean recodeBean = mList.get(position);
        // Task type codes "1" and "2" each select one of two fixed labels.
        if ("1".equals(recodeBean.getTaskTypeCode())) {
            holder.tvTaskType.setText("专项检查");
        } else if ("2".equals(recodeBean.getTaskTypeCode())) {
            holder.tvTaskType.setText("例行检查");
        }
        // Any positive deduction gives the punish tag's background, colour and text; zero or a
        // negative score falls to the guide tag.
        if (recodeBean.getDeductScore() > 0) {
            holder.tvTaskTag.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_draft_item_punish_tag));
            holder.tvTaskTag.setTextColor(Util.getColor(R.color.qm_deduct_value_color));
            holder.tvTaskTag.setText(Util.getString(R.string.qm_task_inspection_punish));
        } else {
            holder.tvTaskTag.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_draft_item_guide_tag));
            holder.tvTaskTag.setTextColor(Util.getColor(R.color.qm_inspection_status_unqualify_color));
            holder.tvTaskTag.setText(Util.getString(R.string.qm_task_inspection_guide));
        }
        // The timestamp is turned into a string and formatted with a year-to-second pattern.
        holder.tvDraftCreateTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", recodeBean.getTimeStamp() + ""));

        // An empty memo clears the text, so a recycled view shows nothing from its previous row.
        if (!TextUtils.isEmpty(recodeBean.getProblemMemo())) {
            holder.tvStandardAssociation.setText(recodeBean.getProblemMemo());
        } else {
            holder.tvStandardAssociation.setText("");
        }
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_draft_delete), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // The stored draft is deleted first, then the row at the position captured
                        // when this row was bound, so the delete listener and the redraw both see
                        // the shortened list.
                        NewQualityDraftOfflineDao.deleteOffline(recodeBean);
                        mList.remove(position);
                        deleteDraftListener.onDeleted();
                        notifyDataSetChanged();
                        // Fires only when this delete emptied the list, so the host can switch to
                        // its empty state.
                        if (mList.isEmpty() && onClearListener != null) {
                            onClearListener.onClear();
                        }
                    }
                }, null);
            }
        });

        List<AttachBean> imgBeanList = recodeBean.getAttachList();
        // Caps a row at five thumbnails; subList gives a view of the first five rather than a
        // copy.
        if (imgBeanList != null && imgBeanList.size() > 5) {
            imgBeanList = imgBeanList.subList(0, 5);
        }
        LFImageLayoutManager.initLlImages(mContext, holder.llPhotoContainer, imgBeanList, imageWidth, Util.dip2px(8));
        return convertView;
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }

    public void setOnDeleteDraftListener(DeleteDraftListener deleteDraftListener) {
        this.deleteDraftListener = deleteDraftListener;
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface DeleteDraftListener {
        void onDeleted();
    }
}
