/*
 * Checks the alphabet screen's letter grids and its playback. A tap plays the letter's clip, a
 * second tap restarts the same clip, and a tap on another letter switches the clip.
 */
package org.belvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.time.Duration;

import org.belvenex.activities.ActivityAlphabet;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AlphabetTest extends AppTest {

    @Test
    public void lettersSitInTheirBoxesAndPlayTheirClips() {
        ActivityAlphabet screen = open(R.string.alphabet);
        FlexboxLayout consonants = screen.findViewById(R.id.consonants_layout);
        FlexboxLayout vowels = screen.findViewById(R.id.vowels_layout);
        // Counts the direct children of each FlexboxLayout; the consonants must also wrap onto new
        // lines.
        assertEquals(21, consonants.getChildCount());
        assertEquals(12, vowels.getChildCount());
        assertEquals(FlexWrap.WRAP, consonants.getFlexWrap());
        assertNotNull(viewWithText(consonants, context.getString(R.string.g_NASAL)));

        tap(viewWithText(vowels, "a"));
        MediaPlayer player = player(screen);
        assertTrue(player.isPlaying());
        assertEquals("alphabet/a.mp3", ReflectionHelpers.getField(screen, "currentMediaPlayerFile"));
        // AppTest makes every clip 400 ms long, so after a second on the main looper, playback has
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());

        tap(viewWithText(vowels, "a"));
        assertTrue(player.isPlaying());
        // A repeat tap on the same letter restarts the same clip at position 0.
        assertEquals(0, player.getCurrentPosition());

        tap(viewWithText(consonants, "mb"));
        assertTrue(player.isPlaying());
        assertEquals("alphabet/mb.mp3", ReflectionHelpers.getField(screen, "currentMediaPlayerFile"));
    }

    private static void tap(View letter) {
        letter.performClick();
        // Idling the main looper runs any work the tap posted before the asserts look at the
        // player.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
