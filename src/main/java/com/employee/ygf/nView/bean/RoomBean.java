/*
 * Three-level tree of nodes: a RoomBean holds ChildrenBeanX nodes, which hold ChildrenBean leaves;
 * every level repeats id, pid, name and type, and only the leaves add parentId.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class RoomBean {

    public int id;
    public int pid;
    public String name;
    public int type;
    public List<ChildrenBeanX> children;


    public static class ChildrenBeanX {

        public int id;
        public int pid;
        public String name;
        public int type;
        public List<ChildrenBean> children;


        public static class ChildrenBean {

            public int id;
            public int pid;
            public String name;
            public int type;
            public int parentId;
        }
    }
}
