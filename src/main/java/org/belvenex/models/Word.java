/*
 * Holds one vocabulary entry with Guarani, Spanish and English text and an optional audio resource
 * name. It also parses a text stream, one entry per line, into a list of such entries. Lines with
 * three fields give no audio name, lines with four fields give one, and any other line keeps only
 * its first field.
 */
package org.belvenex.models;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Word {
    private final String mGuarani;
    private final String mSpanish;
    private final String mEnglish;

    /**
     * Null when the entry was built from three fields, and isAudioResourceMissing reports exactly
     * that case.
     */
    private final String mAudioResourceName;

    public Word(String Guarani, String Spanish, String English) {
        mGuarani = Guarani;
        mSpanish = Spanish;
        mEnglish = English;

        mAudioResourceName = null;
    }

    public Word(String Guarani, String Spanish, String English, String audioResourceName) {
        mGuarani = Guarani;
        mSpanish = Spanish;
        mEnglish = English;

        mAudioResourceName = audioResourceName;
    }

    public String getGuarani() {
        return mGuarani;
    }

    public String getSpanish() {
        return mSpanish;
    }

    public String getEnglish() {
        return mEnglish;
    }

    public String getAudioResourceName() {
        return mAudioResourceName;
    }

    public boolean isAudioResourceMissing() {
        return mAudioResourceName == null;
    }

    /**
     * If a read fails, the error is only printed and the lines parsed so far are returned, so
     * callers get a possibly shorter list rather than an exception.
     */
    public static ArrayList<Word> getWordListFromStream(InputStream inStream, String separator) {

        BufferedReader bReader = null;
        ArrayList<Word> parsedList = new ArrayList<>();

        // The separator goes to String.split, so it is a regular expression; the default matches a
        // tab character.
        if (separator == null) {
            separator = "\\t";
        }

        try {

            bReader = new BufferedReader(new InputStreamReader(inStream));

            String line;

            while ((line = bReader.readLine()) != null) {

                String tokens[] = line.split(separator);

                Word aWord;
                // Example: "a\tb\tc" gives three tokens and no audio. "a\tb\tc\td" adds audio name
                // d. A line with two or five fields keeps only "a" and fills both translations
                // with fixed notices.
                if (tokens.length == 3) {
                    aWord = new Word(tokens[0], tokens[1], tokens[2]);
                } else if (tokens.length == 4) {
                    aWord = new Word(tokens[0], tokens[1], tokens[2], tokens[3]);
                } else {
                    aWord = new Word(tokens[0], "[No hay traducci\u00f3n disponible]", "[No translation available]");
                }

                parsedList.add(aWord);
            }


        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The close runs whether reading finished or failed, and the null check covers a
            // reader that was never created.
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return parsedList;
    }
}
