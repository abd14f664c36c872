/*
 * Walks the launch chain by hand, because Robolectric records started activities without running
 * them. Each intent MainActivity starts is read back, its class is loaded by name, and the
 * activity is built with that same intent. The init screen's result is fed back to MainActivity,
 * which then either starts the game screen or starts nothing. Frames are drawn with native
 * graphics and written as PNG files.
 */
package com.ralrobex.road;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.yb.adsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README start: launches the app as Android would (the application from the manifest, then
 * MainActivity), follows each started activity to the game screen and saves a PNG per screen under
 * target/. Run by name: it is left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void launch() throws Exception {
        System.out.println("== MainActivity");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity starts the init screen for a result, so the intent is read from the
        // for-result queue.
        ShadowActivity.IntentForResult init = shadowOf(main.get()).getNextStartedActivityForResult();
        System.out.println("== started " + init.intent.getComponent().getClassName());
        Activity consent = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(init.intent.getComponent().getClassName()).asSubclass(Activity.class), init.intent).setup().get();
        save(consent, "1-init-screen");
        View agree = consent.findViewById(R.id.agree_btn);
        // A null check guards the button lookup; without the button no tap happens, and whatever
        // result the screen already has is passed on.
        if (agree != null) {
            System.out.println("== tap agree");
            agree.performClick();
        }
        ShadowActivity shadowConsent = shadowOf(consent);
        System.out.println("== init screen result " + shadowConsent.getResultCode());
        // Delivers the init screen's result code and intent to MainActivity as Android would; what
        // MainActivity starts next depends on that result.
        shadowOf(main.get()).receiveResult(init.intent, shadowConsent.getResultCode(), shadowConsent.getResultIntent());
        Intent game = shadowOf(main.get()).getNextStartedActivity();
        // A null intent means MainActivity started nothing after the result, so the run prints its
        // finishing state and stops there.
        if (game == null) {
            System.out.println("== no game screen: the app closes, MainActivity finishing=" + main.get().isFinishing());
            return;
        }
        System.out.println("== started " + game.getComponent().getClassName());
        Activity gameScreen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(game.getComponent().getClassName()).asSubclass(Activity.class), game).setup().get();
        save(gameScreen, "2-game-screen");
        System.out.println("== 16 one-second ticks");
        // Advances the main looper's clock by 16 seconds, running every task due in that window
        // before the last capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        save(gameScreen, "3-game-screen-banner");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Idling first lets pending layout and posted work settle, so the decor view has its final
        // size and content.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file);
    }
}
