/*
 * Builds a scrolling column of styled text views, one for each '$'-separated row of the
 * Constitution asset. Every row shares the screen's one media player, so a tap on it plays that
 * row's audio. The player lives from onCreate until onDestroy releases it.
 */
package org.belvenex.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.holders.ConstitutionTextViewHolder;

/**
 * The Constitution, read from a '$'-separated asset, a styled text view a row. A tap on a row
 * plays its audio.
 */
public class ActivityConstitution extends NavigationMenuActivity
{
    private static final String CONSTITUTION_FILENAME = "Constitucion_Nacional.csv";

    private GuaraniMediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both fields are set before super.onCreate, which inflates layoutResourceID into the
        // drawer's content frame; the text layout can only be found after that.
        layoutResourceID = R.layout.activity_constitution;
        activityContext = this;
        super.onCreate(savedInstanceState);

        mediaPlayer = new GuaraniMediaPlayer(this);
        LinearLayout textLayout = findViewById(R.id.text_layout_constitution);
        for (String[] row : readAssetRows(CONSTITUTION_FILENAME))
            textLayout.addView(new ConstitutionTextViewHolder(this, mediaPlayer, row).getTextView());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mediaPlayer.release();
    }
}
