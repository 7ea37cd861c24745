/*
 * Inflates a search header that starts as a collapsed bar (ll_show) and expands into an edit field
 * (ll_search) with an optional row of tab buttons (ll_btns); when listView is a ListView the
 * header is added to it, otherwise the caller places getSearchView() itself. Tapping the bar
 * expands it, shows the tab row if setBtnStrList was called, slides the view with goneViewId out
 * of sight through TabSearchViewGone and pops up the keyboard; the cancel button reverses each
 * step using TabSearchViewCome. Tab buttons are rebuilt from btnStrList on every selection change,
 * and subclasses react by overriding onBtnsTabChange and onSearchTextChange. A nonzero goneViewId
 * requires the context to be an Activity.
 */
package com.dalritor.wymc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;

import java.util.List;

public class TabSearchHeaderView {

    /**
     * Shared by three views: the collapsed bar expands the header, the cancel button collapses it
     * and clears the text, and the clear icon only empties the text, which through the TextWatcher
     * hides the icon and calls onSearchTextChange with an empty sequence.
     */
    View.OnClickListener clicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_show:
                    ll_show.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                    // The tab row is only shown once setBtnStrList has stored a list; with no list
                    // it stays hidden.
                    if (btnStrList != null) {
                        ll_btns.setVisibility(View.VISIBLE);
                    }
                    // Zero means no view id was given, as the two-argument constructor leaves
                    // goneViewId at its default; the cast fails unless context is an Activity.
                    if (goneViewId != 0) {
                        View view = ((Activity) context).findViewById(goneViewId);
                        if (view != null){
                            // No reference is kept: constructing the object schedules its own
                            // slide animation.
                            new TabSearchViewGone(view);
                        }
                    }
                    //显示软键盘
                    popupInputMethodWindow();
                    break;
                case R.id.cancle_btn:
                    ll_show.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.GONE);
                    // Clearing the text here also fires onSearchTextChange with an empty sequence
                    // through the TextWatcher.
                    tv_search.setText("");
                    if (goneViewId != 0) {
                        View view = ((Activity) context).findViewById(goneViewId);
                        if (view != null) {
                            new TabSearchViewCome(view);
                        }
                    }
                    // The edit field's window token is passed so the keyboard opened by
                    // popupInputMethodWindow is closed.
                    imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
                    break;
                case R.id.iv_clear:
                    tv_search.setText("");
                    break;
            }
        }
    };

    /**
     * The tag is the index set in initTabBtns; a click on the tab that is already selected is
     * ignored, so onBtnsTabChange fires only when the selection really changes.
     */
    View.OnClickListener btnsClicklistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (currentPosition != position) {
                System.out.println(position);
                //更新btn背景样式
                initTabBtns(position);
                //变化导致的事件回调
                onBtnsTabChange(position);
            }
        }
    };

    private Context context;
    LinearLayout ll_show;
    RelativeLayout ll_search;
    ImageView iv_clear;
    EditText tv_search;
    LinearLayout ll_btns;
    List<String> btnStrList;
    private View mSearchView;
    private View listView;
    /**
     * Id of a view looked up in the Activity when the header expands or collapses; zero disables
     * the slide animations.
     */
    private int goneViewId;
    InputMethodManager imm;
    /**
     * Index of the highlighted tab, written only by initTabBtns.
     */
    int currentPosition = 0;

    public TabSearchHeaderView(Context context, View listView) {
        super();
        this.context = context;
        this.listView = listView;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated without a parent; it only becomes a list header when listView is a ListView.
        mSearchView = LayoutInflater.from(context).inflate(R.layout.util_tab_headsearch, null);
        // The false isSelectable flag keeps the header from being selectable as a list row.
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).addHeaderView(mSearchView, null, false);
        }
        ll_show = (LinearLayout) mSearchView.findViewById(R.id.ll_show);
        ll_search = (RelativeLayout) mSearchView.findViewById(R.id.ll_search);
        Button cancle_btn = (Button) mSearchView.findViewById(R.id.cancle_btn);
        tv_search = (EditText) mSearchView.findViewById(R.id.tv_search);
        iv_clear = (ImageView) mSearchView.findViewById(R.id.iv_clear);
        ll_btns = (LinearLayout) mSearchView.findViewById(R.id.ll_btns);
        ll_show.setOnClickListener(clicklistener);
        iv_clear.setOnClickListener(clicklistener);
        cancle_btn.setOnClickListener(clicklistener);
        tv_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text; the hook is called on
                // every change, including when the text is cleared.
                if ("".equals(s.toString())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
                onSearchTextChange(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * goneViewId is assigned after delegation, before any click on the bar can read it.
     */
    public TabSearchHeaderView(Context context, View listView, int goneViewId) {
        this(context, listView);

        this.goneViewId = goneViewId;

    }

    public TabSearchHeaderView(Context context) {
        this(context, null);
    }

    /**
     * 显示软键盘
     *
     */
    private void popupInputMethodWindow() {
        // The 10 ms delay on a Handler of the calling thread lets the visibility change take
        // effect before focus is requested; toggleSoftInput flips the keyboard state, so it shows
        // the keyboard only when it is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                tv_search.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 10);
    }

    /**
     * 初始化成未点击的样式
     */
    public void initView() {
        ll_show.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        ll_btns.setVisibility(View.GONE);
        //btn状态初始化
        setCurrentPosition(0);
        tv_search.setText("");
    }

    public void setHint(String hint) {
        tv_search.setHint(hint);
    }

    public EditText getEditSearch() {
        return tv_search;
    }

    public String getSearchKey() {
        return tv_search.getText().toString();
    }

    /**
     * 按钮初始化
     *
     * @param btnStrList
     */
    public void setBtnStrList(List<String> btnStrList, int currentPosition) {
        this.btnStrList = btnStrList;
        initTabBtns(currentPosition);
    }

    public void setCurrentPosition(int currentPosition) {
        if (btnStrList != null) {
            initTabBtns(currentPosition);
        }

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 初始化tab按钮
     */
    private void initTabBtns(int currentPosition) {
        this.currentPosition = currentPosition;
        ll_btns.removeAllViews();
        for (int i = 0; i < btnStrList.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.util_tab_headsearch_btn, null);
            item.setText(btnStrList.get(i));
            if (i == 0) {
                if (i == currentPosition) {
                    item.setBackgroundResource(R.drawable.converse_btn_left_press);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
                } else {
                    item.setBackgroundResource(R.drawable.converse_btn_left);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
                }
            } else if (i == btnStrList.size() - 1) {
                if (i == currentPosition) {
                    item.setBackgroundResource(R.drawable.converse_btn_right_press);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
                } else {
                    item.setBackgroundResource(R.drawable.converse_btn_right);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
                }
            } else {
                if (i == currentPosition) {
                    item.setBackgroundResource(R.drawable.converse_btn_middle_press);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_white_private));
                } else {
                    item.setBackgroundResource(R.drawable.converse_btn_middle);
                    item.setTextColor(context.getResources().getColor(R.color.converse_tab_green_private));
                }
            }
            item.setTag(i);
            // Width and height match the parent with weight 1.0, so all buttons share the row
            // equally.
            item.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            item.setOnClickListener(btnsClicklistener);
            ll_btns.addView(item);
        }
    }

    /**
     * 获得可用的界面
     *
     * @return
     */
    public View getSearchView() {
        return mSearchView;
    }

    /**
     * Empty hook meant to be overridden; called after the buttons are rebuilt for the new
     * position.
     */
    public void onBtnsTabChange(int position) {

    }

    /**
     * Empty hook meant to be overridden; receives the current text after every edit.
     */
    public void onSearchTextChange(CharSequence s) {

    }
}
