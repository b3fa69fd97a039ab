package com.aldanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aldanor.app.api.LoginApi;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.ui.fragment.MySelfFragment;
import com.aldanor.server.StubServer;
import com.squareup.okhttp.internal.Util;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server on the port of the app's server_url setting, fresh
 * data for every test, and waiting for answers that arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static StubServer sServer;

    protected AldaNorApp app;

    @Before
    public void startServer() {
        if (sServer == null) {
            sServer = StubServer.start(StubServer.DEFAULT_PORT);
        }
        sServer.reset();
        app = (AldaNorApp) RuntimeEnvironment.getApplication();
        // Paper keeps its first book across tests: each test starts signed out with nothing stored.
        Paper.book().destroy();
        AldaNorApp.setUser(app, null);
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after a click has run; a test that ends
     * before the looper runs it would leave the clicks of the next tests ignored.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The stand-in server the tests run against. */
    protected static StubServer server() {
        return sServer;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in through the app's own client, as LoginActivity does, and stores the user. */
    protected User login(String mobile) {
        Response<User> response = AldaNorApp.createApi(app, LoginApi.class)
                .login(mobile, Util.md5Hex("123456")).toBlocking().first();
        assertTrue(response.msg, response.isSuccess());
        AldaNorApp.setUser(app, response.data);
        UserPreference.save(response.data);
        return response.data;
    }

    protected static <T extends Activity> T start(Class<T> clz) {
        ActivityController<T> controller = Robolectric.buildActivity(clz).setup();
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> clz, Intent intent) {
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    /** Lays the view out at 480x800 px, so that lists create their rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** MainActivity's fourth page, the Me tab. */
    protected static View meTab(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySelfFragment) return f.getView();
        }
        throw new AssertionError("no Me tab");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
