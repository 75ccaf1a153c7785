package com.valtadex.bestmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the tests and the start: the stand-in server on this machine with the
 * app's hosts pointed at it through the proxy setting, the content provider Android would create,
 * the launcher intent, and waiting for the main looper.
 */
class AppRun {
    static int serverPort;

    static void startHost() throws Exception {
        // One server per JVM, shared by all tests; port 0 lets the system pick a free one.
        if (serverPort == 0) {
            serverPort = stubs.server.StandInServer.start(0).getAddress().getPort();
        }
        // Set on every call because serverAnswers and some tests repoint http.proxyPort; this
        // restores the shared server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(serverPort));
        // Clears Picasso's singleton so the next get() builds one for this test's application
        // instead of reusing one from an earlier test.
        java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Creates the provider that Picasso reads its context from, as Android would at app start.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Points the app's hosts at a server that answers every request with this status and body. */
    static void serverAnswers(int status, String body) throws java.io.IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // -1 tells HttpServer there is no body; 0 would mean a chunked body.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Only the port changes, so startHost must have set the proxy host first.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity as Android would, from the manifest's MAIN/LAUNCHER intent. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Takes the first match; throws if the manifest declares no launcher activity.
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity that the given one started last, started in turn. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so each started activity can be taken only
        // once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Launcher → splash → MainActivity. */
    static MainActivity launchMain() throws Exception {
        Activity login = launch();
        // 300 ms of looper time covers the splash hand-over delay.
        idle(300);
        return (MainActivity) next(login);
    }

    /** The first tab's song list, once its rows are laid out. */
    static RecyclerView firstTab(MainActivity main) throws InterruptedException {
        waitFor(() -> tabList(main) != null && tabList(main).getChildCount() > 0);
        return tabList(main);
    }

    private static RecyclerView tabList(MainActivity main) {
        View page = main.mViewPager.getChildAt(0);
        return page == null ? null : page.findViewById(R.id.recycle_list);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls for up to 10 s of real time. Each round runs ready main-looper tasks, sleeps so
     * background threads can finish, then advances the looper clock 50 ms so delayed posts run.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            idle(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
