package com.dalritor.wymc.bean;

/**
 * One cell of a function grid: its icon resource, title, the tag its click switches on, and the
 * badge count.
 */
public class GridViewItem {
    private int id;
    private String title;
    private int tag;
    private String marksNum;

    public GridViewItem(int id, String title, int tag) {
        this.id = id;
        this.title = title;
        this.tag = tag;
    }

    /**
     * The icon resource id.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTag() {
        return tag;
    }

    public String getMarksNum() {
        return marksNum;
    }

    public void setMarksNum(String marksNum) {
        this.marksNum = marksNum;
    }
}
