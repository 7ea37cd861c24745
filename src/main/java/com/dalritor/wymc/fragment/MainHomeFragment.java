/*
 * Builds the home screen by placing four holder views into four frame slots, then on every resume
 * syncs with the server. onCreateView must run before onActivityCreated, which needs the saved
 * root view and creates the database helper that onResume uses. Each resume clears the
 * translateTask table, then starts three requests in order: corner-mark counts for the grid in the
 * second holder, the routing task list, and an upload of stored offline records. A routing list
 * whose line id is new to shared preferences is saved and leads to a device query whose results
 * are saved as tasks. Visibility changes start or stop the advert pager's auto-run.
 */
package com.dalritor.wymc.fragment;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.BaseActivity;
import com.dalritor.wymc.activity.new_branch.KeyAuthorizeUtil;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.AdvertImgPath;
import com.dalritor.wymc.bean.CornerMarks;
import com.dalritor.wymc.bean.GridViewItem;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.db.bean.OfflineDataBean;
import com.dalritor.wymc.db.bean.TaskListBean;
import com.dalritor.wymc.db.bean.TranslateTaskBean;
import com.dalritor.wymc.holder.MainHomeLayout01Holder;
import com.dalritor.wymc.holder.MainHomeLayout02Holder;
import com.dalritor.wymc.holder.MainHomeLayout03Holder;
import com.dalritor.wymc.holder.MainHomeLayout04Holder;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.utils.SPUtils;
import com.dalritor.wymc.utils.SqliteTools;
import com.dalritor.wymc.view.ViewPagerNotInteceptEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MainHomeFragment extends BaseFragment {


    /**
     * Kept from onCreateView so findViewByIds can look up the four slots later.
     */
    private View mRootView;
    /**
     * Created in onActivityCreated and used in onResume, so onActivityCreated has to run first.
     */
    private SqliteTools helper;
    private SQLiteDatabase mDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // getViews comes from BaseFragment, and its result is the root that findViewByIds
        // searches.
        mRootView = getViews(inflater, R.layout.fragment_main_01, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init comes first because it needs mRootView, which onCreateView has already set.
        init();
        helper = new SqliteTools(mContext);
    }

    private void init() {
        findViewByIds();
        initView();
    }

    private void findViewByIds() {
        // Each slot receives exactly one holder's content view in initView.
        mLayoutGroup01 = (FrameLayout) mRootView.findViewById(R.id.layout_01);
        mLayoutGroup02 = (FrameLayout) mRootView.findViewById(R.id.layout_02);
        mLayoutGroup03 = (FrameLayout) mRootView.findViewById(R.id.layout_03);
        mLayoutGroup04 = (FrameLayout) mRootView.findViewById(R.id.layout_04);
    }

    private FrameLayout mLayoutGroup01;
    private FrameLayout mLayoutGroup02;
    private FrameLayout mLayoutGroup03;
    private FrameLayout mLayoutGroup04;

    /**
     * Kept as a field because flushMarksCount writes corner-mark numbers into this holder's
     * adapter.
     */
    private MainHomeLayout02Holder mHolder02;

    /**
     * Kept so setUserVisibleHint can start and stop the pager's auto-run; it stays null until
     * addViewPagerAndIndicator runs.
     */
    private MainHomeLayout03Holder mHolder03;
    /**
     * The count last delivered by the KeyAuthorizeUtil callback in flushMarksCount, shown on grid
     * item 4. It is 0 until the first delivery.
     */
    int sizes=0;
    private void initView() {

        // The holders fill slots 1 to 4 in order, and slot 3 is filled by
        // addViewPagerAndIndicator.
        MainHomeLayout01Holder holder01 = new MainHomeLayout01Holder(mContext);
        // Full width, height from content.
        mLayoutGroup01.addView(holder01.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mHolder02 = new MainHomeLayout02Holder(mContext);
        mLayoutGroup02.addView(mHolder02.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));


        addViewPagerAndIndicator();


        MainHomeLayout04Holder holder04 = new MainHomeLayout04Holder(mContext);
        mLayoutGroup04.addView(holder04.getContentView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    }

    private void addViewPagerAndIndicator() {
        // The cast requires mContext to be a BaseActivity.
        mHolder03 = new MainHomeLayout03Holder((BaseActivity) mContext);
        List<AdvertImgPath> advertImgPathList = getAdvertData();
        // The advert data is set before the pager is added to the slot.
        mHolder03.setData(advertImgPathList);


        ViewPagerNotInteceptEvent viewpager = (ViewPagerNotInteceptEvent) mHolder03.getContentView();
        // The pager is always 140/640 of the screen width, using integer maths. For example, a
        // width of 1080 gives 1080 * 140 / 640 = 236.
        mLayoutGroup03.addView(viewpager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SCREEN_WIDTH * 140 / 640
        ));

    }

    /**
     * An empty advert list, or none when no user info is stored, gets one placeholder entry, so the
     * pager always has a page to show. A null list is passed through unchanged. The placeholder is
     * added to the list held by the user info, so it stays there afterwards.
     */
    private List<AdvertImgPath> getAdvertData() {
        UserInfo userInfo = CustomApplication.getUserinfo();
        List<AdvertImgPath> imgList = userInfo == null ? new ArrayList<AdvertImgPath>() : userInfo.problem_advert_img_path;
        if (imgList != null && imgList.size() == 0) {
            AdvertImgPath item = new AdvertImgPath("", "http://www.portal.example/", "");
            imgList.add(item);
        }
        return imgList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A writable database is opened on every resume, and passing a null where-clause to delete
        // removes every row of translateTask.
        mDb = helper.getWritableDatabase();
        mDb.delete("translateTask",null,null);

        // The three requests are started in this order, and each one's callback handles its own
        // reply.
        flushMarksCount();
        connectionNet();

        sendData();

    }
    private void sendData() {
        // Reads every stored OfflineDataBean row. A null or empty result sends nothing.
        final List<OfflineDataBean> offlineDataBeanList= DataSupport.findAll(OfflineDataBean.class);
        if(offlineDataBeanList!=null && offlineDataBeanList.size() > 0) {

            // Each row becomes one object in the array, using the field names its serialisation
            // produces.
            final JSONArray jsonArr = MainHomeFragment.getJSONArrayByList(offlineDataBeanList);
            final JSONObject jsonParam = new JSONObject();
            try {
                jsonParam.put("offlinelist", jsonArr);
            } catch (JSONException e) {
                e.printStackTrace();
                // When building the request body fails, nothing is sent and the rows stay for the
                // next resume.
                return;
            }
        // The rows are posted under the key offlinelist in a single request.
        CustomApplication.HttpClient.networkHelper("insroutingdetailApp/saveInsRoutingDetail", jsonParam, 1, false, new NetworkHelper.HttpCallback() {

            @Override
            public void onSuccess(JSONObject responseBody, int sortCode) throws JSONException {
                // Deletes only the rows that were sent; a row saved while the request was in
                // flight stays. After a failure the rows are kept and sent again on the next resume.
                for (OfflineDataBean sent : offlineDataBeanList) {
                    sent.delete();
                }

            }

            @Override
            public boolean onFailure(int errorCode) {

                return false;
            }

            @Override
            public boolean onSucessData(JSONObject responseBody, int sortCode) {

                return false;
            }
        }, mContext);
        }
    }

    /**
     * Never returns null: a null or empty list gives an empty array. Each element is put as a JSON
     * object of its fields.
     */
    public static JSONArray getJSONArrayByList(List<?> list) {
        // For example, a list of two beans gives an array of two JSON objects, while null or []
        // gives [].
        JSONArray jsonArr = new JSONArray();

        if (null == list || list.isEmpty()) {

            return jsonArr;
        }

        for (Object obj : list) {
            // Each object is turned into a JSON string, parsed back as a Map, and wrapped in a
            // JSONObject, so the keys are whatever names that serialisation gives the fields.
            jsonArr.put(new JSONObject(GsonUtils.jsonToBean(GsonUtils.createGsonString(obj), java.util.Map.class)));
        }

        return jsonArr;
    }

    private void connectionNet() {
        UserInfo userInfo= CustomApplication.getUserinfo();
        // With no logged-in user, no routing request is made.
        if(userInfo==null){
            return;
        }
        JSONObject  jsonParam = new JSONObject();
        JsonHelper.put(jsonParam, "s_propertity_user_id", userInfo.s_propertity_user_id);
        JsonHelper.put(jsonParam, "userid", userInfo.user_id);
        JsonHelper.put(jsonParam, "uuid", CustomApplication.getDeviceId_2());
        // The user id, device id and property id are logged at error level on every call.
        Log.e("pamas----",userInfo.user_id+"--------"+CustomApplication.getDeviceId_2()+ "--------"+userInfo.property_id+"");
        CustomApplication.HttpClient.networkHelper("insroutingApp/getRoutingList", jsonParam, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public boolean onSucessData(JSONObject responseBody, int sortCode) {
                return false;
            }
            @Override
            public boolean onFailure(int errorCode) {
                return false;
            }
            @Override
            public void onSuccess(JSONObject responseBody, int sortCode) throws JSONException {

                // getJSONArray throws JSONException when memberlist is missing, so the exception
                // leaves onSuccess and nothing is saved.
                JSONArray jsonArray = responseBody.getJSONArray("memberlist");

                if(jsonArray!=null&&jsonArray.length()>0){
                    List<TranslateTaskBean> list =new ArrayList<TranslateTaskBean>();
                    // lineId ends up holding the line id of the first record only, and serves as
                    // the key for the whole list.
                    String  lineId=null;
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject  item= (JSONObject) jsonArray.get(i);
                        TranslateTaskBean  task=new TranslateTaskBean();
                        // getString throws when a key is absent, so a single incomplete record
                        // abandons the whole list before anything is saved.
                        task.setSr_ins_routing_id(item.getString("id"));
                        task.setSr_ins_line_id(item.getString("sr_ins_line_id"));
                        task.setS_propertity_user_id(item.getString("s_propertity_user_id"));
                        task.setStart_time(item.getString("start_time"));
                        task.setS_practical_user_id(item.getString("s_practical_user_id"));
                        task.setDeal_des(item.getString("deal_des"));
                        task.setEnd_time(item.getString("end_time"));
                        task.setRemark(item.getString("remark"));
                        task.setLine_name(item.getString("sr_ins_line_id_s"));
                        task.setPatrol_time(item.getString("patrol_time"));
                        list.add(task);
                        if(lineId==null){
                            lineId=item.getString("sr_ins_line_id");
                        }
                    }
                    // Both branches below reduce to one rule: the list is saved and devices are
                    // queried only when the stored line id is empty or differs from lineId. A
                    // repeat of the same line id leaves the database untouched.
                    String storedLineId = (String) SPUtils.get(mContext, "TESK_LINE_ID", "");
                    // Examples: stored "" saves the list and queries devices; stored "A" with
                    // lineId "A" does nothing; stored "A" with lineId "B" saves the list, queries
                    // devices and stores "B". lineId is never null here, because the array has at
                    // least one record.
                    if (storedLineId.length()<1){
                        SPUtils.put(mContext,"TESK_LINE_ID",lineId);
                       // saveAll adds new rows and does not replace rows saved for an earlier line
                       // id.
                       DataSupport.saveAll(list);
                        queryDervice(lineId);
                    }else if(storedLineId.length()>0&&!storedLineId.equals(lineId)){
                        SPUtils.put(mContext,"TESK_LINE_ID",lineId);
                        DataSupport.saveAll(list);
                        queryDervice(lineId);
                    }
                }
            }
        }, mContext);

    }
    /**
     * Fetches the devices of line lineId and saves them as new, unpatrolled tasks.
     */
    private void queryDervice(String lineId){
        UserInfo userInfo= CustomApplication.getUserinfo();
        // With no logged-in user, no device request is made.
        if(userInfo==null){
            return;
        }
        JSONObject jsonParam=new JSONObject();
        // The line id is sent as id, and each device record's own id comes back and is stored as
        // sr_ins_line_id.
        JsonHelper.put(jsonParam, "id", lineId);
        JsonHelper.put(jsonParam, "userid", userInfo.user_id);
        JsonHelper.put(jsonParam, "s_propertity_user_id", userInfo.s_propertity_user_id);
        JsonHelper.put(jsonParam, "uuid", CustomApplication.getDeviceId_2());
        CustomApplication.HttpClient.networkHelper("insrouteApp/selectRoutDeviceId", jsonParam, 1, false, new NetworkHelper.HttpCallback() {
            @Override
            public boolean onSucessData(JSONObject responseBody, int sortCode) {
                return false;
            }

            @Override
            public boolean onFailure(int errorCode) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject responseBody, int sortCode) throws JSONException {
                JSONArray jsonArray = responseBody.getJSONArray("memberlist");
                if(jsonArray!=null&&jsonArray.length()>0){
                    List<TaskListBean> list =new ArrayList<TaskListBean>();
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        TaskListBean taskListBean=new TaskListBean();
                        // As in connectionNet, getString throws on a missing key, so one bad
                        // record drops the whole batch.
                        taskListBean.setSr_ins_line_id(item.getString("id"));
                        taskListBean.setName(item.getString("name"));
                        taskListBean.setDescription(item.getString("description"));
                        taskListBean.setS_propertity_user_id(item.getString("s_propertity_user_id"));
                        taskListBean.setSr_ins_routing_id(item.getString("sr_ins_routing_id"));
                        taskListBean.setCreate_time(item.getString("create_time"));
                        taskListBean.setS_vallage_property_id(item.getString("s_vallage_property_id"));
                        taskListBean.setStart_time(item.getString("start_time"));
                        taskListBean.setRemark(item.getString("remark"));
                        taskListBean.setDevice_id(item.getString("device_id"));
                        taskListBean.setDeviceName(item.getString("deviceName"));
                        taskListBean.setPatrol_rate(item.getString("patrol_rate"));
                        taskListBean.setPatrol_time(item.getString("patrol_time"));
                        taskListBean.setPositionName(item.getString("positionName"));
                        // Inspection time and the two descriptions start empty, and status "0"
                        // marks the task as not yet done.
                        taskListBean.setIns_time(null);
                        taskListBean.setSitu_des(null);
                        taskListBean.setDeal_des(null);
                        taskListBean.setStatus("0");
                        list.add(taskListBean);
                    }
                    // Runs only after a new line id was stored, so repeating the same line does
                    // not save duplicate device tasks.
                    DataSupport.saveAll(list);
                }
            }
        }, mContext);
    }
    private void flushMarksCount() {
        // The instance is not kept; its getListsize callback only writes the count into sizes.
        new KeyAuthorizeUtil(getContext()) {
            @Override
            public void getListsize(int listsize) {
                sizes =listsize;
            }
        };
        UserInfo info = CustomApplication.getUserinfo();
        // With no logged-in user, no count request is made, although the KeyAuthorizeUtil above
        // has already been created.
        if(info==null) return;
        JSONObject jsonParam=new JSONObject();
        JsonHelper.put(jsonParam,"s_vallage_property_id",info.vallage_id);
        JsonHelper.put(jsonParam,"userid",info.user_id);
        JsonHelper.put(jsonParam, "uuid", CustomApplication.getDeviceId_2());
        CustomApplication.HttpClient.networkHelper("queryInfoCountTip", jsonParam, 1, false, new HttpCallBackAdapter() {
            @Override
            public void onSuccess(JSONObject responseBody, int sortCode) {
                // The whole reply body is parsed into CornerMarks.
                CornerMarks cornerMarks = GsonUtils.jsonToBean(responseBody.toString(),CornerMarks.class);
                // Skips the update when the grid holder or its adapter is not ready yet.
                if(mHolder02 != null && mHolder02.getAdapter() != null){
                    // Grid items 0, 1, 4 and 5 get counts, and items 2 and 3 keep their marks.
                    // Item 4 shows sizes as a string; for example, a count of 3 gives "3".
                    BaseAdapter adapter = mHolder02.getAdapter();
                    ((GridViewItem)adapter.getItem(0)).setMarksNum(cornerMarks.repairinfocount);
                    ((GridViewItem)adapter.getItem(1)).setMarksNum(cornerMarks.compaintinfocount);
                    ((GridViewItem)adapter.getItem(4)).setMarksNum(sizes+"");
                    ((GridViewItem)adapter.getItem(5)).setMarksNum(cornerMarks.registercount);
                    // Without this call the grid would keep drawing the old numbers.
                    adapter.notifyDataSetChanged();
                }
            }
        }, mContext);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, and then nothing is started or stopped.
        if(getView() == null) return;
        // mHolder03 is null until addViewPagerAndIndicator has run.
        if(mHolder03 == null) return;
        if(isVisibleToUser){
            if(mHolder03 != null){
                mHolder03.reStartAutoRun();
            }

        }else{
            if(mHolder03 != null){
                mHolder03.stopAutoRun();
            }
        }
    }
}
