/*
 * Four-level tree whose root is this class itself: every level carries id, name, pid,
 * codeIdentification and code, and the three upper levels hold a children list of the next nested
 * type, ending at ChildrenBean, which has no children.
 */
package com.employee.ygf.nView.bean;

import java.util.List;

public class VerificationUserRoomInfoBean {

    public int id;
    public String name;
    public int pid;
    public String codeIdentification;
    public int code;
    /**
     * No level initialises children, so each list is null until assigned.
     */
    public List<ChildrenBeanXX> children;


    public static class ChildrenBeanXX {

        public int id;
        public String name;
        public int pid;
        public String codeIdentification;
        public int code;
        public List<ChildrenBeanX> children;


        public static class ChildrenBeanX {

            public int id;
            public String name;
            public int pid;
            public String codeIdentification;
            public int code;
            public List<ChildrenBean> children;


            public static class ChildrenBean {

                public int id;
                public String name;
                public int pid;
                public String codeIdentification;
                public int code;
            }
        }
    }
}
