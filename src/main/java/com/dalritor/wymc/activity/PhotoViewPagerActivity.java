/*
 * Lets the user page through selected images, delete the one shown, and hand the remaining list
 * back to the caller. onCreate builds a white HackyViewPager in code and sets up the title bar
 * with a red "删除" right button. initView reads the list and the start index and keeps the title
 * "查看照片 n/total" in step with the page. The right button opens a confirm dialog whose confirm
 * action calls delect. delect edits the same list the adapter reads. finish returns that list as
 * the result.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.ImageItem;
import com.dalritor.wymc.view.photoview.HackyViewPager;
import com.dalritor.wymc.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以ViewPager浏览已选图片，可删除当前图片
 */
public class PhotoViewPagerActivity extends BaseActivity {
	private HackyViewPager mViewpager;
	private SamplePagerAdapter mAdapter;
	private ArrayList<ImageItem> data;
	private int currPage;
	/**
	 * These are the extra keys callers use to pass the image list and the starting index.
	 */
	public static String PICURLLIST = "piclist";
	public static String CURRENTPAGE = "currentpage";
	/**
	 * This is sent as the result code from finish, so the caller can recognise this screen's
	 * result.
	 */
	public static int photo_type = 99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before any content view is set, which is why it comes before
		// setContentView here.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout rl_content = new RelativeLayout(mContext);
		rl_content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mViewpager = new HackyViewPager(mContext);
		mViewpager.setBackgroundColor(this.getResources().getColor(R.color.white));
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_content.addView(mViewpager, params);
		setContentView(rl_content, true, true);
		setTitle("查看图片", R.color.transparent);
		rightButton.setTextColor(getResources().getColor(R.color.font_red_f77c71));
		rightButton.setText("删除");
		initView();
	}

	private void initView() {
		data = getIntent().getParcelableArrayListExtra(PICURLLIST);
		// No CURRENTPAGE extra gives -1, which leaves the pager on its first page.
		currPage = getIntent().getIntExtra(CURRENTPAGE, -1);

		// The title always starts at 1. If currPage moves the pager, setCurrentItem fires
		// onPageSelected on the listener registered below and corrects it. For example, currPage 2
		// with 5 images shows 查看照片3/5.
		setTitle("查看照片" + 1 + "/" + data.size());
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setTitle("查看照片" + (position + 1) + "/" + data.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		if (data == null) {
			throw new IllegalArgumentException("图片地址不能为空");
		} else {
			mAdapter = new SamplePagerAdapter(data);
			mViewpager.setAdapter(mAdapter);
		}

		if (currPage != -1) {
			mViewpager.setCurrentItem(currPage);
		}

	}

	/**
	 * The adapter holds the same list instance as the activity, so removals made in delect show up
	 * in getCount.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		List<ImageItem> data = null;

		public SamplePagerAdapter(List<ImageItem> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The item's URI path is loaded with ImageLoader's default display options.
			ImageLoader.getInstance().displayImage(data.get(position).getUriPath(), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * 删除当前
	 */
	public void delect() {
		// The page being shown is the one removed from the shared list.
		int position = mViewpager.getCurrentItem();
		data.remove(position);
		// After the last image is removed, the title shows 0/0 and the pager is told it has no
		// pages. finish is posted 100 ms later on this thread's Handler, so the empty list is
		// returned.
		if (data.size() == 0) {
			setTitle("查看照片" + 0 + "/" + data.size());
			mAdapter.notifyDataSetChanged();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 100);

		} else {
			// The adapter is re-attached instead of only notified. PagerAdapter's default
			// getItemPosition keeps existing pages, so re-attaching makes every page rebuild from
			// the shortened list. It also resets the pager to its first page, which is why
			// setCurrentItem follows.
			mViewpager.setAdapter(mAdapter);
			// The index is clamped to the new range. Deleting index 2 of 3 leaves 2 items, so the
			// index becomes 1. Deleting index 0 stays at 0 and shows the former second image.
			if (position > (data.size() - 1)) {
				position = data.size() - 1;
			} else if (position < 0) {
				position = 0;
			}
			setTitle("查看照片" + (position + 1) + "/" + data.size());
			mViewpager.setCurrentItem(position);
		}
	}

	@Override
	protected void handleTitleBarRightButtonEvent() {
		super.handleTitleBarRightButtonEvent();
		// Only the confirm button has an action. null is passed for cancel.
		showDialog("提示", "确认要删除这张图片？", "确认", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delect();
			}
		}, null);

	}

	@Override
	public void finish() {
		Intent i = new Intent();
		// The current list goes back under "data" with result code photo_type, whether the user
		// pressed back or the last image was deleted.
		i.putParcelableArrayListExtra("data", data);
		setResult(photo_type, i);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The list is emptied and the adapter detached before the base class's own teardown.
		recycelBitmap();
		super.onDestroy();
	}

	/**
	 * 释放资源
	 */
	private void recycelBitmap() {
		data.clear();
		mViewpager.setAdapter(null);
		mViewpager = null;
	}

}
