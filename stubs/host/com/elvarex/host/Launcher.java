// Host side: plays Android's part at start. Starts the replacement API server, starts HomeActivity as the
// launcher would (App as the Application), runs the main looper until the first grid has loaded and prints the screen.
// Run by the README's start command; not a test.
package com.elvarex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import com.app.downloadmanager.DownloadService;
import com.app.downloadmanager.download.IDownloadService;
import com.elvarex.app.R;
import com.elvarex.app.front.HomeActivity;
import java.util.concurrent.Callable;
import android.app.ActivityThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts Home from the launcher intent and waits for the first grid page. */
    public static Activity startHome() {
        ApiServer.start();
        PlayingVideoView.addServerVideos();
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true); // a person's finger on a touch screen
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView grid = (ListView) home.findViewById(R.id.partGridList);
                return grid != null && grid.getAdapter() != null
                        && grid.getAdapter().getCount() > grid.getFooterViewsCount();
            }
        });
        return home;
    }

    /**
     * Installs the downloader app as Android would: package com.app.downloadmanager with a launcher activity and
     * its service (stubs/host DownloadService), whose binder bindService hands over. Returns that service.
     */
    public static IDownloadService installDownloader(Application app) {
        String pkg = "com.app.downloadmanager";
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity"), service = new ComponentName(pkg, DownloadService.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, launcher);
        pm.addServiceIfNotPresent(service);
        // Android creates a service when something binds to it and passes the binding intent to
        // onBind; here the service is created up front and onBind gets null.
        IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(IDownloadService.class.getName()).setPackage(pkg), service, binder);
        return IDownloadService.Stub.asInterface(binder);
    }

    @Test
    public void start() {
        installDownloader(RuntimeEnvironment.getApplication());
        Activity home = startHome();
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        System.out.println("=== " + home.getTitle() + " ===");
        System.out.println(Screen.dump(home.getWindow().getDecorView()));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getChildTabViewAt(i).isSelected()) {
                System.out.println("Selected tab: " + Screen.dump(tabs.getChildTabViewAt(i)).trim());
            }
        }
        ApiServer.stop();
    }
}
