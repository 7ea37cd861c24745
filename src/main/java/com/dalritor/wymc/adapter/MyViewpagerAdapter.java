/*
 * Pages through a fixed list of ready-made views. instantiateItem adds the view at a position to
 * the container and passes it to the subclass's initView to fill. destroyItem removes that same
 * view. Each view also serves as its own page key, which isViewFromObject checks by identity.
 */
package com.dalritor.wymc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MyViewpagerAdapter<T extends View> extends PagerAdapter {
	protected List<T> data;

	public MyViewpagerAdapter(List<T> data) {
		super();
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(data.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = data.get(position);
		container.addView(view);
		initView(container, position, view);
		return view;
	}

	/**
	 * 
	 * @param container
	 * @param position
	 *            容器中所要显示的元素位置
	 * @param view
	 *            容器中生成的view,可以理解为每页都应该添加页面元素
	 */
	protected abstract void initView(ViewGroup container, int position,
			View view);
}
