/*
 * Fetches URLs over HttpURLConnection, either as text or streamed into a file through FileUtils.
 * All three methods share the url and inputStream fields: downFile fills inputStream through
 * getInputStreamFromURL and closes it in its finally block.
 */
package cc.mc.mcf.util;

import cc.mc.lib.utils.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyHttpDownloader {
	private URL url = null;
	private InputStream inputStream = null;

	/**
	 * 下载文本信息
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			// Lines are joined without their line breaks, and on any failure the text read so far
			// is returned, which may be an empty string.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	 /**
     * 下载文件并写入本地
     */
	public boolean downFile(String urlStr, String path) {
		boolean result = true;
		try {
			//如果文件存在，不必再次下载
			if(FileUtils.isFileExist(path)) {
				return result;
			}
			inputStream = getInputStreamFromURL(urlStr);
			result = FileUtils.writeFile(path, inputStream);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			 try {
				 inputStream.close();
	         } catch (Exception e) {
				e.printStackTrace();
	         }
		}
		return result;
	}

	/**
	 * 根据URL得到输入流
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		// Returns null when the URL is malformed or opening the stream fails; the exception is
		// only printed.
		inputStream = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

}
