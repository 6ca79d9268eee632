/*
 * Opens the camera and asks CameraManager for a preview frame, which decode reads with ZXing. An
 * http or https result opens MyWebView and closes this screen. Any other text is shown on screen.
 * A camera that cannot open, or a frame with no readable code, is reported in the same text view.
 */
package com.sylavik.jinanwang.sao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.internet.MyWebView;
import com.sylavik.jinanwang.util.InitTopView;

import camera.CameraManager;

/**
 * 扫一扫：取摄像头的一帧解码二维码；网址在 MyWebView 中打开，其他内容直接显示
 */
public class MipcaActivityCapture extends Activity {
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		InitTopView.initTop("扫一扫", this);
		result = (TextView) findViewById(R.id.scan_result);
		if (!CameraManager.open()) {
			result.setText("无法打开摄像头");
			return;
		}
		// decode receives the frame bytes together with their width and height.
		CameraManager.requestPreviewFrame(this::decode);
	}

	private void decode(byte[] data, int width, int height) {
		String text;
		try {
			// The bytes are treated as a luminance plane covering the whole frame from offset 0,0,
			// with horizontal reversal off.
			text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
		} catch (ReaderException e) {
			// Any ZXing read failure, such as no code found in the frame, ends here with a
			// message.
			result.setText("未识别到二维码");
			return;
		}
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, MyWebView.class);
			intent.putExtra("title", "扫描结果");
			intent.putExtra("url", text);
			intent.putExtra("flag", "1");
			startActivity(intent);
			finish();
		} else {
			result.setText(text);
		}
	}
}
