// Host side: plays Android's part at start. Starts the replacement API server, starts HomeActivity as the
// launcher would (App as the Application), runs the main looper until the first grid has loaded and prints the screen.
// Run by the README's start command; not a test.
package com.elvarex.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import com.elvarex.app.R;
import com.elvarex.app.front.HomeActivity;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts Home from the launcher intent and waits for the first grid page. */
    public static Activity startHome() {
        ApiServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Screen.until(new Callable<Boolean>() {
            public Boolean call() {
                ListView grid = (ListView) home.findViewById(R.id.partGridList);
                return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        return home;
    }

    @Test
    public void start() {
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
