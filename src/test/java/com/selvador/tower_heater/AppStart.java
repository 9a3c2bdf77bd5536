/*
 * Replays the app's start as a user sees it and saves a screenshot of each step. The welcome
 * screen hands over to MainActivity, and each of the four bottom tabs is clicked in turn and
 * checked against the pager page. Back on the first tab, the search button opens
 * BluetoothActivity, an advertised device is picked, and the screen closes once it has connected.
 * shot prints each saved path.
 */
package com.selvador.tower_heater;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvador.tower_heater.activity.BluetoothActivity;
import com.selvador.tower_heater.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's start (README): launched as the launcher does, WelcomeActivity goes on to MainActivity
 * and its four tabs; BluetoothActivity finds the device stand-in and connects it. Each screen shown
 * is saved as a PNG under target/screens, and its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void start() throws Exception {
        // Starts at WelcomeActivity, as the launcher would.
        Activity welcome = host.welcome();
        shot(welcome, "welcome");
        MainActivity main = host.start(welcome, MainActivity.class);
        ViewPager pages = main.findViewById(R.id.main_content);
        RadioGroup tabs = main.findViewById(R.id.main_bottom_group);
        assertEquals(4, pages.getAdapter().getCount());
        String[] names = {"home", "light", "eq", "setting"};
        for (int i = 0; i < names.length; i++) {
            // Tab child i must select pager page i; the names give the files main_home to
            // main_setting.
            tabs.getChildAt(i).performClick();
            AppHost.idle();
            assertEquals(i, pages.getCurrentItem());
            shot(main, "main_" + names[i]);
        }
        // Returns to the home tab first, so the last shot shows home with the connection.
        tabs.getChildAt(0).performClick();
        main.findViewById(R.id.title_search).performClick();
        BluetoothActivity bluetooth = host.start(main, BluetoothActivity.class);
        host.link.advertise();
        AppHost.idle();
        shot(bluetooth, "bluetooth_found");
        RecyclerView found = bluetooth.findViewById(R.id.set_connect_list);
        // Clicks the item's inner layout, not the row, so the tap reaches the view the list
        // listens on.
        found.getChildAt(0).findViewById(R.id.item_bluetooth_layout).performClick();
        AppHost.waitFor(bluetooth::isFinishing);
        // The finished screen still shows the connected heater's name.
        assertEquals(host.heater.name, ((TextView) bluetooth.findViewById(R.id.set_connect_name)).getText().toString());
        shot(main, "main_connected");
    }

    private static void shot(Activity activity, String name) throws Exception {
        // The path AppHost.screenshot returns is printed, so the image can be found after the run.
        System.out.println("screen: " + AppHost.screenshot(activity, name));
    }
}
