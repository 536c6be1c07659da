/*
 * Sets up one global Universal Image Loader and wraps its display, load and cache calls. init()
 * must run before any other method here, because every wrapper calls ImageLoader.getInstance()
 * directly. init() builds its configuration in initUILConfig(), which also installs
 * defaultUILOptions() as the loader-wide default. The named option factories differ only in the
 * placeholder drawables shown while loading, for an empty URI and on failure; all of them share
 * the caching and decoding settings in createUILOptions(). Overloads that take no options argument
 * pass defaultUILOptions() explicitly.
 */
package cc.mc.mcf.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cc.mc.lib.utils.FileUtils;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.util.PathUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;

/**
 * ui组件控制器
 */
@SuppressWarnings("deprecation")
public class UILController {

	/** 是否初始化 */
	private static boolean afterInit;
	/** 最大内存缓存 */
	private static final int MEMORY_CACHE_SIZE_PERCENTAGE = 15;
	/** 最大外存缓存 */
	private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
	/** 同时下载线程 */
	private final static int THREAD_POOL_SIZE = 6;
	/** 图片淡入时间  */
	private final static int FADE_IN_TIME_MILLS = 100;

	/**
	 * 图片控件初始化
	 */
	public static void init() {
		// The static flag makes repeated calls no-ops, so only the first call applies a
		// configuration. The flag is set after ImageLoader.init returns, so an exception thrown
		// there leaves it false.
		if (!afterInit) {
			ImageLoader.getInstance().init(initUILConfig());
			afterInit = true;
		}
	}

