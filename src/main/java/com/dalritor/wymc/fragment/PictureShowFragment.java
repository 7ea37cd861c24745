/*
 * Shows a list of pictures as one horizontal row of square thumbnails that scrolls sideways, and
 * opens a pager activity at the tapped picture. The list arrives either through the newInstance
 * arguments, read in onCreate, or later through setPicPath. Both onActivityCreated and setPicPath
 * call initGridView, which sizes the GridView from the screen width and the pixel margins set by
 * initParams. Spacing and padding are stored in pixels: initParams and the setters convert from dp
 * with dip2px, so the setters take dp while the getters return pixels. A changed value takes
 * effect only when initGridView runs again.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailViewPagerActivity;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.bean.PicturePath;
import com.dalritor.wymc.utils.BitmapTools;

import java.util.ArrayList;

/**
 * 专门用于展示图片列表的fragment
 * 此类可以用于图片展示的地方
 */
public class PictureShowFragment extends BaseFragment
{
    /**
     * The fragment's own list of pictures; the grid adapter and the click intent both read this
     * same list.
     */
    private ArrayList<PicturePath> picPath = new ArrayList<>();

    private View mRootView;
    private GridView mGridView;
    private HorizontalScrollView scrollView;
    //左右两边的边距
    private int leftPadding;
    private int rightPadding;
    //每张图片的边距
    private int horizontalSpacing;
    //图片所占的宽度
    private float columnWidthPecent = 3.5f;

    @Override
    // 创建该fragment的视图
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is kept because initGridView runs later and looks up the scroll view and
        // the grid inside it.
        mRootView = getViews(inflater, R.layout.fragment_picture_show, container, false);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Pixel sizes are computed before any view exists because initGridView needs them. This
        // also overwrites any padding or spacing set through the setters before onCreate.
        initParams();
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null)
        {
            // The key "key1" matches the one newInstance writes.
            ArrayList<PicturePath> arrayList = bundle.getParcelableArrayList("key1");

            picPath.clear();
            picPath.addAll(arrayList);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mRootView is already set when the grid is built.
        initGridView();
    }

    private void initParams()
    {
        leftPadding = dip2px(10);
        rightPadding = dip2px(10);
        horizontalSpacing = dip2px(8);
    }

    public static PictureShowFragment newInstance(ArrayList<PicturePath> path)
    {
        PictureShowFragment fragment = new PictureShowFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("key1", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the grid at once, so it reads mRootView and can only run after the view is created.
     * The pictures are copied into the fragment's own list; the caller's list is left as it is.
     */
    public void setPicPath(ArrayList<PicturePath> picPath)
    {
        this.picPath.clear();
        this.picPath.addAll(picPath);

        initGridView();
    }

    private void initGridView()
    {
        // 没有图片就隐藏水平滚动栏
        if (picPath.size() == 0)
        {
            // With an empty list the whole row is hidden, and the grid keeps whatever adapter it
            // already had.
            mRootView.findViewById(R.id.hsv_photo).setVisibility(View.GONE);
            return;
        }

        scrollView = (HorizontalScrollView) mRootView.findViewById(R.id.hsv_photo);
        scrollView.setVisibility(View.VISIBLE);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int size = picPath.size();
        // columnWidthPecent is the number of columns that fit across the screen, with its gaps
        // counted as one less. For example, at width 1080, 30 + 30 px padding and 24 px spacing:
        // (1080 - 60 - 2.5 * 24) / 3.5 = 274.
        int columnWidth = (int) ((dm.widthPixels - (leftPadding + rightPadding) - (columnWidthPecent - 1) * horizontalSpacing) / columnWidthPecent);
        // The width is n columns plus n - 1 gaps, so 5 pictures give (274 + 24) * 5 - 24 = 1466. A
        // fixed width wider than the screen is what lets the HorizontalScrollView scroll.
        int allWidth = (columnWidth + horizontalSpacing) * size - horizontalSpacing;// 计算gridview的宽度

        mGridView = (GridView) mRootView.findViewById(R.id.noScrollgridview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(columnWidth);
        mGridView.setHorizontalSpacing(horizontalSpacing);
        // NO_STRETCH together with one column per picture keeps every cell at columnWidth, so all
        // pictures sit in a single row.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size);

        CommAdapter<PicturePath> adapter = new CommAdapter<PicturePath>(mContext, picPath, R.layout.item_picture)
        {
            // Cells are square, and this one params object is shared by every image view the
            // adapter fills.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, columnWidth / 1);

            @SuppressWarnings("deprecation")
            @Override
            public void convert(ViewHolder helper, PicturePath photo)
            {
                ImageView imageView = helper.getView(R.id.item_goods_pic);
                imageView.setLayoutParams(params);

                ImageLoader.getInstance().displayImage(photo.max_pic_path, imageView, BitmapTools.options_list_item_picture);
            }

        };
        mGridView.setAdapter(adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(mContext, PhotoDetailViewPagerActivity.class);
                // The whole list goes along with the tapped position, so the pager can page
                // through every picture starting from that one.
                intent.putParcelableArrayListExtra(PhotoDetailViewPagerActivity.PICURLLIST, picPath);
                intent.putExtra(PhotoDetailViewPagerActivity.CURRENTPAGE, position);
                startActivity(intent);
            }
        });

    }

    private int dip2px(int dip)
    {
        float density = getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 2.75 and
        // 10 dp give 27.5 + 0.5, which becomes 28.
        return (int) (density * dip + 0.5f);
    }

    public int getHorizontalSpacing()
    {
        return horizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpaceing)
    {
        // The setters take dp and store pixels, and they need the fragment attached because dip2px
        // reads its resources.
        this.horizontalSpacing = dip2px(horizontalSpaceing);
    }

    public int getLeftPadding()
    {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding)
    {
        this.leftPadding = dip2px(leftPadding);
    }

    public int getRightPadding()
    {
        return rightPadding;
    }

    public void setRightPadding(int rightPadding)
    {
        this.rightPadding = dip2px(rightPadding);
    }

    public float getColumnWidthPecent()
    {
        return columnWidthPecent;
    }

    public void setColumnWidthPecent(float columnWidthPecent)
    {
        this.columnWidthPecent = columnWidthPecent;
    }

    @Override
    public String getFragmentName()
    {
        return null;
    }
}
