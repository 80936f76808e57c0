/*
 * Lists workers for picking assistants under letter headers, with an optional leading block of
 * recent contacts, and shows a select icon on each row. A row is clickable only when the worker is
 * not already checked and is not the logged-in user. getView reuses that test to choose between
 * the selected and unclickable icons. Header visibility comes from comparing each row with the one
 * before it, so the list has to be ordered with recent contacts first and the rest grouped by
 * letter.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class CrmSelectAssistantAdapter extends BaseAdapter<CrmGetWorkerBean.DataEntity.ListEntity> {
    public CrmSelectAssistantAdapter(Context context) {
        super(context);
        mContext = context;
    }

    private Context mContext;

    @Override
    public boolean isEnabled(int position) {
        // Both checks call into the item, so getItem must return non-null for every position asked
        // about.
        return !getItem(position).isHasChecked() && !isSelf(getItem(position).getPersonId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_crm_select_assitant, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrmGetWorkerBean.DataEntity.ListEntity item = getItem(position);
        if (item != null) {
            boolean select = isEnabled(position);
            // Recent contacts get one tall header, and only on the first row, so the block only
            // reads correctly when it leads the list.
            if (item.isCommonContact()) {
                if (position == 0) {
                    holder.mTextLetter.setVisibility(View.VISIBLE);
                    holder.mTextLetter.setText("最近指派");
                    setMaxLayout(holder.mTextLetter);
                } else {
                    holder.mTextLetter.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    holder.mTextLetter.setVisibility(View.VISIBLE);
                    holder.mTextLetter.setText(item.getLetter().toUpperCase());
                    setMinLayout(holder.mTextLetter);
                } else {
                    // Other rows show a short header when they follow a recent contact or when the
                    // first letter changes, compared in upper case: after b an item with B stays
                    // under the same header, while an item with C opens a new one.
                    CrmGetWorkerBean.DataEntity.ListEntity preItem = getItem(position - 1);
                    char preLetter = preItem.getLetter().toUpperCase().charAt(0);
                    char currentLetter = item.getLetter().toUpperCase().charAt(0);
                    if (preItem.isCommonContact()) {
                        holder.mTextLetter.setVisibility(View.VISIBLE);
                        holder.mTextLetter.setText(item.getLetter().toUpperCase());
                        setMinLayout(holder.mTextLetter);
                    } else if (preLetter != currentLetter) {
                        holder.mTextLetter.setVisibility(View.VISIBLE);
                        holder.mTextLetter.setText(item.getLetter().toUpperCase());
                        setMinLayout(holder.mTextLetter);
                    } else {
                        holder.mTextLetter.setVisibility(View.GONE);
                    }
                }

            }
            holder.mTextWorkerName.setText(item.getPersonName());
            // A selected row shows the selected icon only while still enabled, and unclickable if
            // it is checked or is the user; an unselected row is unclickable only when it is the
            // user.
            if (item.isSelect()) {
                if (select) {
                    holder.mImgSelect.setImageResource(R.drawable.crm_icon_selected);
                } else {
                    holder.mImgSelect.setImageResource(R.drawable.crm_icon_unclickable);
                }
            } else {
                if (isSelf(item.getPersonId())) {
                    holder.mImgSelect.setImageResource(R.drawable.crm_icon_unclickable);
                } else {
                    holder.mImgSelect.setImageResource(R.drawable.crm_icon_unselected);
                }
            }
        }
        return convertView;
    }

    /**
     * Both header helpers keep full width and differ only in height, 52dp for the recent block and
     * 32dp for letters. They cast the parameters to LinearLayout.LayoutParams, so the header must
     * sit in a LinearLayout.
     */
    private void setMaxLayout(TextView textView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = (int) mContext.getResources().getDimension(R.dimen.dimen_52dp);
        textView.setLayoutParams(params);
    }

    private void setMinLayout(TextView textView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
        textView.setLayoutParams(params);
    }

    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;
        private View mLine;

        private void initView(View contentView) {
            mTextLetter = contentView.findViewById(R.id.tv_letter);
            mTextWorkerName = contentView.findViewById(R.id.tv_info);
            mImgSelect = contentView.findViewById(R.id.iv_selected);
            mLine = contentView.findViewById(R.id.view_line);
        }
    }

    /**
     * Compares with the logged-in CRM user id, falling back to an empty string when no CRM user
     * bean exists; personId must be non-null.
     */
    private boolean isSelf(String personId) {
        String LFUserId = UserUtils.getInstance().getmUserBean().getCrmUserBean() != null ? UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserId() : "";
        return personId.equals(LFUserId);
    }

}
