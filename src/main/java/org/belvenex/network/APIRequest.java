/*
 * Builds an audio URL from a base address and a file name and hands it to one FileDownloader, then
 * exposes that downloader's status and result.
 */
package org.belvenex.network;

import android.content.Context;
import android.util.Log;

import org.belvenex.audio.AudioFile;

public class APIRequest {
    // The system property belvenex.audio.api points the app at another audio server.
    public static final String API_BASENAME = System.getProperty("belvenex.audio.api", "https://audio-service.example/api/audio/");
    private final FileDownloader audioFileDownloader;

    public APIRequest(final Context context) {
        audioFileDownloader = new FileDownloader(context);
    }

    public void downloadAudioFile(final String filename) {
        // The base ends in a slash and the name is appended directly; FileDownloader strips this
        // same base to get the name back.
        final String apiUrl = API_BASENAME + filename;

        // DEBUG
        Log.i("apiUrl", apiUrl);

        // An AsyncTask runs only once, so each APIRequest supports a single download. Its result
        // stays null until onPostExecute runs.
        audioFileDownloader.execute(apiUrl);
    }

    public int getDownloadStatus() {
        return audioFileDownloader.getDownloadStatus();
    }

    public AudioFile getDownloadedAudioFile() {
        return audioFileDownloader.getDownloadedAudioFile();
    }
}
