/*
 * Robolectric tests of the grammar, language-law and constitution screens, each of which fills a
 * LinearLayout with one child view per row. Each screen test opens the screen, checks the child
 * count and the texts, and flips the language toggles. It then checks the toggle colours, taps a
 * row, and waits for the player to report a named clip. One test builds view holders straight from
 * string arrays to show which column a row of an unrecognised type displays.
 */
package org.belvenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.belvenex.activities.ActivityBasicGrammar;
import org.belvenex.activities.ActivityConstitution;
import org.belvenex.activities.ActivityLanguageRights;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.holders.BasicGrammarTextViewHolder;
import org.belvenex.holders.ConstitutionTextViewHolder;
import org.belvenex.holders.LanguageRightsTextViewHolder;
import org.junit.Test;

public class DocumentScreensTest extends AppTest {

    @Test
    public void grammarSwitchesLanguagesAndPlaysExamples() {
        ActivityBasicGrammar screen = open(R.string.basic_grammar);
        LinearLayout rows = screen.findViewById(R.id.text_layout_basic_grammar);
        assertEquals(15, rows.getChildCount());
        TextView title = (TextView) rows.getChildAt(0);
        TextView general = (TextView) rows.getChildAt(1);
        assertEquals("Terarigua", title.getText().toString());
        // The title row has to use a larger text size than a general row.
        assertTrue(title.getTextSize() > general.getTextSize());
        // Child 3 is an example row, a layout holding an image and a text view rather than a plain
        // TextView.
        View example = rows.getChildAt(3);
        assertNotNull(example.findViewById(R.id.imageView));

        // The same title and example views are read again after the toggle, so switching language
        // has to update the existing views in place instead of rebuilding them.
        screen.findViewById(R.id.button_toggle_spanish).performClick();
        assertEquals("Pronombres personales", title.getText().toString());
        assertEquals("Yo tengo un perro.", ((TextView) example.findViewById(R.id.textView)).getText().toString());
        // The selected language's button is white and the other button is deep blue.
        assertEquals(ContextCompat.getColor(context, R.color.white_color), background(screen, R.id.button_toggle_spanish));
        assertEquals(ContextCompat.getColor(context, R.color.deep_blue_color), background(screen, R.id.button_toggle_guarani));

        screen.findViewById(R.id.button_toggle_guarani).performClick();
        assertEquals("Terarigua", title.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.white_color), background(screen, R.id.button_toggle_guarani));

        GuaraniMediaPlayer player = player(screen);
        // Tapping the example's image after switching back to Guarani has to play that example's
        // clip.
        example.findViewById(R.id.imageView).performClick();
        waitUntilPlaying(player, "che_areko.mp3");
    }

    @Test
    public void rowsOfAnUnknownTypeShowAsTextAndAGrammarTitleWithAudioPlaysFromItsText() {
        ActivityBasicGrammar screen = open(R.string.basic_grammar);
        GuaraniMediaPlayer player = player(screen);
        // In a seven-entry law row, type "note" sits at index 3 and the holder falls back to
        // showing index 2.
        String[] lawRow = {"9", "Nota", "Jehaipy", "note", "", "", ""};
        assertEquals("Jehaipy", new LanguageRightsTextViewHolder(screen, player, lawRow).getTextView().getText().toString());
        // In a four-entry constitution row, the holder shows index 1, and in a three-entry grammar
        // row it shows index 0.
        String[] constitutionRow = {"9", "Nota", "note", ""};
        assertEquals("Nota", new ConstitutionTextViewHolder(screen, player, constitutionRow).getTextView().getText().toString());
        String[] grammarRow = {"Jehaipy", "Nota", "note"};
        assertEquals("Jehaipy", new BasicGrammarTextViewHolder(screen, player, grammarRow).getTextView().getText().toString());

        // A grammar title row whose fourth entry names a clip has to play that clip when its text
        // view is tapped.
        String[] titleWithAudio = {"Che aguata", "Yo camino", "title", "aguata.mp3"};
        new BasicGrammarTextViewHolder(screen, player, titleWithAudio).getTextView().performClick();
        waitUntilPlaying(player, "aguata.mp3");
    }

    @Test
    public void languageLawSwitchesLanguagesAndPlaysArticlesInTheLanguageShown() {
        ActivityLanguageRights screen = open(R.string.languageLaws);
        LinearLayout rows = screen.findViewById(R.id.text_layout_language_rights);
        // The law screen has five children, with the Guarani title shown first by default.
        assertEquals(5, rows.getChildCount());
        TextView title = (TextView) rows.getChildAt(0);
        assertEquals("LÉI N° 4251 ÑE'ẼNGUÉRA REHEGUA", title.getText().toString());

        screen.findViewById(R.id.button_toggle_spanish).performClick();
        assertEquals("LEY N° 4251 DE LENGUAS", title.getText().toString());
        // Child 2 is a single TextView that holds the article heading, a newline and then the
        // body, not separate views.
        assertTrue(rows.getChildAt(2) instanceof TextView);
        assertTrue(((TextView) rows.getChildAt(2)).getText().toString().startsWith("Artículo 1°. Objeto.\n"));
        // Neither the title nor child 1 reacts to taps, which leaves only article rows playing
        // audio.
        assertFalse(title.hasOnClickListeners());
        assertFalse(rows.getChildAt(1).hasOnClickListeners());

        GuaraniMediaPlayer player = player(screen);
        // While Spanish is shown, tapping article 1 has to play the Spanish clip ley_art1_es.mp3
        // rather than a Guarani one.
        rows.getChildAt(2).performClick();
        waitUntilPlaying(player, "ley_art1_es.mp3");
    }

    @Test
    public void constitutionShowsEveryRowTypeAndPlaysArticles() {
        ActivityConstitution screen = open(R.string.constitution);
        LinearLayout rows = screen.findViewById(R.id.text_layout_constitution);
        // Children 0, 20, 22 and 24 are a part heading, a section heading, an article number and
        // article text, one of each row type.
        assertEquals(25, rows.getChildCount());
        TextView part = (TextView) rows.getChildAt(0);
        TextView section = (TextView) rows.getChildAt(20);
        TextView articleNumber = (TextView) rows.getChildAt(22);
        TextView articleText = (TextView) rows.getChildAt(24);
        assertEquals("PARTE I", part.getText().toString());
        assertEquals("SECCIÓN I", section.getText().toString());
        assertEquals("Artículo 182", articleNumber.getText().toString());
        assertTrue(part.getTextSize() > articleText.getTextSize());
        // Masking with ITALIC lets a bold-italic section heading pass too, as long as it is
        // italic.
        assertEquals(Typeface.ITALIC, section.getTypeface().getStyle() & Typeface.ITALIC);

        GuaraniMediaPlayer player = player(screen);
        articleText.performClick();
        waitUntilPlaying(player, "const_art182.mp3");
    }
}
