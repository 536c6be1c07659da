package cc.mc.lib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * Copies in to the file at path (creating its folders) and closes in. Returns false if the
	 * copy fails.
	 */
	public static boolean writeFile(String path, InputStream in) {
		OutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * size plus the bytes of the file or of every file under the folder at path.
	 */
	public static long getFileSize(String path, long size) {
		File file = new File(path);
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size = getFileSize(child.getPath(), size);
				}
			}
			return size;
		}
		return size + file.length();
	}
}
