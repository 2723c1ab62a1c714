/*
 * Lays out one text view for each '$'-separated row of the language-law asset and keeps the
 * holders of those views. Keeping them lets the two language buttons switch every row at once and
 * recolour themselves. All rows share the screen's one media player, which onDestroy releases.
 */
package org.belvenex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.belvenex.R;
import org.belvenex.activityBase.NavigationMenuActivity;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.holders.LanguageRightsTextViewHolder;

/**
 * The Language Law, read from a '$'-separated asset. Two buttons switch every row between Guarani
 * and Spanish; a tap on an article plays it in the language shown.
 */
public class ActivityLanguageRights extends NavigationMenuActivity
{
    private static final String LANGUAGE_RIGHTS_FILENAME = "Ley_4251_de_Lenguas.csv";

    /**
     * Holders are kept in asset order, and showLanguage walks all of them; a holder left out of
     * this list would not switch language.
     */
    private final ArrayList<LanguageRightsTextViewHolder> mContentList = new ArrayList<>();
    private Button mShowGuaraniButton;
    private Button mShowSpanishButton;

    private GuaraniMediaPlayer mediaPlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        layoutResourceID = R.layout.activity_language_rights;
        activityContext = this;
        super.onCreate(savedInstanceState);

        mediaPlayer = new GuaraniMediaPlayer(this);
        LinearLayout textLayout = findViewById(R.id.text_layout_language_rights);
        for (String[] row : readAssetRows(LANGUAGE_RIGHTS_FILENAME))
        {
            LanguageRightsTextViewHolder holder = new LanguageRightsTextViewHolder(this, mediaPlayer, row);
            mContentList.add(holder);
            textLayout.addView(holder.getTextView());
        }

        mShowGuaraniButton = findViewById(R.id.button_toggle_guarani);
        mShowGuaraniButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showLanguage(true);
            }
        });
        mShowSpanishButton = findViewById(R.id.button_toggle_spanish);
        mShowSpanishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showLanguage(false);
            }
        });
        // Only marks Guarani as chosen; no setGuarani call happens here, so the rows start in
        // whatever language their holders build them with.
        colorToggleButtons(mShowGuaraniButton, mShowSpanishButton);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * Switches every kept holder first, then recolours the pair. For example, false calls
     * setSpanish on each holder, then turns the Spanish button white and the Guarani button deep
     * blue.
     */
    private void showLanguage(boolean guarani)
    {
        for (LanguageRightsTextViewHolder holder : mContentList)
        {
            if (guarani) holder.setGuarani();
            else holder.setSpanish();
        }
        if (guarani) colorToggleButtons(mShowGuaraniButton, mShowSpanishButton);
        else colorToggleButtons(mShowSpanishButton, mShowGuaraniButton);
    }
}
