/*
 * Background job that sends each of the logged-in user's Realm-stored OfflineBean records still
 * flagged for upload, one synchronous request per record, then reports to a listener on the main
 * thread. doInBackground opens a Realm held in a field so uploadData can delete or unflag a record
 * after a server code of 100, and closes it when the loop ends. failedNum counts failures across
 * all records. The returned flag and failedNum together select the success, failure or
 * already-synced message in onPostExecute; full success also calls PushP.pushMsg.
 */
package com.employee.ygf.nModle.realm;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.employee.ygf.mPresenter.PushP;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.CommonBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.employee.ygf.nView.bean.OfflineBean;
import com.yancy.imageselector.utils.ImageCompressUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

public class NativeAsycTask extends AsyncTask<String, Integer, String> {
    /**
     * Receives one of three fixed status messages from onPostExecute.
     */
    public interface isLoadDataListener {
        void loadComplete(String isTrue);
    }
    /**
     * Set this before executing to receive the outcome; without a listener the result is not
     * reported, though full success still triggers the push.
     */
    public void setLoadDataComplete(isLoadDataListener loadLisneter) {
        this.loadLisneter = loadLisneter;
    }
    private int progress;
    private ImageCompressUtils compressUtils;
    private Realm realm;
    /**
     * Incremented once per failed record, and once more if an exception aborts the loop; read only
     * in onPostExecute.
     */
    private int failedNum;
    private String pressDiret;
    private isLoadDataListener loadLisneter;
    @Override
    protected String doInBackground(String... strings) {
        pressDiret = Environment.getExternalStorageDirectory() + "/pressImgs";
        compressUtils=new ImageCompressUtils();
        // Opened on the worker thread and kept in a field because uploadData queries and writes
        // through it; Realm instances must be used and closed on the thread that opened them.
        realm=Realm.getDefaultInstance();
        // Assumes a stored login: the user id filters pending records, and the name is sent as
        // realName.
        LoginSucessBean object = (LoginSucessBean) Share.getObject("GET_LOGIN");
        String userId = String.valueOf(object.userInfo.id);
        String name = object.userInfo.name;
        String communityId = Share.getString("communityId");
        RealmResults<OfflineBean> datas = realm.where(OfflineBean.class)
                .equalTo("userId", userId)
                .equalTo("isNeedUpload", true)
                .findAll();
        // Decided before any upload, so "1" means records were pending at the start even if every
        // one then fails.
        String flag = ListUtils.isEmpty(datas) ? "0" : "1";
        try {
            for (OfflineBean dataBean : datas) {
                // After cancel, the loop keeps iterating but skips every remaining record, so the
                // finally block still closes the Realm.
                if (isCancelled()) {
                    continue;
                }

                // 完成或取消的单据若带有待料信息，先提交待料通知，成功后再上传
                boolean needUpData= dataBean.getStatus() == 275||dataBean.getStatus() == 276;
                // Only status 275 or 276 with both a non-empty wait reason and at least one wait
                // image goes through dailiao; every other record, including status 274, is
                // uploaded directly.
                if (!needUpData
                        ||TextUtils.isEmpty(dataBean.realmGet$dlUpReason()) ||ListUtils.isEmpty(dataBean.realmGet$dlUploadImages())) {
                    uploadData(dataBean, name, communityId);
                }

                else{
                    boolean isSuccess = dailiao(dataBean);
                    if (isSuccess) {
                        uploadData(dataBean, name, communityId);
                    } else {
                        // The record keeps its upload flag, so a later run repeats both steps.
                        failedNum += 1;
                    }
                }

            }
        } catch (Exception e) {
            // Any exception stops all remaining records and counts as a single failure, however
            // many were left.
            e.printStackTrace();
            failedNum += 1;
        } finally {
            if (realm != null) {
                realm.close();
                realm = null;
            }
        }
        return flag;
    }

