/*
 * Builds one row of a grammar lesson from a string array. content[0] is the Guarani text,
 * content[1] the Spanish text, content[2] the row type and the optional content[3] an audio file
 * name. The constructor picks a layout by type, wires audio playback and shows Guarani first.
 * setGuarani and setSpanish swap the shown text, and getLanguage reports which one is shown.
 * getMainView is the view to add to a screen; for examples it wraps the view that getTextView
 * returns.
 */
package org.belvenex.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belvenex.R;
import org.belvenex.audio.GuaraniMediaPlayer;

public class BasicGrammarTextViewHolder {
    public static final String GUARANI = "guarani";
    public static final String SPANISH = "spanish";
    private static final String AUDIO_API_BASE = "https://media-service.example/api/audio/";
    private static final String GENERAL = "general";
    private static final String TITLE = "title";
    private static final String EXAMPLE_TITLE = "example title";
    private static final String EXAMPLE = "example";
    /**
     * Shared player: a click on any row with an audio name goes to this one instance, so clicking
     * another row replaces what is loaded.
     */
    private final GuaraniMediaPlayer mediaPlayer;
    private final String textContentSpanish;
    private final String textContentGuarani;
    private TextView textView;

    /**
     * Tracks the shown language; setGuarani and setSpanish set it together with the text, so the
     * two stay in step.
     */
    private boolean showGuarani;
    private View mainView;

    public BasicGrammarTextViewHolder(Context context, final GuaraniMediaPlayer mediaPlayer, final String[] content) {
        this.mediaPlayer = mediaPlayer;

        // Type is trimmed and lower-cased before matching. "example" inflates a layout that
        // contains the text view; the other types inflate the text view itself. An unmatched type
        // is shown as general text.
        String type = content[2].toLowerCase().trim();
        if (type.equals(TITLE)) {
            mainView = textView = (TextView)LayoutInflater.from(context).inflate(R.layout.language_rights_textview_chapter,null);
        } else if (type.equals(GENERAL)) {
            mainView = textView = (TextView)LayoutInflater.from(context).inflate(R.layout.language_rights_textview_general,null);
        } else if (type.equals(EXAMPLE_TITLE)) {
            mainView = textView = (TextView)LayoutInflater.from(context).inflate(R.layout.language_rights_textview_article,null);
        } else if (type.equals(EXAMPLE)){
            mainView = LayoutInflater.from(context).inflate(R.layout.grammar_example, null);
            textView = mainView.findViewById(R.id.textView);
        } else {
            mainView = textView = (TextView)LayoutInflater.from(context).inflate(R.layout.language_rights_textview_general,null);
        }
        // Audio is wired only when a fourth entry exists and is not empty; otherwise the row has
        // no click handlers at all.
        if (content.length >= 4 && !content[3].isEmpty()) {
            final String audioFileName = content[3];
            // isFileLoaded compares with the player's last loaded name. A second click on the same
            // row seeks to 0, and the player's seek listener restarts playback. A new name goes
            // through loadAndPlay, which may download the file and wait for it.
            final Runnable onClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer.isFileLoaded(audioFileName)) mediaPlayer.replayCurrentTrack();
                else mediaPlayer.loadAndPlay(audioFileName);
            }
            };

            // Only the example layout has an audio button; the other rows play from their text.
            ImageView titleAudioButton = mainView.findViewById(R.id.imageView);
            if (titleAudioButton != null) titleAudioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // loadAndPlay can wait in a loop for a download to finish, so it runs on a new
                    // background thread rather than the click thread; shutdown lets the queued
                    // task finish and then ends the thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(onClickRunnable);
                    executor.shutdown();
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(onClickRunnable);
                    executor.shutdown();
                }
            });
        }

        // A percent sign marks a line break in the source text, so "a%b" is shown on two lines.
        textContentGuarani = content[0].replace("%", "\n");
        textContentSpanish = content[1].replace("%", "\n");

        // Every new row starts in Guarani, whatever language other rows on the screen show.
        showGuarani = true;
        setGuarani();
    }

    public void setGuarani() {
        showGuarani = true;
        textView.setText(textContentGuarani);
    }

    public void setSpanish() {
        showGuarani = false;
        textView.setText(textContentSpanish);
    }

    public final String getLanguage() {
        return showGuarani ? GUARANI : SPANISH;
    }

    public TextView getTextView() {
        return textView;
    }

    public View getMainView() {
        return mainView;
    }
}
