/*
 * Shows a paged, pull-to-refresh list of greeting-message templates for the logged-in user, and
 * lets the user open an editor for custom templates or delete them after confirming. onRefresh and
 * onLoadMore both go through requestData, which moves mPage, fetches one page, and merges it into
 * mBirthTemplateBeans; notifyData then copies that list into the adapter. The item binder reports
 * edit and delete taps through one callback; registerAdapter sends edits to the editor screen and
 * deletes to showDialog, whose confirm button calls requestDelete. A matching event triggers
 * autoRefresh, which comes back through onRefresh.
 */
package com.employee.ygf.nView.fragment.birthdaymemo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.bean.BirthTemplateBean;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.CommonRefreshFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.view.SwipeMenuLayout;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.garteza.baselibrary.interf.OnItemClick;

import java.util.ArrayList;

import butterknife.OnClick;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 功能：祝福模板管理
 */
public class BirthdayTemplateManageFragment extends CommonRefreshFragment {

    /**
     * One-based page index, reset to 1 on refresh and advanced before each load-more. It is
     * stepped back when a load-more returns nothing, fails or gets a non-100 code, so the next
     * attempt asks for the same page: with pages 1 and 2 loaded it is 2, load-more sets 3, and an
     * empty answer returns it to 2.
     */
    private int mPage = 1; //页码
    /**
     * Read once in init; requestData uses userInfo.id for the list, and requestDelete sends
     * userInfo.id and name with the delete.
     */
    private LoginSucessBean mLoginSucessBean;
    /**
     * All templates loaded so far, across pages; null until the first successful response with
     * data, cleared on refresh and appended to on load-more.
     */
    private ArrayList<BirthTemplateBean> mBirthTemplateBeans;

