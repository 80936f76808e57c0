/*
 * Full-screen popup in which the user picks one community and asks for it to be saved over
 * EventBus. setData fills the list with one row per entry, the first selected; tapping a row or
 * its checkbox records position, id and name and rebuilds the rows through chongzhi so only that
 * row is checked. The confirm button posts an EventBean "baocunxuanzexiaoqu" with the chosen id
 * and name. A later "settingsuccess" reply stores both in Share and closes the popup, while
 * "settingfail" only shows a toast. setData needs ell_product, which initAnimaView looks up.
 */
package com.employee.ygf.nView.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chaychan.library.ExpandableLinearLayout;
import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.UserXiaoQuListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 确定身份弹出框
 */

public class QueDingShenFenPopup extends BasePopupWindow {
    private ExpandableLinearLayout ell_product;
    private Activity context;
    /**
     * Index of the selected row; chongzhi checks just this row.
     */
    private int position = 0;
    /**
     * List from the latest setData call, reread by chongzhi for rebuilds.
     */
    List<UserXiaoQuListBean> communityList;
    /**
     * Current choice, posted on confirm and saved on success; stays 0 and null if the list was
     * empty or setData never ran.
     */
    private long xiaoquId;
    private String xiaoquName;

    public QueDingShenFenPopup(Activity context, String iconUrl, String detailUrl) {
        super(context);
        this.context = context;
        // Registered on EventBus only while the popup is on screen (its view attached to the
        // window), so a dismissed popup, however it was closed, no longer hears the replies;
        // meanwhile every EventBean posted reaches onHandleEvent on the main thread.
        getPopupWindowView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(QueDingShenFenPopup.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(QueDingShenFenPopup.this);
            }
        });
        setPopupWindowFullScreen(true);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.quedingshenfen_pop);
    }

    @Override
    public View initAnimaView() {
        TextView tv_queren = (TextView) findViewById(R.id.tv_queren);
        ell_product = (ExpandableLinearLayout) findViewById(R.id.ell_product);
        tv_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBean eventBean = new EventBean();
                eventBean.shijian = "baocunxuanzexiaoqu";
                eventBean.xiaoquID = xiaoquId;
                eventBean.xiaoQuName = xiaoquName;
                EventBus.getDefault().post(eventBean);
            }
        });
        return findViewById(R.id.popup_anima);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(EventBean eventBean) {
        // Handles only two shijian values; others are ignored, including this popup's own
        // "baocunxuanzexiaoqu" post, which also reaches it while it is registered.
        if (eventBean.shijian.equals("settingsuccess")) {
            Toast.makeText(AppUtil.getApplication(), "设置小区成功！", Toast.LENGTH_LONG).show();
            // The id is saved as text, e.g. 42 becomes "42".
            Share.putString("communityId", xiaoquId + "");
            Share.putString("xiaoquName", xiaoquName);
            // Dismissing detaches the view, which unregisters it from EventBus.
            dismiss();
        } else if (eventBean.shijian.equals("settingfail")) {
            Toast.makeText(AppUtil.getApplication(), "设置小区失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }


    public void setData(List<UserXiaoQuListBean> userXiaoQuList) {
        communityList = userXiaoQuList;
        // Clearing first makes a second setData replace the rows instead of appending to them.
        ell_product.removeAllViews();
        for (int i = 0; i < userXiaoQuList.size(); i++) {
            final int fi = i;
            View view_options = View.inflate(context, R.layout.shenfenqueren_item, null);
            TextView name_tv = (TextView) view_options.findViewById(R.id.xiaoquname_tv);
            CheckBox cb_maidan_yes = (CheckBox) view_options.findViewById(R.id.rb_neibubaoxiu);
            if (i == 0) {//默认第一项选中
                // Checked before the listener is attached, so the preselection does not trigger a
                // rebuild.
                cb_maidan_yes.setChecked(true);
                xiaoquId = userXiaoQuList.get(i).id;
                xiaoquName = userXiaoQuList.get(i).communitName;
            } else {
                cb_maidan_yes.setChecked(false);
            }
            LinearLayout ll_quanbu = (LinearLayout) view_options.findViewById(R.id.ll_quanbu);
            ll_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position must be set before chongzhi, which reads it.
                    position = fi;
                    chongzhi();
                    xiaoquId = userXiaoQuList.get(fi).id;
                    xiaoquName = userXiaoQuList.get(fi).communitName;
                }
            });
            // Fires on uncheck too: unchecking the selected row's box sets position to that row
            // again, so the rebuild shows it checked.
            cb_maidan_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    position = fi;
                    chongzhi();
                    xiaoquId = userXiaoQuList.get(fi).id;
                    xiaoquName = userXiaoQuList.get(fi).communitName;
                }
            });
            name_tv.setText(userXiaoQuList.get(i).communitName);
            ell_product.addItem(view_options);
        }
    }

    // Rebuilds the list so that only the item at position is checked
    private void chongzhi() {
        // Every row is inflated anew, so the views and listeners from the previous pass are
        // discarded.
        ell_product.removeAllViews();
        for (int j = 0; j < communityList.size(); j++) {
            final int fj = j;
            View view_optionss = View.inflate(context, R.layout.shenfenqueren_item, null);
            TextView name_tv = (TextView) view_optionss.findViewById(R.id.xiaoquname_tv);
            CheckBox cb_neibu_yes = (CheckBox) view_optionss.findViewById(R.id.rb_neibubaoxiu);
            LinearLayout ll_quanbu = (LinearLayout) view_optionss.findViewById(R.id.ll_quanbu);
            if (j == position) {
                // Set before the listener below exists, so building rows cannot recurse into
                // chongzhi.
                cb_neibu_yes.setChecked(true);
            } else {
                cb_neibu_yes.setChecked(false);
            }
            cb_neibu_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    position = fj;
                    chongzhi();
                    xiaoquId = communityList.get(fj).id;
                    xiaoquName = communityList.get(fj).communitName;
                }
            });
            ll_quanbu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    position = fj;
                    chongzhi();
                    xiaoquId = communityList.get(fj).id;
                    xiaoquName = communityList.get(fj).communitName;
                }
            });
            name_tv.setText(communityList.get(j).communitName);
            ell_product.addItem(view_optionss);
        }
    }

}