    /**
     * Builds form fields from the record's status and type, sends them synchronously, and on code
     * 100 deletes the local record (275/276) or clears its upload flag (other statuses). Each
     * request carries a fresh random uuid. A status/type pair with no branch, e.g. 276 with type
     * 20, sends nothing; response stays null, and it counts as a failure.
     */
    private void uploadData(OfflineBean dataBean, String name, String communityId) {
        Response response=null;
        Map<String, Object> param;
        switch (dataBean.getStatus()) {
            case 274://待料通知
                param = new HashMap<>();
                param.put("uuid", UUID.randomUUID().toString());
                param.put("userId", dataBean.realmGet$userId());
                param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                param.put("waitReason", dataBean.realmGet$dlUpReason());
                // Image lists are flattened to one string by ListUtils.realmToString before
                // sending.
                param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$dlUploadImages()));
                response = OkhttpHelper.doRequestSync(RequestUrl.WAITFORMATERIAL, param, RequestUrl.WAITFORMATERIAL);
                break;
            case 275: {
                if (dataBean.getType() == 19) {//Report
                    param = new HashMap<>();
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("userId", dataBean.realmGet$userId());
                    param.put("realName", name);
                    param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                    param.put("communityId", communityId);
                    param.put("finishReason", dataBean.realmGet$upReason());
                    param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$uploadImages()));
                    response = OkhttpHelper.doRequestSync(RequestUrl.FINISHREPORTWORKSHEET, param, RequestUrl.FINISHREPORTWORKSHEET);
                } else if (dataBean.getType() == 20) {//Complain
                    param = new HashMap<>();
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("userId", dataBean.realmGet$userId());
                    param.put("realName", name);
                    param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                    param.put("communityId", communityId);
                    param.put("finishReason", dataBean.realmGet$upReason());
                    param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$uploadImages()));
                    response = OkhttpHelper.doRequestSync(RequestUrl.FINISHCOMPLAINWORKSHEET, param, RequestUrl.FINISHCOMPLAINWORKSHEET);
                } else if (dataBean.getType() == 21) {//Repair
                    param = new HashMap<>();
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("userId", dataBean.realmGet$userId());
                    param.put("realName", name);
                    param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                    // Repair completion sends service items, workers, workloads, repair info and
                    // signature images instead of the finishReason sent for the other types.
                    param.put("serviceItems", dataBean.realmGet$serviceItems());
                    param.put("repairProNums", dataBean.realmGet$repairProNums());
                    param.put("employeeIds", dataBean.realmGet$employeeIds());
                    param.put("employeeWorkloads", dataBean.realmGet$employeeWorkloads());
                    param.put("repairInfo", dataBean.realmGet$repairInfo());
                    param.put("serviceInfoUploadImages", ListUtils.realmToString(dataBean.realmGet$serviceInfoUploadImages()));
                    //客户备注以及备注图片
                    param.put("customerRemarkInfo", dataBean.realmGet$customerRemarkInfo());
                    param.put("customerRemarkUploadImages", ListUtils.realmToString(dataBean.realmGet$customerRemarkUploadImages()));
                    param.put("signFileUploadImages", ListUtils.realmToString(dataBean.realmGet$signFileUploadImages()));
                    param.put("communityId", communityId);
                    response = OkhttpHelper.doRequestSync(RequestUrl.FINISHREPAIRWORKSHEET, param, RequestUrl.FINISHREPAIRWORKSHEET);
                }
            }
            break;
            case 276: {
                if (dataBean.getType() == 19) {//Report
                    param = new HashMap<>();
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("userId", dataBean.realmGet$userId());
                    param.put("realName", name);
                    param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                    param.put("communityId", communityId);
                    // Cancel requests use the key reason, while completion requests use
                    // finishReason.
                    param.put("reason", dataBean.realmGet$upReason());
                    param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$uploadImages()));
                    response = OkhttpHelper.doRequestSync(RequestUrl.CANCELREPORTWORKSHEET, param, RequestUrl.CANCELREPORTWORKSHEET);
                } else if (dataBean.getType() == 21) {//Repair
                    param = new HashMap<>();
                    param.put("uuid", UUID.randomUUID().toString());
                    param.put("userId", dataBean.realmGet$userId());
                    param.put("processInstanceId", dataBean.realmGet$processInstanceId());
                    param.put("reason", dataBean.realmGet$upReason());
                    param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$uploadImages()));
                    response = OkhttpHelper.doRequestSync(RequestUrl.CANCELREPAIRWORKSHEET, param, RequestUrl.CANCELREPAIRWORKSHEET);
                }
            }
            break;
        }
        try {
            if (response != null && response.isSuccessful()) {

                CommonBean commonBean = JsonUtil.parseDataObject(response.body().string(), CommonBean.class);
                if (commonBean.code == 100) {
                    // The record is looked up again by userId and taskId rather than reusing
                    // dataBean, and only the first match is changed.
                    RealmResults<OfflineBean> beanResults = realm.where(OfflineBean.class)
                            .equalTo("userId", dataBean.realmGet$userId())
                            .equalTo("taskId", dataBean.realmGet$taskId())
                            .findAll();
                    // The transaction is committed even when no matching record is found.
                    realm.beginTransaction();
                    if (!beanResults.isEmpty()) {
                        if (beanResults.get(0).getStatus() == 276 ||
                                beanResults.get(0).getStatus() == 275) {
                            //已完成或已取消的单据上传后删除本地记录
                            ListUtils.isEmpty(beanResults.get(0).realmGet$signFileUploadImages());
                            beanResults.deleteFirstFromRealm();
                        } else {

                            // Records of other statuses stay stored, but the pending query in
                            // doInBackground no longer selects them.
                            beanResults.get(0).realmSet$isNeedUpload(false);

                        }

                    }
                    realm.commitTransaction();
                } else {
                    failedNum += 1;
                }

            } else {
                if (response != null) {
                    // An unread failed response is closed to release its connection; successful
                    // ones are consumed by reading the body.
                    response.close();
                }
                failedNum += 1;
            }
        } catch (IOException e) {
            // An error while reading the body is printed and counts as a failure.
            e.printStackTrace();
            failedNum += 1;
        }
    }

    /**
     * Sends the wait-for-material request with the record's wait reason and images. Returns true
     * only for a successful HTTP response whose parsed code is 100; a null response, a body read
     * error or any other code gives false.
     */
    private boolean dailiao(OfflineBean dataBean) {
        Map<String, Object> param;
        {

            param = new HashMap<>();
            param.put("uuid", UUID.randomUUID().toString());
            param.put("userId", dataBean.realmGet$userId());
            param.put("processInstanceId", dataBean.realmGet$processInstanceId());
            param.put("waitReason", dataBean.realmGet$dlUpReason());
            param.put("uploadImages", ListUtils.realmToString(dataBean.realmGet$dlUploadImages()));
            Response response = OkhttpHelper.doRequestSync(RequestUrl.WAITFORMATERIAL, param, RequestUrl.WAITFORMATERIAL);
            if (response != null && response.isSuccessful()) {
                BaseDataBean baseDataBean = null;
                try {
                    baseDataBean = JsonUtil.parseDataObject(response.body().string(), CommonBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (baseDataBean != null && baseDataBean.code == 100) {
                    return true;

                } else {
                    return false;
                }

            } else {
                if (response != null) {
                    response.close();
                }

                return false;
            }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        //在此处做上传失败的处理；
        if (!TextUtils.isEmpty(s) && "1".equals(s)) {

            if (failedNum == 0) {
                if (loadLisneter != null) {
                    loadLisneter.loadComplete("上传成功");
                }
                // The login is read again here to get the user id for the push.
                LoginSucessBean object = (LoginSucessBean) Share.getObject("GET_LOGIN");
                String userId = String.valueOf(object.userInfo.id);
                PushP pushP = new PushP();
                pushP.pushMsg(userId);


            } else {
                if (loadLisneter != null) {
                    loadLisneter.loadComplete("上传失败");
                }
            }
        } else {
            if (loadLisneter != null) {
                loadLisneter.loadComplete("数据已同步");
            }
        }

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    private List<String> compressUpImg(List<String> imgUrls) {
        List<String> result = new ArrayList<>();
        if (!ListUtils.isEmpty(imgUrls)) {
            for (String imgUp : imgUrls) {
                File file = new File(imgUp);
                if (!file.exists()) {
                    continue;
                }
                compressUtils.setFilename(pressDiret + File.separator + file.getName());
                result.add(compressUtils.compressImage(imgUp));

            }

        }
        return result;
    }
}
