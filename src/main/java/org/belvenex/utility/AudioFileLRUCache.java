/*
 * Keeps at most ten audio files in memory, keyed by file name and ordered from least to most
 * recently used. The LinkedHashMap keeps insertion order, so each read or write re-inserts its key
 * at the tail. The head is therefore always the entry to evict, which putAudioFile drops when the
 * cache is full and popLeastRecentlyUsed takes when the cache is drained.
 */
package org.belvenex.utility;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.belvenex.audio.AudioFile;

//TODO: Should probably make this threadsafe at some point
@SuppressWarnings("unchecked")
public class AudioFileLRUCache {


    private static final int CAPACITY = 10;
    private final LinkedHashMap<String,AudioFile> cache = new LinkedHashMap<>();


    public AudioFile getAudioFile(String fileName){

        // A hit is removed and put back so it moves to the tail. A miss returns null and leaves
        // the order unchanged.
        if (this.cache.containsKey(fileName)) {
            AudioFile value = this.cache.get(fileName);
            this.cache.remove(fileName);
            this.cache.put(fileName, value);
            return value;
        } else {
            return null;
        }

    }

    public void putAudioFile(AudioFile af){

        // At 10 entries, the head is evicted before adding a new name. Re-putting an existing key
        // moves it to the most recently used end.
        this.cache.remove(af.getFileName());
        // The name was removed first, so re-putting one of ten existing names leaves nine entries
        // and evicts nothing. A new eleventh name drops the head instead.
        if(this.cache.size() >= CAPACITY){
            Map.Entry<String, AudioFile> entry = cache.entrySet().iterator().next();
            System.out.print("LRU entry: ");
            System.out.println(entry);
            String key = entry.getKey();
            this.cache.remove(key);
        }

        this.cache.put(af.getFileName(), af);

    }

    public AudioFile popLeastRecentlyUsed(){
        // On an empty cache the iterator's next throws NoSuchElementException, so callers check
        // isEmpty first.
        Map.Entry<String, AudioFile> entry = this.cache.entrySet().iterator().next();
        String key = entry.getKey();
        AudioFile af = this.cache.get(key);
        this.cache.remove(key);
        return af;
    }

    public boolean contains(AudioFile audioFile){
        return this.cache.containsKey(audioFile.getFileName());
    }

    public boolean contains(String fileName){
        return this.cache.containsKey(fileName);
    }

    public boolean isEmpty(){
        return this.cache.isEmpty();
    }

    public void logCacheState(){

        Set<String> keys = this.cache.keySet();
        Log.i("LRUCache", "State");
        for(String k : keys){
            AudioFile af = this.cache.get(k);
            Log.i("LRUCache", af.getFileName() + " | " + af.getFileHandle().toString());
        }

    }

    public void printCacheState(){

        Iterator<Map.Entry<String, AudioFile>> it = this.cache.entrySet().iterator();

        System.out.println("Cache State:");

        while(it.hasNext()){
            System.out.println(it.next());
        }

        System.out.println();

    }

}
