/*
 * Lists the KeyInfo entries returned by Storage.getKeyInfos through KeyInfoAdapter. The activity
 * registers itself as the list's item click listener, so taps arrive at onItemClick.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.KeyInfoAdapter;
import com.dalritor.wymc.bean.KeyInfo;
import com.dalritor.wymc.test.Storage;

import java.util.List;

public class KeyRepairActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private List<KeyInfo> keyinfos;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_repair);
        
        listView = (ListView)findViewById(R.id.keyexamime_list);
        // The list is kept in keyinfos and is also handed to the adapter on the next line.
        keyinfos = Storage.getKeyInfos();
        KeyInfoAdapter adapter = new KeyInfoAdapter(this,keyinfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
