/*
 * Shows a list of pictures from the launching intent as full-screen, zoomable pages on a dark
 * background, with a fade when it opens and closes. onCreate builds the layout in code: a
 * RelativeLayout holds a HackyViewPager. initView then reads the "data" parcelable list and
 * attaches an adapter. After that, the pager jumps to the "currPage" index, which defaults to 0.
 * Each page is a PhotoView that ImageLoader fills from the item's max_pic_path.
 * actionStartActivity is the entry point that packs both extras.
 */
package com.dalritor.wymc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.PicturePath;
import com.dalritor.wymc.utils.BitmapTools;
import com.dalritor.wymc.view.photoview.HackyViewPager;
import com.dalritor.wymc.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以可缩放的ViewPager显示图片大图
 */
public class PhotoDetailViewPagerBackActivity extends BaseActivity {
	private ViewPager mViewpager;
	private SamplePagerAdapter mAdapter;
	private List<PicturePath> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rl_content = new RelativeLayout(mContext);
		rl_content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mViewpager = new HackyViewPager(mContext);
		mViewpager.setBackgroundResource(android.R.color.background_dark);
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_content.addView(mViewpager, params);
		setContentView(rl_content, false, false);
		initView();
		// This must come after initView, because the adapter is only attached there. With no
		// adapter yet, the pager has no page to select.
		mViewpager.setCurrentItem(getIntent().getIntExtra("currPage", 0));
	}

	private void initView() {
		data = getIntent().getParcelableArrayListExtra("data");
		// A missing "data" extra stops the screen with an IllegalArgumentException. An empty list
		// passes and shows no pages.
		if (data == null) {
			throw new IllegalArgumentException("图片地址不能为空");
		} else {
			mAdapter = new SamplePagerAdapter(data);
			mViewpager.setAdapter(mAdapter);
		}
	}

	/**
	 * The adapter caches no views. Each page is created in instantiateItem and removed in
	 * destroyItem, and the returned PhotoView is itself the key object. That is why
	 * isViewFromObject compares by identity.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		List<PicturePath> data = null;

		public SamplePagerAdapter(List<PicturePath> data) {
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
			// The large picture path is loaded with the shared detail-picture display options. The
			// bitmap arrives into the view asynchronously after the page is added.
			ImageLoader.getInstance().displayImage(data.get(position).max_pic_path, photoView, BitmapTools.options_details_picture);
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
	 * 指明本Activity跳转动作
	 * 
	 * @param activity
	 *            当前调用者
	 * @param list
	 *            图片地址数组
	 * @param currPage
	 *            当前显示当前图片地址数组中的哪一个
	 */
	public static void actionStartActivity(Activity activity, ArrayList<PicturePath> list, int currPage) {
		Intent intent = new Intent(activity, PhotoDetailViewPagerBackActivity.class);
		intent.putParcelableArrayListExtra("data", list);
		intent.putExtra("currPage", currPage);
		activity.startActivity(intent);
		// The fade pair is applied right after startActivity, so it replaces the default opening
		// transition.
		activity.overridePendingTransition(R.anim.activity_fade_open_enter, R.anim.activity_fade_open_exit);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish, so closing uses the fade pair instead of the default exit
		// animation.
		overridePendingTransition(R.anim.activity_fade_close_enter, R.anim.activity_fade_close_exit);
	}
}
