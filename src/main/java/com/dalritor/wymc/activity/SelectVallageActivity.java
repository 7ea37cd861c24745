/*
 * Shows a one-row village list built from the locally stored user info, and opens
 * SelectSeatListActivity for the tapped village. onCreate finds the views and hands the ListView
 * to initView. initView reads the user info through CommUtils.getUserInfo and adds a single
 * VallageInfo built from that user's village id and name. A tap passes the village id as a String
 * in extra "key1". startActionActivity launches the screen with no extras, since everything it
 * shows comes from the stored user info.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;

/*
 *选择小区
 */
public class SelectVallageActivity extends BaseActivity {
    private ListView listView;
    private ArrayList<UserInfo.VallageInfo> mListData;
    private CommAdapter<UserInfo.VallageInfo> mAdapter;
    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, false, true);
        setTitle("选择小区");
        listView = (ListView) findViewById(R.id.listview);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The list view is passed in as a parameter, and initView sets the adapter and listener on
        // that argument rather than on the field.
        initView(listView);
    }

    public void initView(ListView list) {
        UserInfo userInfo =  CommUtils.getUserInfo(mContext);
        // The empty layout is hidden unconditionally, because the list built below always has
        // exactly one row.
        emptyLayout.setVisibility(View.GONE);
        mListData = new ArrayList<>();
        // The single entry is the logged-in user's own village, taken from the user info read
        // above.
        mListData.add(new UserInfo.VallageInfo(userInfo.vallage_id,userInfo.vallage_name));
        mAdapter = new CommAdapter<UserInfo.VallageInfo>(mContext, mListData, R.layout.item_list1) {
            @Override
            public void convert(ViewHolder holder, UserInfo.VallageInfo item) {
                holder.setText(R.id.tv_list1_text, CommUtils.decode(item.vallage_name));
            }
        };
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo.VallageInfo item = (UserInfo.VallageInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, SelectSeatListActivity.class);
                // String.valueOf turns the village id into the String extra "key1" whatever the
                // field's type.
                intent.putExtra("key1",String.valueOf(item.vallage_id));
                startActivity(intent);
            }
        });
    }

    public static void startActionActivity(Context context){
        context.startActivity(new Intent(context,SelectVallageActivity.class));
    }
}
