/*
 * Runs the app with AppRun's host started, prints the main screen's title, tab titles and the
 * first tab's visible rows, then draws the window into a PNG under target. NATIVE graphics mode
 * makes Robolectric render with real native graphics, so the drawing produces actual pixels.
 */
package com.valtadex.bestmusic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app from its launcher intent in Robolectric with the stand-in server
 * up, prints what the main screen shows and saves it as target/main-screen.png. Not a test: the
 * default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.startHost();
        MainActivity main = AppRun.launchMain();
        RecyclerView list = AppRun.firstTab(main);
        AppRun.idle(500);

        System.out.println("== " + main.getTitle());
        SmartTabLayout tabs = main.findViewById(R.id.tabs);
        // The pager adapter's page count gives the number of tabs to read from the tab strip.
        for (int i = 0; i < main.mViewPager.getAdapter().getCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getTabAt(i)).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_title);
            TextView artist = list.getChildAt(i).findViewById(R.id.txt_artist);
            // A row with no txt_title view is printed as an ad.
            System.out.println(title == null ? "  [ad]" : "  " + title.getText() + " - " + artist.getText());
        }
        System.out.println("songs in the first tab: " + list.getAdapter().getItemCount() + " rows");

        View screen = main.getWindow().getDecorView();
        // Sized to the laid-out decor view; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This fails if the target folder does not exist. PNG is lossless, so the quality of 100
        // is ignored.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
