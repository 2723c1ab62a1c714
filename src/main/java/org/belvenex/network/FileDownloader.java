package org.belvenex.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import org.belvenex.audio.AudioFile;
import org.belvenex.utility.InternalStorageAudioCache;

/**
 * Downloads one audio file into the cache directory or reuses a cached copy. Status is written on
 * the worker and UI threads and read by polling getDownloadStatus. Negative means failure.
 */
public class FileDownloader extends AsyncTask<String, Void, AudioFile> {
    // Underlying convention is that negative status codes represent
    // failure.
    public static final int ERROR = -1;

    // Constructor causes CREATED
    public static final int CREATED = 0;
    // onPreExecute causes PREPARING
    public static final int PREPARING = 1;
    // DoInBackground causes DOWNLOADING
    public static final int DOWNLOADING = 2;
    // PostExecute causes COMPLETED
    public static final int COMPLETED = 3;

    private AudioFile downloadedAudioFile;

    private final Context context;
    private int status;

    public FileDownloader(final Context context) {
        this.context = context;
        this.status = FileDownloader.CREATED;

        // This indicates the task has been instantiated,
        // but asynchronous calls that initiate the download
        // have not been made yet.
        Log.i("FileDownloader","CREATED");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.status = PREPARING;

        // This is in PreExecute, so it's in the UI thread's message queue,
        // but it succeeds before the actual download task does.
        Log.i("FileDownloader","PREPARING");
    }

    @Override
    protected AudioFile doInBackground(String... audioURL) {
        // Runs on the background thread, after onPreExecute has set PREPARING.
        this.status = DOWNLOADING;
        Log.i("FileDownloader","DOWNLOADING");

        final String url = audioURL[0];
        // For example, API_BASENAME + "word.mp3" gives "word.mp3", which becomes the cache file
        // name.
        final String fname = url.replace(APIRequest.API_BASENAME, "");
        // Get the file handle for this name in the cache directory
        final File file = new File(InternalStorageAudioCache.getAudioCacheDirectory(context), fname);

        // Create the AudioFile now; if the download fails, then this AudioFile
        // is just returned with an invalid reference.
        AudioFile downloadedAudio = new AudioFile(fname, null, null);

        // If the file has already been downloaded, then do not download it again.
        if(file.exists()) {
            // A cached file is returned without network access. The status stays DOWNLOADING until
            // onPostExecute runs.
            Log.i("Downloader", "File already exists. Skipping Download");
            downloadedAudio.setFileHandle(file);
            return downloadedAudio;
        }

        // If we make it here, then the download has to happen.
        Log.i("FileDownloader", audioURL[0]);
        Log.i("FileDownloader", fname);
        Log.i("FileDownloader", file.toString());

        BufferedInputStream in = null;
        FileOutputStream fout = null;

        /* Download the audio file to local storage */
        try {
            in = new BufferedInputStream(new URL(url).openStream());
            fout = new FileOutputStream(file);

            // Copies in 1024-byte chunks. read returns -1 only at the end of the stream, and count
            // may be less than 1024.
            final byte data[] = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }

            // Set the "file handle" to the downloaded file
            downloadedAudio.setFileHandle(file);
        } catch (IOException e) {
            e.printStackTrace();

            // Mark error status and return
            this.status = ERROR;
            // A partly written file would pass for a cached one next time.
            file.delete();
            // The returned AudioFile has no file handle set, only its name.
            return downloadedAudio;
        } finally {
            try {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (IOException e){
                e.printStackTrace();

                // Mark error status and return
                this.status = ERROR;
                file.delete();
                return downloadedAudio;
            }
        }

        return downloadedAudio;
    }

    @Override
    protected void onPostExecute(AudioFile fileDownloaded) {
        // Runs on the UI thread once doInBackground returns. downloadedAudioFile is set only here,
        // so getDownloadedAudioFile returns null before then.
        this.downloadedAudioFile = fileDownloaded;
        // A failed download keeps its ERROR status.
        if (this.status == ERROR) return;

        this.status = COMPLETED;

        // Read the downloaded file from the internal storage cache.
        try {
            // Any exception while reading from the cache leaves the status at ERROR instead of
            // COMPLETED.
            InternalStorageAudioCache.readFromInternalStorageCache(context, fileDownloaded);

            Log.i("FileDownloader", "COMPLETED");
        } catch (Exception e) {
            e.printStackTrace();

            // Mark error status and return
            this.status = ERROR;
        }
    }

    public int getDownloadStatus() {
        return this.status;
    }

    public AudioFile getDownloadedAudioFile() {
        return this.downloadedAudioFile;
    }
}
