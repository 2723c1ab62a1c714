/*
 * Robolectric tests of audio against the stub audio server. They cover the first-tap download and
 * caching, a replay without reloading, failed downloads, players released when screens close, a
 * direct APIRequest download, and the cache's write, reload and ten-entry least-recently-used
 * limit. Loads that may download run on a worker while waitFor idles the main looper, where
 * downloads finish.
 */
package org.belvenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.belvenex.activities.ActivityBasicGrammar;
import org.belvenex.activities.ActivityDictionary;
import org.belvenex.audio.AudioFile;
import org.belvenex.audio.GuaraniMediaPlayer;
import org.belvenex.network.APIRequest;
import org.belvenex.navigation.NavMenu;
import org.belvenex.network.FileDownloader;
import org.belvenex.utility.InternalStorageAudioCache;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class AudioTest extends AppTest {

    @Test
    public void firstTapDownloadsSecondReplaysAnotherRowLoads() {
        ActivityBasicGrammar screen = open(R.string.basic_grammar);
        GuaraniMediaPlayer player = player(screen);

        viewWithText(screen.findViewById(R.id.text_layout_basic_grammar), "Che aguata").performClick();
        waitUntilPlaying(player, "aguata.mp3");
        // The first tap downloads the clip and leaves it in the audio cache directory.
        assertTrue(cached("aguata.mp3").isFile());
        // A second on the looper outlasts the 400 ms that AppTest gives every clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isPlaying());

        // A replay neither reads the cache nor downloads again.
        assertTrue(cached("aguata.mp3").delete());
        viewWithText(screen.findViewById(R.id.text_layout_basic_grammar), "Che aguata").performClick();
        waitFor(player::isPlaying);
        assertEquals(0, player.getCurrentPosition());
        assertFalse(cached("aguata.mp3").exists());

        // A different row's clip is not loaded yet, so it goes through loadAndPlay and downloads.
        viewWithText(screen.findViewById(R.id.text_layout_basic_grammar), "Nde reguata").performClick();
        waitUntilPlaying(player, "reguata.mp3");
    }

    @Test
    public void aFailedDownloadEndsInErrorLeavesNoFileAndTheScreenKeepsWorking() throws Exception {
        ActivityDictionary screen = open(R.string.dictionary);
        GuaraniMediaPlayer player = player(screen);
        // The connection drops after the first ten bytes.
        audioServer.createContext("/api/audio/cut.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[10]);
            exchange.getResponseBody().flush();
            // Throwing here cuts the response off after the ten bytes already flushed.
            throw new IOException("dropped");
        });

        // Both names must end the same way: an error status, nothing cached, and nothing playing
        // or loaded.
        for (String name : new String[] {"no_such_clip.mp3", "cut.mp3"}) {
            // Runs on a worker, as the dictionary does, because loadAndPlay can wait on a download
            // that finishes on the main looper, which waitFor keeps idling.
            Future<?> load = Executors.newSingleThreadExecutor().submit(() -> player.loadAndPlay(name));
            waitFor(load::isDone);
            // get rethrows any exception from the worker, so a throw inside loadAndPlay fails the
            // test.
            load.get();
            FileDownloader downloader = ReflectionHelpers.getField(player, "fileDownloader");
            assertEquals(FileDownloader.ERROR, downloader.getDownloadStatus());
            assertFalse(cached(name).exists());
            assertFalse(player.isPlaying());
            assertFalse(player.isFileLoaded(name));
        }

        // A good clip afterwards still plays, so the failures left the player usable.
        Executors.newSingleThreadExecutor().submit(() -> player.loadAndPlay("y.mp3"));
        waitUntilPlaying(player, "y.mp3");
    }

    @Test
    public void leavingAScreenReleasesItsPlayer() {
        launch();
        for (int label : new int[] {R.string.alphabet, R.string.basic_grammar, R.string.languageLaws, R.string.constitution, R.string.dictionary}) {
            ActivityController<? extends Activity> screen = controller(NavMenu.prepareIntent(context.getString(label), context));
            // The alphabet screen gets a tap on its 'a' vowel before its player field is read.
            if (label == R.string.alphabet) viewWithText(screen.get().findViewById(R.id.vowels_layout), "a").performClick();
            MediaPlayer player = player(screen.get());
            // Pause, stop and destroy run onDestroy, whose release must leave the shadow player in
            // the END state.
            screen.pause().stop().destroy();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void apiRequestDownloadsOneFileIntoTheCache() throws Exception {
        launch();
        APIRequest request = new APIRequest(context);
        request.downloadAudioFile("aguyje.mp3");
        // The download finishes on the main looper, so waitFor idles it until the file appears.
        waitFor(() -> request.getDownloadedAudioFile() != null);

        assertEquals(FileDownloader.COMPLETED, request.getDownloadStatus());
        AudioFile file = request.getDownloadedAudioFile();
        // The file lands in the audio cache directory under its own name, and its bytes match both
        // what the stub served and what is on disk.
        assertEquals(cached("aguyje.mp3"), file.getFileHandle());
        byte[] served = Files.readAllBytes(Paths.get("stubs", "audio", "clips", "aguyje.mp3"));
        assertArrayEquals(served, file.getFileBytes());
        assertArrayEquals(served, Files.readAllBytes(file.getFileHandle().toPath()));
    }

    @Test
    public void cacheWritesKeepsTenMovesToAndFromStorage() {
        byte[] clip = {1, 2, 3};
        InternalStorageAudioCache cache = new InternalStorageAudioCache(context);
        cache.addFileToCache(new AudioFile("a.mp3", clip, null));
        assertTrue(cached("a.mp3").isFile());
        assertTrue(cache.contains("a.mp3"));

        cache.writeCacheToInternalStorage();
        // Writing the cache to storage empties the in-memory entries; a new cache loaded from
        // storage reads them back with the same bytes.
        assertFalse(cache.contains("a.mp3"));
        InternalStorageAudioCache loaded = new InternalStorageAudioCache(context);
        loaded.loadCacheFromInternalStorage();
        assertArrayEquals(clip, loaded.getAudioFileFromCache("a.mp3").getFileBytes());

        // Ten entries at most; the least recently used leaves first, and a read counts as a use.
        InternalStorageAudioCache lru = new InternalStorageAudioCache(context);
        for (int i = 0; i < 10; i++) lru.addFileToCache(new AudioFile(i + ".mp3", null, new File(i + ".mp3")));
        lru.getAudioFileFromCache("0.mp3");
        // Worked case: files 0 to 9 fill the cache, and reading 0 makes 1 the least recently used,
        // so adding 10 evicts 1 and keeps 0.
        lru.addFileToCache(new AudioFile("10.mp3", null, new File("10.mp3")));
        assertTrue(lru.contains("0.mp3"));
        assertFalse(lru.contains("1.mp3"));
        assertTrue(lru.contains("10.mp3"));
        assertNull(lru.getAudioFileFromCache("1.mp3"));
    }
}
