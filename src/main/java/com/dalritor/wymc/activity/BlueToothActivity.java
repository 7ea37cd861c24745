/*
 * Scans for Bluetooth LE door-access devices, connects to one picked from the list, and sends it
 * open and mode-setting commands. It then submits the configured device, with a typed-in position,
 * to the server. Results arrive asynchronously through three listeners registered on the shared
 * BluetoothController. They update the flags connect, type, open and set and the field sbinfo, and
 * post codes to handler, which shows a toast for each. The steps build on each other: scan, tap a
 * device to connect (this also sends the first open command), set the mode once opening is
 * confirmed, then submit.
 */
package com.dalritor.wymc.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.Base;
import com.dalritor.wymc.blemanager.BluetoothController;
import com.dalritor.wymc.blemanager.DataUtil;
import com.dalritor.wymc.blemanager.EntityDevice;
import com.dalritor.wymc.blemanager.LeConnectListener;
import com.dalritor.wymc.blemanager.LeDataListener;
import com.dalritor.wymc.blemanager.LeScanListener;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门禁设备添加
 */
public class BlueToothActivity extends BaseActivity {
    /**
     * Set only in onServiceConnect and cleared in onErrorConnect; the open and mode buttons do
     * nothing while it is false.
     */
    private boolean connect = false;//是否连接了蓝牙mac地址
    /**
     * Chosen from isSuc in onServiceConnect. When true, commands go out as raw hex bytes via
     * writByte; when false, OpenDoor and SetMode are used instead.
     */
    private boolean type=false;//true 使用 writByte 发送指令
    /**
     * Set when a reply confirms opening; the mode button needs both this flag and connect.
     */
    private boolean open=false;//false表示没有开门 默认关
    /**
     * True only after a format-1 reply starting with "4F4B" arrives. sendData refuses to submit
     * without it, and a successful submission clears it again.
     */
    private boolean set=false;
    private  String macs=null;
    /**
     * Device to submit, filled from the replying device in onBackMsg and cleared together with set
     * before each new connection attempt.
     */
    private StringBluInfo sbinfo=null;
    BluetoothController biueController;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.btn_scan)
    Button btn_scan;
    @Bind(R.id.btn_open)
    Button btn_open;
    @Bind(R.id.btn_seing)
    Button btn_seing;
    @Bind(R.id.ed_adress)
    EditText ed_adress;
    @Bind(R.id.btn_get)
    Button btn_get;
    /**
     * 蓝牙设备信息
     */
    class StringBluInfo extends Base {
     private    String name;
     private    String mac;
     private    String pws;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getPws() {
            return pws;
        }

        public void setPws(String pws) {
            this.pws = pws;
        }
    }
    /**
     * The adapter displays this same list object, so clearing or appending here and then calling
     * notifyDataSetChanged refreshes the screen.
     */
    List<StringBluInfo> blueinfo = new ArrayList<StringBluInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth, true, true);
        ButterKnife.bind(this);
        setTitle("蓝牙设置");
        // Listeners are registered on the shared instance after initBLE; onDestroy later calls
        // disConnGatt on the same instance.
        biueController=BluetoothController.getInstance(mContext.getApplicationContext());
        biueController.initBLE();
        biueController.SetLeScanListener(scanListener);//扫描监听
        biueController.SetConnectListener(ConnectListener);//连接监听
        biueController.SetLeDataListener(mDataListener);
        adapter = new BlueToothAdapter(mContext);
        listview.setAdapter(adapter);
        adapter.setData(blueinfo);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Position indexes blueinfo directly, which matches the rows because the adapter
              // shows the same list.
              StringBluInfo sBinfo=  blueinfo.get(position);
                // A tap while the controller already reports a connection is ignored. Otherwise
                // set and sbinfo are reset, so an earlier device's result cannot be submitted for
                // the new one.
                if(!biueController.conStatus()) {
                    Log.e("click---","连接");
                    EntityDevice device=new EntityDevice();

                    device.setAddress(sBinfo.getMac());
                    device.setName(sBinfo.getName());
                    set=false;
                    sbinfo=null;
                 biueController.connect(device);
                }

            }
        });
    }

   @OnClick({R.id.btn_scan,R.id.btn_open,R.id.btn_seing,R.id.btn_get})
    public void OnClick(Button btn){
       // Every bound button arrives here and is told apart by its id.
       switch (btn.getId()){
           case  R.id.btn_scan:
               biueController.scanBleDevice(true);
               btn_scan.setText("1.扫描");
               break;
           case  R.id.btn_open:
               // Without a connection the open button does nothing; type picks between the raw hex
               // command and OpenDoor.
               if(connect){
                   if(type){
                       biueController.writByte(DataUtil.StrToHexbyte("063838D63B0000"));
                   }else {
                   biueController.OpenDoor("12345678");
               }
               }

               break;
           case  R.id.btn_seing:
               // Mode setting needs both a connection and a confirmed opening; success comes back
               // through onBackMsg.
               if(connect&&open) {
                   if (type) {
                       biueController.writByte(DataUtil.StrToHexbyte("083838D67C52720000"));
                   } else {
                       biueController.SetMode(3);//设置模式
                   }
               }
               break;
           case R.id.btn_get:
               sendData();
               break;
       }
   }

    LeScanListener scanListener=new LeScanListener() {
        @Override
        public void onLeScanStart() {
          // Each new scan starts from an empty list.
          blueinfo.clear();
          adapter.notifyDataSetChanged();
        }

        @Override
        public void onLeScanStop() {

        }

        @Override
        public void onLeScanDevices(BluetoothDevice device) {
            // There is no duplicate check, so a device reported more than once is listed more than
            // once. This local sbinfo is unrelated to the field of the same name.
            StringBluInfo sbinfo=new StringBluInfo();
            sbinfo.setName(device.getName());
            sbinfo.setMac(device.getAddress());
            blueinfo.add(sbinfo);
            adapter.notifyDataSetChanged();
        }
    };
    LeConnectListener ConnectListener=new LeConnectListener() {
        @Override
        public void onConnecte(BluetoothDevice device) {
        }

        @Override
        public void onErrorConnect(BluetoothDevice device) {
            // Clearing connect and open disables the open and mode buttons until onServiceConnect
            // succeeds again.
            connect=false;
            open=false;
            handler.sendEmptyMessage(4); //连接异常
        }

        @Override
        public void onServiceConnect(BluetoothDevice device, boolean isSuc) {
            // Acts only when the controller confirms the link. It marks the connection, shows a
            // toast and at once sends the first open command. isSuc picks raw bytes or OpenDoor,
            // and that choice is kept in type for later button presses.
            if(biueController.conStatus()){
                connect=true;//连接mac地址成功
               handler.sendEmptyMessage(3);
            if(isSuc){
                type=true;
             biueController.writByte(DataUtil.StrToHexbyte("063838D63B0000"));
            }else {
                type=false;
                biueController.OpenDoor("12345678");
            }
            }
        }


        @Override
        public void onConnecting(BluetoothDevice device) {
        }
    };

    /**
     * Created with the thread that constructs the activity. Listener callbacks post codes here
     * instead of showing toasts themselves: 1 and 5 opened, 2 mode set, 3 connected, 4
     * disconnected.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1://开门
                    Toast.makeText(mContext,"开门成功",Toast.LENGTH_SHORT).show();
                    break;
                case 2://设置模式
                    Toast.makeText(mContext,"设置成功",Toast.LENGTH_SHORT).show();
                    break;
                case 3://连接
                    Toast.makeText(mContext,"蓝牙连接",Toast.LENGTH_SHORT).show();
                    break;
                case 4://断开连接
                    Toast.makeText(mContext,"蓝牙连接断开",Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(mContext,"开门成功",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    LeDataListener mDataListener=new LeDataListener() {
        @Override
        public void onBackMsg(String msg, int type, BluetoothDevice device) {
            // Here type is the reply-format parameter, not the field. Format 1 compares fixed hex
            // strings; format 2 reads the characters at index 6 and 7.
            if(type==1){
                if(msg.equals("C5FF01AA")){
                   // A confirmed open both enables the mode button and at once sends ClossDoor.
                   open=true;
                    biueController.ClossDoor("12345678");
                    handler.sendEmptyMessage(1);
                } else if (msg.startsWith("4F4B")){//设置模式成功
                // Only this branch sets set, so only a reply beginning with "4F4B" makes sendData
                // willing to submit.
                set=true;
                    sbinfo=new StringBluInfo();
                    sbinfo.setMac(device.getAddress());
                    sbinfo.setName(device.getName());
                    handler.sendEmptyMessage(2);
                }
            }else if(type==2){//开门成功
             // A message shorter than eight characters throws StringIndexOutOfBoundsException
             // here. This branch fills sbinfo but leaves set alone, so on its own it does not
             // enable submission.
             if(msg.substring(6, 8).equals("81")){
                 open=true;
                 handler.sendEmptyMessage(1);//开门
                 sbinfo=new StringBluInfo();
                 sbinfo.setMac(device.getAddress());
                 sbinfo.setName(device.getName());
             }
            }


        }

        @Override
        public void onOpenState(boolean Isopen) {

        }

        @Override
        public void onMsgState(boolean type) {

        }
    };

    private BlueToothAdapter adapter;

    class BlueToothAdapter extends BaseAdapter {
        List<StringBluInfo> positionRecordInfo;
        private Context mContext;

        public BlueToothAdapter(Context context) {
            this.mContext = context;
        }

        public void setData(List<StringBluInfo> positionRecordInfo) {
            this.positionRecordInfo = positionRecordInfo;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty; onCreate passes blueinfo through setData.
            return positionRecordInfo == null ? 0 : positionRecordInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are reused. A new row is inflated and its views cached in a Holder tag only
            // when convertView is null.
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(mContext, R.layout.item_bluetooth, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.mac = (TextView) convertView.findViewById(R.id.mac);
                holder.lin_btn = (LinearLayout) convertView.findViewById(R.id.lin_btn);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
         // This local sbinfo shadows the field of the same name.
         StringBluInfo sbinfo=  positionRecordInfo.get(position);
            holder.name.setText(sbinfo.getName());
       holder.mac.setText(sbinfo.getMac());

            return convertView;
        }

        public class Holder {
            public TextView name;//名称
            public TextView mac;//mac
            public LinearLayout lin_btn;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the GATT link so it does not outlive the screen.
        biueController.disConnGatt();
    }
    private void sendData(){
        // Because of trim, a position made only of spaces counts as empty and is rejected.
        String position=ed_adress.getText().toString().trim();
        if(position==null||position.length()<1){
            Toast.makeText(mContext,"输入设备位置",Toast.LENGTH_SHORT).show();
            return;
        }
        // Submission needs a mode-set reply (set) and a recorded device. The device name is sent
        // as both name and manufacturer, and its MAC is sent as pId.
        if(set&&sbinfo!=null){
            Toast.makeText(mContext,"设置成功",Toast.LENGTH_SHORT).show();
            JSONObject object = new JSONObject();
            JsonHelper.put(object, "userid", CustomApplication.getUserinfo().user_id);
            JsonHelper.put(object, "uuid", CustomApplication.getDeviceId_2());
            JsonHelper.put(object, "pId",  sbinfo.getMac());
            JsonHelper.put(object, "name", sbinfo.getName());
            JsonHelper.put(object, "manufacturer",  sbinfo.getName());
            JsonHelper.put(object, "position",  position);
            // The response is handled in HttpBack, and request type 1 comes back there as
            // requestType.
            CustomApplication.HttpClient.networkHelper("equipment/putEquipment", object, 1, true, new HttpBack(), mContext);
        }else{
            Toast.makeText(mContext,"未设置成功",Toast.LENGTH_SHORT).show();
        }



    }
        private class HttpBack implements NetworkHelper.HttpCallback {
        @Override
        public boolean onSucessData(JSONObject jsonData, int requestType) {
            return false;
        }

        @Override
        public void onSuccess(JSONObject response, int requestType) {
            try {
                // A response without "returnMap" throws JSONException, which is only printed, so
                // no toast appears.
                JSONObject returnMap =response.getJSONObject("returnMap");
                // optInt yields 0 when "code" is absent, so a missing code counts as success.
                // Success clears set, so the device must be set again before another submission.
                if(returnMap.optInt("code")==0){
                    set=false;
                    Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mContext,"提交失败",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public boolean onFailure(int requestType) {
            return false;
        }
    }
}
