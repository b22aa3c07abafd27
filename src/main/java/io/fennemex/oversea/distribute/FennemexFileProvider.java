/*
 * FileProvider subclass for sharing files through content URIs. onCreate only defers to
 * FileProvider.
 */
package io.fennemex.oversea.distribute;

import androidx.core.content.FileProvider;

/**
 * 共享文件访问
 */
public class FennemexFileProvider extends FileProvider {
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }

}
