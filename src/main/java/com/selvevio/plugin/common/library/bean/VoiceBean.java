/*
 * Mutable bean mirroring the nested JSON shape shown in its comment. The top level holds the ints
 * sn, bg and ed, the boolean ls and a list of WsBean. Each WsBean holds an int bg and a list of
 * CwBean, and each CwBean holds an int sc and a String w. Field and accessor names match the JSON
 * keys, so a name-based JSON mapper can fill it.
 */
package com.selvevio.plugin.common.library.bean;

import java.util.List;

/**
 * 语音听写结果: {"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"sc":0,"w":"text"}]}]}.
 */
public class VoiceBean {

    private int sn;
    private boolean ls;
    private int bg;
    /**
     * A key missing from the JSON, as ed is in the sample, leaves the default 0.
     */
    private int ed;
    /**
     * Stays null until set; code that walks the words must check ws and each cw list for null.
     */
    private List<WsBean> ws;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public int getBg() {
        return bg;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public int getEd() {
        return ed;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public List<WsBean> getWs() {
        return ws;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    public static class WsBean {
        private int bg;
        private List<CwBean> cw;

        public int getBg() {
            return bg;
        }

        public void setBg(int bg) {
            this.bg = bg;
        }

        public List<CwBean> getCw() {
            return cw;
        }

        public void setCw(List<CwBean> cw) {
            this.cw = cw;
        }

        /**
         * The innermost level, whose String w is where the sample JSON puts its text.
         */
        public static class CwBean {
            private int sc;
            private String w;

            public int getSc() {
                return sc;
            }

            public void setSc(int sc) {
                this.sc = sc;
            }

            public String getW() {
                return w;
            }

            public void setW(String w) {
                this.w = w;
            }
        }
    }
}
