/*
 * Pulls fields out of flat message strings made of comma-joined label:value pairs for image, text,
 * location, voice and video messages, and builds a VideoMessageBody from the video fields. Most
 * getters compile a regex that runs from one label to the lazily matched next label, or to the end
 * of the line for a final field, and then strip both labels with replaceAll. When nothing matches,
 * the string getters return an empty string and the numeric ones return 0. Labels are
 * case-sensitive: video uses localUrl and remoteUrl, while image and voice use localurl and
 * remoteurl.
 */
package cc.mc.mcf.util;

import android.util.Log;

import com.easemob.chat.VideoMessageBody;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageStringUtil {
	
    /**
     * 获取图片的本地路径
     * @param content
     * @return 图片的本地路径
     */
	public static String getImageLocationUrl(String content) {
		String result = "";
		// For example, localurl:/a.jpg,remoteurl:x matches localurl:/a.jpg,remoteurl: and yields
		// /a.jpg.
		Pattern p = Pattern.compile("localurl:.*?,remoteurl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("localurl:", "").replaceAll(",remoteurl:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取图片的服务器地址
     * @param content
     * @return 图片的服务器地址
     */
	public static String getImageServerUrl(String content) {
		String result = "";
		// Returns everything after the first ,thumbnial: label up to the end of the line.
		Pattern p = Pattern.compile(",thumbnial:.*");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll(",thumbnial:", "");
    	}
    	
		return result;
	}
	
	/**
	 * 获取文本消息的内容
	 * @param content
	 * @return 文本消息的内容
	 */
	public static String getMessageTxt(String content){
		// For txt:"hello" (11 characters), substring(5, 10) gives hello; null, or any string of
		// five characters or fewer, gives an empty string.
		if (null != content && content.length() > 5) {
			//去掉开头内容"txt:\"，以及末尾的"\""
			return content.substring(5, content.length() -1);
		}
		return "";
	}
	
	/**
	 * 获取地图消息的位置名称
	 * @param content
	 * @return 位置名称
	 */
	public static String getMessageLocationName(String content) {
		String result = "";
		// For location:Park,lat:31.2,lng:121.4 the three location getters return Park, 31.2 and
		// 121.4.
		Pattern p = Pattern.compile("location:.*?,lat:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("location:", "").replaceAll(",lat:", "");
    	}
		
		return result;
	}
	
	/**
	 * 获取地图消息的位置纬度值
	 * @param content
	 * @return 位置纬度值
	 */
	public static String getMessageLocationLat(String content) {
		String result = "";
		Pattern p = Pattern.compile("lat:.*?,lng:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("lat:", "").replaceAll(",lng:", "");
    	}
		
		return result;
	}
	
	/**
	 * 获取地图消息的位置经度值
	 * @param content
	 * @return 位置经度值
	 */
	public static String getMessageLocationLng(String content) {
		String result = "";
		// The greedy match runs to the end of the line, so lng must be the last field.
		Pattern p = Pattern.compile("lng:.*");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("lng:", "");
    	}
		
		return result;
	}
	
	
	/**
	 * 获取语音的文件名称
	 * @param content
	 * @return 语音的文件名称
	 */
	public static String getMessageVoiceName(String content) {
		String result = "";
		Pattern p = Pattern.compile("voice:.*?,localurl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("voice:", "").replaceAll(",localurl:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取语音的本地播放路径
     * @param content
     * @return 语音的本地播放路径
     */
	public static String getMessageVoiceLocalUrl(String content) {
		String result = "";
		// Uses the same pattern as getImageLocationUrl, so both return the same value for a given
		// string.
		Pattern p = Pattern.compile("localurl:.*?,remoteurl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("localurl:", "").replaceAll(",remoteurl:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取语音的服务器地址
     * @param content
     * @return 语音的服务器地址
     */
	public static String getMessageVoiceServerUrl(String content) {
		String result = "";
		Pattern p = Pattern.compile("remoteurl:.*?,length:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("remoteurl:", "").replaceAll(",length:", "");
    	}
    	
		return result;
	}
	
	 /**
     * 获取语音的长度
     * @param content
     * @return 语音的长度
     */
	public static int getMessageVoiceLenth(String content) {
		int result = 0;
		// Takes the rest of the line after the first length:, so for example length:3 gives 3; any
		// text that is not a plain integer, such as 3s, makes Integer.parseInt throw
		// NumberFormatException, which is not caught here.
		Pattern p = Pattern.compile("length:.*");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = Integer.parseInt(m.group().replaceAll("length:", ""));
    	}
    	
		return result;
	}
	
	
	/**
	 * 获取视频的文件名称
	 * @param content
	 * @return 视频的文件名称
	 */
	public static String getVideoName(String content) {
		String result = "";
		// The video getters expect the labels in this order: video, localUrl, remoteUrl,
		// thumbnailUrl, length, videolength, localThumb.
		Pattern p = Pattern.compile("video:.*?,localUrl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("video:", "").replaceAll(",localUrl:", "");
    	}
    	
		return result;
	}
    /**
     * 获取视频的本地播放路径
     * @param content
     * @return 视频的本地播放路径
     */
	public static String getVideoLocalUrl(String content) {
		String result = "";
		Pattern p = Pattern.compile("localUrl:.*?,remoteUrl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("localUrl:", "").replaceAll(",remoteUrl:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取视频的远程服务器地址
     * @param content
     * @return 视频的远程服务器地址
     */
	public static String getVideoRemoteUrl(String content) {
		String result = "";
		Pattern p = Pattern.compile("remoteUrl:.*?,thumbnailUrl:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("remoteUrl:", "").replaceAll(",thumbnailUrl:", "");
    	}
    	
		return result;
	}
    /**
     * 获取视频的缩略图-远程
     * @param content
     * @return 视频的缩略图-远程
     */
	public static String getVideoThumbnailUrl(String content) {
		String result = "";
		Pattern p = Pattern.compile("thumbnailUrl:.*?,length:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("thumbnailUrl:", "").replaceAll(",length:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取视频的时长
     * @param content
     * @return 视频的时长
     */
	public static int getVideoLength(String content) {
		int result = 0;
		// The match ends in ,videolength:, which itself contains length:, so that suffix must be
		// removed first. For length:12,videolength: this leaves length:12 and then 12; reversing
		// the two replaceAll calls would leave 12,video, and parseInt would throw.
		Pattern p = Pattern.compile("length:.*?,videolength:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = Integer.parseInt(m.group().replaceAll(",videolength:", "").replaceAll("length:", ""));
    	}
    	
		return result;
	}
	
    /**
     * 获取视频文件的大小
     * @param content
     * @return 视频文件的大小
     */
	public static long getVideoFileLength(String content) {
		long result = 0;
		// The size is parsed as a long, so values above Integer.MAX_VALUE still fit.
		Pattern p = Pattern.compile("videolength:.*?,localThumb:");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = Long.parseLong(m.group().replaceAll("videolength:", "").replaceAll(",localThumb:", ""));
    	}
    	
		return result;
	}
	
    /**
     * 获取视频缩略图的本地路径
     * @param content
     * @return 视频缩略图的本地路径
     */
	public static String getVideoLocalThumb(String content) {
		String result = "";
		// The match runs to the end of the line, so localThumb must be the last field.
		Pattern p = Pattern.compile("localThumb:.*");  
    	Matcher m = p.matcher(content);  
    	
    	//查找符合正则表达式的数据
    	if (m.find()) {
    		//获取数据并去除多余部分
    		result = m.group().replaceAll("localThumb:", "");
    	}
    	
		return result;
	}
	
    /**
     * 获取视频消息
     * @param content
     * @return 视频消息
     */
	public static VideoMessageBody getVideoMessage(String content) {
		// Each setter re-scans content through its own getter, and a size that is not numeric
		// makes getVideoFileLength throw before the body is returned.
		Log.i("VideoMsg", " content-->" + content);

		VideoMessageBody videoMessage = new VideoMessageBody();
    	videoMessage.setFileName(getVideoName(content));
    	videoMessage.setVideoFileLength(getVideoFileLength(content));
    	videoMessage.setLocalUrl(getVideoLocalUrl(content));
    	videoMessage.setRemoteUrl(getVideoRemoteUrl(content));
    	videoMessage.setThumbnailUrl(getVideoThumbnailUrl(content));
    	videoMessage.setLocalThumb(getVideoLocalThumb(content));
    	
		return videoMessage;
	}
	
}
