/*
 * Keeps the parsed reason entries and the stack of chosen reasons in static fields, so every open
 * reason-list screen reads and changes one shared set of data. clearAllData empties all three
 * collections. clearSelectReason empties the stack and then unmarks every stored entry. resetData
 * only clears the select flags and leaves the lists and the stack as they are.
 */
package com.calsalia.property.business.getreasonlist;

import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GetReasonDataManager
{
    //从Http接口中获取的原因数据中不带Lable标识的部分
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> AllReasonInfoEntitiy = new ArrayList<>();
    //从Http接口中获取的原因的所有数据,只包含Lable标识的
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> AllLableInfosEntity = new ArrayList<>();
    //选中的原因的数据栈
    public static Stack<GetReasonInfo.DataEntity.ReasonListEntity> SelectReasonData = new Stack<>();
    public static boolean mIsFirstOverOrUpdate = false;
    /**
     * 清空所有数据
     */
    public static void clearAllData()
    {
        AllReasonInfoEntitiy.clear();
        AllLableInfosEntity.clear();
        SelectReasonData.clear();
    }

    public static void clearSelectReason()
    {
        SelectReasonData.clear();
        // Emptying the stack does not change any entry's select flag, so resetData is still needed
        // to unmark the entries.
        resetData();
    }

    /**
     * 重置原因数据的选中状态
     */
    public static void resetData()
    {
        if (AllReasonInfoEntitiy != null && !AllReasonInfoEntitiy.isEmpty())
        {
            for (int i = 0; i < AllReasonInfoEntitiy.size(); i++)
            {
                GetReasonInfo.DataEntity.ReasonListEntity infoEntity = AllReasonInfoEntitiy.get(i);
                infoEntity.setSelect(false);
            }
        }
        if (AllLableInfosEntity != null && !AllLableInfosEntity.isEmpty())
        {
            for (int i = 0; i < AllLableInfosEntity.size(); i++)
            {
                GetReasonInfo.DataEntity.ReasonListEntity infoEntity = AllLableInfosEntity.get(i);
                infoEntity.setSelect(false);
            }
        }
    }
}
