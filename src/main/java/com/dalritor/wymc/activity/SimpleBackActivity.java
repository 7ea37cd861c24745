/*
 * Hosts a single fragment chosen by an int page value, so that many pages can share one screen.
 * onCreate calls init, which reads BUNDLE_KEY_PAGE from the intent unless mPageValue is already
 * set, then calls initFromIntent. initFromIntent looks up the SimpleBackPage, creates its class by
 * reflection, attaches the BUNDLE_KEY_ARGS bundle as arguments and places the fragment in
 * pp_container. A weak reference to the fragment lets onKeyDown forward the back key to a
 * BaseFragment when setDialogIsShow(true) has been called.
 */
package com.dalritor.wymc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.fragment.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * 纯粹用来放置Fragment的Activity
 */
public class SimpleBackActivity extends BaseActivity {
    protected static final String TAG = "FLAG_TAG";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    /**
     * -1 means no page has been chosen yet; any other value assigned before init is used as is,
     * and the intent extra is not read.
     */
    protected int mPageValue = -1;
    /**
     * A weak reference to the hosted fragment, read by onKeyDown; get() returns null once the
     * fragment has been collected.
     */
    protected WeakReference<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment, false,false);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
        if (mPageValue == -1) {
            // A missing BUNDLE_KEY_PAGE extra defaults to 0, which is then looked up like any
            // other page value.
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        initFromIntent(mPageValue, getIntent());
    }

    protected void initFromIntent(int value, Intent data) {
        if (data == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        // A value with no matching SimpleBackPage throws IllegalArgumentException with that value
        // in the message.
        SimpleBackPage page = SimpleBackPage.getPageByValue(value);
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + value);
        }

        try {
            Class<?> clz = page.getClz();
            // newInstance needs a public no-argument constructor; any failure here, including a
            // class that is not a Fragment, is caught below and rethrown as
            // IllegalArgumentException.
            Fragment fragment = (Fragment) clz.newInstance();
            Bundle args = data.getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.pp_container, fragment, TAG);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, where commit() would throw.
            transaction.commitAllowingStateLoss();
            mFragment = new WeakReference<>(fragment);

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + value);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards only when the flag is set, the key is BACK, this is the first press rather than
        // a repeat, and the fragment is still reachable and is a BaseFragment; the fragment's
        // return value then decides whether the key is consumed.
        if (isShowDialogOnKeyBack()
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && mFragment.get() instanceof BaseFragment) {
                return ((BaseFragment) mFragment.get()).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Defaults to false, so the back key goes through BaseActivity's normal handling until
     * setDialogIsShow(true) is called.
     */
    private boolean isShowDialogOnKeyDown = false;

    @Override
    protected boolean isShowDialogOnKeyBack() {
        return isShowDialogOnKeyDown;
    }

    public void setDialogIsShow(boolean isDialogShow) {
        isShowDialogOnKeyDown = isDialogShow;
    }
}
