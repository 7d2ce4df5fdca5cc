/*
 * Copies the database file bundled in the app's assets into a given directory, creating that
 * directory first if it does not exist. The bytes are streamed in fixed-size chunks. If reading or
 * writing fails, the partly written target file is deleted and the same exception is rethrown. The
 * finally block closes both streams through the null-tolerant helpers below.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 
 * 数据库拷贝类 
 */  
public final class DatabaseCopier{  
      
    /**
     * The target name is the same fixed name the asset is read from, and FileOutputStream
     * truncates an existing file of that name before writing.
     */
    static public void copyAssetDatabase(Context context, String targetDirectory) throws IOException {  
        final String databaseFilename = "anxin.db";  
        InputStream databaseInputStream = null;  
        OutputStream databaseOutputStream = null;  
        databaseInputStream = context.getAssets().open(databaseFilename);  
        //判断目标文件夹是否存在,不存在则创建  
        File dir = new File(targetDirectory);  
        if(!dir.exists()){    
            dir.mkdirs();  
        }   
        try {  
            //目标文件路径  
            File targetDatabaseFile = new File(targetDirectory, databaseFilename);  
            databaseOutputStream = new FileOutputStream(targetDatabaseFile);  
            byte[] buffer = new byte[5 * 1024];  
            int length;  
            // The buffer holds 5 KB; read returns the number of bytes filled, or -1 at end of
            // stream, so only the first length bytes of each chunk are written.
            while ((length = databaseInputStream.read(buffer)) != -1) {  
                databaseOutputStream.write(buffer, 0, length);  
            }  
            databaseOutputStream.flush();  
        } catch (IOException e) {  
            // a half-written copy is no database: remove it and let the caller know  
            new File(targetDirectory, databaseFilename).delete();  
            throw e;  
        } finally {  
            closeQuietly(databaseInputStream);  
            closeQuietly(databaseOutputStream);  
        }  
    }  
      
  
    /**
     * Does nothing for a null stream and swallows any IOException from close, so cleanup in a
     * finally block does not replace the exception already being thrown.
     */
    public static void closeQuietly(InputStream in) {  
        if (in != null) {  
            try {  
                in.close();  
            } catch (IOException e) {  
            }  
        }  
    }  
      
    /**
     * Same behaviour as the input overload, for output streams.
     */
    public static void closeQuietly(OutputStream out) {  
        if (out != null) {  
            try {  
                out.close();  
            } catch (IOException e) {  
            }  
        }  
    }  
  
}
