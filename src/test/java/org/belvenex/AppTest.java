package org.belvenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.belvenex.activities.ActivityBootup;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.navigation.NavMenu;
import org.belvenex.utility.InternalStorageAudioCache;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import audio.AudioServer;

/**
 * Runs the app under Robolectric with the audio server of stubs/audio, at the address that
 * belvenex.audio.api names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();
    /** Started by the first test class; every test class shares it. */
    protected static HttpServer audioServer;

    @BeforeClass
    public static void startAudioServer() throws IOException {
        if (audioServer == null) {
            audioServer = AudioServer.start(URI.create(System.getProperty("belvenex.audio.api")).getPort(), Paths.get("stubs", "audio", "clips"));
        }
    }

    /**
     * The host's part of playback: a file that isn't there gives a FileNotFoundException, as on a
     * device, and every other source is a 400 ms clip.
     */
    @Before
    public void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = ReflectionHelpers.getField(source, "dataSource");
            if (name.startsWith("file:") && !new File(Uri.parse(name).getPath()).isFile()) {
                throw AppTest.<RuntimeException>sneakyThrow(new FileNotFoundException(name));
            }
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E sneakyThrow(Exception e) throws E {
        throw (E) e;
    }

    /** Launches the app as its launcher does, and gives the intent that the launch starts. */
    protected static Intent launch() {
        return shadowOf(Robolectric.buildActivity(ActivityBootup.class).setup().get()).getNextStartedActivity();
    }

    /** Launches the app, then opens the screen that a drawer label leads to, as the drawer does. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(int labelId) {
        launch();
        return (T) start(NavMenu.prepareIntent(context.getString(labelId), context));
    }

    protected static Activity start(Intent intent) {
        return controller(intent).get();
    }

    /** Starts the screen that intent names, and gives its controller to take it through its life. */
    protected static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds: downloads finish there while a worker waits. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the player has loaded the named clip, prepared it and started it. */
    protected static void waitUntilPlaying(GuaraniMediaPlayer player, String name) {
        waitFor(() -> player.isFileLoaded(name) && player.isPlaying());
    }

    protected static <T> T player(Activity screen) {
        return ReflectionHelpers.getField(screen, "mediaPlayer");
    }

    /** The background colour of a view coloured by setBackgroundColor, such as a language button. */
    protected static int background(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    protected File cached(String name) {
        return new File(InternalStorageAudioCache.getAudioCacheDirectory(context), name);
    }

    /** The text view under root that shows text, or null. */
    protected static TextView viewWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
