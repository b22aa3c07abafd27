package io.fennemex.oversea.distribute.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Stream and file helpers; failures are logged or swallowed rather than thrown, except in
 * copyStream.
 */
public class IoUtil {
    /***
     * 读一个txt文件
     *
     * @param inputStream the stream need read
     * @param charset     the charset of stream
     * @return the string of the whole file
     */
    public static String readTextStream(InputStream inputStream, String charset) {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator; "a\nb"
                // comes back as "ab".
                text.append(line);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return text.toString();
    }

    /**
     * 向文件内添加string （覆盖式）
     *
     * @param file    the file need to write to
     * @param content the source string
     * @param charset the charset of content
     */
    public static void saveFile(File file, String content, String charset) {
        // Overwrites any existing content of the file.
        saveFile(file, content, charset, false);
    }

    /**
     * save string to a file,add 添加模式,后面加入到后面,append = false,则覆盖模式
     *
     * @param file    the file need to write to
     * @param content the source string
     * @param charset the charset of content
     * @param append  append or cover
     */
    public static void saveFile(File file, String content, String charset, boolean append) {
        FileOutputStream os = null;
        try {
            // With append true, bytes go after existing content; a missing file is created, but a
            // missing parent directory makes this fail and nothing is written.
            os = new FileOutputStream(file, append);
            os.write(content.getBytes(charset));
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /***
     * 复制assets下的文件到指定路径
     *
     * @param context   the context needed
     * @param path      the path needed
     * @param assetName the file name
     */
    public static void copyAssetsFile(Context context, String path, String assetName) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            fileOutputStream = new FileOutputStream(path);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // Stops on a zero-length read as well as on end of stream.
            while ((len = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The output is closed first; if that close throws, the input stream is left open.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 复制流
     *
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copyStream(InputStream in, OutputStream out) throws
            IOException {
        // Does not close or flush either stream; the caller owns both.
        final byte[] read = new byte[1024];
        int result;
        while ((result = in.read(read)) != -1) {
            out.write(read, 0, result);
        }
    }
}
