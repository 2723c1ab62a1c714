package org.belvenex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app from its launcher under Robolectric and prints what the screen it reaches shows.
 * Not part of the tests: run it with the README's start command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity screen = start(launch());
        System.out.println("== " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ")");
        print(screen.findViewById(R.id.content_frame));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
