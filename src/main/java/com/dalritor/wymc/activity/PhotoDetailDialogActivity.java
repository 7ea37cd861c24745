/*
 * Full-screen viewer for image URLs passed as a string-list extra, shown one per page in a
 * swipeable pager with a "page/total" counter. The counter is set for the starting page and then
 * kept in step by the page-change listener. Each page inflates a zoomable PhotoView and a progress
 * bar that the image loader shows while loading and hides on success or failure. Tapping an image
 * finishes the activity with a fade-out exit animation.
 */
package com.dalritor.wymc.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalritor.wymc.R;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.view.photoview.HackyViewPager;
import com.dalritor.wymc.view.photoview.PhotoView;
import com.dalritor.wymc.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailDialogActivity extends FragmentActivity
{
	/**
	 * Extra keys callers use for the URL list and for the zero-based starting page.
	 */
	public static String PICURLLIST = "piclist";
	public static String CURRENTPAGE = "currentpage";
	private ViewPager mViewpager;
	private SamplePagerAdapter mAdapter;
	private ArrayList<String> data;
	private int currPage;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去掉标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout topLayout = new RelativeLayout(this);
		topLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mViewpager = new HackyViewPager(this);
		mViewpager.setBackgroundResource(android.R.color.transparent);
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		topLayout.addView(mViewpager, pagerParams);

		textView = new TextView(this);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(0, DensityUtil.dip2px(this, 40), 0, 0);
		// The counter fills the screen with CENTER_HORIZONTAL gravity and 40 dp top padding, so
		// its text sits centered near the top. Because it is added after the pager, it draws above
		// it.
		RelativeLayout.LayoutParams pageNumberParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pageNumberParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topLayout.addView(textView, pageNumberParams);
		setContentView(topLayout);
		initView();

	}

	private void initView()
	{
		data = getIntent().getStringArrayListExtra(PICURLLIST);
		currPage = getIntent().getIntExtra(CURRENTPAGE, -1);
		if (data == null)
		{
			// A missing URL list throws IllegalArgumentException and the activity fails to start.
			// An empty list gives a pager with no pages.
			throw new IllegalArgumentException("picture address is null !");
		}
		mAdapter = new SamplePagerAdapter(data);
		mViewpager.setAdapter(mAdapter);

		// With no start page (-1), the pager stays on page 0 and the counter stays empty until a
		// page is selected. Otherwise, currPage 2 with 5 URLs shows "3/5".
		if (currPage != -1)
		{
			mViewpager.setCurrentItem(currPage);
			textView.setText((currPage + 1) + "/" + data.size());
		}
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				textView.setText((position + 1) + "/" + data.size());
			}

		});
	}

	@Override
	public void finish()
	{
		super.finish();
		// Enter animation 0 leaves the revealed screen unanimated while this screen plays the exit
		// resource. Calling it right after finish applies it to this close.
		this.overridePendingTransition(0, R.anim.activity_photo_fade_open_exit01);
	}

	@Override
	protected void onDestroy()
	{
		mViewpager = null;
		mAdapter = null;

		super.onDestroy();
	}

	class SamplePagerAdapter extends PagerAdapter
	{

		/**
		 * Shadows the activity's data field and holds the same list passed in initView.
		 */
		List<String> data = null;
		DisplayImageOptions mOptions;
		LayoutInflater mLayoutInflater;

		public SamplePagerAdapter(List<String> data)
		{
			this.data = data;
			mLayoutInflater = LayoutInflater.from(PhotoDetailDialogActivity.this);

			// Each page is cached in memory and on disk, and the old bitmap is cleared before
			// loading. One placeholder covers both empty URIs and failures. Images are scaled
			// exactly to the view, decoded as RGB_565 (2 bytes per pixel, no alpha) and faded in
			// over 300 ms.
			mOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.resetViewBeforeLoading(true)
					.showImageForEmptyUri(R.drawable.default_pic_small_11).showImageOnFail(R.drawable.default_pic_small_11)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position)
		{
			View view = mLayoutInflater.inflate(R.layout.item_photo_detail_pager, container, false);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
			final ProgressBar loadingView = (ProgressBar) view.findViewById(R.id.loading);

			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener()
			{

				@Override
				public void onViewTap(View view, float x, float y)
				{
					PhotoDetailDialogActivity.this.finish();
				}
			});

			// The listener only toggles this page's progress bar; the image loader places the
			// bitmap itself.
			ImageLoader.getInstance().displayImage(data.get(position), photoView, mOptions, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingStarted(String imageUri, View view)
				{
					loadingView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason)
				{
					loadingView.setVisibility(View.GONE);

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					loadingView.setVisibility(View.GONE);
				}
			});

			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// instantiateItem returns the page view itself, so key and view are compared by
			// identity. destroyItem relies on the same fact to cast the key back to a View.
			return view == object;
		}

	}

}
