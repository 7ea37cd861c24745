/*
 * Fills a grid of service entries, with one square cell per item and cells widthPixels /
 * numColumns wide, each holding an icon, a title and an optional count badge. Cell and icon sizes
 * are applied only when a view is inflated, and a ViewHolder tag keeps them for recycled views.
 * The badge shows only when the item's mark number parses as a non-zero integer. resetBadgeMargin
 * then places the badge using the cell size, the icon size and the measured badge and title text.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.GridViewItem;
import com.dalritor.wymc.view.BadgeView;

import java.util.List;

/**
 * 物业服务功能宫格适配器
 */
public class PropertyServiceFunctionAdapter extends CommBaseAdapter{

    /**
     * Divides the screen width to get the icon side; with a 1080px screen and 8, the icon is 135px
     * square.
     */
    protected float percent = 8;
    private float textScaleSize = 3.4f;
    private int widthPixels;
    /**
     * Cells per row; with a 1080px screen and 3 columns, each cell is 360px square.
     */
    private int numColumns = 3;

    public PropertyServiceFunctionAdapter(Context context, List<GridViewItem> listData) {
        super(context,listData);
        widthPixels = context.getResources().getDisplayMetrics().widthPixels ;
    }

    public PropertyServiceFunctionAdapter(Context context, List<GridViewItem> listData, int percent, int numColumns){
        super(context,listData);
        widthPixels = context.getResources().getDisplayMetrics().widthPixels ;
        this.percent = percent;
        this.numColumns = numColumns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView=View.inflate(mContext,R.layout.item_gridview2, null);

            holder.ivItemIcon=(ImageView)convertView.findViewById(R.id.iv_grid1_icon);
            holder.tvItemTitle=(TextView)convertView.findViewById(R.id.tv_grid1_text);
            holder.badge = (BadgeView)convertView.findViewById(R.id.tv_number);

            // Width and height are both widthPixels / numColumns, so the cells are square;
            // recycled views keep these params.
            convertView.setLayoutParams(new AbsListView.LayoutParams(widthPixels / numColumns, widthPixels / numColumns));

            int modifiableWidth = (int) (widthPixels / percent);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivItemIcon.getLayoutParams();
            params.width = modifiableWidth;
            params.height = modifiableWidth;
            holder.ivItemIcon.setLayoutParams(params);
            convertView.setTag(holder);
        }else
            holder=(ViewHolder)convertView.getTag();
        GridViewItem data = mListData.get(position);
        holder.ivItemIcon.setImageResource(data.getId());
        holder.tvItemTitle.setText(data.getTitle());

        // Hidden first so that a recycled cell never keeps the previous item's badge.
        holder.badge.setVisibility(View.GONE);
        String marknum = data.getMarksNum();
        // Empty, "0" and non-numeric values leave the badge hidden; values over 99 show "..."
        // instead of the number.
        if(!TextUtils.isEmpty(marknum)){
            if(!marknum.equals("0")){
                try{
                    Integer marks = Integer.valueOf(marknum);
                    holder.badge.setText(marks > 99 ? "..." : marknum);
                    holder.badge.setVisibility(View.VISIBLE);
                    // The margin depends on the measured width of the badge text, so it must run
                    // after setText.
                    resetBadgeMargin(holder);
                }catch (Exception e){
                }
            }
        }
        return convertView;
    }

    public class ViewHolder{
        public ImageView ivItemIcon;
        public TextView tvItemTitle;
        public BadgeView badge;
    }
    /**
     * Example: cell 360, icon 135 and badge width 40 give a right margin of (360 - 135) / 2 - 40 =
     * 72. With a title height of 50 and a badge height of 30, the top margin is 175 / 2 - 30 = 57.
     * Math.max keeps each margin at least its current value, and since these params belong to the
     * reused view, the margins never shrink across bindings.
     */
    private void resetBadgeMargin(ViewHolder holder){
        int bw = (int)holder.badge.getPaint().measureText(holder.badge.getText().toString()) + holder.badge.getPaddingLeft() + holder.badge.getPaddingRight();
        FrameLayout.LayoutParams badgeLp = (FrameLayout.LayoutParams)holder.badge.getLayoutParams();
        int badgeRightMargin = ((widthPixels / numColumns - holder.ivItemIcon.getLayoutParams().width) / 2 ) - bw;

        RelativeLayout.LayoutParams textViewLp  = (RelativeLayout.LayoutParams)holder.tvItemTitle.getLayoutParams();
        int bh = (int)Math.abs(holder.badge.getPaint().getFontMetrics().top - holder.badge.getPaint().getFontMetrics().bottom) + holder.badge.getPaddingTop()+ holder.badge.getPaddingBottom();
        int th = (int)Math.abs(holder.tvItemTitle.getPaint().getFontMetrics().top - holder.tvItemTitle.getPaint().getFontMetrics().bottom) + holder.tvItemTitle.getPaddingTop() + holder.tvItemTitle.getPaddingBottom()+textViewLp.topMargin+textViewLp.bottomMargin;

        int badgeTopMargin = ((widthPixels / numColumns - holder.ivItemIcon.getLayoutParams().height- th) / 2 ) - bh;

        badgeLp.rightMargin = Math.max(badgeRightMargin,badgeLp.rightMargin );
        badgeLp.topMargin = Math.max(badgeTopMargin, badgeLp.topMargin);

        holder.badge.setLayoutParams(badgeLp);
    }
}
