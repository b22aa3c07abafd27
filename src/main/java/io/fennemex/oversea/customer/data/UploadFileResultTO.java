/*
 * Wraps the stored file's FileInfoTO and offers only a getter.
 */
package io.fennemex.oversea.customer.data;

/**
 * Reply of player/uploadLocalFile.
 */
public class UploadFileResultTO {
    private FileInfoTO fileInfo;

    public FileInfoTO getFileInfo() {
        return fileInfo;
    }
}
