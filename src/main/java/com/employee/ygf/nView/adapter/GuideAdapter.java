/*
 * Serves a fixed number of guide pages to a ViewPager. Each page is inflated from its own layout,
 * added to the container, and returned as its own key object; it is removed again when the pager
 * destroys it.
 */
package com.employee.ygf.nView.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.GuideActivity;

public class GuideAdapter extends PagerAdapter {
	
	private int num = 0;
	private GuideActivity context;

	public GuideAdapter(GuideActivity context, int num) {
		this.num = num;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The count comes from the constructor, but only positions 0–2 have a layout, so num must
		// not exceed 3.
		return num;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// Each position maps to its own layout: 0 to guide_one, 1 to guide_two and 2 to
		// guide_three. Any other position leaves view null.
		if (position == 0) {
			view = View.inflate(context, R.layout.guide_one, null);
		}else if(position == 1 ) {
			view = View.inflate(context, R.layout.guide_two, null);
		}else if(position == 2 ) {
			view = View.inflate(context, R.layout.guide_three, null);
		}
		container.addView(view);
		return view;
	}
}
