/*
 * Lists people who can be picked as assistants, with a "最近指派" header over the recent contacts at
 * the top and letter headers over the rest. getView decides for each row whether to show a header
 * by comparing its item with the one before it, and sets the header height through setMaxLayout or
 * setMinLayout. It picks the selection icon from the selected flag, isEnabled and isSelf.
 * isEnabled rejects rows already checked or belonging to the logged-in user, whom isSelf reads
 * from FmUserUtils.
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
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 指定协助人
 */

public class FmSelectAssistantAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {

    private Context mContext;

    public FmSelectAssistantAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_fm_select_assitant, null);
            viewholder.initView(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        FmAssignerListBean.UserListBean bean = getItem(position);
        
        //人员信息不为空时，人名和选择状态
        if (bean != null) {
            // Computed once and reused for the icon below, so a selected row shows the unclickable
            // icon when it is already checked or is the current user.
            boolean isEnable = isEnabled(position);
            // For items [recent X, recent Y, Ann, Al, Bob], row 0 shows "最近指派" at 52dp and row 1
            // shows nothing. Row 2 shows "A" at 32dp because the item before it is a recent
            // contact, row 3 shows nothing since its first letter matches, and row 4 shows "B".
            if (bean.isCommonContact()) {
                if (position == 0) {
                    viewholder.mTextLetter.setVisibility(View.VISIBLE);
                    viewholder.mTextLetter.setText("最近指派");
                    setMaxLayout(viewholder.mTextLetter);
                } else {
                    viewholder.mTextLetter.setVisibility(View.GONE);
                }
            } else {
                if (position == 0) {
                    viewholder.mTextLetter.setVisibility(View.VISIBLE);
                    viewholder.mTextLetter.setText(bean.getLetter().toUpperCase());
                    setMinLayout(viewholder.mTextLetter);
                } else {
                    // Only the first character of each upper-cased letter is compared, so both
                    // items need a non-empty letter for charAt(0).
                    FmAssignerListBean.UserListBean lastBean = getItem(position - 1);
                    char fc = lastBean.getLetter().toUpperCase().charAt(0);
                    char c =bean.getLetter().toUpperCase().charAt(0);
                    if (lastBean.isCommonContact()) {
                        viewholder.mTextLetter.setVisibility(View.VISIBLE);
                        viewholder.mTextLetter.setText(bean.getLetter().toUpperCase());
                        setMinLayout(viewholder.mTextLetter);
                    } else if (fc != c ) {
                        viewholder.mTextLetter.setVisibility(View.VISIBLE);
                        viewholder.mTextLetter.setText(bean.getLetter().toUpperCase());
                        setMinLayout(viewholder.mTextLetter);
                    } else {
                        viewholder.mTextLetter.setVisibility(View.GONE);
                    }
                }
            }

            viewholder.mTextWorkerName.setText(bean.getName());
            if (bean.isSelected()) {
                if (isEnable) {
                    viewholder.mImgSelect.setImageResource(R.drawable.fm_icon_selected);
                } else {
                    viewholder.mImgSelect.setImageResource(R.drawable.fm_icon_unclickable);
                }
            } else {
                // An unselected row for the current user also gets the unclickable icon, so the
                // logged-in user never looks selectable.
                if (isSelf(bean.getUserId())) {
                    viewholder.mImgSelect.setImageResource(R.drawable.fm_icon_unclickable);
                }else{
                    viewholder.mImgSelect.setImageResource(R.drawable.fm_icon_unselected);
                }
            }
        }
        return convertView;
    }

    /**
     * 设置最大布局
     */
    private void setMaxLayout(TextView textLetter){
        // The height is set each time a header is shown because a recycled row may carry the other
        // height; the cast needs tv_letter's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textLetter.getLayoutParams();
        params.width =  LinearLayout.LayoutParams.MATCH_PARENT;
        params.height =   (int)mContext.getResources().getDimension(R.dimen.dimen_52dp);
        textLetter.setLayoutParams(params);
    }

    /**
     * 设置最小布局
     */
    private void setMinLayout(TextView textLetter){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textLetter.getLayoutParams();
        params.width =  LinearLayout.LayoutParams.MATCH_PARENT;
        params.height =   (int)mContext.getResources().getDimension(R.dimen.dimen_32dp);
        textLetter.setLayoutParams(params);
    }

    @Override
    public boolean isEnabled(int position) {
        boolean result = true;
        FmAssignerListBean.UserListBean bean = getItem(position);
        //已被选中时 不可点击
        if (bean.isHasChecked()) {
            result = false;
        }

        //不能指派自己为协助人
        if (isSelf(bean.getUserId())) {
            result = false;
        }
        return result;
    }

    /**
     * 判断是否是当前登录人
     */
    private boolean isSelf(String userId){
        // userId must be non-null since equals is called on it; with no user bean, a fallback
        // empty id is compared instead.
        String loginUserId = FmUserUtils.getFmOrderUserBean() != null ? FmUserUtils.getFmOrderUserBean().getUserId():"";
        if (userId.equals(loginUserId)) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Caches one row's child views; one instance lives in each row's tag.
     */
    class ViewHolder {
        private TextView mTextLetter; //首字母
        private TextView mTextWorkerName; //姓名
        private ImageView mImgSelect; //被选中状态
        private View mLine;

        private void initView(View convertView) {
            mTextLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            mTextWorkerName = (TextView) convertView.findViewById(R.id.tv_info);
            mImgSelect = (ImageView) convertView.findViewById(R.id.iv_selected);
            mLine = (View) convertView.findViewById(R.id.view_line);
        }
    }
}
