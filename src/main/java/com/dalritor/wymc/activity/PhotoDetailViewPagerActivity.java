/*
 * Shows a list of PicturePath entries as zoomable pages inside the app's base screen, with the
 * title tracking the current page and the total. Each page is a PhotoView that is loaded from the
 * entry's max_pic_path with shared display options and removed when the pager discards it.
 */
package com.dalritor.wymc.activity;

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

import java.util.List;

public class PhotoDetailViewPagerActivity extends BaseActivity
{
	public static String PICURLLIST = "piclist";
	public static String CURRENTPAGE = "currentpage";
	private ViewPager mViewpager;
	private SamplePagerAdapter mAdapter;
	private List<PicturePath> data;
	private int currPage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		RelativeLayout topLayout = new RelativeLayout(mContext);
		topLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mViewpager = new HackyViewPager(mContext);
		mViewpager.setBackgroundColor(getResources().getColor(R.color.white));
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		topLayout.addView(mViewpager, pagerParams);

		setContentView(topLayout, true, true);
		initView();
		mViewpager.getCurrentItem();

	}

	private void initView()
	{
		// Entries arrive as a Parcelable list extra, so the launching side must put PicturePath
		// items under PICURLLIST.
		data = getIntent().getParcelableArrayListExtra(PICURLLIST);
		currPage = getIntent().getIntExtra(CURRENTPAGE, -1);

		if (data == null)
		{
			throw new IllegalArgumentException("图片地址不能为空");
		}

		// The title uses currPage directly: currPage 1 with 4 entries gives page 2 of 4. The
		// page-change listener below rewrites it on each selection.
		setTitle("查看图片" + (currPage + 1 )+ "/"+ data.size());

		mAdapter = new SamplePagerAdapter(data);
		mViewpager.setAdapter(mAdapter);
		// -1 means no start page was passed, which leaves the pager on its first page.
		if (currPage != -1)
		{
			mViewpager.setCurrentItem(currPage);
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
				setTitle("查看图片"+(position+1)+"/"+data.size());
			}
		});
	}

	class SamplePagerAdapter extends PagerAdapter
	{

		List<PicturePath> data = null;

		public SamplePagerAdapter(List<PicturePath> data)
		{
			this.data = data;
		}

		@Override
		public int getCount()
		{
			return data.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position)
		{

			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Only the large path of each entry is loaded, using the options shared through
			// BitmapTools.
			ImageLoader.getInstance().displayImage(data.get(position).max_pic_path, photoView, BitmapTools.options_details_picture);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The PhotoView is itself the page key, so it can be cast back and removed here,
			// matching the identity check in isViewFromObject.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

	}
}
