package com.dalritor.wymc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of the list rows with a date, a text and a picture (item_comm_list_no_title).
 */
public class ViewHolderWithPicture {
    public TextView textCreateDate;
    public TextView textContent;
    public ImageView imgPicture;
    public TextView tv_go;
}
