/*
 * Runs HttpClient against a local JLServer on a temporary folder, pointing Constant's base URL at
 * it before each test. With an API key and secret placed in the package's meta-data, the license
 * checks come back 403, the upgrade query 401 and no license token is kept; with no key the client
 * fails with 1001. Each test creates the client itself, and tearDown releases it and stops the
 * server.
 */
package com.jieli.jl_http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jieli.jl_http.JL_HttpClientTest.Result;
import com.jieli.jl_http.bean.LicenseResponse;
import com.jieli.jl_http.bean.UpgradeResponse;
import com.jieli.jl_http.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jlserver.JLServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private JLServer server;
    private Context context;
    private HttpClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; url() gives the address it ended up with.
        server = new JLServer(0, folder.getRoot());
        Constant.setBaseUrl(server.url());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // client is only set inside each test, so every test must create it before tearDown runs.
        client.release();
        server.stop();
    }

    @Test
    public void licenseChecksAreRefused() {
        // A key of this test's own (none ships in the manifest) lets the requests reach the server.
        Bundle metaData = new Bundle();
        metaData.putString("com.jieli.api_key", "test-key");
        metaData.putString("com.jieli.api_secret_key", "test-secret");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        client = HttpClient.getInstance(context);

        Result<String> license = new Result<>();
        client.checkDeviceLicense("1234-5678", license);
        assertEquals(403, license.error());
        Result<LicenseResponse> third = new Result<>();
        client.gainRealLicense("1234-5678", "platform", third);
        assertEquals(403, third.error());
        Result<UpgradeResponse[]> upgrade = new Result<>();
        client.queryUpgradeFile("product", "1.0", upgrade);
        assertEquals(401, upgrade.error());
        // An empty token shows that refused license checks leave nothing stored.
        assertEquals("", client.getLicenseToken());
    }

    @Test
    public void missingKeyFailsBeforeAnyRequest() {
        client = HttpClient.getInstance(context);
        Result<String> license = new Result<>();
        client.checkDeviceLicense("1234-5678", license);
        // 1001 is reported without the server being asked, because no key is found in the
        // meta-data.
        assertEquals(1001, license.error());
    }
}
