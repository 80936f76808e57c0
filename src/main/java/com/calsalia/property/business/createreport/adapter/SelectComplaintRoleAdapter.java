/*
 * Binds role or user entries to rows of an alphabetically grouped list and turns a tap on a name
 * into a selection. getView shows a letter header on the first row and wherever an entry's
 * upper-cased first letter changes from the previous entry's. Each row shows the user name, or the
 * role name when there is none. A tap either opens SelectRespondentNameActivity for a result or
 * posts a GET_RESPONDENT event and finishes the host. getSectionForPosition and
 * getPositionForSection map between positions and header letters.
 */
package com.calsalia.property.business.createreport.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.SelectComplaintRoleActivity;
import com.calsalia.property.business.createreport.activity.SelectRespondentNameActivity;
import com.calsalia.property.business.createreport.bean.RoleListBean;
import com.calsalia.property.framwork.utils.StringUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectComplaintRoleAdapter extends BaseAdapter<RoleListBean.RloeListData.RoleDtos> {
    /**
     * Sent as the "regionId" extra on each tap, and stays null unless setmRegionId is called
     * before the tap.
     */
    private String mRegionId;

    public String getmRegionId() {
        return mRegionId;
    }

    public void setmRegionId(String mRegionId) {
        this.mRegionId = mRegionId;
    }

    /**
     * Holds the activity itself, because the click handler calls startActivityForResult, setResult
     * and finish on it.
     */
    private QdBaseActivity mContext;

    private static final int RESQUEST_CODE = 0x3f2;

    public SelectComplaintRoleAdapter(QdBaseActivity context, List<RoleListBean.RloeListData.RoleDtos> list) {
        super(context.getBaseContext(), list);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_crm_select_worker, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RoleListBean.RloeListData.RoleDtos item = mList.get(position);
        // Both branches set the header's visibility because a recycled row may still show the
        // header of its last item. With letters "a", "A", "b", row 0 shows "A", row 1 hides its
        // header, and row 2 shows "B". Every letter must be non-null and non-empty, since
        // charAt(0) is read unchecked.
        if (0 == position) {
            holder.mTextLetter.setVisibility(View.VISIBLE);
            holder.mTextLetter.setText(item.getLetter().toUpperCase());
            setMinLayout(holder.mTextLetter);
        } else {
            if (getItem(position - 1).getLetter().toUpperCase().charAt(0) != item.getLetter().toUpperCase().charAt(0)) {
                holder.mTextLetter.setVisibility(View.VISIBLE);
                holder.mTextLetter.setText(item.getLetter().toUpperCase());
                setMinLayout(holder.mTextLetter);
            } else {
                holder.mTextLetter.setVisibility(View.GONE);
            }
        }

        // Rows that StringUtils.isNull flags as having no user name show the role name instead.
        if (StringUtils.isNull(item.getUserName())) {
            holder.mTextWorkerName.setText(item.getRoleName());
        } else {
            holder.mTextWorkerName.setText(item.getUserName());
        }

        //跳转
        holder.mTextWorkerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the listener, which captures this row's item. From
                // SelectComplaintRoleActivity a tap drills into the role's people; from any other
                // host it is the final pick.
                if (mContext instanceof SelectComplaintRoleActivity) {
                    Intent i = new Intent(mContext, SelectRespondentNameActivity.class);
                    i.putExtra("roleId", item.getRoleId());
                    i.putExtra("regionId", mRegionId);
                    mContext.startActivityForResult(i, RESQUEST_CODE);
                } else {
                    // The pick travels only through this event: data1 holds the user id and data2
                    // the user name. The result set below carries no Intent.
                    EventAction eventAction = new EventAction(EventType.GET_RESPONDENT);
                    eventAction.data1 = item.getUserId();
                    eventAction.data2 = item.getUserName();
                    EventBus.getDefault().post(eventAction);
                    mContext.setResult(SelectComplaintRoleActivity.RESULT_CODE);
                    mContext.finish();
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView mTextLetter;
        private TextView mTextWorkerName;
        private ImageView mImgSelect;
        private View mLine;

        private void initView(View convertView) {
            mTextLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mTextWorkerName = (TextView) convertView.findViewById(R.id.tv_info);
            mLine = convertView.findViewById(R.id.view_line);
        }
    }

    /**
     * Returns the char code of the upper-cased first letter ("b" gives 'B', 66), or -1 for an
     * empty list or an empty letter.
     */
    public int getSectionForPosition(int position) {
        if (mList.size() == 0 || TextUtils.isEmpty(mList.get(position).getLetter())) {
            return -1;
        }
        return mList.get(position).getLetter().toUpperCase().charAt(0);
    }

    /**
     * Returns the first index whose upper-cased first letter equals section. It also stops with -1
     * at the first empty letter, so with "a", "", "b" a search for 'B' returns -1 at index 1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getLetter();
            if (TextUtils.isEmpty(sortStr)) {
                return -1;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;

    }

    /**
     * Gives a shown header full width and the dimen_32dp height, truncated to whole pixels. The
     * cast requires a LinearLayout parent.
     */
    private void setMinLayout(TextView view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.dimen_32dp);
        view.setLayoutParams(layoutParams);
    }
}
