/*
 * Renders assignable workers as an indexed list: common-contact rows get one "最近指派" header, other
 * rows get a letter header whenever the letter group changes. Each row's icon shows selected,
 * unselected, or a non-clickable state for workers already checked, and isEnabled marks those
 * checked rows disabled so ListView treats them as non-clickable.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class CrmSelectAssistantAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {
    private Context mContext;


    public CrmSelectAssistantAdapter(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses the holder stored on a recycled row; because of that every branch below sets the
        // header's visibility explicitly.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fm_select_assitant, null);
            viewHolder = new ViewHolder();
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FmAssignerListBean.UserListBean userListBean = getItem(position);
        if (userListBean != null) {
            boolean enabled = isEnabled(position);

            if (userListBean.isCommonContact()) {
                // Only position 0 gets the recent header, using the taller 52dp layout; later
                // common-contact rows hide theirs.
                if (position == 0) {
                    viewHolder.mTextLetter.setVisibility(View.VISIBLE);
                    viewHolder.mTextLetter.setText("最近指派");
                    setMaxLayout(viewHolder.mTextLetter);
                } else {
                    viewHolder.mTextLetter.setVisibility(View.GONE);

                }
            } else {
                if (position == 0) {
                    viewHolder.mTextLetter.setVisibility(View.VISIBLE);
                    viewHolder.mTextLetter.setText(userListBean.getLetter().toUpperCase());
                    setMinLayout(viewHolder.mTextLetter);
                } else {
                    // A header shows when the previous row is a common contact (first letter row
                    // after the recent group) or when the upper-cased first characters differ,
                    // e.g. previous "a" and current "B" compare 'A' with 'B' and show "B", while
                    // previous "b" hides it.
                    FmAssignerListBean.UserListBean beanPosition = getItem(position - 1);
                    char firstWord = beanPosition.getLetter().toUpperCase().charAt(0);
                    char firstWord1 = userListBean.getLetter().toUpperCase().charAt(0);
                    if (beanPosition.isCommonContact()) {
                        viewHolder.mTextLetter.setVisibility(View.VISIBLE);
                        viewHolder.mTextLetter.setText(userListBean.getLetter().toUpperCase());
                        setMinLayout(viewHolder.mTextLetter);
                    } else {
                        if (firstWord != firstWord1) {
                            viewHolder.mTextLetter.setVisibility(View.VISIBLE);
                            viewHolder.mTextLetter.setText(userListBean.getLetter().toUpperCase());
                            setMinLayout(viewHolder.mTextLetter);
                        } else {
                            viewHolder.mTextLetter.setVisibility(View.GONE);
                        }
                    }
                }
            }


            viewHolder.mTextWorkerName.setText(userListBean.getName());
            // Selected rows show the selected icon when enabled and the non-clickable icon when
            // already checked; unselected rows always show the unselected icon.
            if (userListBean.isSelected()) {
                if (enabled) {
                    viewHolder.mImgSelect.setImageResource(R.drawable.fm_icon_selected);
                } else {
                    viewHolder.mImgSelect.setImageResource(R.drawable.fm_icon_unclickable);
                }
            } else {
                viewHolder.mImgSelect.setImageResource(R.drawable.fm_icon_unselected);
            }


        }
        return convertView;
    }

    /**
     * Gives the recent header a 52dp height and setMinLayout gives letter headers 32dp, reset on
     * each bind since a recycled header may carry the other height; the cast requires the header's
     * parent to be a LinearLayout.
     */
    private void setMaxLayout(TextView view) {
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_52dp);
        view.setLayoutParams(textParams);
    }

    private void setMinLayout(TextView view) {
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        textParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
        view.setLayoutParams(textParams);
    }


    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;
        private View mLine;

        private void initView(View convertView) {
            mTextLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mTextWorkerName = (TextView) convertView.findViewById(R.id.tv_info);
            mImgSelect = (ImageView) convertView.findViewById(R.id.iv_selected);
            mLine = convertView.findViewById(R.id.view_line);

        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for rows whose worker is already checked, which also picks the
        // non-clickable icon in getView.
        return !getItem(position).isHasChecked();
    }
}
