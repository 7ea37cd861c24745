/*
 * Provides an abstract Fragment base that builds each page as a vertical LinearLayout holding an
 * optional inflated title bar, an optional 1dp divider and the subclass layout. Subclasses call
 * getViews from onCreateView and then one of the title setters. The setters act on button fields
 * that initTitle fills, so they only take effect once a bar has been built. A left-button click
 * hides the soft keyboard and then either finishes the host activity or asks for confirmation, as
 * isShowDialogOnKeyBack decides. onResume and onPause report page start and end to MobclickAgent;
 * the other lifecycle overrides only log.
 */
package com.dalritor.wymc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.application.CustomApplication;
import com.dalritor.wymc.utils.L;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    public FragmentActivity mContext;
    /**
     * Static and set when the class loads, so CustomApplication.context must already be set before
     * any BaseFragment subclass is first used; all instances share this one manager.
     */
    public static InputMethodManager imm = (InputMethodManager) CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    /**
     * Stays 0 until onCreate reads the display metrics, so reading it earlier gives 0.
     */
    public int SCREEN_WIDTH = 0;
    public int SCREEN_HEIGHT = 0;
    protected RelativeLayout titleLayout;
    protected ImageView leftButton;
    protected TextView rightButton;
    private TextView titleView;
    private RelativeLayout rightContainer;
    /**
     * Default background for the left button, used by setTitleLeft and setTitleLeftAndRight.
     */
    int leftBtnBgRes = R.drawable.title_bar_click_bg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activity, which getViews, the dialogs and startToActivity all depend on; it is only
        // set here, so those calls need onCreate to have run first.
        this.mContext = this.getActivity();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metric.widthPixels;
        SCREEN_HEIGHT = metric.heightPixels;

        String className = getClass().getPackage().getName() + "." + getClass().getSimpleName();
        L.i("BaseFragment", className + "------->onCreate()");
    }

    /**
     * 获得Views--推荐使用需要修饰逻辑的方法
     *
     * @param inflater
     * @param id
     * @param container
     * @param hasBar    是否有title bar
     * @return
     */
    public View getViews(LayoutInflater inflater, int id, ViewGroup container, Boolean hasBar) {
        // Same as the five-argument version with hasDivider false.
        return getViews(inflater, id, container, hasBar, false);
    }


    /**
     * 获得Views--推荐使用需要修饰逻辑的方法
     *
     * @param inflater
     * @param id
     * @param container
     * @param hasBar     是否有title bar
     * @param hasDivider 是否有分割线
     * @return
     */
    public View getViews(LayoutInflater inflater, int id, ViewGroup container, Boolean hasBar, Boolean hasDivider) {
        LinearLayout bg = new LinearLayout(mContext);
        bg.setFitsSystemWindows(true);
        bg.setOrientation(LinearLayout.VERTICAL);
        // One LayoutParams object serves both the root and the content child; MATCH_PARENT with
        // weight 1 lets the content take all height left below the bar and divider.
        LayoutParams paramMatch = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        paramMatch.weight = 1;
        bg.setLayoutParams(paramMatch);
        if (hasBar) {
            // Inflated with a null root, so the bar's own root layout params are dropped and
            // replaced with explicit MATCH_PARENT by WRAP_CONTENT before initTitle binds its
            // views.
            View barView = inflater.inflate(R.layout.titlebar, null);
            LayoutParams barView_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bg.addView(barView, barView_lp);
            initTitle(barView);
        }
        if (hasDivider) {
            ImageView dividerView = new ImageView(mContext);
            dividerView.setBackgroundColor(Color.parseColor("#DADADA"));
            // Height is 1dp converted to pixels, e.g. density 1.5 gives (int)(1.5 + 0.5) = 2px.
            LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(mContext, 1));
            bg.addView(dividerView, divider_lp);
        }
        // The container is passed only for layout params; attachToRoot is false because the view
        // is added to bg rather than to the container.
        bg.addView(inflater.inflate(id, container, false), paramMatch);
        bg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return bg;
    }

    protected void initTitle(View parent) {
        // If the bar has no lyTitleBar view, nothing is bound, every button field stays null and
        // the title setters that don't check for null will fail.
        titleLayout = (RelativeLayout) parent.findViewById(R.id.lyTitleBar);
        if (titleLayout != null) {
            titleView = (TextView) parent.findViewById(R.id.titleText);
            rightContainer = (RelativeLayout) parent.findViewById(R.id.rightContainer);
            rightButton = (TextView) parent.findViewById(R.id.titleSave);
            leftButton = (ImageView) parent.findViewById(R.id.titleBack);
            if (rightContainer != null) {
                // Both buttons start INVISIBLE, so a page shows no buttons until a title setter
                // makes them visible.
                rightContainer.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                // Clicks are taken on the container rather than on rightButton itself, so the
                // whole container area triggers handleTitleBarEvent.
                rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
                // measure(0, 0) passes UNSPECIFIED specs, giving the bar's natural height before
                // layout; the container is stretched to that height so its touch area spans the
                // full bar. The cast below needs the container's parent to be a RelativeLayout.
                titleLayout.measure(0, 0);
                int height = titleLayout.getMeasuredHeight();
                System.out.println("======>title bar height : " + height);
                RelativeLayout.LayoutParams clayout = (RelativeLayout.LayoutParams) rightContainer.getLayoutParams();
                clayout.height = height;
                rightContainer.setLayoutParams(clayout);
            }
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleLeftEvent(LEFT_BUTTON);
                    }
                });
                titleLayout.measure(0, 0);
                int height = titleLayout.getMeasuredHeight();
                System.out.println("======>title bar height : " + height);
                // Same measuring as for the right container: the back icon is given the full bar
                // height.
                RelativeLayout.LayoutParams clayout = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
                clayout.height = height;
                leftButton.setLayoutParams(clayout);
            }
        }
    }

    protected void handleLeftEvent(int button) {
        // Only LEFT_BUTTON reaches handleTitleBarLeftButtonEvent; any other value is ignored.
        if (button == LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    /**
     * 设置标题,无按钮动作
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题的标题
     *
     * @param title
     */
    protected void setTitleLeftAndRight(String title) {
        // Needs a built title bar, since rightButton and titleLayout are used without null checks.
        // The right button becomes a square of measuredHeight - measuredHeight / 1.8, e.g. a 90px
        // bar gives 90 - 50 = 40px.
        ViewGroup.LayoutParams parm = rightButton
                .getLayoutParams();
        titleLayout.measure(0,0);
        double measuredHeight = titleLayout.getMeasuredHeight();
        parm.height = parm.width = (int) (measuredHeight - measuredHeight / 1.8);
        rightButton.setLayoutParams(parm);
        setTitle(leftBtnBgRes, title, R.drawable.actionbar_add_icon);
    }

    /**
     * 设置标题的标题
     *
     * @param title
     */
    protected void setTitleRightString(String title, String rt) {
        // Turns the right button into a text-only blue label by clearing its background. Unlike
        // the setTitle variants it does not check titleView for null, so it needs a built bar.
        rightButton.setBackground(null);
        rightButton.setText(rt);
        leftButton.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(getResources().getColor(R.color.color_blue));
        titleView.setText(title);
    }

    /**
     * 设置标题左侧返回按钮的样式
     *
     * @param title
     */

    protected void setTitleLeft(String title) {
        setTitle(leftBtnBgRes, title);
    }


    /**
     * 设置标题、标题栏右侧按钮及背景
     *
     * @param title
     * @param rightIco
     */
    protected void setTitle(String title, int rightIco) {
        if (null != titleView) {
            titleView.setText(title);
            // -1 means no right icon: only the title text changes and the right button keeps its
            // current visibility.
            if (rightIco != -1) {
                rightContainer.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightIco);
            }
        }
    }

    /**
     * 设置标题、标题栏左右两侧按钮及背景
     *
     * @param title
     * @param rightIco
     */
    protected void setTitle(int leftBack, String title, int rightIco) {
        if (null != titleView) {
            titleView.setText(title);
            // Shows both buttons unconditionally, so rightIco and leftBack must be valid drawable
            // resources.
            rightContainer.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(rightIco);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(leftBack);
        }
    }

    /**
     * 设置标题、只有标题栏左侧按钮及背景
     *
     * @param title
     */
    protected void setTitle(int leftIco, String title) {
        if (null != titleView) {
            titleView.setText(title);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(leftIco);
        }
    }

    protected void handleTitleBarEvent(int button) {
        // Only RIGHT_BUTTON reaches the subclass hook; other values are ignored.
        if (button == RIGHT_BUTTON) {
            handleTitleBarRightButtonEvent();
        }
    }

    /**
     * Empty by default: a right-button click does nothing unless a subclass overrides this.
     */
    protected void handleTitleBarRightButtonEvent() {

    }

    protected void handleTitleBarLeftButtonEvent() {
        // Hides the keyboard before leaving so it does not stay open over the next screen.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContext.findViewById(android.R.id.content).getWindowToken(), 0);
        }
        // isShowDialogOnKeyBack is false here, so the default is to finish the host activity at
        // once; subclasses return true to ask first.
        if (isShowDialogOnKeyBack()) {
            showDialog();
        } else {
            mContext.finish();
        }
    }

    protected boolean isShowDialogOnKeyBack() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 统计时长
        String className = this.getClass().getSimpleName();
        // onPageStart and onPageEnd are paired by the same simple class name, so one page's start
        // and end events match up.
        MobclickAgent.onPageStart(className);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计时长
        String className = this.getClass().getSimpleName();
        MobclickAgent.onPageEnd(className);
    }

    protected void showDialog() {
        // Hides the keyboard with no isActive check, unlike the left-button path.
        imm.hideSoftInputFromWindow(mContext.findViewById(android.R.id.content).getWindowToken(), 0);

        // Confirm finishes the host activity; the cancel listener is null, so cancel only closes
        // the dialog.
        showDialog("提示", "信息尚未保存，确认离开吗？", "确认", "取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        }, null);
    }

    /**
     * 显示提示框
     *
     * @param title          标题
     * @param message        信息
     * @param pContent       按钮上的文字
     * @param cancelStr      取消按钮上的文字
     * @param onClickListner 按确定后的定义事件
     */
    protected void showDialog(String title, String message, String pContent, String cancelStr, OnClickListener onClickListner, OnClickListener onCancelListner) {
        // The inflated layout must contain every id looked up below, since the views are used
        // without null checks.
        final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_out, null);
        View hLine = dialogView.findViewById(R.id.line_horizontal);
        View vLine = dialogView.findViewById(R.id.line_vertical);
        TextView titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView contentText = (TextView) dialogView.findViewById(R.id.tv_content);
        Button okButton = (Button) dialogView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);

        hLine.setBackgroundColor(Color.parseColor("#007ab0"));
        vLine.setBackgroundColor(Color.parseColor("#007ab0"));
        okButton.setTextColor(Color.parseColor("#007ab0"));
        cancelButton.setTextColor(Color.parseColor("#007ab0"));
        // Not cancelable by back or outside touch, full screen width (widthRate 1.0), and height
        // left unset because heightRate is exactly 1.0.
        final Dialog dialog = showDialog(dialogView, false, 1.0, 1.0, Gravity.CENTER, R.style.dialogFloating);
        titleText.setText(title);
        contentText.setText(message);
        okButton.setText(pContent);
        cancelButton.setText(cancelStr);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each button first dismisses the dialog and then calls its listener only if one
                // was given, so a null listener just closes the dialog.
                dialog.dismiss();
                //处理按钮事件
                if (onClickListner != null) {
                    onClickListner.onClick(view);
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //处理按钮事件
                if (onCancelListner != null) {
                    onCancelListner.onClick(view);
                }
            }
        });
        dialog.show();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.i(getClass().getSimpleName() + "---------->onCreateView()");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(getClass().getSimpleName() + "---------->onViewCreated()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.i(getClass().getSimpleName() + "---------->onDestroyView()");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(getClass().getSimpleName() + "---------->onActivityCreated()");
    }

    /**
     * 显示提示框
     *
     * @param view         要现实的layout的View
     * @param cancelAble   按返回键或点击外部是否消失
     * @param widthRate    宽度占屏幕的几分之几
     * @param heightRate   高度相对宽度的比例，为1.0时不设置高度
     * @param gravity      对齐方式(靠左，还是居中.....)
     * @param windowAnimId 对话框使用的主题样式
     * @return
     */
    public Dialog showDialog(View view, boolean cancelAble, Double widthRate, Double heightRate, int gravity, int windowAnimId) {
        // windowAnimId is passed as the dialog's theme.
        final Dialog dialog = new Dialog(mContext, windowAnimId);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(cancelAble);
        // cancelAble governs both the back key and outside touches together.
        dialog.setCanceledOnTouchOutside(cancelAble);
        // 设置窗口显示的位置
        dialogWindow.setGravity(gravity);
        // 设置窗口显示的长宽
        Display mDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mParams = dialogWindow.getAttributes();
        // Width is display width times widthRate, e.g. 1080 * 0.8 = 864px. Both rates are boxed
        // Doubles, so null throws when unboxed.
        mParams.width = (int) (mDisplay.getWidth() * widthRate);
        // 1.0 is a marker for leaving the height alone; any other rate sets height from the width,
        // e.g. 864 * 0.5 = 432px.
        if (heightRate != 1.0) {
            mParams.height = (int) (mParams.width * heightRate);
        }
        dialogWindow.setAttributes(mParams);
        return dialog;
    }


    /**
     * 按返回键时显示确认离开的提示框
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showDialog();
        return false;
    }

    public void startToActivity(Class<?> targetClass) {
        Intent intent = new Intent(mContext, targetClass);
        startActivity(intent);
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1dp at density 2.75
        // gives 3.25, which becomes 3.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(getClass().getSimpleName() + "---->onDestroy()");
    }

    /**
     * Returns null here; a subclass has to override it to give a name.
     */
    public String getFragmentName() {
        return null;
    }

}
