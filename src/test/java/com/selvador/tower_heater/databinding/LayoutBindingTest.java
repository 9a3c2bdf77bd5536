/*
 * Checks every layout known to DataBinderMapperImpl by inflating it through DataBindingUtil and
 * requiring each public field of its binding to be set, following included bindings. It also
 * inflates three layouts without bindings. A second test checks that
 * DataBindingUtil.setContentView puts the layout in the activity's content, fills its fields with
 * those views, including an included title, and clears the pending bindings once the main looper
 * runs.
 */
package com.selvador.tower_heater.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.DataBinderMapperImpl;
import com.selvador.tower_heater.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /** Every layout of the mapper inflates into its binding, with a view behind each field. */
    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            // The mapper is asked by the tag "layout/<name>_0"; an answer of 0 means the layout
            // has no binding and is skipped.
            int id = mapper.getLayoutId("layout/" + layout.getName() + "_0");
            if (id == 0) {
                continue;
            }
            // The mapper's id must be the R.layout value of the same name.
            assertEquals(layout.getInt(null), id);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(layout.getName(), binding);
            assertFieldsBound(layout.getName(), binding);
            bound++;
        }
        // Exactly 41 layouts have bindings; a new or removed one changes this count.
        assertEquals(41, bound);

        // These layouts are not in the mapper, so plain inflation checks the views they must
        // contain.
        View robot = inflater.inflate(R.layout.speaker_robot_layout, null);
        for (int id : new int[] {R.id.speaker_robot_tv, R.id.robot_parse_layout, R.id.parse_anima,
                R.id.call_mode_tips, R.id.contacts_list}) {
            assertNotNull(robot.findViewById(id));
        }
        assertNotNull(inflater.inflate(R.layout.toast_aux_no_deivce, null));
    }

    private static void assertFieldsBound(String layout, ViewDataBinding binding) throws Exception {
        assertNotNull(layout, binding.getRoot());
        // The binding's superclass declares the view fields, so only its public ones are checked.
        for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
            if (!Modifier.isPublic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(binding);
            assertNotNull(layout + "." + field.getName(), value);
            if (value instanceof ViewDataBinding) {
                // An included layout's binding is checked the same way, and its failures are named
                // with the dotted path.
                assertFieldsBound(layout + "." + field.getName(), (ViewDataBinding) value);
            }
        }
    }

    /** setContentView binds the activity's content, include too, and runs its bindings on the main thread. */
    @Test
    public void setContentViewBindsTheActivityContent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityAuxBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_aux);

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The binding's root is the single child of the content frame.
        assertSame(content.getChildAt(0), binding.getRoot());
        assertSame(activity.findViewById(R.id.vol_sb), binding.volSb);
        // The included title's views are reached through binding.titleLayout.
        assertSame(activity.findViewById(R.id.title_search), binding.titleLayout.titleSearch);
        // Bindings are pending right after setContentView and run once the main looper idles, for
        // the included layout too.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
        assertFalse(binding.titleLayout.hasPendingBindings());
    }
}