    @Override
    public void init() {
        super.init();
        mLoginSucessBean = CommonUtils.getLoginSuccessBean();
        // Adds a 15dp bottom gap under the last adapter position only, so the final card does not
        // sit on the bottom edge of the list.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = ScreenUtil.dp2px(mActivity, 15F);
                }
            }
        });
        titleMiddle.setText("祝福模板管理");
        titleRight.setText("新增");
        titleRight.setTextSize(14F);
        titleRight.setTextColor(ContextCompat.getColor(mActivity, R.color.T004DA1));
    }

    @Override
    public void registerAdapter(MultiTypeAdapter adapter) {
        // One callback serves both buttons and dispatches on the clicked view's id; the binder
        // attaches listeners only for custom templates, so default ones never reach it.
        adapter.register(BirthTemplateBean.class, new TemplateManageItemViewBinder((v, item) -> {
            int id = v.getId();
            if (id == R.id.iv_edit) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("模板数据", item);
                ActivityBindFragment.getInstance(mActivity, NewOrEditBirthTemplateFragment.class, bundle);

            } else if (id == R.id.tv_delete) {
                // isMiddle false selects the cancel/confirm layout, and confirm deletes this exact
                // item.
                showDialog(mActivity, "确定要删除此条模板吗？", false, "删除", item);

            }
        }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true, refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false, refreshLayout);
    }

    /**
     * isRefresh true restarts at page 1 and replaces the list; false asks for the next page and
     * appends to it.
     */
    private void requestData(boolean isRefresh, RefreshLayout refreshLayout) {
        // Without a logged-in user no request is made; only the refresh indicator is stopped.
        if (mLoginSucessBean == null || mLoginSucessBean.userInfo == null) {
            refreshLayout.finishRefresh();
            return;
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }
        InterfaceBirthday.getSMSTemplateList(mLoginSucessBean.userInfo.id, mPage, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                // The response is parsed as a list of BirthTemplateBean; code 100 with non-null
                // data counts as success.
                ResultData data = FromJsonUtils.fromJson(json, BirthTemplateBean.class);
                if (100 == data.code && data.data != null) {
                    ArrayList<BirthTemplateBean> list = (ArrayList<BirthTemplateBean>) data.data;
                    // On refresh, an empty page empties the list so notifyData clears the screen;
                    // on load-more it marks the end of the data.
                    if (ListUtils.isEmpty(list)) {
                        if (isRefresh) {
                            if (mBirthTemplateBeans == null) {
                                mBirthTemplateBeans = new ArrayList<>();
                            } else {
                                mBirthTemplateBeans.clear();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            mPage = mPage - 1;
                        }
                    } else {
                        if (isRefresh) {
                            if (mBirthTemplateBeans == null) {
                                mBirthTemplateBeans = new ArrayList<>();
                            } else {
                                mBirthTemplateBeans.clear();
                            }
                            mBirthTemplateBeans.addAll(list);
                            refreshLayout.finishRefresh();
                        } else {
                            mBirthTemplateBeans.addAll(list);
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Runs for both empty and non-empty successful pages, so the adapter always
                    // mirrors mBirthTemplateBeans after a success.
                    notifyData();
                } else if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    mPage = mPage - 1;
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    // Same rollback as the error-code branch, so a failed page can be retried with
                    // the same number.
                    mPage = mPage - 1;
                }
            }
        });
    }

    private void notifyData() {
        // A null list is never pushed, so the adapter keeps whatever items it already
        // shows.
        if (mBirthTemplateBeans != null) {
            // The adapter gets a new Items copy rather than mBirthTemplateBeans itself, which is
            // why requestDelete has to remove the item from both lists.
            Items items = new Items();
            items.addAll(mBirthTemplateBeans);
            getAdapter().setItems(items);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 弹窗
     */
    public void showDialog(Context context, String tip, boolean isMiddle, String middleName, BirthTemplateBean item) {
        // Builds a custom dialog: isMiddle true shows a single button that only dismisses, while
        // false shows cancel and confirm, and confirm deletes the item and then dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.dialog_login_out, null);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false); //这里设置的true, 则点击其他地方消失，false点其他地方不消失
        TextView tvTip = dialogView.findViewById(R.id.tv_tip);
        TextView cancelDialog = dialogView.findViewById(R.id.cancel_dialog);
        TextView sureDialog = dialogView.findViewById(R.id.sure_dialog);
        TextView tvMiddle = dialogView.findViewById(R.id.tv_middle);

        // An empty tip keeps the text already set in the layout.
        if (!TextUtils.isEmpty(tip)) tvTip.setText(tip); //提示内容
        if (isMiddle) {
            cancelDialog.setVisibility(View.GONE);
            sureDialog.setVisibility(View.GONE);
            tvMiddle.setVisibility(View.VISIBLE);
            tvMiddle.setText(middleName);
            tvMiddle.setOnClickListener(v -> alertDialog.dismiss());
        } else {
            cancelDialog.setVisibility(View.VISIBLE);
            sureDialog.setVisibility(View.VISIBLE);
            tvMiddle.setVisibility(View.GONE);
            cancelDialog.setOnClickListener(v -> alertDialog.dismiss());
            // The confirm label is fixed here; middleName is used only in the single-button mode.
            sureDialog.setText("删除");
            sureDialog.setOnClickListener(v -> {
                // The delete runs asynchronously, so the dialog closes before the result arrives
                // in requestDelete's callback.
                requestDelete(item);
                alertDialog.dismiss();
            });
        }

        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 84% of the screen width, truncated: a 1080px-wide screen gives 907px
            // (1080 × 0.84 = 907.2).
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.84); //宽度为屏幕宽度的0.84
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With the window background cleared, only the inflated layout's own background is
            // drawn.
            alertDialog.getWindow().setBackgroundDrawable(null); //背景置空
            window.setAttributes(params);
        }
    }

    /**
     * 删除模板
     */
    private void requestDelete(BirthTemplateBean item) {
        // Sends the template id together with the current user's id and name.
        InterfaceBirthday.deleteSMSTemplate(item.getId(), mLoginSucessBean.userInfo.id, mLoginSucessBean.userInfo.name, new HttpCallbackResult() {
            @Override
            public void onSuccess(String json, String msg) {
                // Deletion counts as successful only when code is 100 and data.status is 0; the
                // data field is read as a string and parsed a second time. If data or status is
                // missing, no toast is shown and the list is left as is.
                JSONObject object = JSONObject.parseObject(json);
                int code = object.getIntValue("code");
                if (100 == code) {
                    if (object.containsKey("data")) {
                        JSONObject dataObj = JSONObject.parseObject(object.getString("data"));
                        if (dataObj.containsKey("status")) {
                            int status = dataObj.getIntValue("status");
                            if (status == 0) {
                                Toast.makeText(mActivity, "删除成功！", Toast.LENGTH_SHORT).show();
                                // Removal works by equality on the same item object and is applied
                                // to the adapter items and to the backing list, because notifyData
                                // gave the adapter a separate copy and the next notifyData would
                                // otherwise restore the row.
                                getAdapter().getItems().remove(item);
                                mBirthTemplateBeans.remove(item);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                Toast.makeText(mActivity, "删除失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e, String msg) {
            }
        });
    }

    @Override
    public void onHandleEvent(EventBean bean) {
        // An event whose text contains this marker reloads from page 1 via autoRefresh and
        // onRefresh; nothing happens while the activity is finishing.
        if (bean.shijian.contains("刷新当前页")) {
            if (!mActivity.isFinishing()) {
                smartRefresh.autoRefresh();
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.title_right)
    public void onViewClicked(View view) {
        // Reached through the debounced listener in the view binding; with no bundle, the editor
        // opens for a new template.
        int id = view.getId();
        if (id == R.id.title_right) {
            //新增祝福模板
            ActivityBindFragment.getInstance(mActivity, NewOrEditBirthTemplateFragment.class);
        }
    }

    /**
     * Binds the content text; templateType 0 is shown as a preset that cannot be swiped, edited or
     * deleted, and any other value is shown as a custom template with the edit icon and the swipe
     * delete menu.
     */
    private static class TemplateManageItemViewBinder extends ItemViewBinder<BirthTemplateBean, TemplateManageItemViewBinder.Holder> {

        private OnItemClick<BirthTemplateBean> mOnItemClick;

        public TemplateManageItemViewBinder(OnItemClick<BirthTemplateBean> onItemClick) {
            mOnItemClick = onItemClick;
        }

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.item_birthday_template_manage, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull BirthTemplateBean item) {
            holder.tv_content.setText(item.getContent());
            //模板类型 0 默认   1 自定义
            if (item.getTemplateType() == 0) {
                holder.swipeMenuLayout.setSwipeEnable(false);
                holder.tv_tip.setText("系统预设");
                holder.tv_tip.setTextColor(Color.parseColor("#FF9B9A98"));
                holder.tv_tip.setBackgroundResource(R.drawable.xitongyushe_pic_normal);
                // INVISIBLE keeps the icon's space, so preset and custom rows keep the same
                // layout.
                holder.iv_edit.setVisibility(View.INVISIBLE);
                // Listeners must be cleared because holders are recycled; otherwise a holder that
                // last showed a custom template would keep click handlers that point to that old
                // item.
                holder.iv_edit.setOnClickListener(null);
                holder.tv_delete.setOnClickListener(null);
            } else {
                holder.swipeMenuLayout.setSwipeEnable(true);
                holder.tv_tip.setText("自建模板");
                holder.tv_tip.setTextColor(Color.parseColor("#FFC79A70"));
                holder.tv_tip.setBackgroundResource(R.drawable.zijianmoban_pic_normal);
                holder.iv_edit.setVisibility(View.VISIBLE);
                holder.iv_edit.setOnClickListener(v -> {
                    if (mOnItemClick != null) mOnItemClick.itemClick(v, item);
                });
                holder.tv_delete.setOnClickListener(v -> {
                    // The swipe menu is closed before the callback, so the row is not left open
                    // behind the confirmation dialog.
                    holder.swipeMenuLayout.smoothClose();
                    if (mOnItemClick != null) mOnItemClick.itemClick(v, item);
                });
            }
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets values.
         */
        static class Holder extends RecyclerView.ViewHolder {
            SwipeMenuLayout swipeMenuLayout;
            TextView tv_content, tv_tip, tv_delete;
            ImageView iv_edit;

            Holder(@NonNull View itemView) {
                super(itemView);
                swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_tip = itemView.findViewById(R.id.tv_tip);
                iv_edit = itemView.findViewById(R.id.iv_edit);
                tv_delete = itemView.findViewById(R.id.tv_delete);
            }
        }
    }
}