	/**
	 * UIL配置
	 * @return
	 */
	private static ImageLoaderConfiguration initUILConfig() {
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
				McApp.getMcApp());
		// Six worker threads fetch and decode in parallel. With the FIFO ordering below, queued
		// requests start in the order they were submitted.
		configBuilder.threadPoolSize(THREAD_POOL_SIZE);
		configBuilder.threadPriority(5);
		configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO);
		// Keeps at most one decoded size per URI in the memory cache, so showing the same image at
		// a second size replaces the cached bitmap rather than adding another.
		configBuilder.denyCacheImageMultipleSizesInMemory();
		// 15 is a percentage of the app's available heap, not a byte count.
		configBuilder.memoryCacheSizePercentage(MEMORY_CACHE_SIZE_PERCENTAGE);
		// LruDiscCache caps the pictures directory at 100*1024*1024 = 104,857,600 bytes and evicts
		// the least recently used files first. Its constructor can throw IOException, which is why
		// it sits inside a try.
		try {
			configBuilder.diskCache(new LruDiscCache(new File(PathUtils
					.externalPictures()), new Md5FileNameGenerator(),
					MAX_DISK_CACHE_SIZE));
		} catch (IOException e) {
			// Fallback when the capped cache cannot be opened: it uses the same directory but has
			// no size limit, so the cache grows until clearDiskCache() empties it.
			configBuilder.diskCache(new UnlimitedDiscCache(new File(PathUtils
					.externalPictures())));
			configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		}
		// These options apply to ImageLoader calls that pass no options of their own.
		configBuilder.defaultDisplayImageOptions(defaultUILOptions());
		configBuilder.writeDebugLogs();
		return configBuilder.build();
	}

	/**
	 * 创建UIL显示组件
	 * @param onLoadingId
	 * @param forEmptyId
	 * @param onFailId
	 * @return
	 */
	private static DisplayImageOptions createUILOptions(int onLoadingId,
			int forEmptyId, int onFailId) {
		// Builds a new options object on every call. Every public factory goes through here, so a
		// change to caching, scaling or bitmap format here affects all of them.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(onLoadingId);
		optionsBuilder.showImageForEmptyUri(forEmptyId);
		optionsBuilder.showImageOnFail(onFailId);
		// Honours the EXIF orientation tag, so a photo stored rotated is shown upright.
		optionsBuilder.considerExifParams(true);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		// Downsamples only by a power-of-two factor that keeps the image at least the target size.
		// Example: a 2000px-wide image for a 400px view gives 2000/400 = 5, rounded down to a
		// factor of 4, so it is decoded at 500px.
		optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves bitmap memory but drops
		// transparency.
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		return optionsBuilder.build();
	}

	/**
	 * Uses one drawable for loading, for an empty URI and for failure. These are also the
	 * loader-wide defaults installed in initUILConfig().
	 */
	public static DisplayImageOptions defaultUILOptions() {
		return createUILOptions(R.drawable.mc_login, R.drawable.mc_login, 
				R.drawable.mc_login);
	}
	
	/**
	 * Shows one drawable while loading and another drawable for both the empty-URI and failure
	 * cases. The factories below follow the same pattern with their own drawables.
	 */
	public static DisplayImageOptions loadingOptions() {
		return createUILOptions(R.drawable.bg_loading_458_227, R.drawable.bg_loaded_failed_458_227, 
				R.drawable.bg_loaded_failed_458_227);
	}

	public static DisplayImageOptions homeAdUILOptions() {
		return createUILOptions(R.drawable.banner_01, R.drawable.banner_01, 
				R.drawable.banner_01);
	}
	
	public static DisplayImageOptions sougouBuildUILOptions() {
		return createUILOptions(R.drawable.bg_loading_456_228, R.drawable.bg_loaded_failed_456_228, 
				R.drawable.bg_loaded_failed_456_228);
	}
	
	public static DisplayImageOptions tugouSmallUILOptions() {
		return createUILOptions(R.drawable.bg_loading_228_228, R.drawable.bg_loaded_failed_228_228, 
				R.drawable.bg_loaded_failed_228_228);
	}
	
	public static DisplayImageOptions sougouMallUILOptions() {
		return createUILOptions(R.drawable.bg_loading_458_227, R.drawable.bg_loaded_failed_458_227, 
				R.drawable.bg_loaded_failed_458_227);
	}
	
	public static DisplayImageOptions sougouShopUILOptions() {
		return createUILOptions(R.drawable.bg_loading_157_118, R.drawable.bg_loaded_failed_157_118, 
				R.drawable.bg_loaded_failed_157_118);
	}
	
	public static DisplayImageOptions sougouBrandUILOptions() {
		return createUILOptions(R.drawable.bg_loading_437_168, R.drawable.bg_loaded_failed_437_168, 
				R.drawable.bg_loaded_failed_437_168);
	}
	
	public static DisplayImageOptions sougouGoodsUILOptions() {
		return createUILOptions(R.drawable.bg_loading_223_114, R.drawable.bg_loaded_failed_223_114, 
				R.drawable.bg_loaded_failed_223_114);
	}
	
	public static DisplayImageOptions userProfileTitleBgOption() {
		return createUILOptions(R.drawable.bg_user_profile_title, R.drawable.bg_user_profile_title,
				R.drawable.bg_user_profile_title);
	}
	
	/**
	 * 添加了配置中的显示参数
	 * @param uri
	 * @param imageView
	 * @param options
	 */
	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options) {
		// Returns at once and shows the loading placeholder. The decoded bitmap is set on the view
		// later, when the background load finishes.
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options,
				listener);
	}

	public static void displayImage(String uri, ImageView imageView,
			DisplayImageOptions options, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options,
				listener, progressListener);
	}

	/**
	 * 添加了配置中的显示参数
	 * @param uri
	 * @param options
	 * @param listener
	 */
	public static void loadImage(String uri, DisplayImageOptions options,
			ImageLoadingListener listener) {
		// There is no target view, so the bitmap reaches the caller only through the listener.
		ImageLoader.getInstance().loadImage(uri, options, listener);
	}

	public static void loadImage(String uri, ImageSize targetImageSize,
			DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(uri, targetImageSize,
				options, listener);
	}

	public static void loadImage(String uri, ImageSize targetImageSize,
			DisplayImageOptions options, ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		ImageLoader.getInstance().loadImage(uri, targetImageSize,
				options, listener, progressListener);
	}

	public static Bitmap loadImageSync(String uri,
			DisplayImageOptions options) {
		// Blocks the calling thread until the image is fetched and decoded, so calling it on the
		// UI thread freezes the UI for that time.
		return ImageLoader.getInstance().loadImageSync(uri, options);
	}

	public static Bitmap loadImageSync(String uri,
			ImageSize targetImageSize, DisplayImageOptions options) {
		return ImageLoader.getInstance().loadImageSync(uri, targetImageSize,
				options);
	}

	/**
	 * The overloads from here on use defaultUILOptions(), so they show the mc_login drawable as
	 * their placeholder.
	 */
	public static void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, defaultUILOptions());
	}

	public static void displayImage(String uri, ImageView imageView,
			ImageLoadingListener listener) {
		displayImage(uri, imageView, defaultUILOptions(), listener);
	}

	public static void displayImage(String uri, ImageView imageView,
			ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		displayImage(uri, imageView, defaultUILOptions(), listener,
				progressListener);
	}

	public static void loadImage(String uri, ImageLoadingListener listener) {
		loadImage(uri, defaultUILOptions(), listener);
	}

	public static void loadImage(String uri, ImageSize targetImageSize,
			ImageLoadingListener listener) {
		loadImage(uri, targetImageSize, defaultUILOptions(), listener);
	}

	public static void loadImage(String uri, ImageSize targetImageSize,
			ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener) {
		loadImage(uri, targetImageSize, defaultUILOptions(), listener,
				progressListener);
	}

	public static Bitmap loadImageSync(String uri) {
		return loadImageSync(uri, defaultUILOptions());
	}

	public static Bitmap loadImageSync(String uri,
			ImageSize targetImageSize) {
		return loadImageSync(uri, targetImageSize, defaultUILOptions());
	}

	public static void clearDiskCache() {
		// Empties the disk cache directory only. Bitmaps already in the memory cache still display
		// until clearMemoryCache() is called.
		ImageLoader.getInstance().clearDiskCache();
	}

	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	public static String getCacheSize() {
		long size = FileUtils.getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory().getPath(), 0L);
		String cacheSize = null;
		// Integer division truncates and the threshold is strict. Examples: 1,572,864 bytes gives
		// "1M", exactly 1,048,576 bytes falls to the else branch and gives "1024K", and anything
		// under 1024 bytes gives "0K".
		if (size > 1024 * 1024) {
			cacheSize = size / (1024 * 1024) + "M";
		} else {
			cacheSize = size / 1024 + "K";
		}
		return cacheSize;
	}
}
