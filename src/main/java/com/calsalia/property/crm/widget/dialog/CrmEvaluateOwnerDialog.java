/*
 * Shows a bottom sliding dialog where the user toggles evaluation tags and gets the chosen mark
 * ids back through a callback. The constructor inflates the layout and binds the label list to a
 * TagFlowLayout through its adapter. It then hands the root view to the base setContentView(View)
 * so the slide animations have a target. Tag taps flip the select flag on entries of the list
 * passed in, so the caller's objects carry the selection. The submit button collects the selected
 * ids, and the close area runs the animated dismiss.
 */
package com.calsalia.property.crm.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.calsalia.property.crm.adapter.CrmEvaluateOwnerLableAdapter;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;

import java.util.List;

public class CrmEvaluateOwnerDialog extends BaseTransDialog implements View.OnClickListener {

    private TagFlowLayout mTagFlowLayout;
    private CrmEvaluateOwnerLableAdapter mLableAdapter;
    private TextView mBtnSubmit;
    private LinearLayout mLayoutClose;
    private Context mContext;
    private OnDialogCallbackListener mCallbackListener;
    private List<OwerTab.DataEntity.ListEntity>  mLables;

    public CrmEvaluateOwnerDialog(Context context, List<OwerTab.DataEntity.ListEntity> lables,  OnDialogCallbackListener listener) {
        super(context);
        mContext = context;
        mCallbackListener = listener;
        mLables = lables;
        setCustomDialog();
    }

    private void setCustomDialog() {

        View mView =  LayoutInflater.from(getContext()).inflate(R.layout.dialog_crm_evaluate_owner,null);

        mTagFlowLayout = mView.findViewById(R.id.crmEvaluateOwner_lables);
        mBtnSubmit = mView.findViewById(R.id.tv_dialog_evaluate_owner_confirm);
        mLayoutClose = mView.findViewById(R.id.ll_dialog_material_close);

        mLableAdapter = new CrmEvaluateOwnerLableAdapter(mLables);
        mTagFlowLayout.setAdapter(mLableAdapter);

        mBtnSubmit.setText(mContext.getResources().getString(R.string.submit));  //按钮文字描述
        mBtnSubmit.setOnClickListener(this);
        mLayoutClose.setOnClickListener(this);

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped entry in place and redraws the tags; returning true consumes
                // the click.
                mLables.get(position).setSelect(!mLables.get(position).isSelect());
                mLableAdapter.notifyDataChanged();
                return true;
            }
        });
        setCanceledOnTouchOutside(false);
        // Goes through BaseTransDialog.setContentView(View), which records this view for the show
        // and dismiss slides.
        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        int id = v.getId();
        if( id == R.id.tv_dialog_evaluate_owner_confirm){
            // Repeated fast clicks on the submit button are dropped.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_dialog_evaluate_owner_confirm)) {
                submit();
            }
        }else if (id == R.id.ll_dialog_material_close){
            dismiss();
        }

    }


    /**
     * Submit never calls dismiss here; the dialog stays open after the callback.
     */
    private void submit() {

        StringBuffer lablbuff = new StringBuffer();

        for (int i=0;i<mLables.size();i++){
            if(mLables.get(i).isSelect()){
                lablbuff.append(mLables.get(i).getMarkId()+",");
            }
        }
        // An empty buffer means no tag was selected, so a toast asks for one and the callback is
        // not called.
        if("".equals(lablbuff.toString())){
            ToastUtil.show(mContext,mContext.getString(R.string.crm_evaluate_choose_tag));
            return;
        }
        // Drops the trailing comma: selected ids 3 and 7 give "3,7," and then "3,7".
        String markIds = lablbuff.substring(0,lablbuff.length()-1);
        mCallbackListener.onCrmEvaluateOwnerCallback(markIds);

    }
}
