/*
 * Checks, under Robolectric, that JL_Font.getMyTypeface returns a typeface for the named font file
 * given the application context; only non-null is asserted.
 */
package com.jieli.audio.base;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_FontTest {

    @Test
    public void loadsTheNamedFont() {
        assertNotNull(JL_Font.getMyTypeface(RuntimeEnvironment.getApplication(), "font_musicplant.ttf"));
    }
}
