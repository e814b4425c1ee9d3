/*
 * Starts the main screen under Robolectric with native graphics and lets pending work run for a
 * while. It then prints the text of every shown view on the screen and in the latest dialog, and
 * draws the screen into a PNG.
 */
package com.valrira.motormphysical;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.motormphysical.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The README's start: MainActivity against the backend stand-in; prints the texts shown, saves target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenLauncher {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A hundred rounds of 30 ms give about three seconds of real time for network replies, and
        // the main looper is drained after each round so their callbacks run.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(30);
            shadowOf(getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
    }

    /**
     * Visits every view depth-first and prints only the text views that are shown.
     */
    private void print(View view) {
        if (view.isShown() && view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
