package com.dalritor.wymc.bean;

import android.os.Bundle;

/**
 * One tab of a ViewPageFragmentAdapter: the shown title, a tag, and the fragment class with its
 * arguments.
 */
public class ViewPageInfo {
    public final String tag;
    public final String title;
    public final Class<?> clss;
    public final Bundle args;

    public ViewPageInfo(String tag, String title, Class<?> clss, Bundle args) {
        this.tag = tag;
        this.title = title;
        this.clss = clss;
        this.args = args;
    }
}
