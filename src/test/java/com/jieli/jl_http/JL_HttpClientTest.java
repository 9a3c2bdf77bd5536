/*
 * Tests JL_HttpClient against a local JLServer that serves whatever setUp writes into a temporary
 * folder: two firmware versions, a product logo and a tab-separated radio table. setUp points the
 * OTA, log and radio base URLs at that server and clears the client singleton by reflection, so
 * each test gets a client bound to its own Robolectric application. Most requests report to a
 * Result listener, whose get() and error() pump the main looper until onSuccess or onError
 * arrives. This lets the asynchronous calls be asserted in plain sequence. Downloads use their own
 * listener with the same looper wait.
 */
package com.jieli.jl_http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.jieli.jl_http.bean.AppInfo;
import com.jieli.jl_http.bean.DeviceInfo;
import com.jieli.jl_http.bean.LogResponse;
import com.jieli.jl_http.bean.NetRadioListInfo;
import com.jieli.jl_http.bean.NetRadioLoginInfo;
import com.jieli.jl_http.bean.NetRadioLoginResponse;
import com.jieli.jl_http.bean.NetRadioRegionInfo;
import com.jieli.jl_http.bean.NetRadioResponse;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.bean.ProductDesignMessage;
import com.jieli.jl_http.bean.ProductModel;
import com.jieli.jl_http.interceptor.OkHttpLogging;
import com.jieli.jl_http.interfaces.IActionListener;
import com.jieli.jl_http.interfaces.IDownloadListener;
import com.jieli.jl_http.util.Constant;
import com.jieli.jl_http.util.JL_MD5;
import com.jieli.bluetooth.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jlserver.JLServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_HttpClientTest {
    /**
     * JUnit creates and deletes this folder around each test, so server files and stored logs
     * never carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled in setUp with a pattern that repeats every 251 bytes, so a chunk saved at the wrong
     * offset differs from the expected array.
     */
    private final byte[] firmware = new byte[10000];
    private JLServer server;
    private Context context;
    private JL_HttpClient client;

    @Before
    public void setUp() throws Exception {
        // i % 251 stays in 0..250 and the cast wraps values over 127: for example i = 200 gives
        // (byte) 200 = -56, and i = 252 gives 1.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i % 251);
        // Two versions sit under the same pk/proj/firmware path. The plain check must choose
        // 1.2.0, and the V2 check finds 1.0.0 by the MD5 of "old firmware".
        write("ota/pk/proj/firmware/1.0.0.ufw", "old firmware".getBytes());
        write("ota/pk/proj/firmware/1.2.0.ufw", firmware);
        write("design/2_3/PRODUCT_LOGO.png", "logo".getBytes());
        // The rows give the user tester/secret, region id 86 named Guangdong, and the station
        // Pearl FM under region 86, which are the values the radio tests send and read back.
        write("radio.txt", "user\ttester\tsecret\nregion\t86\tGuangdong\nstation\t1\t86\tPearl FM\tfiles/pearl.m3u8\n".getBytes());
        server = new JLServer(0, folder.getRoot());
        // The chained assignment sends OTA, log and radio requests to one local server, whose
        // url() ends in a slash, because the tests append "files/..." directly.
        Constant.BASE_URL_JL = Constant.BASE_URL_JL_LOG = Constant.BASE_URL_JL_NET_RADIO = server.url();
        // Clearing the static field makes getInstance build a new client here rather than return
        // one holding an earlier test's context.
        Field instance = JL_HttpClient.class.getDeclaredField("instance"); // a new app each test
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        client = JL_HttpClient.getInstance(context);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp; the folder rule removes its files afterwards.
        server.stop();
    }

    @Test
    public void otaCheckGivesTheHighestVersion() {
        Result<OtaMessage> result = new Result<>();
        client.requestOTAFile("pk", "proj", "firmware", result);
        OtaMessage message = result.get();
        assertEquals("1.2.0", message.getVersion());
        assertEquals(server.url() + "files/ota/pk/proj/firmware/1.2.0.ufw", message.getUrl());
    }

    @Test
    public void otaCheckV2FindsTheFileByHash() {
        Result<OtaMessage> result = new Result<>();
        // The hash picks 1.0.0 even though 1.2.0 is newer. A hash that matches no file, such as
        // "0123", must arrive as error 1007 through onError.
        client.requestOTAFileByV2("pk", "proj", "firmware", JL_MD5.md5("old firmware"), result);
        assertEquals("1.0.0", result.get().getVersion());

        Result<OtaMessage> unknown = new Result<>();
        client.requestOTAFileByV2("pk", "proj", "firmware", "0123", unknown);
        assertEquals(1007, unknown.error());
    }

    @Test
    public void productDesignListsTheResources() {
        Result<List<ProductDesignMessage>> result = new Result<>();
        client.requestProductDesign(2, 3, result);
        // Only one file is written under design/2_3, the folder matching arguments 2 and 3, so the
        // list's first entry is the logo.
        ProductDesignMessage logo = result.get().get(0);
        assertEquals(ProductModel.MODEL_PRODUCT_LOGO, ProductModel.getProductModel(logo.getModel()));
        // The reported hash is the MD5 of the stored bytes, "logo".
        assertEquals(JL_MD5.md5("logo"), logo.getHash());
    }

    @Test
    public void logsAreUploadedAndStored() throws Exception {
        Result<LogResponse> user = new Result<>();
        client.uploadAppInfo(new AppInfo().setPlatform(Constant.PLATFORM_ANDROID).setContent("heater on"), user);
        // In a fresh folder the first user log gets id 1, which is also the name of the JSON file
        // checked below.
        assertEquals(1, user.get().getId());
        Result<Boolean> device = new Result<>();
        client.uploadDeviceInfo(new DeviceInfo().setMac("11:22:33:44:55:66").setContent("fan fault"), device);
        assertTrue(device.get());

        // Reading the saved JSON checks that the server stored the uploaded fields verbatim, not
        // only that it answered.
        assertTrue(read("logs/user/1.json").contains("\"content\":\"heater on\""));
        assertTrue(read("logs/device/1.json").contains("\"mac\":\"11:22:33:44:55:66\""));
    }

    @Test
    public void netRadioLoginThenLists() {
        Result<NetRadioLoginResponse<NetRadioLoginInfo>> login = new Result<>();
        client.loginNetRadioServer("tester", "secret", login);
        assertNotNull(login.get().getData().getAccess_token());

        Result<NetRadioResponse<NetRadioRegionInfo>> regions = new Result<>();
        client.requestNetRadioRegions(regions);
        // The region id read here is what the station request is given next.
        NetRadioRegionInfo region = regions.get().getData().get(0);
        assertEquals("Guangdong", region.getName());

        Result<NetRadioResponse<NetRadioListInfo>> stations = new Result<>();
        client.requestNetRadioListByRegion(region.getId(), stations);
        assertEquals("Pearl FM", stations.get().getData().get(0).getName());
    }

    @Test
    public void loginLogsNoCredentialsNorAnswers() {
        // The finally block turns logging off again even if an assertion fails, so later tests run
        // without it.
        OkHttpLogging.setLog(true);
        try {
            Result<NetRadioLoginResponse<NetRadioLoginInfo>> login = new Result<>();
            client.loginNetRadioServer("tester", "secret", login);
            String token = login.get().getData().getAccess_token();
            // The non-empty check keeps the loop below from passing when nothing was logged at
            // all.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OkHttp");
            assertFalse(logs.isEmpty());
            for (ShadowLog.LogItem item : logs) {
                // The token comes from the answer itself, so no logged line may carry the
                // credentials sent or the body received.
                assertFalse(item.msg, item.msg.contains("tester") || item.msg.contains("secret") || item.msg.contains(token));
            }
        } finally {
            OkHttpLogging.setLog(false);
        }
    }

    @Test
    public void radioAnswerThatIsNoJsonIsAnError() throws Exception {
        // setUp already made a singleton, so it is cleared again before newInstance builds a
        // client whose interceptor answers every call locally.
        Field instance = JL_HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // a 200 with a web page, as from a portal between the phone and the server
        client = JL_HttpClient.newInstance(null, new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), "<html>sign in</html>")).build()).build());

        // Each call gets a 200 whose body is HTML. Every listener-based radio request must report
        // error 1004 instead of success.
        Result<NetRadioLoginResponse<NetRadioLoginInfo>> login = new Result<>();
        client.loginNetRadioServer("tester", "secret", login);
        assertEquals(1004, login.error());
        Result<NetRadioResponse<NetRadioRegionInfo>> regions = new Result<>();
        client.requestNetRadioRegions(regions);
        assertEquals(1004, regions.error());
        Result<NetRadioResponse<NetRadioListInfo>> stations = new Result<>();
        client.requestNetRadioListByRegion("86", stations);
        assertEquals(1004, stations.error());
        // The synchronous login returns its answer directly and must give null for the same page.
        assertNull(client.synLoginNetRadioServer("tester", "secret"));
    }

    @Test
    public void refusedTokenIsRenewedAndTheRequestRetried() {
        // Stored credentials plus a token the server refuses. The request still succeeds and the
        // stored token changes, which shows the client logged in again with these values.
        PreferencesHelper.putStringValue(context, Constant.KEY_USER_NAME, "tester");
        PreferencesHelper.putStringValue(context, Constant.KEY_PASS_WORD, "secret");
        PreferencesHelper.putStringValue(context, Constant.KEY_NET_RADIO_TOKEN, "expired");

        Result<NetRadioResponse<NetRadioRegionInfo>> regions = new Result<>();
        client.requestNetRadioRegions(regions);
        assertEquals("86", regions.get().getData().get(0).getId());
        // Reads the preference directly, so the check covers the persisted token, not only the
        // answer.
        String token = PreferencesHelper.getSharedPreferences(context).getString(Constant.KEY_NET_RADIO_TOKEN, "");
        assertNotEquals("expired", token);
    }

    @Test
    public void downloadReportsProgressToTheEnd() throws Exception {
        List<Float> progress = new ArrayList<>();
        // One-element array, because the anonymous listener can only capture effectively final
        // locals.
        String[] stop = new String[1];
        File out = new File(folder.getRoot(), "saved.ufw");
        client.downloadFile(server.url() + "files/ota/pk/proj/firmware/1.2.0.ufw", out.getPath(), new IDownloadListener() {
            public void onStart(String url) {}
            public void onError(int code, String message) { fail(code + " " + message); }
            public void onStop(String path) { stop[0] = path; }
            public void onProgress(float p) { progress.add(p); }
        });
        // Completion is signalled by onStop with the saved path.
        await(() -> stop[0] != null);
        assertEquals(out.getPath(), stop[0]);
        // More than one value, with the first below 1, shows that progress came in steps. The last
        // value must be exactly 1 (delta 0).
        assertTrue(progress.size() > 1 && progress.get(0) < 1f);
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        // A byte-for-byte comparison of all 10000 bytes catches truncation or reordering.
        assertArrayEquals(firmware, Files.readAllBytes(out.toPath()));
    }

    /**
     * Creates the parent directories, so nested paths such as ota/pk/proj/firmware/1.2.0.ufw can
     * be written in one call.
     */
    private void write(String path, byte[] data) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the main looper, where the client posts its results, until done or 10 s. */
    static void await(BooleanSupplier done) {
        // 400 rounds of 25 ms give the 10 s limit. Each round idles the main looper, so callbacks
        // posted there run before the condition is checked again.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // On timeout this fails with "no answer" instead of letting the caller read an unset
        // value.
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Holds one answer. Either callback sets done, and code stays null unless onError came, which
     * is how get() and error() tell the outcomes apart.
     */
    static class Result<T> implements IActionListener<T> {
        T value;
        Integer code;
        boolean done;

        public void onSuccess(T message) { value = message; done = true; }

        public void onError(int code, String message) { this.code = code; done = true; }

        T get() {
            await(() -> done);
            // Fails with the reported code in the message if the request ended in onError.
            assertNull("error " + code, code);
            return value;
        }

        int error() {
            await(() -> done);
            assertNotNull(code);
            return code;
        }
    }
}
