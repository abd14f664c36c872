/*
 * Robolectric tests of SayKitActivity's behaviour: the bottom banner that appears after a delay,
 * and leaving the activity with the back key. They also cover the privacy and agreement buttons,
 * which open pages and then go blank and stop taking touches. The splash is checked to start only
 * when the app returns from the background. A new screenshot image is checked to be reported while
 * the activity lives. Static counters and flags that outlive one activity are reset at the start
 * of the tests that depend on them, by assignment or through ReflectionHelpers.
 */
package by.pellevan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.road.MainApplication;
import com.unity3d.player.UnityPlayer;
import android.app.Activity;
import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static java.util.concurrent.TimeUnit.SECONDS;
import java.util.ArrayList;
import java.util.List;

import ybad.AdCallbackBase;
import ybad.DragView;

@RunWith(RobolectricTestRunner.class)
public class SayKitActivityTest {
    @Test
    public void bannerAfter15TicksAndBackKeyExits() {
        // Resets the static banner_currTime, which persists across tests, so the timing below
        // starts from zero.
        SayKitActivity.banner_currTime = 0;
        SayKitActivity a = Robolectric.buildActivity(SayKitActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Child 0 of the content view is the UnityPlayer view; the banner is expected to be added
        // after it as child 1.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // Thirteen seconds of main-looper time must not yet add the banner; the next second must
        // add it.
        ShadowLooper.idleMainLooper(13, SECONDS);
        assertEquals(1, content.getChildCount());
        ShadowLooper.idleMainLooper(1, SECONDS);
        TextView banner = (TextView) content.getChildAt(1);
        // The banner text must contain RemoteConfig.BK, and its FrameLayout gravity must pin it to
        // the bottom.
        assertTrue(banner.getText().toString().contains(RemoteConfig.BK));
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // onKeyUp must consume the back key and finish the activity.
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyButtonsOpenPagesThenGoBlankAndLetTouchesThrough() {
        // Turns the permanent privacy buttons on with a lifetime of 2000; the idles below expect
        // them still drawn after one second and blank after two.
        RemoteConfig.NEED_PERMANENT_PRIVACY = true;
        RemoteConfig.DESTORY_PERMANENT_PRIVACY_TIME = 2000;
        // Resets PrivacyEnter's static currTime so that the countdown starts fresh.
        ReflectionHelpers.setStaticField(PrivacyEnter.class, "currTime", 0);
        SayKitActivity a = Robolectric.buildActivity(SayKitActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Children 1 and 2 are expected to be the privacy and agreement drag views placed over the
        // player.
        DragView privacy = (DragView) content.getChildAt(1);
        DragView agreement = (DragView) content.getChildAt(2);
        assertTrue(tap(privacy));
        // Each tap must start an activity whose data string ends with the matching page name.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("PrivacyPolicy.html"));
        assertTrue(tap(agreement));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith("UserProtocal.html"));
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNotNull(((ImageView) privacy.getChildAt(0)).getDrawable());
        ShadowLooper.idleMainLooper(1, SECONDS);
        // Once the lifetime has passed, both buttons' images are cleared.
        assertNull(((ImageView) privacy.getChildAt(0)).getDrawable());
        assertNull(((ImageView) agreement.getChildAt(0)).getDrawable());
        // A false from tap means the view no longer consumes the touch, so the touch reaches the
        // views beneath and no further activity starts.
        assertFalse(tap(privacy));
        assertFalse(tap(agreement));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Sends a down and then an up event at (10,10) and is true only when both are consumed; the
     * down is evaluated first, so the up is sent even when the down was refused.
     */
    private static boolean tap(View v) {
        boolean down = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0)) && down;
    }

    @Test
    public void splashOnlyOnReturnFromBackground() {
        // Zeroes MainApplication's static activityCount so that background detection starts with
        // no started activities.
        ReflectionHelpers.setStaticField(MainApplication.class, "activityCount", 0);
        ActivityController<SayKitActivity> c = Robolectric.buildActivity(SayKitActivity.class).setup();
        // A second, plain activity lets the test either stay in the foreground (this one still
        // started) or go to the background (both stopped).
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Restarting while the other activity is still started counts as staying in the
        // foreground, so no splash starts.
        c.pause().stop().restart().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        other.pause().stop();
        // With both activities stopped the app was in the background, so resuming must start the
        // splash with extra splashKey equal to RemoteConfig.SK.
        c.pause().stop().restart().resume();
        assertEquals(RemoteConfig.SK, shadowOf(c.get()).getNextStartedActivity().getStringExtra("splashKey"));
        // Restarting without a prior trip to the background, and without resuming, must not start
        // another splash.
        c.pause().stop().restart();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void screenshotWhileResumedIsReported() {
        List<String> events = new ArrayList<>();
        // Adds a callback to AppConfig's static listeners list, which reportEvent is expected to
        // reach; it records each event as name|param.
        ReflectionHelpers.<List<AdCallbackBase>>getStaticField(ybad.AppConfig.class, "listeners").add(new AdCallbackBase() {
            @Override
            public void reportEvent(String name, String param) {
                events.add(name + "|" + param);
            }
        });
        ActivityController<SayKitActivity> c = Robolectric.buildActivity(SayKitActivity.class).setup();
        ContentResolver r = c.get().getContentResolver();
        ContentValues[] last = new ContentValues[1];
        // Fake media provider: insert remembers the values and notifies the new item's URI, which
        // fires the watcher, and query answers with one row built from those values.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
            public Uri insert(Uri u, ContentValues v) {
                last[0] = v;
                Uri item = ContentUris.withAppendedId(u, 1);
                // The change is reported on the child URI; it reaches the observer only because
                // the observer was registered for descendants.
                r.notifyChange(item, null);
                return item;
            }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor m = new MatrixCursor(p);
                // p[0] and p[1] are the display name and data columns, in the order the watcher
                // asks for them.
                m.addRow(new Object[]{last[0].get(p[0]), last[0].get(p[1])});
                return m;
            }
        });
        // The camera image must not be reported; only the second image, whose name and path
        // contain Screenshot, yields an event.
        insert(r, "IMG_1.jpg", "/sdcard/DCIM/IMG_1.jpg");
        insert(r, "Screenshot_1.png", "/sdcard/Pictures/Screenshots/Screenshot_1.png");
        assertEquals(List.of("screenshot|Screenshot_1.png"), events);
        // A pause and resume must leave exactly one observer registered, not two.
        c.pause().resume();
        assertEquals(1, shadowOf(r).getContentObservers(Media.EXTERNAL_CONTENT_URI).size());
        // Destroying the activity must unregister the observer.
        c.pause().stop().destroy();
        assertTrue(shadowOf(r).getContentObservers(Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    private static void insert(ContentResolver r, String name, String path) {
        ContentValues v = new ContentValues();
        v.put(Media.DISPLAY_NAME, name);
        v.put(Media.DATA, path);
        r.insert(Media.EXTERNAL_CONTENT_URI, v);
        // Runs the queued onChange, since the observer's Handler posts to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
