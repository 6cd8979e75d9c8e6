/*
 * ViewPager adapter with one page per expression pack. Each page's view comes from its PageSmily
 * and is filled with that page's smileys when it is added. Pages are removed by looking up the
 * same PageSmily view. Because getItemPosition reports every page as gone, replacing the list with
 * setExpressionViews and then calling notifyDataSetChanged rebuilds every page.
 */
package cn.v6.sixrooms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.widgets.phone.ExpressionGroup;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard.PageSmily;

import java.util.ArrayList;

public class ExpressionPagerAdapter extends PagerAdapter{
	
	private ArrayList<PageSmily> pages;
	
	public ExpressionPagerAdapter(ArrayList<PageSmily> pages){
		this.pages =pages;		
	}	
	
	// 表情包个数
	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are identified by the view itself, which is the object that instantiateItem
		// returns.
		return view == object;
	}
	
	
	// 根据位置切换表情包
	@Override
	public Object instantiateItem(ViewGroup container, int position) {	
			
		// The view held by the PageSmily is reused rather than created; its data is reset every
		// time it is shown.
		ExpressionGroup childAt = (ExpressionGroup) pages.get(position).getView();
		childAt.setData(pages.get(position).getSmilys());
		container.addView(childAt);
		return childAt;
	}
	
	
	// 销毁表情包的view
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The bounds check skips removal when the list has been replaced with a shorter one since
		// the page was created; in that case the stale view is not removed here.
		if (position < pages.size()) {
			container.removeView(pages.get(position).getView());
		}
	}
	


	public ArrayList<PageSmily> getExpressionViews() {
		return pages;
	}
	
	public void setExpressionViews(ArrayList<PageSmily> pages) {
		this.pages = pages;
	}

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged时所有页面重新创建
     */
    @Override
    public int getItemPosition(Object object)
    {
		return POSITION_NONE;
    }

}
