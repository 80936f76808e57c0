/*
 * Saves and reads offline evaluation requests as fastjson text files under the "fmEvaluations"
 * offline path, one file per order id, through static methods that hold no state.
 */
package com.calsalia.fm.business.offline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.FmEvaluationRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FmEvaluationOfflineDao {

    public static boolean saveEvaluationOffline(FmEvaluationRequestBean evaluationBean) {
        // Both a bean and an order id are required, because the order id is the file name; saving
        // again for the same order id writes to the same file name.
        if (evaluationBean != null && !TextUtils.isEmpty(evaluationBean.getOrderId())) {
            // 离线评价保存的地址
            String offlinePath = FileUtils.getOfflinePath("fmEvaluations");
            String info = JSON.toJSONString(evaluationBean);
            return FileUtils.writeFile(new String[]{offlinePath}, evaluationBean.getOrderId(), info);
        }
        return false;
    }

    public static FmEvaluationRequestBean getEvaluationOfflineByOrderId(String orderId) {
        FmEvaluationRequestBean evaluationBean = null;
        if (!TextUtils.isEmpty(orderId)) {
            String info = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fmEvaluations")}, orderId);
            // Parses whatever readFile returns for that order id, so a missing order id file
            // yields whatever fastjson makes of that text.
            evaluationBean = JSON.parseObject(info, FmEvaluationRequestBean.class);
        }
        return evaluationBean;
    }

    public static List<FmEvaluationRequestBean> getAllEvaluationOffline() {
        List<FmEvaluationRequestBean> evaluations = null;
        List<String> info = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fmEvaluations")});
        // Returns null, not an empty list, when the directory yields no entries; blank entries and
        // entries that parse to null are skipped.
        if (!CollectionUtils.isEmpty(info)) {
            evaluations = new ArrayList<>();
            for (String jsonStr : info) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    FmEvaluationRequestBean overJobBean = JSON.parseObject(jsonStr, FmEvaluationRequestBean.class);
                    if (overJobBean != null) {
                        evaluations.add(overJobBean);
                    }
                }
            }
        }
        return evaluations;
    }
}
