/*
 * A scan row in the history table that also travels between screens as the serializable
 * "historyword" extra. It holds the title, the recognised text, a remark, the time, the image
 * paths and two 0/1 flags. The string constants name the columns that queries and the update
 * helpers filter or write by, so each must stay equal to its field's name.
 */
package com.quatevo.qnmpsb.bean;

import java.io.Serializable;

/**
 * One scan in the history table; TIME is the key the updates go by.
 */
public class HistoryWord implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The time of the scan; queries pick out the one row to change or read back by this value.
     */
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String WORDS = "word";
    public static final String REMARK = "remark";
    public static final String COLLECTION = "collection";
    public static final String ISSAVE = "issave";

    /**
     * Has a getter but no setter here.
     */
    private int id;
    private String name;
    private String word;
    private String remark;
    private String time;
    private String cropperImage;
    private String originalImage;
    /**
     * 1 while the scan is in the favourites and 0 otherwise; the favourites page lists only rows
     * holding 1.
     */
    private int collection;
    /**
     * Set to 1 through HelpUtils.isSaveWords; stays 0 until then.
     */
    private int issave;

    /** "1" while the row is ticked in delete mode, else "0"; not a column. */
    public transient String isSelect = "0";

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCropperImage() {
        return cropperImage;
    }

    public void setCropperImage(String cropperImage) {
        this.cropperImage = cropperImage;
    }

    public void setOriginalImage(String originalImage) {
        this.originalImage = originalImage;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getIssave() {
        return issave;
    }

    public void setIssave(int issave) {
        this.issave = issave;
    }
}
