/*
 * Runs at launch with no user interaction: it makes sure a UUID is stored, empties the audio
 * download cache, then hands over to the dictionary screen. Both setup steps finish before the new
 * activity starts. The flags on that start remove this screen from the back stack.
 */
package org.belvenex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;

import org.belvenex.R;
import org.belvenex.utility.InternalStorageAudioCache;
import org.belvenex.utility.UniqueIdentifier;

public class ActivityBootup extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bootup);

        initUniqueIdentifier();
        clearAudioDownloadCache();
        startDictionaryActivity();
    }

    private void initUniqueIdentifier()
    {
        // A UUID is generated only when none is stored, so the same one is kept across launches.
        if (UniqueIdentifier.getUUID(this) == null)
            UniqueIdentifier.setUUID(this, UniqueIdentifier.generateRandomUUID() );
    }

    private void clearAudioDownloadCache()
    {
        try {
            InternalStorageAudioCache.clearAudioCacheDirectory(this);
        }
        catch (FileNotFoundException e)
        {
            // The failure is only logged, and startup still goes on to the dictionary.
            Log.e("BootUp", "Failed to find localStorageDir and clear mp3 cache");
            e.printStackTrace();
        }
    }

    private void startDictionaryActivity()
    {
        Intent intent = new Intent(this, ActivityDictionary.class);
        // Clears app navigation history
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
