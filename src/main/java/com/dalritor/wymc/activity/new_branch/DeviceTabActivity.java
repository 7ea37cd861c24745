/*
 * Shows a one-column list of fixed device names, each as a checkbox whose button image switches
 * between a checked and an unchecked drawable as it is toggled. onCreate sets the layout and has
 * ButterKnife fill the three bound views. It then fills the list and wires both the back image and
 * the finish text to close the activity. The bind call has to come first because initview and
 * addListener dereference the bound fields.
 */
package com.dalritor.wymc.activity.new_branch;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritor.wymc.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceTabActivity extends Activity {
    @Bind(R.id.device_tab_finish)
    TextView device_tab_finish;
    @Bind(R.id.device_tab_rv)
    RecyclerView device_tab_rv;
    @Bind(R.id.device_tab_fh)
    ImageView device_tab_fh;
    ThisAdapter thisAdapter;
    List<String> datas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_tab);
        ButterKnife.bind( this);
        initview();
        addListener();
    }

    private void initview() {
        datas.add("设备1");
        datas.add("设备2");
        datas.add("设备3");
        datas.add("设备4");
        // A span count of 1 makes the grid lay items out as a single vertical column.
        device_tab_rv.setLayoutManager(new GridLayoutManager(this,1));
        thisAdapter = new ThisAdapter(R.layout.push_set_recycleview_item, datas);
        device_tab_rv.setAdapter(thisAdapter);
    }

    private void addListener() {
        device_tab_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        device_tab_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Inner adapter that puts each string on the checkbox of the item layout.
     */
    class ThisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ThisAdapter(int layoutResId, @Nullable List<String> data) {

            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            final CheckBox cb = helper.getView(R.id.push_setting_item_cb);

            cb.setText(item);

               // This listener is set again on each bind, replacing the one left from the view's
               // previous item. It only changes the button drawable to match the new checked
               // state.
               cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                   @Override
                   public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                       if(isChecked)
                           cb.setButtonDrawable(R.drawable.push_setting_checked);
                       else
                           cb.setButtonDrawable(R.drawable.push_setting_unchecked);

                   }
               });

        }
    }
}
