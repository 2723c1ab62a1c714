/*
 * Stores and reads one identifier string in private shared preferences, under a key taken from the
 * guarani_uuid string resource.
 */
package org.belvenex.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.belvenex.R;

public class UniqueIdentifier {
	
	public static final String SHARED_PREFERENCE_FILE_NAME = "org.belvenex.sharedpreferences" ;
	
	public static String generateRandomUUID() {
		return UUID.randomUUID().toString();
	}

    public static String getUUID(Context context) {

        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
        String uuid_key = context.getResources().getString(R.string.guarani_uuid) ;
        // Returns null when no identifier has been stored yet.
        String uuid = settings.getString(uuid_key, null);

        return uuid;

    }

    public static void setUUID(Context context, String uuid) {

        SharedPreferences settings = context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(context.getString(R.string.guarani_uuid), uuid);
        // apply commits the edit in memory at once and writes it to disk in the background.
        editor.apply();

    }

}
