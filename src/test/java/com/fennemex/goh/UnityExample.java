package com.fennemex.goh;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import io.fennemex.oversea.TestLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does Unity's part, and no more: creates the game's activity, starts the server stand-ins on this
 * machine, then calls SdkBridge's public methods by name with the arguments of each line of a calls
 * file (-Dcalls=FILE, default example-calls.txt), lets the main looper run between calls and prints
 * every UnitySendMessage (the UnityPlayer stand-in prints them as they come).
 * A line is "method arg1 arg2 ..."; "" is an empty string; quotes keep spaces; # starts a comment.
 * An Activity parameter gets the game's activity. "tap ID" is the player's tap on the view of that id
 * name in the dialog or screen the SDK shows (e.g. agreeing to the privacy terms at first start).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    /**
     * Group 1 is a quoted word without its quotes, and group 2 a bare one. So run "a b" "" 3 gives
     * run, "a b", the empty string and 3.
     */
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void run() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example-calls.txt")));
        run(lines);
    }

    /** Starts the game's activity and the stand-ins, then makes each call; returns the activity. */
    static Activity run(List<String> lines) throws Exception {
        UnityStandIns.start();
        Activity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        for (String line : lines) {
            line = line.trim();
            // Only whole lines starting with # are skipped; a # later in a line is taken as an
            // argument.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("tap ")) {
                tap(activity, line.substring(4).trim());
            } else {
                call(activity, line);
            }
            // Every line, taps included, is followed by settle, so the SDK's answers arrive before
            // the next call.
            settle();
        }
        return activity;
    }

    private static void call(Activity activity, String line) throws Exception {
        List<String> words = new ArrayList<>();
        Matcher m = ARG.matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        String name = words.remove(0);
        // The first method with the name and as many non-Activity parameters as words is called.
        // getMethods has no fixed order, so overloads of equal count are ambiguous.
        for (Method method : SdkBridge.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            int strings = 0;
            for (Class<?> type : types) {
                strings += Activity.class.isAssignableFrom(type) ? 0 : 1;
            }
            if (!method.getName().equals(name) || strings != words.size()) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0, w = 0; i < types.length; i++) {
                if (Activity.class.isAssignableFrom(types[i])) {
                    args[i] = activity;
                } else {
                    String word = words.get(w++);
                    // int, long and boolean words are parsed, with parseBoolean giving false for
                    // anything but "true" in any case. Other parameter types get the word as a
                    // string, and a bad number throws.
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(word)
                            : types[i] == long.class ? (Object) Long.parseLong(word)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(word) : word;
                }
            }
            Object result = method.invoke(SdkBridge.getInstance(), args);
            if (method.getReturnType() != void.class) {
                System.out.println("< " + result);
            }
            return;
        }
        throw new IllegalArgumentException("SdkBridge has no " + name + " taking " + words.size() + " arguments");
    }

    private static void tap(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // A one-element array lets the lambda hand back the view it found.
        View[] view = new View[1];
        // Checks the latest showing dialog first, then the activity, and the view must also be
        // shown. An unknown id name gives 0, which matches no view.
        TestLooper.waitFor("a view " + idName + " to tap", 10_000, 0, 20, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            view[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view[0] == null) {
                view[0] = activity.findViewById(id);
            }
            return view[0] != null && view[0].isShown();
        });
        view[0].performClick();
    }

    /**
     * Runs the main looper, its clock going on with the real one, until no message has reached the
     * game for a second (at most 20 s).
     */
    static void settle() throws InterruptedException {
        // Each round runs the looper 20 ms ahead and sleeps 20 ms, keeping its clock with the real
        // one. A new message restarts the one-second quiet time, and messages that never stop end
        // the wait after 20 s.
        long end = System.currentTimeMillis() + 20_000;
        int seen = UnityPlayer.sentMessages().size();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1_000) {
            TestLooper.idleFor(20);
            Thread.sleep(20);
            int now = UnityPlayer.sentMessages().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
