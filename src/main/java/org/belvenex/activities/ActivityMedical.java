package org.belvenex.activities;

/**
 * Medical vocabulary: the dictionary screen on its own word list.
 */
public class ActivityMedical extends ActivityDictionary
{
    private static final String WORD_LIST_FILENAME = "Guarani_Medical.tsv";

    @Override
    protected String getWordListFileName()
    {
        return WORD_LIST_FILENAME;
    }
}
