/*
 * Keeps one shared static SQLite connection to the app database and runs raw queries on it,
 * returning rows as maps of column name to string value. initDatabasePath must run before the
 * first query, because openDatabase opens from the stored path. Both query methods call
 * openDatabase whenever the connection is null or closed. queryList returns every row and queryMap
 * only the first. Both return null when the query yields no rows or the database could not be
 * opened, and they wrap other failures in a RuntimeException.
 */
package com.briviza.mobile.anxin.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 数据库操作类 
 */  

@SuppressLint("SdCardPath")  
public final class DatabaseHelper{  
      
    /**
     * Full path inside the app's databases directory; null until initDatabasePath runs.
     */
    static private String databasePath = null;  //数据库文件路径  
    /**
     * Shared by both query methods and reassigned each time openDatabase runs.
     */
    public static SQLiteDatabase database;  
      
    /**
     * Resolves the path through the application context, so any context of the app gives the same
     * path.
     */
    static public void initDatabasePath(Context app){  
        String databaseFilename = "anxin.db";  
        databasePath = app.getApplicationContext().getDatabasePath(databaseFilename).getPath();    
    }  
      
    static public String getDatabasePath(){  
        return databasePath;  
    }  
      
    /**
     * Each '?' in sql is bound in order from values using toString, and a null value is bound as
     * the text null, not SQL NULL. Columns are read with getString, so an integer column holding 5
     * comes back as "5".
     */
    @SuppressWarnings({ "resource", "rawtypes", "unchecked" })
	static public List queryList(String sql, Object... values){  
        if (sql==null) return null;  
        List result=null;  
        Cursor c=null;  
        try{  
            // Reopens lazily, so callers never have to open the connection themselves.
            if (database==null || !database.isOpen()) openDatabase();  
            result = new ArrayList();  
            HashMap item;  
            String[] selectionArgs = new String[0];  
            if (values!=null){  
                selectionArgs = new String[values.length];  
                for (int i=0;i<values.length;i++){  
                    if (values[i]==null)    //如果某些参数为null,则会执行失败  
                        selectionArgs[i] = "null";    
                    else  
                        selectionArgs[i] = values[i].toString();  
                }  
            }  
            if (database!=null&&database.isOpen())  
                c = database.rawQuery(sql, selectionArgs);  
            else  
                return null;  
            String[] cols = c.getColumnNames();  
            if (c == null || !c.moveToFirst())  
                return null;  
            else {  
                // Starts from the row moveToFirst selected and advances after copying each row, so
                // the list holds getCount maps in cursor order.
                for (int i = 0; i < c.getCount(); i++) {  
                    item = new HashMap();  
                    for (int j = 0; j < c.getColumnCount(); j++) {  
                        item.put(cols[j], c.getString(j));  
                    }  
                    c.moveToNext();  
                    result.add(item);  
                }  
            }  
        }catch(Exception e){  
            throw new RuntimeException(e);  
        }finally{  
            if (c!=null){  
                try {  
                    c.close();  
                } catch (Exception e) {  
                }   
            }  
        }  
        return result;  
    }  
    /**
     * Binds arguments and handles nulls the same way as queryList, but copies only the first row's
     * columns into a single map and ignores the later rows.
     */
    @SuppressWarnings({ "resource", "rawtypes", "unchecked" })
	static public Map queryMap(String sql, Object... values){  
        if (sql==null) return null;  
        Map result=null;  
        Cursor c=null;  
        try{  
            if (database==null || !database.isOpen()) openDatabase();  
            result = new HashMap();  
            String[] selectionArgs = new String[0];  
            if (values!=null){  
                selectionArgs = new String[values.length];  
                for (int i=0;i<values.length;i++){  
                    if (values[i]==null)    //如果某些参数为null,则会执行失败  
                        selectionArgs[i] = "null";    
                    else  
                        selectionArgs[i] = values[i].toString();  
                }  
            }  
            if (database!=null&&database.isOpen())  
                c = database.rawQuery(sql, selectionArgs);  
            else  
                return null;  
            String[] cols = c.getColumnNames();  
            if (c == null || !c.moveToFirst())  
                return null;  
            else {  
                for (int j = 0; j < c.getColumnCount(); j++) {  
                    result.put(cols[j], c.getString(j));  
                }  
            }  
        }catch(Exception e){  
            throw new RuntimeException(e);  
        }finally{  
            if (c!=null){  
                try {  
                    c.close();  
                } catch (Exception e) {  
                    e.printStackTrace();  
                }   
            }  
        }  
        return result;  
    }  
    /**
     * Failures are only printed and leave database as it was, so the query methods detect them by
     * checking whether the connection is open.
     */
    static public void openDatabase(){  
        try{  
            database = SQLiteDatabase.openDatabase(databasePath, null, 4);  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
    }  
  
}
