/*
 * Holds the FileInfoTO list from that result; getFileList returns the list itself, or null when it
 * was never set.
 */
package io.fennemex.oversea.customer.data;

import java.util.List;

/**
 * 上传工单文件返回结果
 */
public class UploadWorkOrderFileResultTO {
    private List<FileInfoTO> fileList;

    public List<FileInfoTO> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileInfoTO> fileList) {
        this.fileList = fileList;
    }
}
