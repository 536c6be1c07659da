package cc.mc.mcf.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseActivity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 扫描邀请二维码的页面。
 * Stand-in for the camera scanner (a device, not rebuilt): the code the camera would read is typed
 * into the input box, and confirming returns it in the "result" extra with RESULT_OK, as callers read it.
 */
public class CaptureActivity extends BaseActivity {
	private static final String TAG = "CaptureActivity";

	@ViewInject(R.id.et_scanner_result)
	EditText etScannerResult;

	@Override
	public int getLayoutResId() {
		return R.layout.mo_scanner_main;
	}

	@Override
	@OnClick(R.id.btn_scanner_confirm)
	public void onClick(View v) {
		if (v.getId() == R.id.btn_scanner_confirm) {
			String result = etScannerResult.getText().toString().trim();
			if (!TextUtils.isEmpty(result)) {
				Intent intent = new Intent();
				intent.putExtra("result", result);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected String getName() {
		return TAG;
	}
}
