/*
 * Serves as the result receiver for the dialogs as a concrete class whose methods all do nothing,
 * so a caller overrides only the method its dialog calls. Each shown dialog calls one method,
 * once, after it has dismissed itself.
 */
package com.calsalia.property.framwork.widget.dialog;

import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.calsalia.property.newfm.bean.FmReplyRequestBean;
import com.selvevio.plugin.common.library.bean.AccessBean;

import java.util.List;

public class OnDialogCallbackListener {
    public void onEvReplyCallback(int commentType, String amountOfCharge, String evaluationContent, List<AttachEntity> imageUrls) {

    }

    /**
     * isAgree is -1, 1 or 2 and isHealpfulFault is 2 or 3, as set by ElvJobFinishDialog.
     */
    public void onElvJobFinishCallback(String remark, int isAgree, int isHealpfulFault) {

    }

    public void onReasonIdCallback(String id) {

    }

    /**
     * label is the one entry marked selected in the grouped list.
     */
    public void onElvNoneElvJobCallBack(String remark, NoneLiftLabelListEntity.DataEntity.ListEntity label) {

    }

    public void onOutReplyClickCallback() {

    }

    public void onReplyCallback(FmReplyRequestBean replyRequestBean) {

    }

    public void onReplyCallback(List<AccessBean> bean) {

    }

    public void onChargeNumCallback(double count) {

    }

    public void onMatirailCallBack(String name, String count) {

    }

    public void onCrmEvaluateOwnerCallback(String scoreEvaluate) {

    }

    public void onCrmEvaluateJobCallback(String scoreEvaluate, int starRating0, List<String> strings) {

    }

    public void onFmNewJobNoneEquipJobCallBack(String s) {
    }

    /**
     * EditTextDialog passes the trimmed text, never empty in its three known modes.
     */
    public void onEditTextCallBack(String text) {
    }

    /**
     * ReplyTextDialog passes the text untrimmed.
     */
    public void onReplyTextCallback(String text) {
    }
}
