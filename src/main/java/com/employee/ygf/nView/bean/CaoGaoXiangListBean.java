package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

// 草稿像的 最外层  只有一条数据的列表
public class CaoGaoXiangListBean implements Serializable {

    /**
     * "id": 5595059652619310  数字            草稿箱表， 主键id
     * "serviceInfo"； “”      String        选择了哪些服务  草稿箱表， 服务商品名称
     * "orderType"； 0        数字            草稿箱表，订单类型， 0-单次服务，1-周期服务
     *
     * "createTime": ""        String         草稿箱表，创建时间
     * "updateTime": ""       String          草稿箱表，修改时间
     * "imgUrlIds": ""                        草稿箱表，环境照片； 取值约束[ {"imgUrl":"图片路径","imgId":图片ID}}
     */
    public long id;
    public String serviceInfo;
    public int orderType;
    public String createTime;
    public String updateTime;
    public List<ImgUrlIds> imgUrlIds; // json的名字       图片路径+ 图片id
    /**
     * isBianji and isxuanzhong are not among the server fields listed above, so they stay false
     * until the screen sets them.
     */
    public boolean isBianji;   //true 为编辑状态
    public boolean isxuanzhong;  //是否选中
    /**
     * Must stay Serializable, because the outer bean is serialized with this list inside it.
     */
    public static class ImgUrlIds implements Serializable{  // 图片路径和图片id
        /**
         * 图片路径和图片id 的实体类
         */
        public String imgUrl;
        public long imgId;
    }


}
