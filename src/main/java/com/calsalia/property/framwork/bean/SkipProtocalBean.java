/*
 * Wraps one EntityBean in a Parcelable, and EntityBean in turn can hold one PluginParamBean,
 * giving three nested levels. EntityBean carries the int values pcode, skno and route, the plugin
 * action and package strings, and a source string. Each level writes its own fields in a fixed
 * order, and its protected Parcel constructor reads them back in that same order. Nested objects
 * go through writeParcelable and are rebuilt by their own CREATOR.
 */
package com.calsalia.property.framwork.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkipProtocalBean implements Parcelable{

    private EntityBean entity;

    public SkipProtocalBean() {
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, and a null entity
        // is written as null and read back as null.
        dest.writeParcelable(this.entity, flags);
    }

    protected SkipProtocalBean(Parcel in) {
        // The class loader lets the Parcel resolve the recorded EntityBean class name when it
        // recreates the nested object.
        this.entity = in.readParcelable(EntityBean.class.getClassLoader());
    }

    /**
     * Entry point Android uses to turn a Parcel back into a SkipProtocalBean.
     */
    public static final Parcelable.Creator<SkipProtocalBean> CREATOR = new Parcelable.Creator<SkipProtocalBean>() {
        @Override
        public SkipProtocalBean createFromParcel(Parcel source) {
            return new SkipProtocalBean(source);
        }

        @Override
        public SkipProtocalBean[] newArray(int size) {
            return new SkipProtocalBean[size];
        }
    };

    /**
     * Holds the fields of one entry and parcels them itself, so the outer bean only has to
     * delegate to it.
     */
    public static class EntityBean implements Parcelable {
        /**
         * sourc : 跳转源名称
         * route : 跳转类型
         */

        private int pcode;
        private int skno;
        private PluginParamBean pluginParam;
        private String pluginAction;
        private String pluginPackageName;

        private String sourc;
        private int route;

        public EntityBean() {
        }

        public int getPcode() {
            return pcode;
        }

        public void setPcode(int pcode) {
            this.pcode = pcode;
        }

        public int getSkno() {
            return skno;
        }

        public void setSkno(int skno) {
            this.skno = skno;
        }

        public PluginParamBean getPluginParam() {
            return pluginParam;
        }

        public void setPluginParam(PluginParamBean pluginParam) {
            this.pluginParam = pluginParam;
        }

        public String getSourc() {
            return sourc;
        }

        public void setSourc(String sourc) {
            this.sourc = sourc;
        }

        public int getRoute() {
            return route;
        }

        public void setRoute(int route) {
            this.route = route;
        }

        public String getPluginAction() {
            return pluginAction;
        }

        public void setPluginAction(String pluginAction) {
            this.pluginAction = pluginAction;
        }

        public String getPluginPackageName() {
            return pluginPackageName;
        }

        public void setPluginPackageName(String pluginPackageName) {
            this.pluginPackageName = pluginPackageName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pcode);
            dest.writeInt(this.skno);
            // The nested plugin parameters may be null; writeParcelable stores that as null and
            // the constructor reads it back as null.
            dest.writeParcelable(this.pluginParam, flags);
            dest.writeString(this.pluginAction);
            dest.writeString(this.pluginPackageName);
            dest.writeString(this.sourc);
            dest.writeInt(this.route);
        }

        /**
         * Reads int, int, parcelable, string, string, string, int in that order, matching
         * writeToParcel; a mismatch would misread every later field.
         */
        protected EntityBean(Parcel in) {
            this.pcode = in.readInt();
            this.skno = in.readInt();
            this.pluginParam = in.readParcelable(PluginParamBean.class.getClassLoader());
            this.pluginAction = in.readString();
            this.pluginPackageName = in.readString();

            this.sourc = in.readString();
            this.route = in.readInt();
        }

        public static final Parcelable.Creator<EntityBean> CREATOR = new Parcelable.Creator<EntityBean>() {
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            @Override
            public EntityBean[] newArray(int size) {
                return new EntityBean[size];
            }
        };

        /**
         * Two plain strings that ride inside EntityBean and are parcelled in the same order they
         * are read back.
         */
        public static class PluginParamBean implements Parcelable {

            private String woid;
            private String toaction;

            public PluginParamBean() {
            }

            public String getWoid() {
                return woid;
            }

            public void setWoid(String woid) {
                this.woid = woid;
            }

            public String getToaction() {
                return toaction;
            }

            public void setToaction(String toaction) {
                this.toaction = toaction;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written as woid then toaction, which is the order the constructor below reads
                // them in.
                dest.writeString(this.woid);
                dest.writeString(this.toaction);
            }

            protected PluginParamBean(Parcel in) {
                this.woid = in.readString();
                this.toaction = in.readString();
            }

            public static final Parcelable.Creator<PluginParamBean> CREATOR = new Parcelable.Creator<PluginParamBean>() {
                @Override
                public PluginParamBean createFromParcel(Parcel source) {
                    return new PluginParamBean(source);
                }

                @Override
                public PluginParamBean[] newArray(int size) {
                    return new PluginParamBean[size];
                }
            };
        }
    }
}
