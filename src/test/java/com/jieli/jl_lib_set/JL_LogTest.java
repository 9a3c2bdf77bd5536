/*
 * Checks that JL_Log.e writes an error-level entry to logcat, captured by ShadowLog, and also
 * appends a formatted line to a single file under the app's external files directory.
 */
package com.jieli.jl_lib_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Log;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_LogTest {

    @Test
    public void messageReachesLogcatAndTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JL_Log.setLog(true);
        JL_Log.setIsSaveLogFile(true, context);
        JL_Log.e("JL_LogTest", "heater on");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("JL_LogTest").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("heater on", item.msg);

        File dir = new File(context.getExternalFilesDir(null), context.getPackageName() + "/logcat");
        String text = "";
        // The file may not hold the line yet when e() returns, so this polls up to 50 × 100 ms = 5
        // s for exactly one file containing the message.
        for (int i = 0; i < 50 && !text.contains("heater on"); i++) {
            Thread.sleep(100);
            File[] files = dir.listFiles();
            if (files != null && files.length == 1) text = new String(Files.readAllBytes(files[0].toPath()));
        }
        // Turns file saving off before the assertion, so later tests write no files even when this
        // one fails.
        JL_Log.setIsSaveLogFile(false, null);
        assertTrue(text, text.contains("   e   JL_LogTest :  heater on\n"));
    }
}
