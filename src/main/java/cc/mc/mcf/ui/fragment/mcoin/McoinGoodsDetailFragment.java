/*
 * Shows a goods-detail HTML string in a WebView set up for zoomable, fit-to-width display.
 * onCreateView finds the WebView and configures it through initView. loadData then unescapes the
 * string and loads it as HTML.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.fragment.base.BaseFragment;

public class McoinGoodsDetailFragment extends BaseFragment {

	private WebView wvGoodsDetail;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mcoin_goods_detail, container, false);
		wvGoodsDetail = (WebView) view.findViewById(R.id.wv_goods_detail);
		initView();
		return view;
	}
	
	/**
	 * The API 11 target covers setDisplayZoomControls, which hides the on-screen zoom buttons
	 * while built-in pinch zoom stays enabled.
	 */
	@TargetApi(11)
	@Override
	protected void initView() {
		// 设置web视图
		wvGoodsDetail.getSettings().setJavaScriptEnabled(true);
		wvGoodsDetail.getSettings().setSupportZoom(true);
		wvGoodsDetail.getSettings().setBuiltInZoomControls(true);
		// A wide viewport together with overview mode makes the page open zoomed out to fit the
		// screen width.
		wvGoodsDetail.getSettings().setUseWideViewPort(true);
		wvGoodsDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
		wvGoodsDetail.getSettings().setDisplayZoomControls(false);
	}
	
	/**
	 * Decodes a few HTML entities before display. &amp; is replaced after &lt; and &gt;, so
	 * "&amp;lt;" ends as "&lt;", not "<". &quot; becomes a single quote. Call only after
	 * onCreateView. A null goodsDetail throws.
	 */
	public void loadData(String goodsDetail) {
		goodsDetail = goodsDetail.replaceAll("&gt;", ">");
		goodsDetail = goodsDetail.replaceAll("&lt;", "<");
		goodsDetail = goodsDetail.replaceAll("&amp;", "&");
		goodsDetail = goodsDetail.replaceAll("&quot;", "'");
		goodsDetail = goodsDetail.replaceAll("&nbsp;", " ");
		// The regex "\\\\" matches one literal backslash, so every backslash in the text is
		// removed.
		goodsDetail = goodsDetail.replaceAll("\\\\", "");
		wvGoodsDetail.loadData(goodsDetail, "text/html", "UTF-8");
	}
	
	@Override
	protected String getName() {
		return null;
	}
}
