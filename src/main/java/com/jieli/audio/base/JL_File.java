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
	 * Returns an empty array if the file is missing, is empty, or fails to open.
	 */
	public static byte[] getFileContent(String filePath) {
		byte[] fileContent = new byte[0];
		File fileToReadPreset = new File(filePath);

		if (!(fileToReadPreset.exists()))
			return fileContent;
		if (0L == fileToReadPreset.length())
			return fileContent;

		FileInputStream fisPresetFromPhoneStorage = null;
		try {
			fisPresetFromPhoneStorage = new FileInputStream(fileToReadPreset);
			// The cast to int caps the buffer size at the int range.
			fileContent = new byte[(int) fileToReadPreset.length()];
			// A single read call is made and its return count is ignored.
			fisPresetFromPhoneStorage.read(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fisPresetFromPhoneStorage != null) {
			try {
				fisPresetFromPhoneStorage.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileContent;
	}

	/**
	 * Any existing file is deleted first, so the data is written fresh.
	 */
	public static boolean writeFile(String filePath, byte[] fileContent) {
		boolean isSuccess = true;
		FileOutputStream fosToFileInPhone = null;
		try {
			File dirPresetPhone = (new File(filePath)).getParentFile();
			if (!dirPresetPhone.exists())
				dirPresetPhone.mkdir();
			File fileSaveBinInPhone = new File(filePath);
			fileSaveBinInPhone.delete();
			if (!fileSaveBinInPhone.exists())
				fileSaveBinInPhone.createNewFile();
			fosToFileInPhone = new FileOutputStream(filePath, true);
			fosToFileInPhone.write(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}

		if (fosToFileInPhone != null) {
			try {
				fosToFileInPhone.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isSuccess;
	}


}
