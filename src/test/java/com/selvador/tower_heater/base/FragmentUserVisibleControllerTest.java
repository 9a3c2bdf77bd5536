/*
 * Checks that BaseFragment tells each ViewPager page when the user starts or stops seeing it, and
 * passes that on to pages nested inside a page. Page logs "name+" from onVisible and "name-" from
 * inVisible into one shared list. Its view is a pager over its own children, built with its child
 * fragment manager, so pages nest to any depth. The test builds home and led, with led holding
 * manual and flashing, then switches tabs and checks the exact order of the calls.
 */
package com.selvador.tower_heater.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selvador.tower_heater.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pager pages learn when the user sees them (onVisible/inVisible); a page's own pages follow it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentUserVisibleControllerTest {
    /**
     * Shared static log: every Page writes here. The class has one test, so nothing else fills it.
     */
    static final List<String> log = new ArrayList<>();

    public static class Page extends BaseFragment {
        String name = "";
        List<BaseFragment> children = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A page's view is a pager of its children, managed by its child fragment manager.
            return pager(getContext(), getChildFragmentManager(), children);
        }

        @Override
        protected void onVisible() {
            log.add(name + "+");
        }

        @Override
        protected void inVisible() {
            log.add(name + "-");
        }
    }

    static ViewPager pager(android.content.Context context, FragmentManager fm, List<BaseFragment> pages) {
        ViewPager pager = new ViewPager(context);
        // FragmentAdapter needs a container with an id, so each pager gets a unique one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentAdapter(fm, pages));
        // Keeps every page created, so visibility follows selection rather than creation.
        pager.setOffscreenPageLimit(pages.size());
        return pager;
    }

    static Page page(String name, Page... children) {
        Page page = new Page();
        page.name = name;
        page.children.addAll(Arrays.asList(children));
        return page;
    }

    @Test
    public void switchingTabsHidesOnePageAndShowsTheOtherWithItsShownChild() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager tabs = pager(activity, activity.getSupportFragmentManager(), Arrays.asList(page("home"), page("led", page("manual"), page("flashing"))));
        activity.setContentView(tabs);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the selected page is shown at start; led and its children stay silent.
        assertEquals(Arrays.asList("home+"), log);

        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving home hides it before led shows. led then shows its selected child manual but not
        // flashing; on the way back, led hides before manual.
        assertEquals(Arrays.asList("home+", "home-", "led+", "manual+", "led-", "manual-", "home+"), log);
    }
}
