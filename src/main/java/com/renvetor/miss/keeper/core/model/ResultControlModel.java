/*
 * Serializable holder that the caller fills and the result screen reads. Every field has a plain
 * getter and setter; nothing is checked or derived.
 */
package com.renvetor.miss.keeper.core.model;

import java.io.Serializable;

/**
 * Configures the result screen: where it was opened from, its texts and which rows are shown.
 * Passed to ResultActivity under the "result" extra. The visibilities are View.* constants.
 */
public class ResultControlModel implements Serializable {

    public enum SOURCE_TYPE {HOME, CLEAN, BOOST, COOLER}

    /**
     * Null until set. Enum values serialize by constant name.
     */
    private SOURCE_TYPE sourceType;
    /**
     * The title and description are shown as given and stay null when not set.
     */
    private String title;
    private String des;
    /**
     * Each visibility holds a View constant (VISIBLE, INVISIBLE or GONE). An unset one is 0, which
     * is VISIBLE, so a row stays shown unless the caller hides it.
     */
    private int desVisibility;
    private int boostVisibility;
    private int cleanVisibility;
    private int coolerVisibility;
    /**
     * The dcAds and removeAds rows are set independently of each other and of any other field.
     */
    private int dcAdsVisibility;
    private int removeAdsVisibility;
    // Fast flows (nothing was done because it was done recently) post ResultBackEvent on back.
    private boolean fast;

    public SOURCE_TYPE getSourceType() {
        return sourceType;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDesVisibility() {
        return desVisibility;
    }

    public void setDesVisibility(int desVisibility) {
        this.desVisibility = desVisibility;
    }

    public int getBoostVisibility() {
        return boostVisibility;
    }

    public void setBoostVisibility(int boostVisibility) {
        this.boostVisibility = boostVisibility;
    }

    public int getCleanVisibility() {
        return cleanVisibility;
    }

    public void setCleanVisibility(int cleanVisibility) {
        this.cleanVisibility = cleanVisibility;
    }

    public int getCoolerVisibility() {
        return coolerVisibility;
    }

    public void setCoolerVisibility(int coolerVisibility) {
        this.coolerVisibility = coolerVisibility;
    }

    public int getDcAdsVisibility() {
        return dcAdsVisibility;
    }

    public void setDcAdsVisibility(int dcAdsVisibility) {
        this.dcAdsVisibility = dcAdsVisibility;
    }

    public int getRemoveAdsVisibility() {
        return removeAdsVisibility;
    }

    public void setRemoveAdsVisibility(int removeAdsVisibility) {
        this.removeAdsVisibility = removeAdsVisibility;
    }

    /**
     * Defaults to false, so a model that never calls setFast behaves as a normal flow.
     */
    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }
}
