/*
 * Keeps a locally stored, most-recent-first list of responsible persons in one JSON file under the
 * "qm" offline path. It also stores one problem executor person per id under "qm/focus". saveData
 * reads the current list through getData, drops same-id and stale entries, puts the new person
 * first and rewrites the whole file.
 */
package com.calsalia.quality.cache.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityResponsiblePersonBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QualityRecentResponsiblePersonDao{

    private static String fileName = "responsibleperson";

    public static QualityResponsiblePersonBean.DataBean getData() {
        // saveData treats a null result here as having no stored list.
        String result = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm") + File.separator}, fileName);
        return JSON.parseObject(result, QualityResponsiblePersonBean.DataBean.class);
    }

    public static void saveData(PersonBean person) {
        String path = FileUtils.getOfflinePath("qm") + File.separator;
        List<PersonBean> reportbeans = new ArrayList<>();
        List<PersonBean> mDeletes = new ArrayList<>();
        QualityResponsiblePersonBean.DataBean data = getData();
        if (data != null) {
            List<PersonBean> responsiblePersonBeans = data.getReportList();
            // Removals are only collected inside the loop and applied after it, so the list is not
            // changed while it is being indexed. Example: with stored [A id 1, B id 2], saving a
            // person with id 2 drops B, and if A is not judged older than a month the result is
            // [new person, A].
            for (int i = 0; i < responsiblePersonBeans.size(); i++) {
                if (!TextUtils.isEmpty(responsiblePersonBeans.get(i).getId()) && responsiblePersonBeans.get(i).getId().equals(person.getId())) {
                    mDeletes.add(responsiblePersonBeans.get(i));
                    continue;
                }
                // modifyDate must be a decimal long string, or Long.parseLong throws
                // NumberFormatException and the save stops. Entries that judgeMoreThanOneMonth
                // flags are pruned.
                if (TimeUtils.judgeMoreThanOneMonth(Long.parseLong(responsiblePersonBeans.get(i).getModifyDate()))) {
                    mDeletes.add(responsiblePersonBeans.get(i));
                }
            }

            if (!mDeletes.isEmpty()) {
                responsiblePersonBeans.removeAll(mDeletes);
            }

            // The newest person goes to index 0, which keeps the list most-recent-first.
            responsiblePersonBeans.add(0, person);

            reportbeans.addAll(responsiblePersonBeans);
        } else {
            reportbeans.add(person);
        }
        // A fresh DataBean holding only the report list is written, replacing the whole file.
        QualityResponsiblePersonBean.DataBean saveData = new QualityResponsiblePersonBean.DataBean();
        saveData.setReportList(reportbeans);

        FileUtils.writeFile(new String[]{path}, fileName, JSON.toJSONString(saveData));
    }

    private static String FILENAME_PROBLEM_EXEUSER  = "problemExeuser"; //责任人的数据

    public static PersonBean getProblemExeUser(String id) {
        // The id is a second path part, so each id has its own executor file.
        String s = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm/focus") + File.separator,id}
                , FILENAME_PROBLEM_EXEUSER);
        return JSON.parseObject(s,PersonBean.class);
    }

    public static void saveProblemExeUser(PersonBean personBeans,String id) {
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm/focus") + File.separator,id}, FILENAME_PROBLEM_EXEUSER, JSON.toJSONString(personBeans));
    }

    /**
     * Passes back FileUtils.deleteFile's result.
     */
    public static boolean deleteProblemExeUser(String id){
       return FileUtils.deleteFile(new String[]{FileUtils.getOfflinePath("qm/focus") + File.separator,id}, FILENAME_PROBLEM_EXEUSER);
    }
}
