/*
 * Describes one patrol point with its ids, scan codes, region and sort keys, and orders points by
 * their spell text. It is Serializable so it can go through Java serialization. It is Comparable
 * so a list of points can be sorted with Collections.sort.
 */
package com.calsalia.sc.bean;

import java.io.Serializable;

/**
 * 巡更点 (agent/app/getPointList), sorted by its spell.
 */
public class PointBean implements Serializable, Comparable<PointBean> {

    private String pointId;
    private String pointName;
    private String pointQrCode;
    private String nfcCode;
    private String regionId;
    private String regionName;
    private String spell;
    /**
     * Stored separately from spell and plays no part in the ordering.
     */
    private String firstLetter;

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointQrCode() {
        return pointQrCode;
    }

    public void setPointQrCode(String pointQrCode) {
        this.pointQrCode = pointQrCode;
    }

    public String getNfcCode() {
        return nfcCode;
    }

    public void setNfcCode(String nfcCode) {
        this.nfcCode = nfcCode;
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

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public int compareTo(PointBean o) {
        // A null spell counts as empty, so such points sort first; for example, null, "bei" and
        // "An" order as null, "An", "bei", because case is ignored.
        String spell1 = spell == null ? "" : spell;
        String spell2 = o.spell == null ? "" : o.spell;
        return spell1.compareToIgnoreCase(spell2);
    }
}
