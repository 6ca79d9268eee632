// Camera stand-in (the device's camera is not in the host): it hands over one preview frame, read from
// the image file named by the system property jinanwang.camera, as NV21 bytes on the main looper.
package camera;

import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class CameraManager {
	public interface PreviewCallback {
		void onPreviewFrame(byte[] data, int width, int height);
	}

	public static boolean open() {
		String f = System.getProperty("jinanwang.camera");
		return f != null && new File(f).isFile();
	}

	public static void requestPreviewFrame(final PreviewCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			try {
				BufferedImage img = ImageIO.read(new File(System.getProperty("jinanwang.camera")));
				int w = img.getWidth(), h = img.getHeight();
				byte[] data = new byte[w * h * 3 / 2];
				java.util.Arrays.fill(data, w * h, data.length, (byte) 128);
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						int p = img.getRGB(x, y);
						data[y * w + x] = (byte) ((((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000);
					}
				}
				callback.onPreviewFrame(data, w, h);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}
