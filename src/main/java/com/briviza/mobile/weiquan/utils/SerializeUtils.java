/*
 * Writes one object to a file with Java serialization and reads it back, so the caller of
 * deserialization must cast the result to the type that serialization stored. Neither method
 * throws: failures are printed, reading then returns null for a missing file, a broken stream or
 * an unknown class, and writing reports nothing.
 */
package com.briviza.mobile.weiquan.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {


	public static Object deserialization(String filePath) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(filePath);
			ois = new ObjectInputStream(fis);
			Object data = ois.readObject();
			ois.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the ObjectInputStream also closes the FileInputStream it wraps, so only one
			// of the two needs closing here.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			} else if (fis != null) {
				// an empty or broken file fails in the ObjectInputStream constructor
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 序列化对象
	 */
	public static void serialization(String filePath, Object obj) {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(filePath));
			oos.writeObject(obj);
			oos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}

	}

}
