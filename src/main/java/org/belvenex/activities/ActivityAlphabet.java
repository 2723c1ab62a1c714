/*
 * Shows an alphabet as two wrapping grids of tappable letters, one for consonants and one for
 * vowels, and plays each letter's audio when it is tapped. onCreate reads a comma-separated asset
 * into two lists of GuaraniLetter views and adds them to the two FlexboxLayouts. Every letter's
 * click listener drives the single MediaPlayer held by the activity. currentMediaPlayerFile
 * records which asset that player last loaded, so a repeat tap restarts the sound instead of
 * reloading it. The player is created on the first tap and released in onDestroy.
 */
package org.belvenex.activities;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;

public class ActivityAlphabet extends NavigationMenuActivity
{

    private static final String ALPHABET_FILENAME = "Guarani_Alphabet_clean.csv";

    ArrayList<GuaraniLetter> consonantList;
    ArrayList<GuaraniLetter> vowelList;

    private MediaPlayer mediaPlayer;
    private String currentMediaPlayerFile;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both base-class fields are set before super.onCreate, so they already hold this layout
        // and this activity when that call runs.
        layoutResourceID = R.layout.activity_alphabet_guarani;
        activityContext = this;
        super.onCreate(savedInstanceState);

        consonantList = new ArrayList<GuaraniLetter>();
        vowelList = new ArrayList<GuaraniLetter>();

        // The lists are filled before any view is looked up, and each row goes to one list or the
        // other according to its third field.
        loadAlphabetCSV(consonantList, vowelList);

        FlexboxLayout consonantsLayout = findViewById(R.id.consonants_layout);
        FlexboxLayout vowelsLayout = findViewById(R.id.vowels_layout);

        // Letters are added in file order, so the row order in the CSV is the on-screen order
        // within each group.
        for (GuaraniLetter letter: consonantList)
        {
            consonantsLayout.addView(letter);
        }
        for (GuaraniLetter letter: vowelList)
        {
            vowelsLayout.addView(letter);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The player is made on the first tap, so there may be none to release.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }


    /**
     * Reads the asset line by line and expects at least three comma-separated fields: letter text,
     * audio asset name and type. For example, the row a,a.mp3,vowel makes a view showing a that
     * plays a.mp3, and it goes to vowelList. A read error is printed and leaves the lists with the
     * rows read before it. The reader is closed in finally either way.
     */
    private void loadAlphabetCSV(ArrayList<GuaraniLetter> consonantList, ArrayList<GuaraniLetter> vowelList)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = getAssets().open(ALPHABET_FILENAME);
        }
        catch (IOException f)
        {
            f.printStackTrace();
        }


        BufferedReader csvFileBufferedReader = null;
        try
        {
            csvFileBufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String readerInput;

            while ( (readerInput = csvFileBufferedReader.readLine()) != null)
            {
                // The -1 limit keeps trailing empty fields, so a row such as x,, still yields
                // three pieces, with an empty audio name and an empty type.
                String[] piece = readerInput.split("[,]", -1);
                String letter = piece[0];
                if (letter.equals("Letter"))
                    continue;                                   // Skip header row
                if (letter.equals("g_NASAL"))
                    letter = getResources().getString(R.string.g_NASAL);     // The nasal 'g' is read in from a string resource
                String audioFileName = piece[1];
                String charType = piece[2];

                GuaraniLetter lt = new GuaraniLetter(this, letter, audioFileName);
                // Only the exact type consonant selects the consonant list. Any other value,
                // including an empty one, lands in vowelList.
                if (charType.equals("consonant"))
                    consonantList.add( lt );
                else
                    vowelList.add( lt );
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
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
    }




//#####################################################################################################//
//                                   Guarani Letter Class                                              //
//#####################################################################################################//


    private class GuaraniLetter extends AppCompatTextView
    {
        public GuaraniLetter(Context context) {
            super(context);
        }

        /**
         * Builds a letter view with its text, tap-to-play audio, 32 sp text and padding.
         * setPadding takes raw pixels, so the 65 px sides and the 25 px top and bottom do not
         * scale with screen density the way the sp text size does.
         */
        public GuaraniLetter(Context context, String letterNameText, String audioFileName) {
            super(context);

            this.setText(letterNameText);
            setOnClickAudio(audioFileName);

            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            int padPixels = 65;
            int padfromTopPixels = 25;
            this.setPadding(padPixels,padfromTopPixels,padPixels,padfromTopPixels);


        }

        /**
         * The listener lives in an inner class, so every letter shares the activity's mediaPlayer
         * and currentMediaPlayerFile. Taps on different letters therefore interrupt one another
         * instead of overlapping.
         */
        public void setOnClickAudio(String audioFileName)
        {
            this.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null name makes the tap do nothing.
                    if (audioFileName == null)
                        return;

                    Log.i("Alphabet MPlayer", "Playing file: " + audioFileName);

                    try
                    {
                        // There are four cases: with no player yet, one is created; for the same
                        // asset as last loaded, the player only rewinds; for another asset while
                        // playing, it stops and then resets; for another asset while idle, it only
                        // resets. Reset puts the player back in its idle state, which
                        // setDataSource requires.
                        if (mediaPlayer == null)
                        {
                            mediaPlayer = new MediaPlayer();
                            currentMediaPlayerFile = null;
                        }
                        else if (currentMediaPlayerFile != null && currentMediaPlayerFile.equals(audioFileName))
                        {
                            // Nothing calls start here. The seek-complete listener installed on an
                            // earlier tap starts playback once the seek finishes, so tapping a
                            // twice replays a from the beginning, even after it has ended.
                            mediaPlayer.seekTo(0);
                            return; // If currently same file playing, just seek back to start.
                        }
                        else if (mediaPlayer.isPlaying())
                        {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                        else
                        {
                            mediaPlayer.reset();
                        }

                        // Both listeners are set again on every load. The seek listener serves the
                        // rewind path above, and the prepared listener starts playback after
                        // prepare below.
                        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp)
                            {
                                mp.setLooping(false);
                                mp.start();
                            }
                        });
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                        {
                            @Override
                            public void onPrepared(MediaPlayer mp)
                            {
                                mp.start();
                            }

                        });



                        // openFd gives a descriptor into the packaged assets, so the offset and
                        // length are needed to pick out just this file's bytes.
                        AssetFileDescriptor afd = getAssets().openFd(audioFileName);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();

                        // This is recorded only after setDataSource has succeeded, so a failed
                        // open does not mark the new name as loaded.
                        currentMediaPlayerFile = audioFileName;

                        mediaPlayer.setLooping(false);

                        // prepare blocks until the media is ready. Nothing after it calls start,
                        // so playback begins from the prepared listener.
                        mediaPlayer.prepare();
                    }
                    catch (Exception e)
                    {
                        // Any failure, such as a missing asset, is printed, and the tap plays
                        // nothing.
                        e.printStackTrace();
                    }
                }

            });

        }

    }

}
