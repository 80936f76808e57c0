/*
 * Stores offline data as files under one base directory, chosen from the app's external "offline"
 * folder with an "api" or "qa" subfolder depending on the debug flag. Callers address a file by an
 * array of subfolder names plus a file name. createDir turns the array into nested folders,
 * creating each level, and createDirFile adds the file, appending ".txt" to names without a dot.
 * Writes, reads and deletes by name build their paths through these two, so they first create the
 * base directory and any named folders that are missing. mBaseFile is shared static state and
 * stays null until a context is available.
 */
package com.calsalia.property.business.scoffline;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.manager.BusinessConstant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ScFileUtils {

	private ScFileUtils() {

	}

	/**
	 * Base directory for all built paths. It is null until init finds an application context.
	 */
	private static File mBaseFile;

	public static void init() {
		if (ApplicationProxy.getSingleInstance().getContext() == null) {
			return;
		}

		String path = ApplicationProxy.getSingleInstance().getContext().getExternalFilesDir("offline").getAbsolutePath();
		// Debug builds keep their data under "qa" and others under "api", so the two never share
		// files.
		if (!BusinessConstant.DEBUG) {
			mBaseFile = new File(path + File.separator + "api" + File.separator);
		} else {
			mBaseFile = new File(path + File.separator + "qa" + File.separator);
		}
		if (!mBaseFile.exists()) {
			mBaseFile.mkdirs();
		}
		mBaseFile.setReadable(true);
		mBaseFile.setWritable(true);

	}

	/**
	 * Sets up the base directory on first use and recreates it if it was removed since.
	 * Without a context there is no base directory, and the methods that build paths return null.
	 */
	private static void checkBaseFileExist() {
		if (mBaseFile == null) {
			init();
		}
		if (mBaseFile != null && !mBaseFile.exists()) {
			mBaseFile.mkdirs();
		}
	}

	/**
	 * 创建目录文件
	 *
	 * @param dirs
	 * @param file
	 * @return
	 */
	public static File createDirFile(String[] dirs, String file) {
		checkBaseFileExist();
		// A null name returns null before any subfolder is made.
		if (file == null || mBaseFile == null) {
			return null;
		}
		File dirsFile = createDir(dirs);
		File file1;
		// Any dot keeps the name as given: "task" becomes "task.txt", while "a.json" and "v1.2"
		// stay unchanged.
		if (file.contains(".")) {
			file1 = new File(dirsFile, file);
		}else{
			file1 = new File(dirsFile, file+".txt");
		}
		// A missing file is created empty, so reads through here leave a file behind. If the
		// create fails, the method returns null.
		if (!file1.exists()) {
			try {
				file1.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				file1 = null;
			}
		}
		return file1;
	}

	/**
	 * 本地创建目录，递归创建，存在不创建
	 *
	 * @param dirs
	 * @return
	 */
	public static	File createDir(String[] dirs) {
		checkBaseFileExist();
		if (mBaseFile == null) {
			return null;
		}
		String path = mBaseFile.getPath();
		File retFile  = null;
		// No subfolders means the base directory itself.
		if (dirs == null || dirs.length == 0) {
			retFile  = new File(path);
			return retFile ;
		}
		// Each level is made with mkdir in turn, so {"a", "b"} creates base/a and then base/a/b. A
		// level that fails to be created is not reported, and the last level's File is returned
		// either way.
		for (int i = 0; i < dirs.length; i++) {
			path = path + File.separator + dirs[i];
			retFile = new File(path);
			if (!retFile.exists()) {
				retFile.mkdir();
			}
		}
		return retFile;
	}


	public static boolean writeFile(String[] dirs, String fileName, String content) {
		// 准备
		File file = createDirFile(dirs, fileName);
		if (file == null) {
			return false;
		}
		// The file that createDirFile just made is removed, and the stream below writes it anew.
		if (file.exists()) {
			file.delete();
		}

		// getBytes uses the platform default charset, the same one readFile decodes with.
		byte[] input = content.getBytes();
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

		try {
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(input);
			bos.flush();
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
		} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// This is reached only when writing threw.
		return false;
	}

	/**
	 * 字节读写写文件
	 * @param dirs
	 * @param fileName
	 * @param input
	 */
	public static boolean writeFile(String[] dirs, String fileName, InputStream input) {
		// 准备
		if (input == null) {
			return false;
		}
		File file = createDirFile(dirs, fileName);
		if (file == null) {
			return false;
		}
		if (file.exists()) {
			file.delete();
		}
		BufferedOutputStream bos=null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buff = new byte[1024];
			int len;
			// Copies the input in 1024-byte chunks until read returns -1. Once the copy starts,
			// this method closes the input stream whether or not the copy succeeds.
			while ((len = input.read(buff)) != -1) {
				bos.write(buff, 0, len);
				bos.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static String readFile(String[] dirs, String fileName) {
		// Goes through createDirFile, so a missing file is created empty and read back as an empty
		// string. Null comes only when the file can't be created or reading fails.
		File file = createDirFile(dirs, fileName);
		if (file == null || !file.exists()) {
			return null;
		}
		String ret = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

			byte[] buff = new byte[1024];
			int len;
			while ((len = fis.read(buff)) != -1) {
				bos.write(buff, 0, len);

			}
			// Decodes with the platform default charset.
			ret = bos.toString();
		} catch (FileNotFoundException e) {
			// 读取失败时返回 null
		} catch (IOException e) {
			// 读取失败时返回 null
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;

	}

	/**
	 * 读取目录下各文本文件的内容
	 * 
	 * @param dirs
	 * @return
	 */
	public static List<String> readFile(String[] dirs) {
		List<String> strings = new ArrayList<String>();
		File file = createDir(dirs);
		if (file == null || !file.exists()) {
			return strings;
		}

		// 读取
		File[] files = file.listFiles();
		if (files == null || files.length == 0) {
			return strings;
		}

		for (int i = 0; i < files.length; ++i) {
			File f = files[i];
			if (f.isDirectory()) {
				continue;
			}
			String name = f.getName();
			// Matches ".txt" case-insensitively and skips loginnewquality.txt. The full name holds a
			// dot, so readFile opens this very file and appends nothing.
			if (name.trim().toLowerCase().endsWith(".txt")) {
				if (name.trim().toLowerCase().equals("loginnewquality.txt")) {
					continue;
				}
				// The name keeps its extension, so this reads exactly f. An unreadable file adds
				// null to the list.
				String string = readFile(dirs, name);
				strings.add(string);
			}

		}
		return strings;
	}

	public static boolean deleteFile(String[] dirs, String fileName) {
		File dirFile = createDir(dirs);
		if (dirFile == null) {
			return false;
		}

		File file;
		// Uses the same naming rule as createDirFile, so a name without a dot is looked up with
		// ".txt" added.
		if (fileName.contains(".")) {
			file = new File(dirFile, fileName);
		}else{
			file = new File(dirFile, fileName+".txt");
		}
		if (file.exists()) {
			file.delete();
		}

		// Returns true whether or not the file existed or was deleted. It returns false only when
		// there is no base directory.
		return true;
	}

	public static void deleteFile(String[] dirs) {
		// Null or empty dirs return at once, so this overload never clears the base directory
		// itself. Named folders that don't exist are created by createDir before deletion.
		if (dirs == null || dirs.length == 0) {
			return;
		}
		File dirFile = createDir(dirs);
		deleteFile(dirFile);

	}

	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}

		if (file.isFile()) {
			file.delete();
			return;
		}

		// Files are removed at every depth, but a directory is removed only if it was already
		// empty when listed. For a/b/x.txt, deleting a removes x.txt and leaves a and b in place.
		if (file.isDirectory()) {
			File[] files = file.listFiles();

			if (files == null || files.length == 0) {
				file.delete();
				return;
			}

			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
	}

	/**
	 * Follows the same removal rules as deleteFile(File), starting from a path string. An empty or
	 * nonexistent path does nothing.
	 */
	public static void deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			return;
		}

		if (dirFile.isFile()) {
			dirFile.delete();
			return;
		}

		if (dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();

			if (files == null || files.length == 0) {
				dirFile.delete();
				return;
			}

			for (int i = 0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}

	}
}
