package org.belvenex.audio;

import java.io.File;

/**
 * An audio clip known by its file name, with its bytes and its file in the audio cache once they
 * are known.
 */
public class AudioFile {
    private final String fileName;
    private byte[] fileBytes;
    private File fileHandle;

    public AudioFile(String fileName, byte[] fileBytes, File fileHandle) {
        this.fileName = fileName;
        this.fileBytes = fileBytes;
        this.fileHandle = fileHandle;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    public File getFileHandle() {
        return fileHandle;
    }

    public void setFileHandle(File fileHandle) {
        this.fileHandle = fileHandle;
    }
}
