/*
 * Supplies data for a list screen in two ways: a request to one fixed demo address, and locally
 * generated sample items. getData1 records the address it requests in tagList, using the address
 * as the request tag. cancelTag later passes each recorded tag to OkhttpHelper.cancelTag. Because
 * tagList belongs to the instance, cancelTag only reaches requests started through the same
 * instance. loadData builds num random DemoModel items of three kinds, logs their content and
 * returns them.
 */
package com.employee.ygf.nModle;

import android.content.Context;
import android.util.Log;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nView.bean.DemoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecycleviewModle {

    /**
     * Holds the tags of requests started here; the contains check in getData1 keeps each address
     * in the list at most once.
     */
    List<String> tagList = new ArrayList<>();
    {
        tagList.clear();
    }

    public void getData1(String url, String tag, HttpCallbackResult httpCallbackResult, String uid) {
        HashMap<String ,Object> map = new HashMap<>();
        url = "http://203.0.113.10:5555/demo/";
        // url has just been set to the fixed address, so after the first call this check is false
        // and the list stays at one entry.
        if(!tagList.contains(url)){
            tagList.add("http://203.0.113.10:5555/demo/");
        }
        // The tag passed here is the same string stored in tagList, which is what lets cancelTag
        // match this request.
        OkhttpHelper.doRequest("http://203.0.113.10:5555/demo/", map, "http://203.0.113.10:5555/demo/",  httpCallbackResult);
    }

    /**
     * 停止所有的网络请求
     */
    public void cancelTag() {
        // With an empty list nothing is cancelled and no helper call is made.
        if(tagList.size()>0){
            for (String tag :
                    tagList) {
                OkhttpHelper.cancelTag(tag);
            }
        }
    }

    public List<DemoModel> loadData(Context context,int num){
        List<DemoModel> list=new ArrayList<>();
        int i,type;
        for(i=0;i<num;i++){
            // Math.random returns values in [0,1), so after multiplying by 3 and truncating, type
            // is 0, 1 or 2. For example, 0.7 gives 2.1 and then 2, which makes a viewpager item.
            type=(int)(Math.random()*3);
            DemoModel model = new DemoModel();
            switch (type){
                case 0://文本 Item
                    model.type="text";
                    model.content="我是文字"+i;
                    break;
                case 1://图片 Item
                    // An item of type "button" carries both a caption and a single imageUrl.
                    model.type="button";
                    model.content="我是图片"+i;
                    model.imageUrl="http://pic35.nipic.com/20131121/2531170_145358633000_2.jpg";
                    break;
                case 2://ViewPager Item
                    model.type="viewpager";
                    String url0="http://pic35.nipic.com/20131121/2531170_145358633000_2.jpg";
                    String url1="https://timgsa.baidu" +
                            ".com/timg?image&quality=80&size=b9999_10000&sec=1513329114952&di=3757248fd198866c3844d092059baf38&imgtype=0&src=http%3A%2F%2Fpic9.nipic.com%2F20100916%2F2531170_131413079748_2.jpg";
                    String url2="https://timgsa.baidu" +
                            ".com/timg?image&quality=80&size=b9999_10000&sec=1513329115159&di=329b8973ea88f0ea8f1c673efd07f2e2&imgtype=0&src=http%3A%2F%2Fb.hiphotos.baidu" +
                            ".com%2Fimage%2Fpic%2Fitem%2F5bafa40f4bfbfbed9215b39772f0f736aec31f8d.jpg";
                    String url3="https://timgsa.baidu" +
                            ".com/timg?image&quality=80&size=b9999_10000&sec=1513329115159&di=b6475ec0c48bd03017620a214eb1f15c&imgtype=0&src=http%3A%2F%2Fd.hiphotos.baidu" +
                            ".com%2Fimage%2Fpic%2Fitem%2F8c1001e93901213f0b50bb0d5ee736d12e2e9584.jpg";
                    String url4="https://timgsa.baidu" +
                            ".com/timg?image&quality=80&size=b9999_10000&sec=1513329115159&di=1df9d160ae86eff3284fd19e64499770&imgtype=0&src=http%3A%2F%2Fb.hiphotos.baidu" +
                            ".com%2Fimage%2Fcrop%253D0%252C0%252C408%252C862%2Fsign%3Db317082214178a82da7325e0cb335fbd%2F8326cffc1e178a8288308d4efc03738da877e8d4.jpg";
                    String url5="https://timgsa.baidu" +
                            ".com/timg?image&quality=80&size=b9999_10000&sec=1513329115159&di=4572853a8bcf3d5322ab4fe3abc2ed2a&imgtype=0&src=http%3A%2F%2Ff.hiphotos.baidu" +
                            ".com%2Fimage%2Fpic%2Fitem%2F7af40ad162d9f2d392584607a3ec8a136227cc89.jpg";
                    List<String> strList=new ArrayList<String>();
                    List<String> urlList=new ArrayList<String>();
                    // contents and images are filled in step, so index j in one list describes the
                    // same picture as index j in the other; each list gets six entries.
                    model.contents=new ArrayList<String>();
                    model.images=new ArrayList<String>();
                    // j runs from 0 to 5, and each value picks the matching url0 to url5.
                    for(int j=0;j<6;j++){
                        strList.add("我是图片"+j);
                        if(j==0){
                            urlList.add(url0);
                        }else if(j==1){
                            urlList.add(url1);
                        }else if(j==2){
                            urlList.add(url2);
                        }else if(j==3){
                            urlList.add(url3);
                        }else if(j==4){
                            urlList.add(url4);
                        }else if(j==5){
                            urlList.add(url5);
                        }
                    }
                    model.contents.addAll(strList);
                    model.images.addAll(urlList);
                    break;
                default:
                    model.type="text";
                    model.content="我是文字";
                    break;
            }
            list.add(model);
        }

        //数据打印输出
        for(i=0;i<list.size();i++){
            // Only content is logged, which the viewpager branch does not set.
            Log.d("DataManager", "["+i+"]"+list.get(i).content);
        }

        // The list has exactly num entries; a num of zero or less returns an empty list.
        return list;
    }
}
