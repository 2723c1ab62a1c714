package org.belvenex.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.belvenex.R;
import org.belvenex.models.Word;

/**
 * Holds references to view objects of a given word.
 */
public class WordHolder extends RecyclerView.ViewHolder {
    protected Word word;

    private final TextView guaraniWord;
    private final TextView translatedWord;

    private final boolean showSpanish;

    /**
     * showSpanish is fixed for the holder's lifetime and picks the Spanish or English translation.
     */
    public WordHolder(View itemView, boolean showSpanish) {
        super(itemView);
        guaraniWord = itemView.findViewById(R.id.guarani_text_view);
        translatedWord = itemView.findViewById(R.id.translated_text_view);
        this.showSpanish = showSpanish;
    }

    /**
     * Sets views of holder according to the given word -- this is where recycling takes place
     *
     * @param word the word whose values need to be set
     */
    public void bindWord(Word word) {
        // Kept for subclasses; every bind replaces it with the recycled row's new word.
        this.word = word;

        guaraniWord.setText(word.getGuarani());

        // Both text views are set on every bind, so a recycled holder never keeps text from its
        // previous word.
        if (showSpanish) translatedWord.setText(word.getSpanish());
        else translatedWord.setText(word.getEnglish());
    }
}
