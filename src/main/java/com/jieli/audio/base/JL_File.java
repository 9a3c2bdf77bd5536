/*
 * Static helpers for paths on disk: existence, deletion and size checks, reading a whole file into
 * a byte array, and replacing a file's contents. The read and write helpers print failures rather
 * than throw them, and report them as an empty array or a false result.
 */
package com.jieli.audio.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class JL_File {

	public static boolean exists(String file) {
		return new File(file).exists();
	}

	public static boolean remove(String file) {
		return new File(file).delete();
	}

	public static boolean remove(File file) {
		return file.delete();
	}


	public static long filesize(String file) {
		return new File(file).length();
	}

	/**
	 * Returns an empty array for a missing or empty file. If opening throws, the empty array is
	 * returned. If the read throws after the buffer is sized, a zero-filled array of the full
	 * length comes back.
	 */
	public static byte[] getFileContent(String filePath) {
		byte[] fileContent = new byte[0];
		File file = new File(filePath);

		if (!(file.exists()))
			return fileContent;
		if (0L == file.length())
			return fileContent;

		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			fileContent = new byte[(int) file.length()];
			inputStream.read(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileContent;
	}

	/**
	 * Any existing file is deleted first because the stream opens in append mode. Only the
	 * immediate parent is created, with mkdir. A bare file name makes getParentFile return null,
	 * and the exception is caught as false.
	 */
	public static boolean writeFile(String filePath, byte[] fileContent) {
		boolean isSuccess = true;
		FileOutputStream outputStream = null;
		try {
			File parentDir = (new File(filePath)).getParentFile();
			if (!parentDir.exists())
				parentDir.mkdir();
			File file = new File(filePath);
			file.delete();
			if (!file.exists())
				file.createNewFile();
			outputStream = new FileOutputStream(filePath, true);
			outputStream.write(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}

		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}


}
