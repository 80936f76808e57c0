/*
 * Holds a serializable charge-selection response as a tree. Data carries a status pair, a charge
 * type, a count and a list of price groups; each group has an id, a name and a list of cost
 * standards. Each standard may hold condition rows of the same CostStanConditionListEntity type
 * that CostEntity uses. Everything is held as delivered, with no parsing or validation, and
 * nothing is computed here.
 */
package com.calsalia.property.business.jobcharge.bean;

import java.io.Serializable;
import java.util.List;

public class JobSelectCharge implements Serializable {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * This second status pair sits alongside the outer code; nothing here ties them together.
         */
        private int qdpCode;
        private String message;

        public int getQdpCode() {
            return qdpCode;
        }

        public void setQdpCode(int qdpCode) {
            this.qdpCode = qdpCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * chargeType is an int here, as it is in CostEntity.
         */
        private int chargeType;
        private List<PriceListEntity> priceList;
        /**
         * count is a public field with no accessors, unlike its neighbours, and it is a string
         * rather than a number.
         */
        public String count;

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public List<PriceListEntity> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListEntity> priceList) {
            this.priceList = priceList;
        }

        public static class PriceListEntity implements Serializable {
            /**
             * Null until set; the getter returns the stored list, so callers that add or remove
             * standards change this group directly.
             */
            private List<CostListEntity> costList;
            /**
             * costId and costName are plain strings, with no uniqueness check among groups.
             */
            private String costId;
            private String costName;

            public List<CostListEntity> getCostList() {
                return costList;
            }

            public void setCostList(List<CostListEntity> costList) {
                this.costList = costList;
            }

            public String getCostId() {
                return costId;
            }

            public void setCostId(String costId) {
                this.costId = costId;
            }

            public String getCostName() {
                return costName;
            }

            public void setCostName(String costName) {
                this.costName = costName;
            }

            /**
             * One cost standard; every field except selected and the condition list is a string.
             */
            public static class CostListEntity implements Serializable {
                private String stanID;
                private String stanAmount;
                /**
                 * stanFormula is a string here but an int in CostEntity, so copying a standard
                 * across needs a conversion between the two forms.
                 */
                private String stanFormula;
                private String memo;
                private String stanFormulaMemo;
                private String stanName;
                /**
                 * isCondition and isStanRange are strings, not booleans; what values they take is
                 * left to callers.
                 */
                private String isCondition;
                private String isStanRange;
                /**
                 * This list shares its element type with CostEntity.costStanConditionList, so
                 * these rows can be handed over without conversion.
                 */
                private List<CostStanConditionListEntity> costStanConditionList;
                /**
                 * Defaults to false and changes only through setSelected; serializing keeps it
                 * along with the other fields.
                 */
                private boolean selected;
                /**
                 * stanExplain, memo and stanFormulaMemo are three separate text fields with no
                 * fallback between them.
                 */
                private String stanExplain;

                public String getStanID() {
                    return stanID;
                }

                public void setStanID(String stanID) {
                    this.stanID = stanID;
                }

                public String getStanAmount() {
                    return stanAmount;
                }

                public void setStanAmount(String stanAmount) {
                    this.stanAmount = stanAmount;
                }

                public String getStanFormula() {
                    return stanFormula;
                }

                public void setStanFormula(String stanFormula) {
                    this.stanFormula = stanFormula;
                }

                public String getMemo() {
                    return memo;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public String getStanFormulaMemo() {
                    return stanFormulaMemo;
                }

                public void setStanFormulaMemo(String stanFormulaMemo) {
                    this.stanFormulaMemo = stanFormulaMemo;
                }

                public String getStanName() {
                    return stanName;
                }

                public void setStanName(String stanName) {
                    this.stanName = stanName;
                }

                public String getIsCondition() {
                    return isCondition;
                }

                public void setIsCondition(String isCondition) {
                    this.isCondition = isCondition;
                }

                public String getIsStanRange() {
                    return isStanRange;
                }

                public void setIsStanRange(String isStanRange) {
                    this.isStanRange = isStanRange;
                }

                public List<CostStanConditionListEntity> getCostStanConditionList() {
                    return costStanConditionList;
                }

                public void setCostStanConditionList(List<CostStanConditionListEntity> costStanConditionList) {
                    this.costStanConditionList = costStanConditionList;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getStanExplain() {
                    return stanExplain;
                }

                public void setStanExplain(String stanExplain) {
                    this.stanExplain = stanExplain;
                }
            }
        }
    }
}
