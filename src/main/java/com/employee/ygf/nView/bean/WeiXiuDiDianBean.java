/*
 * Serializable holder of four flat location lists (buildings, units, floors and rooms) linked by
 * ids, not by nesting: a unit points to its building through budingId, a floor to its unit through
 * unitId, and a room to its floor through floorId.
 */
package com.employee.ygf.nView.bean;

import java.io.Serializable;
import java.util.List;

public class WeiXiuDiDianBean implements Serializable {


    /**
     * The lists are separate. To find one floor's rooms, filter roomInfoList by floorId equal to
     * that floor's id: per the sample comments, floor 3 yields room 5.
     */
    public List<BuildingInfoList> buildingInfoList;
    public List<FlooInfoList> flooInfoList;
    public List<RoomInfoList> roomInfoList;
    public List<UnitInfoList> unitInfoList;


    public static class BuildingInfoList implements Serializable {
        /**
         * id : 2
         * budingName : 栋2
         */

        public long id;
        public String budingName;


    }


    public static class FlooInfoList implements Serializable {
        /**
         * id : 3
         * floorName : 一层
         * unitId : 1
         */


        public long id;
        public String floorName;
        public long unitId;


    }


    public static class RoomInfoList implements Serializable {
        /**
         * id : 5
         * floorId : 3
         * roomName : 5房间
         */


        public long id;
        public long floorId;
        public String roomName;


    }

    public static class UnitInfoList implements Serializable {
        /**
         * id : 23
         * budingId : 2
         * unitName : 3单元
         */


        public long id;
        public long budingId;
        public String unitName;


    }
}
