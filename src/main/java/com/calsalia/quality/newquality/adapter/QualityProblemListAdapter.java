/*
 * Shows recorded inspection problems, each with an optional description and tag, up to four photo
 * thumbnails, and a pass or fail result with its deduction. Rows are recycled through a ViewHolder
 * in the view tag. For each row with photos, a new ProblemListPhotoAdapter is built over at most
 * four image strings and set on that row's GridView. Past four, an all-photos entry opens the full
 * photo screen, and tapping a thumbnail opens the preview at that image. An Activity is required
 * because both screens are started from it.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;

public class QualityProblemListAdapter extends BaseAdapter<ProblemItemBean> {
    private Activity mContext;
    /**
     * Thumbnail limit for each row; a longer list shows its first four images plus the all-photos
     * entry.
     */
    private final int MAX_SHOW_PHOTO_COUNT = 4;

    public QualityProblemListAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    /**
     * Reassigned on every bind that has photos, so it holds only the adapter of the most recently
     * bound row.
     */
    private ProblemListPhotoAdapter mPhotoAdapter;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.qm_item_problem_list, null);
            view.setTag(new ViewHolder(view));
        }

        final ViewHolder tag = (ViewHolder) view.getTag();

        final ProblemItemBean item = getItem(position);
        if (item != null) {
            // The description, divider and tag show or hide together, so the tag appears only when
            // there is a description.
            if (TextUtils.isEmpty(item.getMemo())) {
                tag.mTvProblemDescription.setVisibility(View.GONE);
                tag.mDivider.setVisibility(View.GONE);
                tag.tvTaskTag.setVisibility(View.GONE);
            } else {
                tag.mTvProblemDescription.setVisibility(View.VISIBLE);
                tag.mTvProblemDescription.setText(item.getMemo());
                tag.mDivider.setVisibility(View.VISIBLE);
                tag.tvTaskTag.setVisibility(View.VISIBLE);
                // A positive deduction gets the punishment style, while zero or a negative value
                // gets the guide style.
                if (item.getDeductionScore() > 0) {
                    tag.tvTaskTag.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_draft_item_punish_tag));
                    tag.tvTaskTag.setTextColor(Util.getColor(R.color.qm_deduct_value_color));
                    tag.tvTaskTag.setText(Util.getString(R.string.qm_task_inspection_punish));
                } else {
                    tag.tvTaskTag.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_draft_item_guide_tag));
                    tag.tvTaskTag.setTextColor(Util.getColor(R.color.qm_inspection_status_unqualify_color));
                    tag.tvTaskTag.setText(Util.getString(R.string.qm_task_inspection_guide));
                }
            }
            if (!CollectionUtils.isEmpty(item.getImgList())) {
                tag.mGvPhoto.setVisibility(View.VISIBLE);

                ArrayList<String> photoList = new ArrayList<>();
                // With 6 images, subList(0, 4) copies the first four into photoList and the
                // all-photos entry is shown; with 3 images, all three are copied and the entry is
                // hidden.
                if (item.getImgList().size() > MAX_SHOW_PHOTO_COUNT) {
                    tag.mRlAllPhotos.setVisibility(View.VISIBLE);
                    tag.mRlAllPhotos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The full screen gets the bean list from getImgBeanList rather than
                           // the string list used for thumbnails. The raw cast to ArrayList throws
                           // unless that list really is an ArrayList.
                           IntentUtil.startQualityPhotoMoreActivityForResult(mContext,(ArrayList) item.getImgBeanList(), false, false);
                        }
                    });
                    photoList.addAll(item.getImgList().subList(0, MAX_SHOW_PHOTO_COUNT));
                } else {
                    photoList.addAll(item.getImgList());
                    tag.mRlAllPhotos.setVisibility(View.GONE);
                }

                mPhotoAdapter = new ProblemListPhotoAdapter(mContext, photoList);
                tag.mGvPhoto.setAdapter(mPhotoAdapter);

                tag.mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view1, int position1, long id) {
                        // Thumbnails hold the first entries of getImgList in order, so position1
                        // also indexes the full list; tapping the third thumbnail opens the
                        // preview at index 2.
                        ImagePreviewActivity.startActivity(mContext, (ArrayList) item.getImgList(), position1, false);
                    }
                });
            } else {
                // Both are hidden so a recycled row that last showed photos does not keep stale
                // thumbnails or the all-photos entry.
                tag.mGvPhoto.setVisibility(View.GONE);
                tag.mRlAllPhotos.setVisibility(View.GONE);
            }

            // Status 2 marks the problem unqualified and shows the deduction row. Any other status
            // counts as qualified and hides the deduction, and concatenating with an empty string
            // turns the score into its default text form.
            if (2 == item.getStatus()) {
                tag.mTvResult.setText(R.string.qm_unqualified);
                tag.mTvResult.setTextColor(mContext.getResources().getColor(R.color.qm_c13));
                tag.mRlDeductPoint.setVisibility(View.VISIBLE);
                tag.mTvDeductValue.setText(item.getDeductionScore() + "");
            } else {
                tag.mTvResult.setText(R.string.qm_qualified);
                tag.mTvResult.setTextColor(mContext.getResources().getColor(R.color.qm_c12));
                tag.mRlDeductPoint.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ViewHolder {
        RelativeLayout mRlAllPhotos;
        GridView mGvPhoto;
        TextView mTvProblemDescription;
        TextView mTvResult;
        RelativeLayout mRlDeductPoint;
        TextView mTvDeductValue;
        TextView tvTaskTag;
        View mDivider;

        public ViewHolder(View view) {
            mRlAllPhotos = (RelativeLayout) view.findViewById(R.id.rl_all_photos);
            mGvPhoto = (GridView) view.findViewById(R.id.gv_photo);
            mTvProblemDescription = (TextView) view.findViewById(R.id.tv_problem_tag);
            tvTaskTag = (TextView) view.findViewById(R.id.tv_task_tag);
            mTvResult = (TextView) view.findViewById(R.id.tv_result);
            mRlDeductPoint = (RelativeLayout) view.findViewById(R.id.rl_deduct_point);
            mTvDeductValue = (TextView) view.findViewById(R.id.tv_deduct_value);
            mDivider = view.findViewById(R.id.divider);
        }
    }

}
