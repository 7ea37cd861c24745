/*
 * Hosts the home and settings tabs in a ViewPager with a tab strip, handles exit on back, and asks
 * the server for an app update on start. onCreate builds the pager through intView, restoring the
 * tab index that onSaveInstanceState stored under "position". It then calls checkAppUpdate, whose
 * MyCallback parses the reply into an UpdateBean and passes it to UpdateManager. Back key presses
 * go to DoubleClickExitHelper.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.HttpCallBackAdapter;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UpdateBean;
import com.dalritor.wymc.fragment.MainSettingFragment;
import com.dalritor.wymc.fragment.the_new_fr.NewMainHomeFragment;
import com.dalritor.wymc.net.UpdateManager;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DoubleClickExitHelper;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.JsonHelper;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
  protected ViewPageFragmentAdapter mTabsAdapter;
  protected PagerSlidingTabStrip mTabStrip;
  protected ViewPager mViewPager;
  private DoubleClickExitHelper mDoubleClickExit;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main,false,false);
    mDoubleClickExit = new DoubleClickExitHelper(this);
    intView(savedInstanceState);
    checkAppUpdate();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved so intView can return to the same tab after the activity is recreated.
    outState.putInt("position", mViewPager.getCurrentItem());
  }

  public void intView(Bundle savedInstanceState) {
    mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
    mViewPager = ((ViewPager) findViewById(R.id.pager));
    mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
    onSetupTabAdapter(mTabsAdapter);
    mTabsAdapter.notifyDataSetChanged();
    // A limit of 2 keeps pages within two positions of the current one alive, so with two tabs
    // both fragments stay loaded.
    mViewPager.setOffscreenPageLimit(2);
    if (savedInstanceState != null) {
      int position = savedInstanceState.getInt("position");
      mViewPager.setCurrentItem(position, true);
    }
  }

  /**
   * Protected so a subclass can change the tab set. The order of addTab calls is the page order
   * the saved position refers to.
   */
  protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
    adapter.addTab("首页", "home", NewMainHomeFragment.class, null);
    adapter.addTab("设置", "setting", MainSettingFragment.class, null);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key's down action goes to the helper, whose result decides whether the event
    // is consumed. All other keys take the default path.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      return mDoubleClickExit.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  class MyCallback extends HttpCallBackAdapter {

    @Override public void onSuccess(JSONObject result, int what) {
      UpdateBean ub =
          GsonUtils.jsonToBean(result.toString(), UpdateBean.class);
      UpdateManager.getUpdateManager().checkAppUpdate(MainActivity.this, ub, false);
    }
  }

  private void checkAppUpdate() {
    JSONObject params = new JSONObject();
    // Sends fixed platform_type and app_version values along with the installed version from
    // CommUtils.
    JsonHelper.put(params, "platform_type", "1");
    JsonHelper.put(params, "old_version", CommUtils.getAppNameVersion(this));
    JsonHelper.put(params, "app_version", "2");
    CustomApplication.HttpClient
        .networkHelper("getAppVersion", params, 1, false, new MyCallback(), mContext);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
