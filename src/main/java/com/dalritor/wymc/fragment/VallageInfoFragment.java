/*
 * Shows one section of a project record, chosen by the "flag" string in the fragment arguments:
 * "0" lists name, address and boundary fields plus a photo grid, "1" area and building figures,
 * "2" developer details, dates and facility counts, and "3" a yearly balance with collapsible
 * income and expense lists. newInstance stores the flag and the VillageInfo record, onCreateView
 * binds container and imgll, and onActivityCreated reads the arguments back and calls initView,
 * which inflates one row per field into container. Text fields pass through CommUtils.decode
 * before display. Rows are separated by divider views from getLine (indented) or getLine2 (full
 * width), and initImg adds the photos to imgll and opens PhotoDetailDialogActivity on a tap.
 */
package com.dalritor.wymc.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dalritor.wymc.R;
import com.dalritor.wymc.activity.PhotoDetailDialogActivity;
import com.dalritor.wymc.adapter.BenefitAdapter;
import com.dalritor.wymc.adapter.CommAdapter;
import com.dalritor.wymc.adapter.ViewHolder;
import com.dalritor.wymc.bean.BenefitInfo;
import com.dalritor.wymc.bean.BenefitInfoDetail;
import com.dalritor.wymc.bean.VillageInfoBean;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.DensityUtil;
import com.dalritor.wymc.view.MyListView;
import com.dalritor.wymc.view.NoScrollGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VallageInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreateView; every section's rows are appended here, so
     * initView can only run after binding.
     */
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.imgll)
    LinearLayout imgll;
    /**
     * Section selector read from the "flag" argument; only "0" to "3" produce content, and any
     * other value, null or empty leaves container empty.
     */
    public String status;
    /**
     * Adapter of the photo grid, assigned inside initImg, so it is set only on the section "0"
     * path.
     */
    CommAdapter<VillageInfoBean.vallage_pic_path> adapter;
    VillageInfoBean.VillageInfo info;
    /**
     * Rows for section "3", read from the "datalist1" and "datalist2" argument keys; newInstance
     * does not store these keys, so they are null when the fragment is created through it.
     */
    private List<BenefitInfoDetail> incomeList;
    private List<BenefitInfoDetail> expenseList;
    BenefitInfo benefitInfo;
    /**
     * Puts status under "flag" and info under "data" as a Serializable, so both survive when the
     * system re-creates the fragment from its arguments.
     */
    public static VallageInfoFragment newInstance(String status, VillageInfoBean.VillageInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", status);
        bundle.putSerializable("data", info);
        VallageInfoFragment fragment = new VallageInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // binding here makes container and imgll ready before onActivityCreated builds the rows.
        View view = inflater.inflate(R.layout.fragment_village_info, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments bundle is read again whenever the activity is created, so a re-created
        // fragment rebuilds its rows from what was stored; the casts are unchecked and rely on
        // each key holding the stated type.
        status = getArguments().getString("flag");
        info = (VillageInfoBean.VillageInfo) getArguments().getSerializable("data");
        incomeList = (List<BenefitInfoDetail>) getArguments().getSerializable("datalist1");
        expenseList = (List<BenefitInfoDetail>) getArguments().getSerializable("datalist2");
        benefitInfo = (BenefitInfo) getArguments().getSerializable("data2");
        // A null record stops here and leaves both bound layouts empty.
        if (info == null) return;
        initView();
    }

    void initView() {
        // isEmpty guards against a null status before equals; the four checks are separate ifs,
        // but a string equals at most one of "0" to "3", so at most one section is built per call.
        if (!TextUtils.isEmpty(status) && status.equals("0")) {
            // Each pass inflates a fresh name/value row and the switch picks its label and field
            // by index; every row except the ninth is followed by an indented divider, so no line
            // hangs below the last entry.
            for (int i = 1; i <= 9; i++) {
                View vitem = View.inflate(mContext, R.layout.item_village_info_option, null);
                TextView nametv = (TextView) vitem.findViewById(R.id.name);
                TextView valuetv = (TextView) vitem.findViewById(R.id.value);
                switch (i) {
                    case 1:
                        nametv.setText("项目名称");
                        // The same decode call is applied to every text field of sections "0" to
                        // "2" before it is shown.
                        valuetv.setText(CommUtils.decode(info.vallage_name));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 2:
                        nametv.setText("项目地址");
                        valuetv.setText(CommUtils.decode(info.vallage_address));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 3:
                        nametv.setText("所属街道");
                        valuetv.setText(CommUtils.decode(info.street));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 4:
                        nametv.setText("所属社区");
                        valuetv.setText(CommUtils.decode(info.community));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 5:
                        nametv.setText("东至        ");
                        valuetv.setText(CommUtils.decode(info.east));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 6:
                        nametv.setText("南至        ");

                        valuetv.setText(CommUtils.decode(info.south));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 7:
                        nametv.setText("西至        ");

                        valuetv.setText(CommUtils.decode(info.west));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 8:
                        nametv.setText("北至        ");

                        valuetv.setText(CommUtils.decode(info.north));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 9:
                        nametv.setText("不包括    ");
                        valuetv.setText(CommUtils.decode(info.noinclud));
                        container.addView(vitem);
                        break;
                }
            }
            // The photo grid is built only for section "0" and goes into imgll rather than into
            // container.
            initImg();
        }if (!TextUtils.isEmpty(status) && status.equals("1")) {
            // Eleven rows of area and building figures, with an indented divider after each row
            // except the last, as in section "0".
            for (int i = 1; i <= 11; i++) {
                View vitem = View.inflate(mContext, R.layout.item_village_info_option, null);
                TextView nametv = (TextView) vitem.findViewById(R.id.name);
                TextView valuetv = (TextView) vitem.findViewById(R.id.value);
                switch (i) {
                    case 1:
                        nametv.setText("建筑结构");
                        valuetv.setText(CommUtils.decode(info.build_jg));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 2:
                        nametv.setText("占地面积");
                        valuetv.setText(CommUtils.decode(info.zd_area));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 3:
                        nametv.setText("建筑面积");
                        valuetv.setText(CommUtils.decode(info.jz_area));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 4:
                        nametv.setText("容积率    ");
                        valuetv.setText(CommUtils.decode(info.rjl));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 5:
                        nametv.setText("叠拼        ");
                        valuetv.setText(CommUtils.decode(info.dp));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 6:
                        nametv.setText("住宅        ");
                        valuetv.setText(CommUtils.decode(info.house));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 7:
                        nametv.setText("商业        ");

                        valuetv.setText(CommUtils.decode(info.firm));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 8:
                        nametv.setText("物业用房");

                        valuetv.setText(CommUtils.decode(info.prohouse));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 9:
                        nametv.setText("其它        ");
                        valuetv.setText(CommUtils.decode(info.other));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 10:
                        nametv.setText("地下室    ");
                        valuetv.setText(CommUtils.decode(info.under));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 11:
                        nametv.setText("架空室    ");
                        valuetv.setText(CommUtils.decode(info.fly));
                        container.addView(vitem);
                        break;
                }
            }
        }if (!TextUtils.isEmpty(status) && status.equals("2")) {
            // First block of section "2": single name/value rows for developer, project type,
            // permit and the project dates.
            for (int i = 1; i <= 11; i++) {
                View vitem = View.inflate(mContext, R.layout.item_village_info_option, null);
                TextView nametv = (TextView) vitem.findViewById(R.id.name);
                TextView valuetv = (TextView) vitem.findViewById(R.id.value);
                switch (i) {
                    case 1:
                        nametv.setText("开发商    ");
                        valuetv.setText(CommUtils.decode(info.house_build));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 2:
                        nametv.setText("项目性质");
                        valuetv.setText(CommUtils.decode(info.xm_type));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 3:
                        nametv.setText("办证类型");
                        valuetv.setText(CommUtils.decode(info.bz_type));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 4:
                        nametv.setText("房屋栋数");
                        valuetv.setText(CommUtils.decode(info.house_num));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 5:
                        nametv.setText("住宅套数");
                        valuetv.setText(CommUtils.decode(info.home_num));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 6:
                        nametv.setText("商铺套数");
                        valuetv.setText(CommUtils.decode(info.firm_num));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 7:
                        nametv.setText("建筑工程规划许可证颁发日期");
                        valuetv.setText(CommUtils.decode(info.xkz_date));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 8:
                        nametv.setText("项目开工日期                            ");
                        valuetv.setText(CommUtils.decode(info.start_date));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 9:
                        nametv.setText("项目竣工日期                            ");
                        valuetv.setText(CommUtils.decode(info.end_date));
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 10:
                        nametv.setText("项目交付使用日期                    ");
                        valuetv.setText(CommUtils.decode(info.finish_date));
                        container.addView(vitem);
                        // This row ends the first block with a full-width divider instead of an
                        // indented one, separating it from the paired rows that follow.
                        container.addView(getLine2());
                        break;
                }
            }
            // Second block uses a layout with two name/value pairs per row, so eight rows show the
            // facility counts side by side.
            for (int i = 1; i <= 8; i++) {
                View vitem = View.inflate(mContext, R.layout.item_village_info_option_01, null);
                TextView nametv = (TextView) vitem.findViewById(R.id.name);
                TextView valuetv = (TextView) vitem.findViewById(R.id.value);
                TextView secondNametv = (TextView) vitem.findViewById(R.id.name01);
                TextView secondValuetv = (TextView) vitem.findViewById(R.id.value01);
                switch (i) {
                    case 1:
                        nametv.setText("机动车库    ");
                        // Count fields are concatenated directly with the unit character, without
                        // the decode step used for the text fields.
                        valuetv.setText(info.jdck_num + "个");
                        secondNametv.setText("露天停车场");
                        secondValuetv.setText(info.ltcc_num + "个");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 2:
                        nametv.setText("非机动车库");
                        valuetv.setText(info.fjdck_num + "个");
                        secondNametv.setText("地上车位    ");
                        secondValuetv.setText(info.dscw_num + "个");


                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 3:
                        nametv.setText("地下车位    ");
                        valuetv.setText(info.dxcw_num + "个");
                        secondNametv.setText("监控探头    ");
                        secondValuetv.setText(info.jktt_num + "个");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 4:
                        nametv.setText("电梯            ");
                        valuetv.setText(info.dt_num + "个");
                        secondNametv.setText("消防通道    ");
                        secondValuetv.setText(info.xftd_num + "个");

                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 5:
                        nametv.setText("消防栓        ");

                        valuetv.setText(info.xfs_num + "个");
                        secondNametv.setText("消防水泵    ");
                        secondValuetv.setText(info.xfw_num + "个");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 6:
                        nametv.setText("生活水泵    ");

                        valuetv.setText(info.shw_num + "个");
                        secondNametv.setText("水箱           ");
                        secondValuetv.setText(info.sx_num + "个");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    case 7:
                        nametv.setText("蓄水池        ");
                        valuetv.setText(info.xsc_num + "个");
                        secondNametv.setText("绿化面积    ");
                        // The ternary binds as isEmpty ? "0" : (value + "m²"), so an empty area
                        // shows a bare "0" without unit while "1200" shows "1200m²"; decode runs
                        // twice on the same field.
                        secondValuetv.setText(TextUtils.isEmpty(CommUtils.decode(info.lh_area)) ? "0" : CommUtils.decode(info.lh_area)+"m²");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;
                    // This row fills only the left pair, so secondNametv/secondValuetv keep whatever the
                    // layout defines. Unlike the other sections, the last row here still gets a
                    // divider.
                    case 8:
                        nametv.setText("绿化率        ");
                        // Same pattern with a percent sign: an empty rate shows "0" and "35" shows
                        // "35%".
                        valuetv.setText(TextUtils.isEmpty(CommUtils.decode(info.lh_lv)) ? "0" : CommUtils.decode(info.lh_lv)+"%");
                        container.addView(vitem);
                        container.addView(getLine());
                        break;


                }
            }
        }
        // This section uses benefitInfo, incomeList and expenseList rather than info, but it still only runs when info
        // is non-null.
        if (!TextUtils.isEmpty(status) && status.equals("3")) {
            // Section "3" inflates one prebuilt layout holding the period, two balances and two
            // collapsible lists, fills it, and adds it to container as a single child.
            View v = View.inflate(mContext, R.layout.activity_benefit, null);
            TextView textPeriod = (TextView) v.findViewById(R.id.tv1);
            TextView textStartBalance = (TextView) v.findViewById(R.id.tv2);
            TextView textNowBalance = (TextView) v.findViewById(R.id.tv3);
            TextView textIncomeTitle = (TextView) v.findViewById(R.id.tv4);
            TextView textExpenseTitle = (TextView) v.findViewById(R.id.tv5);
            // Final because the header click listeners below capture these views.
            final ImageView imgIncomeArrow = (ImageView) v.findViewById(R.id.IV1);
            final ImageView imgExpenseArrow = (ImageView) v.findViewById(R.id.IV2);
            final MyListView incomeListView = (MyListView) v.findViewById(R.id.list1);
            final MyListView expenseListView = (MyListView) v.findViewById(R.id.list2);
            // Each list gets its own adapter; the data is set further down, after the period and
            // balance labels.
            BenefitAdapter incomeAdapter = new BenefitAdapter(mContext);
            incomeListView.setAdapter(incomeAdapter);
            BenefitAdapter expenseAdapter = new BenefitAdapter(mContext);
            expenseListView.setAdapter(expenseAdapter);

            // The period and balance labels are set only when benefitInfo exists and has an id. Otherwise
            // they keep their layout text.
            if(benefitInfo!=null&&benefitInfo.getId()!=null){
                // The period label places the year before both the start-day text and the end-day
                // text, joined by a dash.
                textPeriod.setText(benefitInfo.getYear() + "年1月1日-" + benefitInfo.getYear() + "年12月30日");
                // When the year is exactly "0.0", both balance labels show that string
                // unformatted; the test looks at the year, not at the balances.
                if (benefitInfo.getYear().equals("0.0")) {
                    textStartBalance.setText(benefitInfo.getYear());
                    textNowBalance.setText(benefitInfo.getYear());
                } else {
                // Both balances must parse as doubles through Double.valueOf; "#.00" keeps two
                // decimals and omits a zero integer part, so 1234.5 becomes "1234.50" and 0.5
                // becomes ".50", each followed by the currency character.
                textStartBalance.setText(new DecimalFormat("#.00").format(Double.valueOf(benefitInfo.getStart_balance())) + "元");
                textNowBalance.setText(new DecimalFormat("#.00").format(Double.valueOf(benefitInfo.getNow_balance())) + "元");
            }
            }
            // notifyDataSetChanged after setData makes each list redraw with the rows read from
            // the arguments.
            incomeAdapter.setData(incomeList);
            incomeAdapter.notifyDataSetChanged();
            expenseAdapter.setData(expenseList);
            expenseAdapter.notifyDataSetChanged();
            // tapping a header toggles its list
            textIncomeTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isShown is true only while the list and all its ancestors are visible, so a
                    // list hidden by a parent counts as collapsed and the tap makes it VISIBLE;
                    // the arrow shows cate_bottom when open and cate_left when collapsed.
                    if (incomeListView.isShown()) {
                        incomeListView.setVisibility(View.GONE);
                        imgIncomeArrow.setImageResource(R.drawable.cate_left);
                    } else {
                        incomeListView.setVisibility(View.VISIBLE);
                        imgIncomeArrow.setImageResource(R.drawable.cate_bottom);
                    }
                }
            });
            textExpenseTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle for the expense list; its state is independent of the income
                    // list.
                    if (expenseListView.isShown()) {
                        expenseListView.setVisibility(View.GONE);
                        imgExpenseArrow.setImageResource(R.drawable.cate_left);
                    } else {
                        expenseListView.setVisibility(View.VISIBLE);
                        imgExpenseArrow.setImageResource(R.drawable.cate_bottom);
                    }
                }
            });
            // Only this one view is added for section "3", with no dividers around it.
            container.addView(v);
        }
    }

    /**
     * Builds the photo section: collects each picture's max_pic_path for the full-screen viewer,
     * binds the same pictures to a CommAdapter for the grid cells, and places the grid item
     * between two full-width dividers in imgll.
     */
    void initImg() {
        View imgitem = View.inflate(mContext, R.layout.item_villageinfo_img, null);
        final TextView tv = (TextView) imgitem.findViewById(R.id.name);
        NoScrollGridView noScrollGridView = (NoScrollGridView) imgitem.findViewById(R.id.gridView);
        // imgs keeps the order of vallage_pic_path, so a grid position maps directly to the page
        // with the same index in the viewer.
        final List<String> imgs = new ArrayList<>();
        for (int i = 0; i < info.vallage_pic_path.size(); i++) {
            imgs.add(info.vallage_pic_path.get(i).max_pic_path);
        }
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The arguments are source view, startX, startY, startWidth and startHeight, so
                // the new activity scales up from a zero-size rectangle at the tapped cell's
                // bottom-right corner.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeScaleUpAnimation(view, view.getWidth(), view.getHeight(), 0, 0);

                Intent intent = new Intent(mContext, PhotoDetailDialogActivity.class);
                // The cast holds because imgs was created as an ArrayList; the viewer receives
                // every URL plus the tapped position as its starting page.
                intent.putStringArrayListExtra(PhotoDetailDialogActivity.PICURLLIST, (ArrayList<String>) imgs);
                intent.putExtra(PhotoDetailDialogActivity.CURRENTPAGE, position);
                ActivityCompat.startActivity(mContext, intent, options.toBundle());

            }
        });
        // The assignment inside the call also keeps the adapter in the field.
        noScrollGridView.setAdapter(adapter = new CommAdapter<VillageInfoBean.vallage_pic_path>(mContext, info.vallage_pic_path, R.layout.item_grid_img) {
            @Override
            public void convert(ViewHolder holder, VillageInfoBean.vallage_pic_path path) {
                ImageView img = (ImageView) holder.getView(R.id.img);
                LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);

                // Cell side is the screen width minus 110 dp and the label width, split three
                // ways; with SCREEN_WIDTH 1080, 110 dp converting to 330 px and a 240 px label,
                // each cell is (1080 - 330 - 240) / 3 = 170 px. A label not yet laid out reports
                // width 0, which makes the cells wider.
                int imageWidth = ((SCREEN_WIDTH - DensityUtil.dip2px(mContext, 110) - tv.getWidth()) / 3);
                // AbsListView.LayoutParams matches the grid as the parent, and equal width and
                // height make each cell square.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(imageWidth, imageWidth);
                ll.setLayoutParams(lp);
                // FIT_XY stretches each image to fill the square cell without keeping its aspect
                // ratio.
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                // Options are rebuilt for every cell: memory and disk caching on, one placeholder
                // for loading, failure and empty URI, EXACTLY scaling to the target size, and
                // RGB_565, which stores 2 bytes per pixel instead of 4.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .showImageForEmptyUri(R.drawable.default_pic_small_11)
                        .showImageOnFail(R.drawable.default_pic_small_11)
                        .showImageOnLoading(R.drawable.default_pic_small_11)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new RoundedBitmapDisplayer(4)) // 图片显示成圆角
                        .build();
                // Loads the image for this cell asynchronously from the same path that the viewer
                // receives in imgs.
                ImageLoader.getInstance().displayImage(path.max_pic_path, img, options);
            }
        });
        // The dividers around the photo item span the full width, unlike the indented dividers
        // between field rows.
        imgll.addView(getLine2());
        imgll.addView(imgitem);
        imgll.addView(getLine2());
    }

    /**
     * Indented divider: full width, 0.5 dp tall, 15 dp left margin, opaque light grey 0xFFD9D9D9.
     * A new view is returned on each call because a view can have only one parent.
     */
    View getLine() {
        View line = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));
        params.setMargins(DensityUtil.dip2px(mContext, 15), 0, 0, 0);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xFFD9D9D9);
        return line;
    }

    /**
     * Same as getLine but without the margin, so it spans the whole row; used around the photo
     * grid and to close the first block of section "2".
     */
    View getLine2() {
        View line = new View(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 0.5f));

        line.setLayoutParams(params);
        line.setBackgroundColor(0xFFD9D9D9);
        return line;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
