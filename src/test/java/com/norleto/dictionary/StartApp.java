package com.norleto.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.firebase.ui.auth.KickoffActivity;
import com.norleto.dictionary.activity.PurposeActivity;
import com.norleto.dictionary.activity.DictionaryMainActivity;
import com.norleto.dictionary.application.DictApp;
import com.norleto.dictionary.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import NorleTo.Dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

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
     * no screen starts another for ten seconds; returns the screen then in front (null once the
     * app has closed all its screens). A sign-in screen is answered with the account that the
     * setting signin.account names ("guest" when the run names none, "" for none: the screen then
     * stays for the test), and the purpose question of a new user with its first answer.
     */
    public static Activity launch(Intent intent) throws Exception {
        if (System.getProperty(DictApp.SERVER_SETTING) == null) {
            System.setProperty(DictApp.SERVER_SETTING, StubServer.start());
        }
        if (System.getProperty(ACCOUNT) == null) {
            System.setProperty(ACCOUNT, "guest");
        }
        if (!startupRun) {
            // Robolectric runs no content provider by itself: androidx.startup's provider, which
            // starts WorkManager and the process lifecycle on a device, is run here as the host would.
            Robolectric.setupContentProvider(InitializationProvider.class, "NorleTo.Dictionary.androidx-startup");
            startupRun = true;
        }
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && top() != null) {
            // A later start from the launcher, after the user left the app with Back: its
            // screens have closed.
            for (int i = screens.size() - 1; i >= 0; i--) {
                screens.get(i).activity().finish();
                close(screens.get(i));
            }
        }
        start(intent, null, null);
        return follow(null, true);
    }

    /** The app from the launcher until its main screen is in front (the back end's answers may take a while). */
    public static Activity mainScreen() throws Exception {
        Activity main = launch(launcherIntent());
        for (int i = 0; i < 100 && !(main instanceof DictionaryMainActivity); i++) {
            Thread.sleep(50);
            main = follow(main);
        }
        return main;
    }

    /** Lets time pass and starts each activity that the screens ask for, as the host would. */
    public static Activity follow(Activity front) throws Exception {
        return follow(front, false);
    }

    private static Activity follow(Activity front, boolean changed) throws Exception {
        int quiet = 0;
        while (quiet < 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (host(front)) {
                changed = true;
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(50); // real time for the app's own threads (the back end's answers)
            }
        }
        return changed ? (screens.isEmpty() ? null : top().activity()) : front;
    }

    private static final String ACCOUNT = "signin.account";

    /** A screen as the host keeps it: its state, and the screen that waits for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;
        boolean begun, resumed, stopped, answered;

        Screen(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The task's screens, bottom first, of the application they belong to. */
    private static final List<Screen> screens = new ArrayList<>();
    private static final Map<Intent, Activity> requests = new IdentityHashMap<>();
    private static Application screensOf;

    private static Screen top() {
        if (screensOf != RuntimeEnvironment.getApplication()) {
            screens.clear();
            requests.clear();
            started.clear();
            screensOf = RuntimeEnvironment.getApplication();
        }
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /**
     * One turn of the host: starts the screens asked for, closes the finished ones (handing a
     * result to the screen that asked for it), resumes the screen in front and answers it if it
     * asks the run's sign-in or purpose. Says whether anything happened.
     */
    private static boolean host(Activity front) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        for (Intent next; ; changed = true) {
            Screen top = top();
            Activity asking = top != null ? top.activity() : front;
            for (ShadowActivity.IntentForResult asked; (asked = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                if (asked.requestCode >= 0) requests.put(asked.intent, asking);
            }
            if ((next = shadowOf(app).getNextStartedActivity()) == null) break;
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (next.getComponent() == null && (info == null || !app.getPackageName().equals(info.activityInfo.packageName))) {
                continue; // another app's screen (a browser, a share sheet)
            }
            Intent request = null;
            for (Intent asked : requests.keySet()) {
                if (asked == next || asked.filterEquals(next)) request = asked;
            }
            Activity caller = requests.remove(request);
            start(next.getComponent() != null ? next : new Intent(next).setClassName(app, info.activityInfo.name), caller, request);
        }
        for (Screen screen : new ArrayList<>(screens)) {
            if (screen.activity().isFinishing()) {
                close(screen);
                changed = true;
            }
        }
        Screen top = top();
        if (top != null && !top.resumed) {
            if (top.stopped) top.controller.restart();
            top.controller.resume();
            top.stopped = false;
            top.resumed = changed = true;
        }
        if (top != null && !top.answered) {
            top.answered = true;
            Activity screen = top.activity();
            View root = screen.getWindow().getDecorView();
            String account = System.getProperty(ACCOUNT, "").trim();
            if (screen instanceof KickoffActivity && !account.isEmpty()) {
                tap(root, account.equals("guest") ? "Continue as guest" : "Sign in with");
                changed = true;
            } else if (screen instanceof PurposeActivity) {
                String first = screen.getResources().getStringArray(R.array.english_choose_text_option)[0];
                touch(((View) find(root, first).getParent()).findViewById(R.id.checkbox));
                tap(root, "Continue");
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Starts a screen as the host does: one of launch mode singleTask that already runs gets the
     * intent and comes to the front over the screens above it, which close; else a new one is
     * made over the one in front, which pauses, and then stops once the new one shows. One that
     * finishes in onCreate is neither started nor resumed, and is destroyed.
     */
    private static void start(Intent intent, Activity caller, Intent request) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        for (int i = 0; mode == ActivityInfo.LAUNCH_SINGLE_TASK && i < screens.size(); i++) {
            Screen running = screens.get(i);
            if (running.activity().getClass() == type && !running.activity().isFinishing()) {
                for (Screen above : screens.subList(i + 1, screens.size())) above.activity().finish();
                running.controller.newIntent(intent);
                if (running.stopped) running.controller.restart();
                running.controller.resume();
                running.stopped = false;
                running.resumed = true;
                for (Screen above : new ArrayList<>(screens.subList(i + 1, screens.size()))) close(above);
                return;
            }
        }
        started.add(type.getSimpleName());
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), caller, request);
        screens.add(screen);
        screen.controller.create();
        if (screen.activity().isFinishing()) {
            close(screen);
            return;
        }
        screen.controller.start().postCreate(null).resume().visible();
        screen.begun = screen.resumed = true;
        if (below != null && screens.contains(below) && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Closes a finished screen (pause, stop, destroy) and hands its result to the screen that asked. */
    private static void close(Screen screen) {
        if (screen.resumed) screen.controller.pause();
        if (screen.begun && !screen.stopped) screen.controller.stop();
        screen.controller.destroy();
        screens.remove(screen);
        if (screen.caller != null && !screen.caller.isDestroyed()) {
            shadowOf(screen.caller).receiveResult(screen.request,
                    shadowOf(screen.activity()).getResultCode(), shadowOf(screen.activity()).getResultIntent());
        }
    }

    /** What the screen asked another app for a result (a recogniser, a picker), as the host holds it. */
    public static Intent askedOf(Activity screen) {
        for (Map.Entry<Intent, Activity> asked : requests.entrySet()) {
            if (asked.getValue() == screen) return asked.getKey();
        }
        return null;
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

    /** Taps the shown text on the screen's window; the screen, for a following step. */
    public static Activity tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
        return screen;
    }

    /** Touches the action bar's "More options" icon, then the item in the menu's popup. */
    public static void menuItem(Activity screen, String item) {
        ArrayList<View> more = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(more,
                screen.getString(R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        touch(more.get(0));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), item);
    }

    /** Steps a sliding view (a drawer, a pager) through a second of frames, as a device draws them. */
    public static void slide(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** A touch at the centre of the view, given to its window's root view (scrolled to first, as a swipe does). */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen is laid out
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touchAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A touch at the point (x, y) of the window whose root view is given. */
    public static void touchAt(View root, float x, float y) {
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
        return picture(screen.getWindow().getDecorView(), name);
    }

    /** Lays the window of the root view (a dialog's or a popup's) out at its size and writes its picture to target/NAME.png. */
    public static File picture(View root, String name) throws Exception {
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
