/*
 * Shows advert images in a ViewPager that loops without end and turns one page every 3 seconds.
 * refreshView installs a HomeAdapter whose positions wrap onto the list with a modulo, reusing
 * ImageViews released by destroyItem, and starts an AuToRunTask on the holder's Handler; touching
 * the pager pauses that task on ACTION_DOWN and resumes it on ACTION_UP or ACTION_CANCEL. Because
 * HomeAdapter reads the base data field, refreshView has to be reached through setData.
 */
package com.dalritor.wymc.holder;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.activity.BaseActivity;
import com.dalritor.wymc.activity.WebViewActivity;
import com.dalritor.wymc.bean.AdvertImgPath;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.view.ViewPagerNotInteceptEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * 主页的轮播图的布局
 */
public class MainHomeLayout03Holder extends BaseHolder<List<AdvertImgPath> >{
	
	/**
	 * 是否正在轮播
	 */
	boolean isRunning ;
	/**
	 * 定时任务
	 */
	private AuToRunTask runTask;
	
	private ViewPagerNotInteceptEvent viewPager;
	/**
	 * Checked by both start and stop; every assignment shown sets it to true.
	 */
	boolean runAutoRunflag=true;
	/**
	 * Lets run turn pages; false for a single advert, so the task then neither moves nor re-posts.
	 */
	boolean openAutoRunflag=false;

	public MainHomeLayout03Holder(BaseActivity context) {
		super(context);
	}

	@Override
	public View initView(Context context) {
		viewPager = new ViewPagerNotInteceptEvent(context);
	   return viewPager;
	}

	@Override
	public void refreshView(List<AdvertImgPath>  data) {
		// The pager starts at data.size()*2000 so the user can swipe back for thousands of pages;
		// with 5 adverts that is page 10000, which maps to index 0.
		viewPager.setAdapter(new HomeAdapter());
		//设置viewpager的默认选中项
		viewPager.setCurrentItem( data.size()==1?1:data.size()*2000);
		//设置vp的触摸事件监听
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					//停止之前的任务
					runTask.stop();
					break;
				case MotionEvent.ACTION_CANCEL:// 事件取消
				case MotionEvent.ACTION_UP:// 手指抬起
					//同样要直接开启轮播任务
					runTask.start();
					break;
				}
				// Returning false leaves the event to the ViewPager, so swipes still work while
				// paging is paused.
				return false;
			}
		});
		openAutoRunflag=data.size()==1?false:true;
		// 开启轮播任务
		if (runTask != null) runTask.stop();
		// isRunning belongs to the holder, so the old task is stopped first; otherwise the new
		// task's start would see isRunning true and never post.
		runTask = new AuToRunTask();
		runTask.start();
	}
	
	/**
	 * Stopping before starting restarts the 3-second delay from now; before refreshView, runTask
	 * is null and both methods do nothing.
	 */
	public void reStartAutoRun(){
			if(runTask!=null){
				runTask.stop();
				runTask.start();
				runAutoRunflag=true;
			}
	}
	
	public void stopAutoRun(){
		if(runTask!=null){
			runTask.stop();
			runAutoRunflag=true;
		}
	}
	
	class HomeAdapter extends PagerAdapter{
		LinkedList<ImageView> convertView = new LinkedList<ImageView>();

		@Override
		public int getCount() {
			  return   data.size()==1?1:Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			//添加到缓存池
			convertView.add(view);
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//时刻保持对集合大小的取余
			int index =   position % data.size();
			// With 3 adverts, page 6001 maps to index 6001 % 3 = 2.
			final AdvertImgPath item =  data.get(index);
			ImageView imageView = null;
			if (convertView.size() > 0) {
				imageView = convertView.remove(0);
			} else {
				imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			// Set on every call so a recycled view opens the advert it now shows.
			imageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					//跳转到网页
					WebViewActivity.actionStartActivity(mContext, item.advert_img_url, CommUtils.decode(item.advert_name));
				}
			});
			
			//设置图片 ，下载图片
			ImageLoader.getInstance().displayImage(data.get(index).advert_img_path, imageView, BitmapTools.options_default_31);
			container.addView(imageView);
			return imageView;
			
		}
	}
	
	private Handler handler = new Handler();
	
	 /**
	  * Advances one page every 3 s while isRunning and openAutoRunflag are both true. start and stop
	  * test isRunning first, so repeated calls do not stack up posts.
	  */
	 public class AuToRunTask implements Runnable {
			@Override
			public void run() {
				if (isRunning&&openAutoRunflag) {
					//保证每次只发一个任务
					handler.removeCallbacks(this);
					int currentItem = viewPager.getCurrentItem();
					currentItem++;
					viewPager.setCurrentItem(currentItem);
					//延时三秒发送任务
					handler.postDelayed(this, 3000);
				}
			}
			/**
			 * 停止
			 */
			public void stop() {
				if (isRunning&&runAutoRunflag) {
					//如果正在轮播就停止轮播
					isRunning=false;
					handler.removeCallbacks(this);
				}
			}
			/**
			 * 开始
			 */
			public void start() {
				if (!isRunning&&runAutoRunflag) {
					//如果没有在轮播就开始轮播
					handler.removeCallbacks(this);
					isRunning=true;
					//延时三秒发送任务
					handler.postDelayed(this, 3000);
				}
			}
		}
}
