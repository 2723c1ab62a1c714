/*
 * Shows a word list in a RecyclerView, read once from a tab-separated asset whose name a subclass
 * can change through getWordListFileName. Two buttons rebuild the adapter with Spanish or English
 * translations and recolour themselves so the chosen one reads as on. Each row holder plays its
 * word's clip on a worker thread, through the one media player the screen owns, and onDestroy
 * releases that player.
 */
package org.belvenex.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.holders.WordHolder;
import org.belvenex.models.Word;

/**
 * Word list read from a tab-separated asset, one row a word, with its Spanish or English
 * translation. A tap on a word that has audio plays it.
 */
public class ActivityDictionary extends NavigationMenuActivity
{
    private static final String WORD_LIST_FILENAME = "Guarani_Dictionary.tsv";

    private ArrayList<Word> mWordList;
    private RecyclerView mRecyclerView;
    private Button mShowSpanishButton;
    private Button mShowEnglishButton;

    private GuaraniMediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The base class needs both fields before super.onCreate: it inflates this layout and
        // builds the drawer from activityContext.
        layoutResourceID = R.layout.activity_dictionary;
        activityContext = this;
        super.onCreate(savedInstanceState);

        mediaPlayer = new GuaraniMediaPlayer(this);
        // The list is read only here, and every adapter made later binds rows from it, so a failed
        // read leaves the screen with no rows.
        mWordList = getWordList();

        mRecyclerView = findViewById(R.id.word_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mShowSpanishButton = findViewById(R.id.button_toggle_spanish);
        mShowSpanishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showTranslation(true);
            }
        });
        mShowEnglishButton = findViewById(R.id.button_toggle_english);
        mShowEnglishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showTranslation(false);
            }
        });
        // Sets the first adapter and marks Spanish as chosen; until this runs, the recycler has no
        // adapter and shows nothing.
        showTranslation(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * The asset that holds this screen's words.
     */
    protected String getWordListFileName()
    {
        return WORD_LIST_FILENAME;
    }

    private ArrayList<Word> getWordList()
    {
        // Calls the overridable name rather than the constant, so a subclass such as the medical
        // screen reads its own asset; try-with-resources closes the stream on both paths.
        try (InputStream inputStream = getAssets().open(getWordListFileName()))
        {
            return Word.getWordListFromStream(inputStream, null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // An unreadable asset gives an empty list, so the screen opens without rows instead of
            // failing.
            return new ArrayList<>();
        }
    }

    /**
     * A WordHolder keeps its language, so a new adapter makes the holders anew.
     */
    private void showTranslation(boolean spanish)
    {
        mRecyclerView.setAdapter(new WordAdapter(spanish));
        if (spanish) colorToggleButtons(mShowSpanishButton, mShowEnglishButton);
        else colorToggleButtons(mShowEnglishButton, mShowSpanishButton);
    }


    private class WordAdapter extends RecyclerView.Adapter<AudioWordHolder>
    {
        private final boolean showSpanish;

        WordAdapter(boolean showSpanish)
        {
            this.showSpanish = showSpanish;
        }

        @NonNull
        @Override
        public AudioWordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_row, parent, false);
            return new AudioWordHolder(row, showSpanish);
        }

        @Override
        public void onBindViewHolder(@NonNull AudioWordHolder holder, int position)
        {
            // The position indexes straight into mWordList, and getItemCount reports that same
            // list's size, so the two agree.
            holder.bindWord(mWordList.get(position));
        }

        @Override
        public int getItemCount()
        {
            return mWordList.size();
        }
    }

    /**
     * Shows the audio icon of a word that has audio, and plays that audio on a tap of its row.
     */
    private class AudioWordHolder extends WordHolder
    {
        private final ImageView audioAvailableIcon;

        AudioWordHolder(View itemView, boolean showSpanish)
        {
            super(itemView, showSpanish);
            audioAvailableIcon = itemView.findViewById(R.id.audio_available_icon);
            // The listener is set once per holder and reads the holder's word at tap time, so a
            // recycled row plays the word last bound to it.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    playWord();
                }
            });
        }

        @Override
        public void bindWord(Word word)
        {
            super.bindWord(word);
            // GONE rather than INVISIBLE, so rows without audio give up the icon's space.
            audioAvailableIcon.setVisibility(word.isAudioResourceMissing() ? View.GONE : View.VISIBLE);
        }

        private void playWord()
        {
            if (word.isAudioResourceMissing()) return;
            final String audioFileName = word.getAudioResourceName();
            // Off the UI thread, because loadAndPlay may wait for a download.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // A clip that is already loaded is replayed with no load at all; any other
                    // name goes through loadAndPlay, which may download it first.
                    if (mediaPlayer.isFileLoaded(audioFileName)) mediaPlayer.replayCurrentTrack();
                    else mediaPlayer.loadAndPlay(audioFileName);
                }
            });
            // shutdown lets the queued task run to the end and then lets the single thread finish,
            // so each tap's executor does not linger.
            executor.shutdown();
        }
    }
}
