/*
 * Pairs the in-memory LRU cache with a directory of audio files under the app's internal files
 * area. loadCacheFromInternalStorage fills memory from every file on disk. addFileToCache writes
 * new bytes to disk before tracking them, and writeCacheToInternalStorage drains memory back to
 * disk. The static helpers resolve, read, write, clear and build URIs for files in that directory,
 * each named by an AudioFile's file name.
 */
package org.belvenex.utility;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.belvenex.audio.AudioFile;

//TODO: Probably make sense to make a generic Internal Storage IO class
public class InternalStorageAudioCache {

	private static final String CACHE_DIR_NAME = "audioCache";
    private final Context context;
	private final AudioFileLRUCache cache;
    
    public InternalStorageAudioCache(Context is_context){
        context = is_context;
        cache = new AudioFileLRUCache();
    }

    public void loadCacheFromInternalStorage(){

    	try {

            File dir = getAudioCacheDirectory(this.context);

            // If the directory is absent, listFiles gives null, the loop throws into the catch
            // below and nothing is loaded. With more than ten files, each put past the tenth
            // evicts the oldest entry, so only the last ten listed stay in memory.
            for (File f : dir.listFiles()) {
                AudioFile af =  new AudioFile(f.getName(),null,null);
                InternalStorageAudioCache.readFromInternalStorageCache(this.context, af);
                this.cache.putAudioFile(af);
            }

    	} catch (Exception e) {
    		Log.e("ISAudioCache", "Error Loading Cache From Disc");
    		e.printStackTrace();
    	}

    }

    public void writeCacheToInternalStorage(){

        try {

            // Draining from the least recently used end writes every file and leaves the memory
            // cache empty. A failing write is only printed inside the helper, so the loop keeps
            // going.
            while(!this.cache.isEmpty()){
                AudioFile af = this.cache.popLeastRecentlyUsed();
                writeToInternalStorageCache(this.context, af);
            }

        } catch(Exception e){
            Log.e("ISAudioCache", "Error Writing Cache To Disc");
            e.printStackTrace();
        }

    }

    public void addFileToCache(AudioFile audioFileObject){

        try{

            // A null handle means the bytes are not on disk yet. A file that already has a handle
            // is only tracked in memory.
            if(audioFileObject.getFileHandle() == null){
                InternalStorageAudioCache.writeToInternalStorageCache(this.context, audioFileObject);
            }

            this.cache.putAudioFile(audioFileObject);

        } catch(Exception e){
            Log.e("ISAudioCache", "Error Adding File To Cache");
            e.printStackTrace();
        }
    }

    public static void writeToInternalStorageCache(Context context, AudioFile af) {
    
		
		File dir = getAudioCacheDirectory(context) ;
		
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		try {
			
			File internal_cache_file = new File(dir, af.getFileName());

			try (FileOutputStream out = new FileOutputStream(internal_cache_file)) {
				out.write(af.getFileBytes());
			}
            // The handle is set only once the bytes are written.
            af.setFileHandle(internal_cache_file);
			
		} catch (Exception e) {
			// Errors are only printed, so on failure the handle keeps its old value and the caller
			// is not told.
			e.printStackTrace();
		}
    }
    
    public static void readFromInternalStorageCache(Context context, AudioFile af) throws Exception{
    
		File dir = getAudioCacheDirectory(context) ;
		
		if (!dir.exists()) {
			throw new Exception("Cache Directory Doesn't Exist");
		}
		
		try {
			
			File internal_cache_file = new File(dir, af.getFileName());
			try (FileInputStream fs = new FileInputStream(internal_cache_file)) {
	
				// The buffer is sized from the stream's available count, and then one read fills
				// it.
				byte []buf_read = new byte[fs.available()];
				fs.read(buf_read);

                //TODO: confirm that resetting the fileBytes and fileHandle is the correct thing to do
				af.setFileBytes(buf_read);
                af.setFileHandle(internal_cache_file);

			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure is rethrown as a plain Exception, so loadCacheFromInternalStorage
			// stops at the first bad file.
			throw new Exception("Error reading from cache");
		}

    }
    
    public static void clearAudioCacheDirectory(Context context) throws FileNotFoundException {
		
		// Clear Cache Directory
		File dir = new File(context.getFilesDir(), CACHE_DIR_NAME ) ;
		
		if (!dir.exists()) {
			dir.mkdir() ;
			return;
		}
		
		File []children = dir.listFiles() ;
		
		for(File child : children) {
			Log.i("ISAC", "iterating at file: "+child.getName());
			// Only names ending in .mp3 are deleted. Other files and the directory itself remain.
			if (child.getName().endsWith(".mp3")) {
				// Got cache file, delete it
				child.delete() ;
				Log.i("ISAC", "deleting file: "+child.getName());
			}
		}
    }
    
    public static Uri getURIFromInternalStorage(Context context, AudioFile af) throws Exception {
		
		File dir = getAudioCacheDirectory(context) ;
		
		if (!dir.exists()) {
			throw new Exception("Cache Directory Doesn't Exist");
		}
		
		File file = new File(dir, af.getFileName());
		
		if (!file.exists()) {
			throw new Exception ("Cache File Doesn't Exist");
		}
		
		return Uri.fromFile(file);
    }
    
    /**
     * Only builds the path. Callers that need the directory to exist either create it or throw.
     */
    public static File getAudioCacheDirectory(Context context){
    	File dir = new File(context.getFilesDir(), CACHE_DIR_NAME ) ;
    	return dir;
    }

    public boolean contains(String file_name){
        return this.cache.contains(file_name);
    }

    public AudioFile getAudioFileFromCache(String file_name){

        if(this.cache.contains(file_name)){
            return this.cache.getAudioFile(file_name);
        }

        return null;

    }

    public void logCacheState(){
        this.cache.logCacheState();
    }

}
