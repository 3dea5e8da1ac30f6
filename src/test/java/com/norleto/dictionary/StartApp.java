package com.norleto.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app runs from the manifest's launcher intent with the local back
 * end up, until the first screen a user sees; that screen's activity and visible texts are printed
 * and a PNG of it is written to target/start.png. The tests use {@link #launch} to start the app
 * the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    private static boolean startupRun;

    /** The app reads the server setting when it starts: before the test's application is made. */
    @org.junit.BeforeClass
    public static void server() throws Exception {
        System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
    }

    /** The screens started so far in this test, in order. */
    public static final List<String> started = new ArrayList<>();

    /** The launcher intent as the host sends it, optionally with extras added. */
    public static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(pkg, info.activityInfo.name);
    }

    /**
     * Starts the activity of the intent and each activity it goes on to, letting time pass, until
     * no screen starts another for ten seconds; returns the screen then in front.
     */
    public static Activity launch(Intent intent) throws Exception {
        if (System.getProperty(DictApp.SERVER_SETTING) == null) {
            System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
        }
        if (!startupRun) {
            // Robolectric runs no content provider by itself: androidx.startup's provider, which
            // starts WorkManager and the process lifecycle on a device, is run here as the host would.
            Robolectric.setupContentProvider(InitializationProvider.class, "NorleTo.Dictionary.androidx-startup");
            startupRun = true;
        }
        Activity front = start(intent);
        return follow(front);
    }

    /** Lets time pass and starts each activity that the screens ask for, as the host would. */
    public static Activity follow(Activity front) throws Exception {
        int quiet = 0;
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = start(next);
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return front;
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(type.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The texts of the shown text views, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Taps the shown text as a finger does (notes: touch at the text's centre, through the window's
     * root view, so whichever view lies under that point takes it). Fails if no shown view has it.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("No \"" + text + "\" shown in " + texts);
        }
        touch(view);
    }

    /** A touch at the centre of the view, given to its window's root view (scrolled to first, as a swipe does). */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen is laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The first shown text view (depth first) whose text contains the given text. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lays the screen out at its window's size and writes its picture to target/NAME.png. */
    public static File picture(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch(launcherIntent());
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = picture(screen, "start");
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
