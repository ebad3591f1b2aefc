/*
 * Helpers for text files under the external storage root. Each name is appended to the root path,
 * so a/b.txt means file b.txt in folder a at the root.
 */
package com.zalrilin.dzz;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 外部存储根目录下的文件读写，路径都相对于根目录
 */
public class FileUtils
{
	/**
	 * The root path is taken once, when each instance is constructed.
	 */
	private final String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public boolean isFileExist(String fileName)
	{
		return new File(SDPATH + fileName).exists();
	}

	public File creatSDDir(String dirName)
	{
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	/**
	 * 读取文件内容，文件不存在或读取失败时为空串
	 */
	public String readSDFile(String fileName)
	{
		File file = new File(SDPATH + fileName);
		if (!file.isFile())
			return "";
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[(int) file.length()];
			int n = in.read(buffer);
			// Only the bytes returned by a single read are decoded, and an empty file gives an
			// empty string.
			return n <= 0 ? "" : new String(buffer, 0, n, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public void write2SDFromString(String fileName, String content)
	{
		// The file is overwritten; its folder must already exist, which creatSDDir can make,
		// otherwise the error is only printed.
		try (FileOutputStream out = new FileOutputStream(new File(SDPATH + fileName))) {
			out.write(content.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
