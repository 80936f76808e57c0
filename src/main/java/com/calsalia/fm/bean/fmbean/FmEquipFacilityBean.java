/*
 * Holds the equipment and facility data for one screen or request as four independent lists:
 * equipment items, facility items, equipment categories and facility categories. The nested types
 * are plain mutable holders. Every getter returns the stored list reference as is, and every
 * setter keeps the caller's list without copying, so later changes through either side are visible
 * to the other. Equipment items and equipment categories both carry an equipmentCategoryId string,
 * but nothing here joins them, checks that a referenced category exists, or keeps the lists in
 * step. Every field stays null until its setter is called.
 */
package com.calsalia.fm.bean.fmbean;

import com.calsalia.property.newfm.bean.FmFinishRequestBean;

import java.util.ArrayList;
import java.util.List;

public class FmEquipFacilityBean {
    /**
     * The two item lists are declared as ArrayList, while the two category lists use the List
     * interface; the setters follow the same split.
     */
    private ArrayList<EquipmentListBean> equipmentList;
    private ArrayList<FacilityListBean> facilityList;
    /**
     * Category lists accept any List implementation, including unmodifiable ones, so code that
     * adds to the list returned by the getter depends on what the setter was given.
     */
    private List<EquipmentCategoryListBean> equipmentCategoryList;
    private List<FacilityCategoryListBean> facilityCategoryList;

    /**
     * Returns the same ArrayList instance that was set, or null if the setter was never called, so
     * callers should null-check before iterating.
     */
    public ArrayList<EquipmentListBean> getEquipmentList() {
        return equipmentList;
    }

