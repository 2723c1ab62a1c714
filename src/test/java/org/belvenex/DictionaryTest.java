/*
 * Robolectric tests of the dictionary and medical word lists and of the word-file parser. The
 * screen tests open an activity through the AppTest helpers and tap its buttons and rows. They
 * read rows with row(), which idles the main looper, scrolls, and lays the RecyclerView out at a
 * fixed 480x800 so that the view holder for a position exists before its text views are checked.
 * The parser test feeds an in-memory UTF-8 stream straight to Word.getWordListFromStream, so it
 * needs no screen.
 */
package org.belvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.belvenex.activities.ActivityDictionary;
import org.belvenex.activities.ActivityMedical;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.models.Word;
import org.junit.Test;

public class DictionaryTest extends AppTest {

    @Test
    public void browseInSpanishThenEnglishAndBack() {
        ActivityDictionary screen = open(R.string.dictionary);
        RecyclerView words = screen.findViewById(R.id.word_recycler_view);
        // The dictionary is expected to hold 50 entries, and row 1 shows Guarani in the left
        // column with its Spanish translation by default.
        assertEquals(50, words.getAdapter().getItemCount());
        assertRow(words, 1, "Aguyje", "Gracias");
        // The Spanish toggle is white while Spanish is shown and deep blue once English is picked,
        // so the button colour marks the selected language.
        assertEquals(ContextCompat.getColor(context, R.color.white_color), background(screen, R.id.button_toggle_spanish));

        screen.findViewById(R.id.button_toggle_english).performClick();
        // Only the translation column changes with the toggle, while the Guarani column stays the
        // same.
        assertRow(words, 1, "Aguyje", "Thank you");
        assertEquals(ContextCompat.getColor(context, R.color.deep_blue_color), background(screen, R.id.button_toggle_spanish));

        screen.findViewById(R.id.button_toggle_spanish).performClick();
        assertRow(words, 1, "Aguyje", "Gracias");
    }

    @Test
    public void aTapPlaysOnlyAWordWithAudio() {
        ActivityDictionary screen = open(R.string.dictionary);
        RecyclerView words = screen.findViewById(R.id.word_recycler_view);
        GuaraniMediaPlayer player = player(screen);

        // Row 5 has a visible audio icon, and a tap on it has to lead to y.mp3 playing.
        View water = row(words, 5);
        assertEquals(View.VISIBLE, water.findViewById(R.id.audio_available_icon).getVisibility());
        water.performClick();
        waitUntilPlaying(player, "y.mp3");
        // Advancing the main looper clock one second lets the callbacks posted by the first tap
        // run before the second row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View fire = row(words, 6);
        assertEquals(View.GONE, fire.findViewById(R.id.audio_available_icon).getVisibility());
        fire.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap on a row with no audio, the player is not playing and still holds y.mp3,
        // so that tap loaded nothing new.
        assertFalse(player.isPlaying());
        assertTrue(player.isFileLoaded("y.mp3"));
    }

    @Test
    public void browseTheMedicalVocabulary() {
        ActivityMedical screen = open(R.string.medical_guarani);
        RecyclerView words = screen.findViewById(R.id.word_recycler_view);
        assertEquals(18, words.getAdapter().getItemCount());
        assertRow(words, 0, "akã", "cabeza");
    }

    @Test
    public void parserTakesThreeOrFourColumnsAndMarksOtherCounts() {
        // Five lines with 3, 4, 1, 2 and 5 tab-separated columns, which cover both accepted shapes
        // and three rejected ones.
        String lines = "jagua\tperro\tdog\ny\tagua\twater\ty.mp3\nsolo\nuno\tdos\n1\t2\t3\t4\t5\n";
        List<Word> words = Word.getWordListFromStream(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)), null);
        assertEquals(5, words.size());
        assertEquals("perro", words.get(0).getSpanish());
        // A three-column row has no audio name, so it is flagged as missing audio.
        assertTrue(words.get(0).isAudioResourceMissing());
        assertEquals("water", words.get(1).getEnglish());
        assertEquals("y.mp3", words.get(1).getAudioResourceName());
        // Rows with 1, 2 or 5 columns get placeholder translations and no audio, but their first
        // column is still kept as the Guarani text, as the two checks below show.
        for (int i : new int[] {2, 3, 4}) {
            assertEquals("[No hay traducci\u00f3n disponible]", words.get(i).getSpanish());
            assertEquals("[No translation available]", words.get(i).getEnglish());
            assertTrue(words.get(i).isAudioResourceMissing());
        }
        assertEquals("uno", words.get(3).getGuarani());
        assertEquals("1", words.get(4).getGuarani());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * scroll has to be followed by an explicit measure and layout. The idle first applies any
     * adapter updates that a toggle click has posted.
     */
    private static View row(RecyclerView words, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        words.scrollToPosition(position);
        words.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 480, 800);
        return words.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(RecyclerView words, int position, String guarani, String translation) {
        View row = row(words, position);
        assertEquals(guarani, ((TextView) row.findViewById(R.id.guarani_text_view)).getText().toString());
        assertEquals(translation, ((TextView) row.findViewById(R.id.translated_text_view)).getText().toString());
    }
}
