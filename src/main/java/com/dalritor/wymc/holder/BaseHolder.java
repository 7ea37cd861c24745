/*
 * Base for view holders: the constructor builds the content view once through the subclass's
 * initView and tags it with the holder, and setData stores the value in data before refreshView
 * redraws.
 */
package com.dalritor.wymc.holder;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;

/**
 * holder基类
 */
public abstract class BaseHolder<Data> {
	protected SoftReference<Context>  mSoftReferenceContext;
	protected Context mContext;
	protected Data data;
	private View mContentView;

	/**
	 * initView runs inside this constructor, before subclass field initializers, so it must not
	 * rely on those fields.
	 */
	public BaseHolder(Context context){
		super();
		mSoftReferenceContext = new SoftReference<Context>(context);
		mContext = mSoftReferenceContext.get();
		//初始化整个view界面
		mContentView = initView(context);
		//设置mContentView的tag
		mContentView.setTag(this);
	}
	
	/**
	 * 初始化view 把控件给找到
	 * @param context
	 * @return
	 */
	public abstract View initView(Context context);

    public View getContentView() {
		return mContentView;
	}
    
	/**
	 * 每个holder显示数据
	 * @param data
	 */
	public void setData(Data data){
        //记住数据
		this.data = data;
		refreshView(data);
	}
	
	/**
	 * 根据对应holder显示数据
	 */
	public abstract void refreshView(Data data);

}
