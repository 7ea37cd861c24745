/*
 * Builds the home screen: an advert banner on top and two four-column grids of feature tiles.
 * After the activity is created, init finds the views, gives the banner the advert list held by
 * CustomApplication, fills both grids from fixed TitleBean lists and attaches click handlers that
 * switch on the tapped position. Each tile opens an activity or a SimpleBack page. Some tiles
 * first check the user's role or is_operation flag, and one launches a WeChat mini program. The
 * payment-records tile returns through onActivityResult to open the records of the chosen type,
 * and onResume and onPause start and stop banner auto-play.
 */
package com.dalritor.wymc.fragment.the_new_fr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.CompanyInfoActivity;
import com.dalritor.wymc.activity.ComplaintPraiseActivity;
import com.dalritor.wymc.activity.DoorOpenRecordActivity1;
import com.dalritor.wymc.activity.KeyAuthorizeActivity1;
import com.dalritor.wymc.activity.PaymenOwnerTypectivity;
import com.dalritor.wymc.activity.PaymentRecordListActivity;
import com.dalritor.wymc.activity.RepairDecorationActivity;
import com.dalritor.wymc.activity.SelectVallageActivity;
import com.dalritor.wymc.activity.UserSosActivity;
import com.dalritor.wymc.activity.VillageInfoActivity;
import com.dalritor.wymc.activity.new_branch.RegistrationRecords;
import com.dalritor.wymc.activity.new_branch.VideoSurveillanceActivity;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.new_branch.NewAdvertImgPath;
import com.dalritor.wymc.fragment.BaseFragment;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.UIHelper;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class NewMainHomeFragment extends BaseFragment {

    /**
     * Set in onCreateView and searched by initView; onActivityCreated runs after onCreateView, so
     * the view is ready by then.
     */
    private View mRootView;
    private Banner banner;
    private RecyclerView rv1;
    /**
     * Order matters: the index of each entry is the case number that its click handler switches
     * on.
     */
    private List<TitleBean> datas1;
    private List<TitleBean> datas2;
    private RecyclerView rv2;
    private ThisAdapter thisAdapter1;
    private ThisAdapter thisAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView  = getViews(inflater, R.layout.fragment_main_new, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // initView must run first because initBanner and setData use banner, rv1 and rv2. setData
        // must come before addListener because it creates the adapters.
        initView();//初始化view
        initBanner();//初始化banner
        setData();
        addListener();//添加监听
    }

    private void initView() {
        banner = (Banner) mRootView.findViewById(R.id.main_home_fr_banner);
        rv1 = (RecyclerView) mRootView.findViewById(R.id.main_home_fr_rv_01);
        rv2 = (RecyclerView) mRootView.findViewById(R.id.main_home_fr_rv_02);
        // With four columns, the six upper tiles fill one full row and half of a second. The ten
        // lower tiles fill two rows and half of a third.
        rv1.setLayoutManager(new GridLayoutManager(getContext(),4));
        rv2.setLayoutManager(new GridLayoutManager(getContext(),4));
    }

    private void setData() {
        //集合初始化
        datas1 = new ArrayList<>();
        datas2 = new ArrayList<>();
        //清空集合
        if (datas1.size() > 0){
            datas1.clear();
        }
        if (datas2.size()>0){
            datas2.clear();
        }
        // Adding, removing or moving a tile here shifts the positions, so the switch in
        // addListener must be changed to match.
        datas1.add(new TitleBean("注册认证",R.drawable.new_zcrz));
        datas1.add(new TitleBean("开门记录",R.drawable.new_kmjl));
        datas1.add(new TitleBean("钥匙授权",R.drawable.new_yssq));
        datas1.add(new TitleBean("小区业主",R.drawable.new_xqyz));
        datas1.add(new TitleBean("门禁设备",R.drawable.new_mjsb));
        datas1.add(new TitleBean("视频监控",R.drawable.new_spjk));

        datas2.add(new TitleBean("报修受理",R.drawable.new_bxzx));
        datas2.add(new TitleBean("投诉表扬",R.drawable.new_tsby));
        datas2.add(new TitleBean("意见征集",R.drawable.new_yjzj));
        datas2.add(new TitleBean("通知公告",R.drawable.new_tzgg));
        datas2.add(new TitleBean("企业信息",R.drawable.new_qyxx));
        datas2.add(new TitleBean("业主求救",R.drawable.new_yzqj));
        datas2.add(new TitleBean("缴费记录",R.drawable.new_jfjl));
        datas2.add(new TitleBean("小区信息",R.drawable.new_xqxx));
        datas2.add(new TitleBean("催缴费用",R.drawable.new_cjfy));
        datas2.add(new TitleBean("物业人员",R.drawable.new_wyry));
        // Both grids use one item layout and the same adapter class; only their lists differ.
        thisAdapter1 = new ThisAdapter(R.layout.main_home_fr_rv_item,datas1);
        rv1.setAdapter(thisAdapter1);
        thisAdapter2 = new ThisAdapter(R.layout.main_home_fr_rv_item,datas2);
        rv2.setAdapter(thisAdapter2);
    }


    private void initBanner(){
        // Advert slides change every 3000 ms, that is, every three seconds.
        banner.setDelayTime(3000);
        // The list comes from CustomApplication.newAdvertImgPath, which must already be loaded.
        // The loader below casts each entry to NewAdvertImgPathBean, so the list may hold nothing
        // else.
        banner.setImages(CustomApplication.newAdvertImgPath.getData());
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                NewAdvertImgPath.NewAdvertImgPathBean newAdvertImgPathBean = (NewAdvertImgPath.NewAdvertImgPathBean) path;
                // FIT_XY stretches each advert to fill the banner and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Picasso loads the slide's advert_img URL into the view asynchronously.
                Picasso.with(mContext).load(newAdvertImgPathBean.getAdvert_img()).into(imageView);
            }
        });
        // The settings above are made before start, so the banner is built with them.
        banner.start();
    }

    private void addListener() {
        thisAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 5 match the six datas1 entries in order.
                switch (position){
                    case 0://注册认证
                        startActivity(new Intent(mContext, RegistrationRecords.class));
                        break;
                    case 1://开门记录
                        startActivity(new Intent(mContext, DoorOpenRecordActivity1.class));
                        break;
                    case 2://钥匙授权
                        startActivity(new Intent(mContext, KeyAuthorizeActivity1.class));
                        break;
                    case 3://小区业主
                        // Only roles "2" and "3" may open the owner list; any other role,
                        // including null, gets a refusal toast. getUserinfo() must not return null
                        // here.
                        String user_role = CustomApplication.getUserinfo().user_role;
                        if ("2".equals(user_role) || "3".equals(user_role)){
                            SelectVallageActivity.startActionActivity(mContext);
                        }else {
                            CommUtils.showToast(mContext,"您没有查看业主信息的权限");
                        }
                        break;
                    case 4://门禁设备
                        // Launches a WeChat mini program through the WeChat SDK instead of opening
                        // an in-app screen.
                        goWX();
                        break;
                    case 5://视频监控
                        startActivity(new Intent(mContext, VideoSurveillanceActivity.class));
                        break;
                }
            }
        });
        thisAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 9 match the ten datas2 entries in order.
                switch (position){
                    case 0://报修受理
                        // An is_operation of "0" blocks this tile; any other value, including
                        // null, lets the user through.
                        if ("0".equals(CustomApplication.getUserinfo().is_operation)) {
                            CommUtils.showToast(mContext, "您没有查看报修受理的权限");
                        } else {
                            startActivity(new Intent(mContext, RepairDecorationActivity.class));
                        }
                        break;
                    case 1://投诉表扬
                        // This is the same is_operation check as tile 0, with its own message.
                        if ("0".equals(CustomApplication.getUserinfo().is_operation)) {
                            CommUtils.showToast(mContext, "您没有查看投诉受理的权限");
                        } else {
                            startActivity(new Intent(mContext, ComplaintPraiseActivity.class));
                        }
                        break;
                    case 2://意见征集
                        UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION);
                        break;
                    case 3://通知公告
                        UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE);
                        break;
                    case 4://企业信息
                        startActivity(new Intent(mContext, CompanyInfoActivity.class));
                        break;
                    case 5://业主求救
                        startActivity(new Intent(mContext, UserSosActivity.class));
                        break;
                    case 6: //缴费记录
                        // This tile is also guarded by is_operation. When allowed, it asks for a
                        // payment type with request code 6, which onActivityResult matches.
                        if ("0".equals(CustomApplication.getUserinfo().is_operation)) {
                            CommUtils.showToast(mContext, "您没有查看缴费记录的权限");
                        } else {
                            // 物业费 or 停车费 first; onActivityResult opens the records of that type
                            startActivityForResult(new Intent(mContext, PaymenOwnerTypectivity.class), 6);
                        }
                        break;
                    case 7://小区信息
                        mContext.startActivity(new Intent(mContext, VillageInfoActivity.class));
                        break;
                    case 8://催缴费用
                        UIHelper.showSimpleBack(mContext,SimpleBackPage.PROPERTY_PAYMENT_LIST);
                        break;
                    case 9://物业人员
                        UIHelper.showSimpleBack(mContext,SimpleBackPage.PROPERTY_SERVICE_PERSONAL);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return that carries a type string opens the records:
        // type "20" gives 1 and any other string gives 2.
        if (requestCode == 6 && data != null && data.getStringExtra("type") != null) {
            PaymentRecordListActivity.actionStartActivity(mContext, "20".equals(data.getStringExtra("type")) ? 1 : 2);
        }
    }

    @Override
    public void onResume() {
        // Pairing this with stopAutoPlay in onPause keeps slides from advancing while the page is
        // not in the foreground.
        super.onResume();
        //开始轮播
        banner.startAutoPlay();
        Log.d("lsc","onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        banner.stopAutoPlay();
        Log.d("lsc","onPause");
    }


    /**
     * Binds a TitleBean's name and drawable into a grid cell; both grids use it.
     */
    class ThisAdapter extends BaseQuickAdapter<TitleBean,BaseViewHolder>{
        public ThisAdapter(int layoutResId, @Nullable List<TitleBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TitleBean item) {
            helper.setText(R.id.main_home_fr_rv_item_tv,item.name);
            helper.setImageResource(R.id.main_home_fr_rv_item_iv,item.resID);
        }
    }
    /**
     * Holds a tile's caption and drawable resource id, both set once in the constructor.
     */
    class TitleBean{
        private String name;
        private int resID;
        TitleBean(String name,int resID){
            this.name = name;
            this.resID = resID;
        }
    }

    private void goWX() {
        try{
            // createWXAPI is given the context and an app id, and sendReq then passes the launch
            // request to the WeChat app.
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(),"YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "";
            req.miniprogramType = 0;
            api.sendReq(req);
        }catch (ActivityNotFoundException e) {
            Log.d("lsc", "1111111111");
        }
    }
}
