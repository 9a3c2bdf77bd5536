/*
 * Tests, under Robolectric with a plain Application, how JL_Assets.copyFileToDest reports a copy
 * whose destination path cannot be written.
 */
package com.jieli.audio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_AssetsTest {

    @Test
    public void aCopyThatCannotBeWrittenIsNotReportedAsDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dest = new File(app.getCacheDir(), "spi");
        assertTrue(dest.createNewFile()); // a file where the folder should be
        // The destination path is an existing plain file, so the asset cannot be placed under it,
        // and the result must be ERR_FAILED rather than success.
        assertEquals(JL_Error.ERR_FAILED, new JL_Assets(app).copyFileToDest("out_spi_all.info", dest.getPath()));
    }
}
