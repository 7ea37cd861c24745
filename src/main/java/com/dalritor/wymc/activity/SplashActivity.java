/*
 * Splash screen that loads advert data, shows a login advert image and then starts the login flow.
 * onCreate sets up the ImageLoader, requests two advert types through getAdvert, posts a task at 1
 * s that shows the first image of CustomApplication.loginnewAdvertImgPath, and posts another at 3
 * s. The 3 s task logs in with stored credentials or opens the login screen. getAdvert caches each
 * raw response through SPUtils and parses it into a static field on CustomApplication. On a
 * network failure or a parse exception it parses the cached copy instead. The 1 s task depends on
 * that static field being set by then; if it is not, the exception is swallowed and the image view
 * stays empty.
 */
package com.dalritor.wymc.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.bean.UserAndPasswordBean;
import com.dalritor.wymc.bean.new_branch.NewAdvertImgPath;
import com.dalritor.wymc.net.LoginHelper;
import com.dalritor.wymc.net.NetworkHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.utils.GsonUtils;
import com.dalritor.wymc.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	/**
	 * Login helper used by the 3 s task to either log in or open the login activity.
	 */
	private LoginHelper helper;
	ImageView  imageView,splash_logo;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash, false, false);
        helper = new LoginHelper(this);
        // The check is posted to the logo view, so it runs after layout, when the view's height is
        // known.
        flushLogoVisibleStatus();
        // ImageLoader has to be initialised here, before the delayed displayImage call uses the
        // singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));  
        imageView = (ImageView) findViewById(R.id.year_logo);
        splash_logo = (ImageView) findViewById(R.id.splash_logo);
        // "10002002" results go to loginnewAdvertImgPath and "10002001" results go to
        // newAdvertImgPath; both requests are fired without waiting for either.
        getAdvert("10002002");
        getAdvert("10002001");
        mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
			// 显示图片的配置  
	        DisplayImageOptions options = new DisplayImageOptions.Builder()  
	                .cacheInMemory(false)  
	                .cacheOnDisk(true)  
	                .showImageForEmptyUri(null)  
	                .showImageOnFail(null)  
	                .showImageOnLoading(null)  
	                .imageScaleType(ImageScaleType.EXACTLY)  
	                .bitmapConfig(Bitmap.Config.RGB_565)  
	                .build();  
	    	// Any exception, such as a null advert object or an empty data list, is swallowed,
	    	// which leaves the image view blank.
	    	try {
				ImageLoader.getInstance().displayImage(CustomApplication.loginnewAdvertImgPath.getData().get(0).getAdvert_img(), imageView,options);
			} catch (Exception e) {
			}
			}
		}, 1000);
        mHandler.postDelayed(new Runnable() {
		@Override
            public void run() {
                // Stored credentials decide the route: if they are present an automatic login
                // starts, and if they are null the login activity opens.
                UserAndPasswordBean bean = CommUtils.getUsernameAndPassword();
                if (bean != null) {
                    helper.startLogin(bean.username, bean.password);
                } else {
                    helper.goLoginActivity();
                }
            }
        }, 3000);
    }


    
    /**
     * Requests one advert type and stores the result in the CustomApplication field that matches
     * advertType; unknown types are sent but their responses are ignored.
     */
    private void getAdvert(final String advertType) {
    	JSONObject json = new JSONObject();
		try {
			json.put("advert_type", advertType);
			json.put("areaCode","0");
		} catch (Exception e) {
			
		}
		CustomApplication.HttpClient.networkHelper2("getAdvert", json, new NetworkHelper.HttpCallback2() {
			@Override
			public void onSuccess(String response, int requestCode) throws JSONException {
				try {
					if ("10002002".equals(advertType)) {
						// The raw response is saved before parsing, so a later launch can fall
						// back to it when the network or parsing fails.
						SPUtils.put(mContext, "login_advert_imgpaths", response);
						CustomApplication.loginnewAdvertImgPath = GsonUtils.jsonToBean(
								response, NewAdvertImgPath.class);
					} else if ("10002001".equals(advertType)) {
						SPUtils.put(mContext, "advert_imgpaths", response);
						CustomApplication.newAdvertImgPath = GsonUtils.jsonToBean(
								response, NewAdvertImgPath.class);
					}
				} catch (Exception e) {
					// A parse exception on a fresh response falls back to the JSON cached by an
					// earlier successful call for the same type.
					if ("10002002".equals(advertType)) {
						CustomApplication.loginnewAdvertImgPath = GsonUtils.jsonToBean(
								(String) SPUtils.get(mContext, "login_advert_imgpaths", ""), NewAdvertImgPath.class);
					} else if ("10002001".equals(advertType)) {
						CustomApplication.newAdvertImgPath = GsonUtils.jsonToBean(
								(String) SPUtils.get(mContext, "advert_imgpaths", ""), NewAdvertImgPath.class);
					}
				}
			}
			@Override
			public boolean onFailure(int requestCode) {
				// A network failure uses the same cached-JSON fallback as a parse exception.
				if ("10002002".equals(advertType)) {
					CustomApplication.loginnewAdvertImgPath = GsonUtils.jsonToBean(
							(String) SPUtils.get(mContext, "login_advert_imgpaths", ""), NewAdvertImgPath.class);
				} else if ("10002001".equals(advertType)) {
					CustomApplication.newAdvertImgPath = GsonUtils.jsonToBean(
							(String) SPUtils.get(mContext, "advert_imgpaths", ""), NewAdvertImgPath.class);
				}
				return false;
			}
		});
    }




    /**
     * Hides the splash logo when the laid-out view is shorter than 45 dp, converted to pixels by
     * DensityUtil.
     */
    private void flushLogoVisibleStatus() {
        final View splashLogo = findViewById(R.id.splash_logo);
        splashLogo.post(new Runnable() {
            @Override
            public void run() {
                if (splashLogo.getHeight() < DensityUtil.dip2px(mContext, 45)) {
                    // API 16 and above use INVISIBLE, which keeps the logo's space in the layout;
                    // older versions use GONE, which removes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        splashLogo.setVisibility(View.INVISIBLE);
                    } else {
                        splashLogo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
