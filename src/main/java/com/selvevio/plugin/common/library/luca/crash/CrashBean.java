/*
 * Mutable three-level bean for a crash report: CrashBean holds three Strings and a TBean, TBean
 * holds two Strings and an AiBean, and AiBean holds five Strings. Each field has a getter and
 * setter named after it, so bean-based JSON serializers emit the field names as keys. Every field,
 * nested objects included, stays null until set.
 */
package com.selvevio.plugin.common.library.luca.crash;

/**
 * 崩溃日志上报体: u user (encrypted phone), ts time in ms, tk token, t the crash itself.
 */
public class CrashBean {

    private String u;
    /**
     * Kept as a String, so a numeric value must be turned into text before setT or setTs-style
     * setters take it.
     */
    private String ts;
    private String tk;
    /**
     * Not created by default; a report without setT serializes with no nested object.
     */
    private TBean t;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public TBean getT() {
        return t;
    }

    public void setT(TBean t) {
        this.t = t;
    }

    /**
     * cd crash text, et time in seconds, ai app info.
     */
    public static class TBean {
        private String cd;
        /**
         * Also a String, so numbers are converted by the caller.
         */
        private String et;
        /**
         * Null unless set, just like t one level up.
         */
        private AiBean ai;

        public String getCd() {
            return cd;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public String getEt() {
            return et;
        }

        public void setEt(String et) {
            this.et = et;
        }

        public AiBean getAi() {
            return ai;
        }

        public void setAi(AiBean ai) {
            this.ai = ai;
        }

        /**
         * av app version, bt business type, ov os version, ot os type, pt product.
         */
        public static class AiBean {
            /**
             * All five fields are plain Strings with no defaults or checks.
             */
            private String av;
            private String bt;
            private String ov;
            private String ot;
            private String pt;

            public String getAv() {
                return av;
            }

            public void setAv(String av) {
                this.av = av;
            }

            public String getBt() {
                return bt;
            }

            public void setBt(String bt) {
                this.bt = bt;
            }

            public String getOv() {
                return ov;
            }

            public void setOv(String ov) {
                this.ov = ov;
            }

            public String getOt() {
                return ot;
            }

            public void setOt(String ot) {
                this.ot = ot;
            }

            public String getPt() {
                return pt;
            }

            public void setPt(String pt) {
                this.pt = pt;
            }
        }
    }
}
