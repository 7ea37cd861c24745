/*
 * Lists every TranslateTaskBean row stored through LitePal under the title "巡检任务" and opens
 * TranslateDetailActivity for the tapped task. selectData loads all rows, builds the adapter and
 * shows the empty layout with type 3 when the table has no rows. A tap passes the task as
 * serializable extra "key1" and starts the detail screen for request 1. When the detail screen
 * returns result code 2, every row is read again and handed to the existing adapter through
 * refData.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.TranslateAdapter;
import com.dalritor.wymc.db.bean.TranslateTaskBean;
import com.dalritor.wymc.view.EmptyLayout;
import com.dalritor.wymc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TranslateActivity extends BaseActivity {
    private MyListView lv_translate_list;
    /**
     * Replaced by the query result in selectData, and again on every reload after the detail
     * screen returns.
     */
    private List<TranslateTaskBean> mList = new ArrayList<TranslateTaskBean>();
    private EmptyLayout mEmptyLayout;
    private TranslateAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate,false,true);
        setTitle("巡检任务");
        mEmptyLayout= (EmptyLayout) findViewById(R.id.empty_layout);
        lv_translate_list = (MyListView) findViewById(R.id.lv_translate_list);
        // The listener is attached before the adapter, so it is in place as soon as rows appear.
        lv_translate_list.setOnItemClickListener(onItem);
        selectData();
    }

    private void selectData() {
        // findAll reads every row of the table, with no filter or paging.
        mList = DataSupport.findAll(TranslateTaskBean.class);
        mAdapter = new TranslateAdapter(mList, this);
        lv_translate_list.setAdapter(mAdapter);
        setSuccEmptyView(mList);
    }

    private AdapterView.OnItemClickListener onItem =  new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TranslateTaskBean item=(TranslateTaskBean)parent.getAdapter().getItem(position);
            Intent intent=new Intent(mContext,TranslateDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("key1",item);
            intent.putExtras(bundle);
            // Request code 1; onActivityResult checks only the result code, not this request code.
            startActivityForResult(intent,1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload; the whole table is read again rather than only the
        // changed task.
        if (resultCode==2){
            mList = DataSupport.findAll(TranslateTaskBean.class);
            mAdapter.refData(mList);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     *  操作失败并提示
     */
    private void setErrorEmptyView() {
        // Shows the empty layout with error type 1, used for a failed operation.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setErrorType(1);
    }

    /**
     *  操作成功数据为空的提示
     * @param list 返回的集合
     */
    private void setSuccEmptyView(List list) {
        // An empty list shows the type 3 empty layout; a null list falls to the else branch and
        // hides the layout.
        if (list != null && list.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(3);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }
}
