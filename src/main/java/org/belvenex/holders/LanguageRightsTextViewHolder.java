/*
 * Builds one row of the language rights screen from a string array. content[1] is the Spanish
 * text, content[2] the Guarani text and content[3] the row type; content[5] and content[6] are the
 * Guarani and Spanish audio file names. The row starts in Guarani. setGuarani and setSpanish
 * switch the text and run setOnClick again, and a click plays the audio for whichever language is
 * shown at that moment.
 */
package org.belvenex.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belvenex.R;
import org.belvenex.audio.GuaraniMediaPlayer;

public class LanguageRightsTextViewHolder {
    public static final String GUARANI = "guarani";
    public static final String SPANISH = "spanish";

    private static final String AUDIO_API_BASE = "https://media-service.example/api/audio/";

    private static final String TITLE = "title";
    private static final String CHAPTER = "chapter";
    private static final String ARTICLE = "article";
    private static final String GENERAL = "general";

    private final GuaraniMediaPlayer mediaPlayer;

    private final String textContentSpanish;
    private final String textContentGuarani;

    private final String audioFileNameGuarani;
    private final String audioFileNameSpanish;

    /**
     * The normalised type is kept after construction because setOnClick checks it on every
     * language switch.
     */
    private String textType;

    private TextView textView;
    private boolean showGuarani;

    /**
     * Reads showGuarani when it runs, not when it is created, so after setSpanish a click plays
     * the Spanish file even though this runnable is built only once per holder.
     */
    Runnable onClickRunnable = new Runnable() {
        @Override
        public void run() {
            String audioFileName = showGuarani ? audioFileNameGuarani : audioFileNameSpanish;
            if (mediaPlayer.isFileLoaded(audioFileName)) mediaPlayer.replayCurrentTrack();
            else mediaPlayer.loadAndPlay(audioFileName);
        }
    };

    public LanguageRightsTextViewHolder(Context context, final GuaraniMediaPlayer mediaPlayer, final String[] content) {
        this.mediaPlayer = mediaPlayer;

        // Type is trimmed and lower-cased. An unmatched type is shown as general text.
        if (content[3].toLowerCase().trim().equals(TITLE)) {
            textType = TITLE;
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.language_rights_textview_title, null);
        } else if (content[3].toLowerCase().trim().equals(CHAPTER)) {
            textType = CHAPTER;
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.language_rights_textview_chapter, null);
        } else if (content[3].toLowerCase().trim().equals(ARTICLE)) {
            textType = ARTICLE;
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.language_rights_textview_article, null);
        } else {
            textType = GENERAL;
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.language_rights_textview_general, null);
        }

        // Percent signs stand for line breaks in both texts, so "a%b" is shown on two lines.
        textContentSpanish = content[1].replace("%", "\n");
        textContentGuarani = content[2].replace("%", "\n");

        audioFileNameGuarani = content[5];
        audioFileNameSpanish = content[6];

        showGuarani = true;

        setGuarani();
    }

    /**
     * Title and chapter rows never get a listener, and neither does a row with no player. Setting
     * a listener replaces the view's previous one, so calling this on each switch does not stack
     * handlers.
     */
    private void setOnClick() {
        if (textType.equals(TITLE) || textType.equals(CHAPTER)) return;

        if (mediaPlayer == null) return;

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on a new thread because loadAndPlay may wait in a loop for a download to
                // finish; shutdown ends the thread once the task is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(onClickRunnable);
                executor.shutdown();
            }
        });
    }

    public void setGuarani() {
        showGuarani = true;
        textView.setText(textContentGuarani);
        setOnClick();
    }

    public void setSpanish() {
        showGuarani = false;
        textView.setText(textContentSpanish);
        setOnClick();
    }

    public final String getLanguage() {
        return showGuarani ? GUARANI : SPANISH;
    }

    public TextView getTextView() {
        return textView;
    }
}
