/*
 * Lists the user's bank cards fetched from the server action firmbank, in a selection mode or a
 * management mode chosen by the "from" extra. onCreate reads that extra into the static fromSource
 * before building the list, because the row click listener, which writes the chosen card into
 * CustomApplication.moneyRecordInfo, is attached only in selection mode. An EmptyLayout shows the
 * fetch states and retries the fetch when tapped. The title bar's right button opens the card
 * binding screen, and a 101 result from it triggers a refetch.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.BankCardAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.CashOutBankCardBean;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.EmptyLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class CashOutBankCardListActivity extends BaseActivity {

    private PullToRefreshListView mPullRefreshListView;
    private ArrayList<CashOutBankCardBean.BankCard> mListDatas;
    private ILoadingLayout mHeaderLoadingLayout;
    private ILoadingLayout mFooterLoadingLayout;
    private EmptyLayout errorLayout;
    private BankCardAdapter mAdapter;
    /**
     * Static, so it keeps the last opener's value across instances; initTittle overwrites it on
     * each create.
     */
    public static String fromSource = "";
    /**
     * Compared with fromSource to choose the title and the row behaviour; CashOutApplyActivity
     * passes fromApplyCashout.
     */
    public static String fromApplyCashout = "CashOutApplyActivity";
    public static String fromMyMoney = "MyMoneyActivtiy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        initTittle();
        init();
        getCashOutList();
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {
        CashOutBankcardbindActivity.actionStartActivityForResult(this,1,fromSource);
        // In selection mode the list closes as soon as the binding screen opens, so the user lands
        // back on the apply screen once binding ends; in management mode it stays open and
        // refetches on a 101 result.
        if(fromApplyCashout.equals(fromSource))
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           super.onActivityResult(requestCode, resultCode, data);
          // Only result code 101 refetches; any other result leaves the list as it is.
          if(resultCode == 101)
          getCashOutList();
    }

    private void init() {
        initEmptyView();
        initListView();
    }

    private void initEmptyView() {
        errorLayout =  (EmptyLayout)findViewById(R.id.error_layout);
        // The layout starts in state 2, the same state a tap sets just before it retries the
        // fetch.
        errorLayout.setErrorType(2);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorLayout.setErrorType(2);
                getCashOutList();
            }
        });
    }

    private void initListView() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull gestures are disabled; the list reloads only through the empty layout or a bind
        // result.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView listView = mPullRefreshListView.getRefreshableView();
        // Sizes scale with screen width against a 640 reference, multiplied before dividing so
        // integer division keeps precision: at width 1080, 20*1080/640 gives 33 px of padding and
        // 10*1080/640 gives a 16 px divider.
        listView.setPadding(20*SCREENWIDTH/640,0,20*SCREENWIDTH/640,20*SCREENWIDTH/640);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(10 * SCREENWIDTH / 640);
        // Selection mode only: tapping a card copies its id, number and bank name into the shared
        // record and closes the list, and the apply screen reads them back in onActivityResult.
        if(fromApplyCashout.equals(fromSource)){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               CashOutBankCardBean.BankCard bankCard = (CashOutBankCardBean.BankCard)parent.getAdapter().getItem(position);
               CustomApplication.moneyRecordInfo.c_firm_bankcard_id = bankCard.id;
               CustomApplication.moneyRecordInfo.bank_card = bankCard.bank_card;
               CustomApplication.moneyRecordInfo.bank_name = bankCard.bank_name;
               finish();
            }
        });
        }
        // The adapter starts with an empty list, and setData replaces it when the fetch returns.
        mListDatas = new ArrayList<>();
        mAdapter = new BankCardAdapter(this, mListDatas);
        mPullRefreshListView.setAdapter(mAdapter);
    }

    private void initTittle(){
        // Must run before init, since initListView reads fromSource; any other or missing extra
        // sets no title.
        fromSource = getIntent().getStringExtra("from");
        setRightButtonParams();
        if(fromApplyCashout.equals(fromSource))
        setTitle("选择银行卡", R.drawable.icon_add);
        else if(fromMyMoney.equals(fromSource))
            setTitle("银行卡管理",R.drawable.icon_add);
    }

    private void getCashOutList() {
        UserInfo userInfo = CustomApplication.getUserinfo();
        JSONObject paramJson = new JSONObject();
        JsonHelper.put(paramJson, "userid", userInfo.user_id);
        JsonHelper.put(paramJson, "uuid", CustomApplication.getDeviceId_2());
        JsonHelper.put(paramJson, "s_property_id", userInfo.property_id);
        CustomApplication.HttpClient.networkHelper("firmbank", paramJson, 1,false, new NetworkHelper.HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject, int id) {
                // The parsed list goes to the adapter as is; state 4 is set first and replaced by
                // state 3 only for a non-null empty list, so a null list leaves state 4.
                CashOutBankCardBean cashOutBankCardBean = GsonUtils.jsonToBean(jsonObject.toString(),CashOutBankCardBean.class);
                mAdapter.setData(cashOutBankCardBean.firmbankcardList);
                errorLayout.setErrorType(4);
                if(cashOutBankCardBean.firmbankcardList!=null&&cashOutBankCardBean.firmbankcardList.size() == 0)
                    errorLayout.setErrorType(3);
            }

            @Override
            public boolean onFailure(int statusCode) {
                // Both failure paths switch to state 1, where a tap on the layout retries the
                // fetch.
                errorLayout.setErrorType(1);
                return false;
            }

            @Override
            public boolean onSucessData(JSONObject jsonObject, int id) {
                errorLayout.setErrorType(1);
                return false;
            }
        }, mContext);
    }

    public static void actionStartActivity(Context context,String from){
        Intent intent = new Intent(context,CashOutBankCardListActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * The caller's requestCode comes back to its onActivityResult when this list finishes.
     */
    public static void actionStartActivityForResut(Activity activity,int requestCode,String from){
        Intent intent = new Intent(activity,CashOutBankCardListActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent,requestCode);
    }

}
