/*
 * Runs the whole start-up in Robolectric and prints to standard output the visible text of the
 * main window and of every alert dialog still showing, one line per text view. The result is a
 * plain-text picture of the main screen.
 */
package com.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.vpn.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (not a test: run it with -Dtest=StartApp): launches the manifest's launcher,
 * lets the splash run into the main screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part of the app's manifest: the process lifecycle the app-open ad follows.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // AppHost.launch goes through the splash and returns the MainActivity2 it reaches.
        MainActivity2 main = AppHost.launch();
        System.out.println("== " + main.getClass().getName());
        print(main.getWindow().getDecorView());
        // ShadowDialog remembers every dialog shown so far, so isShowing filters out those
        // dismissed during start-up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        }
    }

    /**
     * Walks the view tree depth first. An invisible view returns at once, which hides its whole
     * subtree. Text views with empty text print nothing, and buttons get a "[button] " prefix.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
