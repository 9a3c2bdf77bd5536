/*
 * Robolectric tests that open each dialog fragment on a bare AppCompatActivity, work its buttons
 * or rows, and check its views and what its listener receives. Each test sets the listener before
 * show and reads views only through shown, which runs the main looper so the show has happened.
 * Listener arguments land in results in call order, so one assertion checks both how many calls
 * came and their values.
 */
package com.selvador.tower_heater.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvador.tower_heater.AppHost;
import com.selvador.tower_heater.R;
import com.selvador.tower_heater.adapter.ItemStatus;
import com.selvador.tower_heater.bean.MP3Info;
import com.selvador.tower_heater.service.LocalMusicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Each dialog opens with its layout and hands its result to its callback. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DialogsTest {
    /**
     * A fresh host for each test, since JUnit builds a new instance per test method; tearDown
     * closes it.
     */
    private final AppHost host = new AppHost();
    /**
     * setup() takes the activity through create, start and resume, so its fragment manager accepts
     * the show transactions.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * Returns Unit.INSTANCE so a Java lambda can serve as a Kotlin function-typed listener, which
     * must return Unit.
     */
    private Unit add(Object result) {
        results.add(result);
        return Unit.INSTANCE;
    }

    /**
     * Idling runs the pending transaction from show; the isShowing check fails early if no dialog
     * came up, and the decor view is the root from which the dialog's views are found.
     */
    private View shown(DialogFragment dialog) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog().getWindow().getDecorView();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the tap lets posted callbacks and dismissals run before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteDeviceConfirmsTheGivenGroupAndDevice() {
        DeleteDeviceDialog dialog = new DeleteDeviceDialog();
        dialog.setDeleteDeviceListener((group, device) -> add(group + "/" + device));
        // Group 1 and device 2 come back joined as "1/2", and in this mode the group-name view is
        // INVISIBLE.
        dialog.show(activity.getSupportFragmentManager(), 1, 2);
        View root = shown(dialog);
        assertEquals(activity.getString(R.string.search_device_delete_title), ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.dialog_group_name).getVisibility());
        click(root, R.id.dialog_password_ok);
        assertEquals(Arrays.asList("1/2"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteGroupTakesItsIndexFromTheTagAndCancelSendsNothing() {
        DeleteGroupDialog dialog = new DeleteGroupDialog();
        dialog.setDeleteGroupListener(index -> add(index));
        // The index travels as the tag string "4" and reaches the listener as the Integer 4.
        dialog.show(activity.getSupportFragmentManager(), "4");
        View root = shown(dialog);
        assertEquals(activity.getString(R.string.search_group_delete_title), ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
        click(root, R.id.dialog_password_cancel);
        assertTrue(results.isEmpty());

        // The same fragment is shown again after the cancel, and only this OK adds to results.
        dialog.show(activity.getSupportFragmentManager(), "4");
        click(shown(dialog), R.id.dialog_password_ok);
        assertEquals(Arrays.asList(4), results);
    }

    @Test
    public void groupSelectedHandsOnTheTappedGroup() {
        GroupSelectedDialog dialog = new GroupSelectedDialog();
        dialog.setItemClickListener((position, status) -> add(position + " " + status.getGroupItemIndex()));
        // The status is built with 3, and the expected "1 3" pairs the tapped row's position with
        // that group item index.
        dialog.show(activity.getSupportFragmentManager(), new ArrayList<>(Arrays.asList("Home", "Office")), new ItemStatus(ItemStatus.TYPE_ITEM, 3, 0));
        RecyclerView list = shown(dialog).findViewById(R.id.dialog_selected_list);
        // measure(0, 0) passes UNSPECIFIED specs; laid out at 600 by 800 the adapter binds both
        // rows, so getChildAt(1) is "Office".
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        assertEquals("Office", ((TextView) list.getChildAt(1).findViewById(R.id.item_selected_tv)).getText().toString());
        list.getChildAt(1).findViewById(R.id.item_selected_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 3"), results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideCloseReachesItsListener() {
        GuideDialog dialog = new GuideDialog();
        dialog.setGuideListener(() -> add("closed"));
        dialog.show(activity.getSupportFragmentManager(), "");
        click(shown(dialog), R.id.close);
        assertEquals(Arrays.asList("closed"), results);
    }

    @Test
    public void rgbStartsFromTheTagColourAndConfirmsTheMovedOne() {
        RGBDialog dialog = new RGBDialog();
        dialog.setColorChangeListener(color -> add(color));
        // The tag is the colour as a decimal int: Color.rgb(10, 20, 30) is 0xFF0A141E, the string
        // "-16116706", and the bars start at its channels.
        dialog.show(activity.getSupportFragmentManager(), String.valueOf(Color.rgb(10, 20, 30)));
        View root = shown(dialog);
        SeekBar red = root.findViewById(R.id.dialog_progress_r);
        assertEquals(10, red.getProgress());
        assertEquals("20", ((TextView) root.findViewById(R.id.dialog_tv_g_value)).getText().toString());
        // Besides setProgress, the dialog's own onProgressChanged is called with fromUser true, as
        // a drag would, before the red label is read; only red moved, so the result keeps green 20
        // and blue 30.
        red.setProgress(200);
        dialog.onProgressChanged(red, 200, true);
        assertEquals("200", ((TextView) root.findViewById(R.id.dialog_tv_r_value)).getText().toString());
        click(root, R.id.dialog_rgb_confirm);
        assertEquals(Arrays.asList(Color.rgb(200, 20, 30)), results);
    }

    @Test
    public void modifyNameRefusesAnEmptyNameWithAToastAndHandsOnAGivenOne() {
        ModifyNameDialog dialog = new ModifyNameDialog();
        dialog.setCallBack(name -> add(name));
        dialog.show(activity.getSupportFragmentManager(), "");
        View root = shown(dialog);
        EditText name = root.findViewById(R.id.modify_ed);
        name.setText("Kitchen");
        // modify_clean empties the field, and OK on the empty name shows the bluetooth_empty_tips
        // toast without calling back; the dialog still handles clicks, so the same root takes the
        // second OK.
        click(root, R.id.modify_clean);
        assertEquals("", name.getText().toString());
        click(root, R.id.dialog_password_ok);
        assertEquals(activity.getString(R.string.bluetooth_empty_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        name.setText("Heater");
        click(root, R.id.dialog_password_ok);
        assertEquals(Arrays.asList("Heater"), results);
    }

    @Test
    public void musicListShowsTheSongsAndATapPlaysOne() {
        LocalMusicService music = host.app.musicService;
        // Robolectric's media player opens only sources given media info, here 1000 ms long with
        // no preparation delay; the tapped song is the one registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/sea.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        music.setSongsList(Arrays.asList(new MP3Info("Rain", "Ann", "/sdcard/rain.mp3", "", "R"),
                new MP3Info("Sea", "Bob", "/sdcard/sea.mp3", "", "S")));
        MusicListDialog dialog = new MusicListDialog();
        dialog.show(activity.getSupportFragmentManager(), "");
        RecyclerView list = shown(dialog).findViewById(R.id.dialog_music_list);
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        TextView sea = list.getChildAt(1).findViewById(R.id.item_music_name);
        assertEquals("Sea-Bob", sea.getText().toString());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, music.getCurrentListItem());
        // Laid out again so the rows are rebound after the tap; the same Sea TextView is then
        // expected in the selected text colour.
        list.layout(0, 0, 600, 800);
        assertEquals(ContextCompat.getColor(activity, R.color.text_color_select), sea.getCurrentTextColor());
    }
}
