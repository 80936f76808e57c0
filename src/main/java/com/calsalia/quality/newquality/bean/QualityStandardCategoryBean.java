/*
 * Describes one standard category: its name and code, four double score values, a question count,
 * a status flag and the QualityStandardBean entries it groups. The values are only stored; nothing
 * here computes actualScore, proportionScore or any sum from the child standards. Whether they
 * agree with those standards depends entirely on how the bean is filled.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * 标准分类：其下的标准、权重（proportion，百分比）与得分
 */
public class QualityStandardCategoryBean {
    private String name;
    private String code;
    private double score;
    private double actualScore;
    /**
     * A percentage held as a double, so a quarter weight is 25.0, not 0.25.
     */
    private double proportion;
    private double proportionScore;
    /**
     * A String, not an int, so arithmetic on it needs a parse first.
     */
    private String normalQustionNumber;
    private boolean clsStatus;
    /**
     * The standards of this category; null while unset.
     */
    private List<QualityStandardBean> qualityRespDtoList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getProportionScore() {
        return proportionScore;
    }

    public void setProportionScore(double proportionScore) {
        this.proportionScore = proportionScore;
    }

    public String getNormalQustionNumber() {
        return normalQustionNumber;
    }

    public void setNormalQustionNumber(String normalQustionNumber) {
        this.normalQustionNumber = normalQustionNumber;
    }

    public boolean isClsStatus() {
        return clsStatus;
    }

    public void setClsStatus(boolean clsStatus) {
        this.clsStatus = clsStatus;
    }

    public List<QualityStandardBean> getQualityRespDtoList() {
        return qualityRespDtoList;
    }

    public void setQualityRespDtoList(List<QualityStandardBean> qualityRespDtoList) {
        this.qualityRespDtoList = qualityRespDtoList;
    }

}
