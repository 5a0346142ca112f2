package com.quatator.usedcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatator.usedcar.function.login.view.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Plays the host under Robolectric: starts the launcher activity, then every activity the app starts,
 * hands results back to the caller, and runs the main looper while the stand-in server answers.
 */
public final class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Stand-in receiver -> the receiver an activity registered. */
    private final Map<BroadcastReceiver, BroadcastReceiver> registered = new HashMap<>();

    /** Starts the launcher activity that the manifest names, and runs the app until it settles. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(intent, -1);
        return settle(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            stack.add(Robolectric.buildActivity(type, intent).setup());
            requestCodes.add(requestCode);
            receiveAs(top());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given time in steps, following started and finished activities. */
    public Activity settle(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Runs the app until the condition holds, for at most thirty seconds. */
    public Activity until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met; on screen: " + top().getClass().getSimpleName() + " " + texts(top()));
            }
            step();
        }
        return top();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        boolean changed = true;
        while (changed) {
            changed = false;
            // Robolectric records each start twice (with and without its request code): take one, drop the other.
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // The system's permission dialog: a test gives the user's answer.
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.intent.getAction())) {
                    start(started.intent, started.requestCode);
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        ShadowActivity finished = shadowOf(controller.get());
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.context == controller.get().getBaseContext()) {
                w.broadcastReceiver = registered.getOrDefault(w.broadcastReceiver, w.broadcastReceiver);
            }
        }
        controller.pause().stop().destroy();
        if (index > 0 && index == stack.size()) {
            Activity caller = stack.get(index - 1).get();
            if (requestCode >= 0) {
                shadowOf(caller).receiveResult(controller.getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            stack.get(index - 1).start().resume();
        }
    }

    /**
     * A phone hands a receiver that an activity registers that activity; Robolectric hands it the
     * sender's context. Each such receiver gets the activity through a stand-in until it finishes.
     */
    private void receiveAs(Activity activity) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = w.broadcastReceiver;
            if (w.context == activity.getBaseContext() && !registered.containsKey(receiver)) {
                w.broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        receiver.onReceive(activity, intent);
                    }
                };
                registered.put(w.broadcastReceiver, receiver);
            }
        }
    }

    /** The texts that a person sees on the activity: every shown TextView's text, or its hint where empty. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that a person sees in the view and its children. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Types into the view with this id on the screen on top. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** Taps the view with this id on the screen on top, then runs the app. */
    public void click(int id) {
        tap(top().findViewById(id));
    }

    /** Taps the shown text (or the nearest clickable view around it) on the screen on top, then runs the app. */
    public void clickText(String text) {
        View view = find(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName() + " " + texts(top()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the view as a person would: a view not shown or not enabled cannot be tapped. */
    private void tap(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("cannot tap " + view + (view.isShown() ? ": not enabled" : ": not shown")
                    + " on " + top().getClass().getSimpleName() + " " + texts(top()));
        }
        view.performClick();
        step();
    }

    /** Waits until the text shows on the screen on top. */
    public Activity untilText(String text) {
        return until(() -> find(top().getWindow().getDecorView(), text) != null);
    }

    /** The view that shows this text, else the first that shows it within a longer text. */
    private static View find(View view, String text) {
        View exact = find(view, text, true);
        return exact != null ? exact : find(view, text, false);
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (exact ? text.contentEquals(((TextView) view).getText())
                : ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text has shown. */
    public void untilToast(String text) {
        until(() -> text.equals(toast()));
    }

    /**
     * Logs in from the start as a user would: picks the market, asks the code for the phone, reads
     * it from the stand-in server's SMS inbox, and picks the merchant where the phone has several.
     */
    public Activity loginAs(StandInServer server, String market, String phone, String merchant) {
        launch();
        until(() -> top() instanceof LoginActivity);
        click(R.id.tv_select_market);
        untilText(market);
        clickText(market);
        until(() -> top() instanceof LoginActivity);
        type(R.id.et_tel, phone);
        click(R.id.bt_get_verify);
        until(() -> toast() != null && toast().startsWith("验证码已发送"));
        type(R.id.et_verify, server.lastCode(phone));
        click(R.id.bt_verify);
        untilText(merchant);
        clickText(merchant);
        return until(() -> top() instanceof BaseTabActivity);
    }
}
