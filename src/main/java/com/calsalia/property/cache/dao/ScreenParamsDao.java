/*
 * Keeps the saved job-screen filter parameter sets in a single JSON file, crmscreenparams, under
 * the crm/order/screen offline path. getData parses that file with fastjson. saveData reads the
 * file, appends one entry and rewrites the whole file. deleteData rewrites the file from a list
 * the caller already holds.
 */
package com.calsalia.property.cache.dao;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.selvevio.plugin.common.library.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenParamsDao {
    private static String fileName="crmscreenparams";

    public static ScreenParamsBean getData(){
        String filepath=FileUtils.getOfflinePath("crm/order/screen");
        String jsonString=FileUtils.readFile(new String[]{filepath},fileName);
        return JSON.parseObject(jsonString,ScreenParamsBean.class);
    }

    public static void saveData(ScreenParamsBean.ParamsBean paramsBean){
        String filepath=FileUtils.getOfflinePath("crm/order/screen");
        List<ScreenParamsBean.ParamsBean> mlistdata=new ArrayList<>();
        List<ScreenParamsBean.ParamsBean> listparams=new ArrayList<>();
        ScreenParamsBean  screenParamsBean;
        // With nothing stored yet the list starts empty, so the first save writes a file holding a
        // single entry.
        screenParamsBean=getData();
        if (screenParamsBean!=null){
            listparams=screenParamsBean.getParamsBeanList();
        }
        listparams.add(paramsBean);
        mlistdata.addAll(listparams);
        ScreenParamsBean mscreenParamsBean=new ScreenParamsBean();
        mscreenParamsBean.setParamsBeanList(mlistdata);
        String jsondatastr= JSON.toJSONString(mscreenParamsBean);
        FileUtils.writeFile(new String[]{filepath},fileName,jsondatastr);
    }

    public static void deleteData(List<ScreenParamsBean.ParamsBean> paramsBeanList,ScreenParamsBean.ParamsBean paramsBean){
        String filepath=FileUtils.getOfflinePath("crm/order/screen");
            List<ScreenParamsBean.ParamsBean> mlistdata=new ArrayList<>();
            List<ScreenParamsBean.ParamsBean> listparams;
            // This also removes the entry from the caller's own list, keeping that list and the
            // rewritten file in step. Removal uses equals, so only the first matching entry goes.
            paramsBeanList.remove(paramsBean);
            listparams=paramsBeanList;
            mlistdata.addAll(listparams);
            ScreenParamsBean mscreenParamsBean=new ScreenParamsBean();
            mscreenParamsBean.setParamsBeanList(mlistdata);
            String jsondatastr= JSON.toJSONString(mscreenParamsBean);
            FileUtils.writeFile(new String[]{filepath},fileName,jsondatastr);
    }
}
