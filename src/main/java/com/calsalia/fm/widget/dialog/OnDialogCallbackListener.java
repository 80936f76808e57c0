/*
 * Base class of empty callbacks that dialogs call to hand their results back to a caller. A caller
 * subclasses it and overrides only the methods its dialog fires, so all other methods stay silent.
 * Several methods share a name and differ only by argument type, such as a list of access entries
 * versus a finished reply request.
 */
package com.calsalia.fm.widget.dialog;

import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

/**
 * Declared as a class rather than an interface, so every method already has an empty body and
 * overriding any of them is optional.
 */
public class OnDialogCallbackListener{

    public void onReplyTextCallback(String text) {

    }

    public void onReplyCallback(List<AccessBean> list) {
    }

    public void onOutReplyClickCallback() {
    }


    /**
     * ReplyNewDialog calls this overload from submit with the finished reply request, after its
     * own dismiss has already begun.
     */
    public void onReplyCallback(FmReplyRequestBean requestBean) {
    }

    public void onElvJobFinishCallback(String id,int type,int codeType) {
    }

    public void onCrmEvaluateJobCallback(String jobId,int score,List<String> labels){

    }

    public void onCrmEvaluateOwnerCallback(String id){

    }

    public void onElvNoneElvJobCallBack(String id, NoneLiftLabelListEntity.DataEntity.ListEntity dataEntity){
    }

    public void onEvReplyCallback(int contractType, String reason, String other, List<AttachEntity> attachEntityList){
    }

    public void onChargeNumCallback(double number){
        
    }

    public void onReasonIdCallback(String reasonId){

    }

    public void onFmNewJobNoneEquipJobCallBack(String reasonId){

    }


    public void onEditTextCallBack(String text){

    }


    public void onMatirailCallBack(String billCode,String desc){

    }

}
