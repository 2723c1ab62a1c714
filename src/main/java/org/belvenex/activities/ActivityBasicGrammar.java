/*
 * Shows a list of grammar entries read from a dollar-separated asset and lets the user switch all
 * of them between two languages. initState creates one GuaraniMediaPlayer. It then builds a
 * BasicGrammarTextViewHolder for each line of the file, passing each one the same player, and adds
 * their views to a LinearLayout. Two toggle buttons recolor each other and call setGuarani or
 * setSpanish on every holder. The lifecycle methods stop playback when the screen is left and
 * release the player on destroy.
 */
package org.belvenex.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.holders.BasicGrammarTextViewHolder;

public class ActivityBasicGrammar extends NavigationMenuActivity
{
    private static final String GRAMMAR_CONTENT_FILENAME = "Basic_Guarani_Grammar_v3_audio_fixed.csv";

    private Button mShowGuaraniButton;
    private Button mShowSpanishButton;
    /**
     * This stays null if the asset cannot be opened. Every loop over it catches the resulting
     * NullPointerException and logs it.
     */
    private ArrayList<BasicGrammarTextViewHolder> mGrammarContentList;

    private GuaraniMediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutResourceID = R.layout.activity_basic_grammar;
        activityContext = this;
        super.onCreate(savedInstanceState);

        initState();
        initLanguageToggleButtons();

    }



    /**
     * Turns each line into a holder by splitting it on a literal $; the brackets make $ an
     * ordinary character rather than an end-of-line anchor. The -1 limit keeps trailing empty
     * fields, so a$b$ gives three fields. Every line, including the first, becomes a holder. The
     * method returns null only when the asset fails to open; a read error partway through returns
     * the holders made so far.
     */
    private ArrayList<BasicGrammarTextViewHolder> getGrammarContentFromCSV()
    {
        ArrayList<BasicGrammarTextViewHolder> list = new ArrayList<>();
        InputStream inputStream = null;
        try
        {

            inputStream = getAssets().open(GRAMMAR_CONTENT_FILENAME);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

        BufferedReader csvFileBufferedReader = null;
        try
        {
            csvFileBufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String readerInput;
            while ( (readerInput = csvFileBufferedReader.readLine()) != null)
            {

                String[] flds = readerInput.split("[$]", -1);
                // Uses the mediaPlayer field, so that player must already exist when this runs.
                list.add(new BasicGrammarTextViewHolder(this, mediaPlayer, flds));
            }
        }
        catch (IOException s)
        {
            s.printStackTrace();
        }
        finally
        {
            if (csvFileBufferedReader != null)
            {
                try
                {
                    csvFileBufferedReader.close();
                }
                catch (IOException t)
                {
                    t.printStackTrace();
                }
            }
        }

        return list;
    }



    private void initState()
    {
        // This must come before the content is loaded, because each holder is given this player as
        // it is made.
        mediaPlayer = new GuaraniMediaPlayer(this);

        mGrammarContentList = getGrammarContentFromCSV();
        LinearLayout textLayout = findViewById(R.id.text_layout_basic_grammar);
        try
        {
            for (BasicGrammarTextViewHolder tvh : mGrammarContentList)
                textLayout.addView(tvh.getMainView());
        }
        catch (NullPointerException e)
        {
            Log.e("ActivityBasicGrmr Error", "getGrammarContentFromCSV() returned null");
        }

    }

    /**
     * Applies the language to every holder. A null list is caught and logged instead of crashing.
     */
    private void showSpanish()
    {
        try
        {
            for (BasicGrammarTextViewHolder tvh : mGrammarContentList)
                tvh.setSpanish();
        }
        catch (NullPointerException e)
        {
            Log.e("ActivityBasicGrmr Error", "getGrammarContentFromCSV() returned null");
        }
    }

    private void showGuarani()
    {
        try
        {
            for (BasicGrammarTextViewHolder tvh : mGrammarContentList)
                tvh.setGuarani();
        }
        catch (NullPointerException e)
        {
            Log.e("ActivityBasicGrmr Error", "getGrammarContentFromCSV() returned null");
        }
    }

    /**
     * The Guarani listener refers to mShowSpanishButton, which is assigned a few lines later. This
     * works because the field is read when a click happens, after both assignments.
     */
    private void initLanguageToggleButtons()
    {
        mShowGuaraniButton = findViewById(R.id.button_toggle_guarani);
        mShowGuaraniButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                colorButtonOn(mShowGuaraniButton);
                colorButtonOff(mShowSpanishButton);
                showGuarani();
            }
        });
        // Initial colors are set once here with colorButtonWhite and colorButtonBlue. After that,
        // clicks switch between colorButtonOn and colorButtonOff.
        colorButtonWhite(mShowGuaraniButton);

        mShowSpanishButton = findViewById(R.id.button_toggle_spanish);
        mShowSpanishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                colorButtonOn(mShowSpanishButton);
                colorButtonOff(mShowGuaraniButton);
                showSpanish();
            }
        });
        colorButtonBlue(mShowSpanishButton);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Only a player that reports playing is stopped and reset. The same check runs on pause,
        // stop and destroy, and destroy then releases the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
    @Override
    protected void onStop()
    {
        super.onStop();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (mediaPlayer != null) mediaPlayer.release();
    }

}
