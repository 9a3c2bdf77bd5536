/*
 * ViewPager whose swiping can be turned off with setNoscroll; while it is off, the pager neither
 * intercepts nor handles touches. Every setCurrentItem call jumps without animation, whatever
 * smoothScroll asks.
 */
package com.selvador.tower_heater.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager
 */
public class ViewPagerNoScroll extends ViewPager
{

    /**
     * 是否禁止滑动
     */
    private boolean noscroll = false;

    public ViewPagerNoScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ViewPagerNoScroll(Context context)
    {
        super(context);
    }

    public boolean isNoscroll()
    {
        return noscroll;
    }

    public void setNoscroll(boolean noscroll)
    {
        this.noscroll = noscroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false leaves every gesture to the child views, so controls inside the pages
        // keep working while paging is off.
        if (noscroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false also declines touches that no child took, so they pass to the parent
        // instead of moving the pages.
        if (noscroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem(item, false);
    }

    @Override
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
    }
}
