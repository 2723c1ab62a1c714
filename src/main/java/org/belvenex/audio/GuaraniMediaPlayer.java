package org.belvenex.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.belvenex.network.APIRequest;
import org.belvenex.network.FileDownloader;
import org.belvenex.utility.InternalStorageAudioCache;

/**
 * Media player that plays an audio file by name, taking it from the internal audio cache when
 * present and otherwise downloading it first. It also remembers the name of the loaded file.
 */
public class GuaraniMediaPlayer extends MediaPlayer {

    private Context context;
    private File cacheDir;
    private FileDownloader fileDownloader;

    // the audio file that is currently loaded for playback
    private String loadedMediaFileName;

    /**
     * Sets the audio type before any source is loaded. The listeners start playback as soon as
     * preparation or a seek finishes, so callers never call start() themselves.
     */
    public GuaraniMediaPlayer(Context context) {
        super();
        this.context = context;
        loadedMediaFileName = null;
        fileDownloader = new FileDownloader(context);
        cacheDir = InternalStorageAudioCache.getAudioCacheDirectory(context);

        customSetAudioStreamType();

        // set commands that will be performed when specified events occur

        setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                if (mediaPlayer != null) {
                    // Starts only when not already playing, so seeking to 0 after a track has
                    // ended plays it again from the start.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                    }
                }
            }
        });

        setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                setLooping(false);
                mediaPlayer.start();
            }
        });
    }

    /**
     * False before any file has loaded and for a null name; true only when the given name equals
     * the recorded one.
     */
    public boolean isFileLoaded(String audioFileName) {
        String mediaPlayerSource = getLoadedMediaFileName();

        return (mediaPlayerSource != null && mediaPlayerSource.equals(audioFileName));
    }

    /**
     * Playback restarts through the seek-complete listener, not here.
     */
    public void replayCurrentTrack() {
        seekTo(0);
    }

    /**
     * Blocks the calling thread until a download finishes, so callers run it off the UI thread.
     * Returns at once while an earlier download is still running.
     */
    public void loadAndPlay(String fileToPlay) {
        if (fileDownloader.getStatus() == AsyncTask.Status.RUNNING) return;

        // try to load the file from storage
        try {
            // stop the current media player, change state to idle.
            if (isPlaying()) stop();
            // reset() returns the player to idle, which setDataSource requires, and drops the
            // audio attributes, so they are set again next.
            reset();

            customSetAudioStreamType();

            // try to load the file from storage
            setDataSource(context, Uri.fromFile(new File(cacheDir, fileToPlay)));
            setLooping(false);
            prepare();
            // Recorded only after prepare() succeeds, so a failed load does not record this name.
            setLoadedMediaFileName(fileToPlay);
            // Returning here skips the download below.
            return;
        } catch (FileNotFoundException e) {
            Log.i("GuaraniMediaPlayer", "attempted to access file not in cache: " + fileToPlay);
        } catch (IOException e) {
            Log.e("GuaraniMediaPlayer", "IO exception accessing cached audio");
            e.printStackTrace();
        }

        // the file is not in storage, so download it from API, store, and load into audio player
        fileDownloader = new FileDownloader(context);
        fileDownloader.execute(APIRequest.API_BASENAME + fileToPlay);

        // waits until async task is finished
        while (fileDownloader.getStatus() != AsyncTask.Status.FINISHED) { }
        if (fileDownloader.getDownloadStatus() == FileDownloader.COMPLETED) {
            try {
                // stop the current media player, change state to idle.
                if (isPlaying()) stop();
                reset();

                customSetAudioStreamType();

                // send new media source to mediaPlayer to prepare
                setDataSource(context, Uri.fromFile(fileDownloader.getDownloadedAudioFile().getFileHandle()));
                prepare();
                setLoadedMediaFileName(fileToPlay);
            } catch (IOException | IllegalStateException e) {
                // IllegalStateException: the screen was left, and its player released, during the
                // download.
                e.printStackTrace();
            }
        }
    }

    /**
     * API 21 and later take audio attributes; older versions only know the stream type.
     */
    public void customSetAudioStreamType() {
        // call the equivalent to setAudioStreamType(), or setAudioAttributes()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        else
            setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Synchronized because holders read the name from worker threads.
     */
    public synchronized String getLoadedMediaFileName() {
        return loadedMediaFileName;
    }

    public synchronized void setLoadedMediaFileName(String loadedMediaFileName) {
        this.loadedMediaFileName = loadedMediaFileName;
    }
}
