/*
 * Four-level tree under a top list: ListBean holds ChildrenBeanXX, which hold ChildrenBeanX, which
 * hold ChildrenBean leaves; every level repeats name, code and pid, and only the leaves add
 * parentId.
 */
package com.employee.ygf.nView.bean;

import java.util.ArrayList;
import java.util.List;

public class VerificationRoomBean {

    public List<ListBean> list;

    public static class ListBean {
        /**
         * Every level starts with an empty name, and each non-leaf level with an empty children
         * list, so a freshly built node can be read or appended to without a null check.
         */
        public String name = "";
        public int code;
        public int pid;
        public List<ChildrenBeanXX> children = new ArrayList<>();

        public static class ChildrenBeanXX {
            public String name = "";
            public int code;
            public int pid;
            public List<ChildrenBeanX> children = new ArrayList<>();

            public static class ChildrenBeanX {
                public String name = "";
                public int code;
                public int pid;
                public List<ChildrenBean> children = new ArrayList<>();

                public static class ChildrenBean {
                    public String name = "";
                    public int code;
                    public int parentId;
                    public int pid;
                }
            }
        }
    }
}