    /**
     * Only an ArrayList is accepted; a caller holding another List type must first wrap it, for
     * example in new ArrayList<>(list).
     */
    public void setEquipmentList(ArrayList<EquipmentListBean> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public ArrayList<FacilityListBean> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(ArrayList<FacilityListBean> facilityList) {
        this.facilityList = facilityList;
    }

    public List<EquipmentCategoryListBean> getEquipmentCategoryList() {
        return equipmentCategoryList;
    }

    public void setEquipmentCategoryList(List<EquipmentCategoryListBean> equipmentCategoryList) {
        this.equipmentCategoryList = equipmentCategoryList;
    }

    public List<FacilityCategoryListBean> getFacilityCategoryList() {
        return facilityCategoryList;
    }

    public void setFacilityCategoryList(List<FacilityCategoryListBean> facilityCategoryList) {
        this.facilityCategoryList = facilityCategoryList;
    }

    /**
     * One equipment entry, carrying its identifiers, its region and group as id and name pairs, a
     * free-text location and per-item part and material lists.
     */
    public static class EquipmentListBean {
        private String equipmentId;
        private String equipmentCode;
        private String equipmentName;
        /**
         * Same String type as EquipmentCategoryListBean.equipmentCategoryId, which allows a lookup
         * by equality; no such lookup is done in this class.
         */
        private String equipmentCategoryId;
        private String regionId;
        private String regionName;
        private String groupId;
        private String groupName;
        /**
         * Free-text location, separate from the region and group fields; nothing here derives one
         * from the other.
         */
        private String location;
        private String qrCodeRelation;
        /**
         * Primitive flag that starts as false, so an entry that is never set reads as not finished
         * rather than unknown.
         */
        private boolean finished;
        /**
         * Holds items of the nested type FmMainPartBean.MainPartCategory.PartCategoryItem; it is
         * null until set, not an empty list.
         */
        private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList;
        /**
         * Holds items of FmFinishRequestBean.FmOrderMaterielDtoListBean from the imported newfm
         * package, so this bean depends on that class.
         */
        private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;

        public String getEquipmentId() {
            return equipmentId;
        }

        public void setEquipmentId(String equipmentId) {
            this.equipmentId = equipmentId;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public void setEquipmentName(String equipmentName) {
            this.equipmentName = equipmentName;
        }

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getQrCodeRelation() {
            return qrCodeRelation;
        }

        public void setQrCodeRelation(String qrCodeRelation) {
            this.qrCodeRelation = qrCodeRelation;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        /**
         * The accessor names keep the field's lowercase m after get and set, giving getmPartList
         * and setmPartList; callers and any name-based mapping must use these exact names.
         */
        public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getmPartList() {
            return mPartList;
        }

        public void setmPartList(List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartList) {
            this.mPartList = mPartList;
        }

        public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getmMaterialList() {
            return mMaterialList;
        }

        public void setmMaterialList(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList) {
            this.mMaterialList = mMaterialList;
        }
    }

    /**
     * One equipment category, with a parent reference, a level, a granularity string, three value
     * lists and a list of brands.
     */
    public static class EquipmentCategoryListBean {
        private String equipmentCategoryId;
        private String equipmentCategoryName;
        /**
         * A plain string id; nothing in this class resolves it to another category entry or
         * detects cycles.
         */
        private String superiorId;
        /**
         * Stored as a String, not a number, so any ordering by level has to parse it first.
         */
        private String classificationLevel;
        private String managementGranularity;
        /**
         * Stands alone next to the three value lists; this class keeps no link between the name
         * and any list.
         */
        private String keyParameterName;
        /**
         * Three separate lists with no shared length rule; any of them may be null, empty or a
         * different size from the others.
         */
        private List<String> paramValue1List;
        private List<String> paramValue2List;
        private List<String> paramValue3List;
        /**
         * Brands for this category, held as id and name pairs in the nested FmBrandVoListBean
         * type.
         */
        private List<FmBrandVoListBean> fmBrandVoList;

        public String getEquipmentCategoryId() {
            return equipmentCategoryId;
        }

        public void setEquipmentCategoryId(String equipmentCategoryId) {
            this.equipmentCategoryId = equipmentCategoryId;
        }

        public String getEquipmentCategoryName() {
            return equipmentCategoryName;
        }

        public void setEquipmentCategoryName(String equipmentCategoryName) {
            this.equipmentCategoryName = equipmentCategoryName;
        }

        public String getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(String superiorId) {
            this.superiorId = superiorId;
        }

        public String getClassificationLevel() {
            return classificationLevel;
        }

        public void setClassificationLevel(String classificationLevel) {
            this.classificationLevel = classificationLevel;
        }

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }

        public String getKeyParameterName() {
            return keyParameterName;
        }

        public void setKeyParameterName(String keyParameterName) {
            this.keyParameterName = keyParameterName;
        }

        public List<String> getParamValue1List() {
            return paramValue1List;
        }

        public void setParamValue1List(List<String> paramValue1List) {
            this.paramValue1List = paramValue1List;
        }

        public List<String> getParamValue2List() {
            return paramValue2List;
        }

        public void setParamValue2List(List<String> paramValue2List) {
            this.paramValue2List = paramValue2List;
        }

        public List<String> getParamValue3List() {
            return paramValue3List;
        }

        public void setParamValue3List(List<String> paramValue3List) {
            this.paramValue3List = paramValue3List;
        }

        public List<FmBrandVoListBean> getFmBrandVoList() {
            return fmBrandVoList;
        }

        public void setFmBrandVoList(List<FmBrandVoListBean> fmBrandVoList) {
            this.fmBrandVoList = fmBrandVoList;
        }

        /**
         * An id and name pair for one brand, with no further fields.
         */
        public static class FmBrandVoListBean {
            private String fmBrandId;
            private String fmBrandName;

            public String getFmBrandId() {
                return fmBrandId;
            }

            public void setFmBrandId(String fmBrandId) {
                this.fmBrandId = fmBrandId;
            }

            public String getFmBrandName() {
                return fmBrandName;
            }

            public void setFmBrandName(String fmBrandName) {
                this.fmBrandName = fmBrandName;
            }
        }
    }

    /**
     * One facility category. It keeps the parent, level and granularity fields of the equipment
     * category but has no key parameter, value lists or brands.
     */
    public static class FacilityCategoryListBean {
        /**
         * The id and name fields and their accessors are spelled factility, so callers must use
         * getFactilityCategoryId and getFactilityCategoryName exactly as written.
         */
        private String factilityCategoryId;
        private String factilityCategoryName;
        private String superiorId;
        private String classificationLevel;
        private String managementGranularity;

        public String getFactilityCategoryId() {
            return factilityCategoryId;
        }

        public void setFactilityCategoryId(String factilityCategoryId) {
            this.factilityCategoryId = factilityCategoryId;
        }

        public String getFactilityCategoryName() {
            return factilityCategoryName;
        }

        public void setFactilityCategoryName(String factilityCategoryName) {
            this.factilityCategoryName = factilityCategoryName;
        }

        public String getSuperiorId() {
            return superiorId;
        }

        public void setSuperiorId(String superiorId) {
            this.superiorId = superiorId;
        }

        public String getClassificationLevel() {
            return classificationLevel;
        }

        public void setClassificationLevel(String classificationLevel) {
            this.classificationLevel = classificationLevel;
        }

        public String getManagementGranularity() {
            return managementGranularity;
        }

        public void setManagementGranularity(String managementGranularity) {
            this.managementGranularity = managementGranularity;
        }
    }
}
