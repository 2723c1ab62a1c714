/*
 * Builds one row of the constitution screen from a string array. content[1] is the text shown,
 * content[2] the row type and content[3] the audio file name. The type picks a layout, and a click
 * on the text plays that audio through the shared player on a background thread. There is no
 * language switch here: the row shows one fixed text, and getTextView returns the inflated view
 * for the screen to add.
 */
package org.belvenex.holders;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belvenex.R;
import org.belvenex.audio.GuaraniMediaPlayer;

public class ConstitutionTextViewHolder {

    private static final String AUDIO_API_BASE = "https://media-service.example/api/audio/";

    private static final String PART_NUMBER = "part number";
    private static final String PART_NAME = "part name";
    private static final String TITLE_NUMBER = "title number";
    private static final String TITLE_NAME = "title name";
    private static final String CHAPTER_NUMBER = "chapter number";
    private static final String CHAPTER_NAME = "chapter name";
    private static final String SECTION_NUMBER = "section number";
    private static final String SECTION_NAME = "section name";
    private static final String ARTICLE_NUMBER = "article number";
    private static final String ARTICLE_NAME = "article name";
    private static final String ARTICLE_TEXT = "article text";

    /**
     * Shared player: each row compares its audio name with what the player last loaded to decide
     * between replaying and loading.
     */
    private final GuaraniMediaPlayer mediaPlayer;

    private TextView textView;

    public ConstitutionTextViewHolder(Context context, final GuaraniMediaPlayer mediaPlayer, final String[] content) {

        this.mediaPlayer = mediaPlayer;

        // Type is trimmed and lower-cased, and each type has its own layout, except that article
        // names reuse the article number layout. An unknown type is logged and shown as article
        // text.
        String textType = content[2].toLowerCase().trim();
        if (textType.equals(PART_NUMBER)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_part_number, null);
        } else if (textType.equals(PART_NAME)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_part_name, null);

        } else if (textType.equals(TITLE_NUMBER)){
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_title_number, null);

        } else if (textType.equals(TITLE_NAME)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_title_name, null);

        } else if (textType.equals(ARTICLE_NUMBER)){
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_article_number, null);

        } else if (textType.equals(ARTICLE_NAME)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_article_number, null);

        } else if (textType.equals(ARTICLE_TEXT)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_article_text, null);

        } else if (textType.equals(CHAPTER_NUMBER)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_chapter_number, null);

        } else if (textType.equals(CHAPTER_NAME)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_chapter_name, null);

        } else if (textType.equals(SECTION_NUMBER)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_section_number, null);

        } else if (textType.equals(SECTION_NAME)) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_section_name, null);

        } else {
            // The trimmed type is logged so unmatched rows can be found, and the row is still
            // shown rather than dropped.
            Log.e("ConstTextViewHolder", "Unknown text type: " + textType);
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.constitution_article_text, null);
        }

        // Unlike the other holders, no percent-to-newline replacement is done, so the text is
        // shown exactly as given.
        textView.setText(content[1]);

        // content[3] is read only when the row is clicked, so the array must hold at least four
        // entries by then. Clicking the same name twice seeks to 0, and the player's seek listener
        // starts playback again.
        final Runnable onClickRunnable = new Runnable() {
            @Override
            public void run() {
                String audioFileName = content[3];
                if (mediaPlayer.isFileLoaded(audioFileName)) mediaPlayer.replayCurrentTrack();
                else mediaPlayer.loadAndPlay(audioFileName);
            }
        };

        // Every row type gets this listener, so headings such as part or chapter numbers are
        // clickable too.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadAndPlay can wait in a loop until a download finishes, so it runs on a new
                // single-thread executor instead of the click thread; shutdown lets the task
                // finish and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(onClickRunnable);
                executor.shutdown();
            }
        });
    }

    public TextView getTextView() {
        return textView;
    }
}
