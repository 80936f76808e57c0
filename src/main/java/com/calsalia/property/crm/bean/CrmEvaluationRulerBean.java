/*
 * Serializable model of the rules behind an evaluation: data holds a RulerData with a list of
 * EvaluateDto levels and a list of DictDto options. Each DictDto carries a mutable selected flag
 * next to its id and name, so options can be marked in place on the objects returned by
 * getDictDtos. Each EvaluateDto pairs a name and an int level with a list of integers.
 */
package com.calsalia.property.crm.bean;

import java.io.Serializable;
import java.util.List;

public class CrmEvaluationRulerBean implements Serializable {
    private CrmEvaluationRulerBean.RulerData data;

    public CrmEvaluationRulerBean.RulerData getData() {
        return data;
    }

    public void setData(CrmEvaluationRulerBean.RulerData data) {
        this.data = data;
    }

    public static class DictDto implements Serializable {
        /**
         * False until set; setSelected changes this object itself, so the change is seen through
         * every list that holds it.
         */
        private boolean selected;
        private String dictId;
        private String name;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getDictId() {
            return dictId;
        }

        public void setDictId(String dictId) {
            this.dictId = dictId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class EvaluateDto implements Serializable {
        /**
         * Integers tied to this level; the bean puts no rule on their count or range.
         */
        private List<Integer> numList;
        private String name;
        private int level;

        public List<Integer> getNumList() {
            return numList;
        }

        public void setNumList(List<Integer> numList) {
            this.numList = numList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class RulerData implements Serializable {
        /**
         * Both lists stay null until set, so readers need a null check before iterating.
         */
        private List<EvaluateDto> evaluateDtos;
        private List<DictDto> dictDtos;

        public List<EvaluateDto> getEvaluateDtos() {
            return evaluateDtos;
        }

        public void setEvaluateDtos(List<EvaluateDto> evaluateDtos) {
            this.evaluateDtos = evaluateDtos;
        }

        public List<DictDto> getDictDtos() {
            return dictDtos;
        }

        public void setDictDtos(List<DictDto> dictDtos) {
            this.dictDtos = dictDtos;
        }
    }
}
