// Part of the stand-in for the app's server: registration, member figures, invitations, feedback,
// withdrawals, app info, version and the agreement page, over the "account" key of data.json.
package stubserver;

import static stubserver.StubServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

public class AccountApi {
	public static void register(StubServer s) {
		JsonObject a = s.db.getAsJsonObject("account");
		JsonObject codes = a.getAsJsonObject("codes");
		s.on("userapp/getRegistRegCode.do", r -> {
			if (find(s.db.getAsJsonArray("users"), "userName", r.param("userName")) != null) {
				return StubServer.fail("该手机号已注册");
			}
			codes.addProperty(r.param("userName"), String.format("%06d", new Random().nextInt(1000000)));
			return StubServer.ok(null, "验证码已发送");
		});
		s.on("userapp/regist.do", r -> {
			String phone = r.param("userName"), inv = r.param("invitationCode");
			JsonElement code = codes.get(phone);
			if (code == null || !code.getAsString().equals(r.param("regCode"))) {
				return StubServer.fail("验证码错误");
			}
			JsonObject inviter = inv == null ? null : find(s.db.getAsJsonArray("users"), "invitationCode", inv);
			if (inv != null && inviter == null) {
				return StubServer.fail("邀请码不存在");
			}
			codes.remove(phone);
			int id = s.nextId();
			JsonObject u = new JsonObject();
			u.addProperty("userId", String.valueOf(id));
			u.addProperty("userName", phone);
			u.addProperty("passWord", r.param("passWord"));
			for (String k : new String[] { "name", "nickName", "headUrl", "email" }) {
				u.addProperty(k, "");
			}
			u.addProperty("sex", 0);
			u.addProperty("isPartner", 0);
			u.addProperty("score", 0);
			u.addProperty("balance", 0.0);
			u.addProperty("invitationCode", String.valueOf(100000 + id));
			if (inviter != null) {
				u.addProperty("inviterId", inviter.get("userId").getAsString());
			}
			s.db.getAsJsonArray("users").add(u);
			return StubServer.ok(s.withTicket(u), "注册成功");
		});
		s.on("userApp/getUserInfo.app", r -> {
			double out = 0;
			for (JsonElement e : a.getAsJsonArray("withdraws")) {
				JsonObject w = e.getAsJsonObject();
				out += w.get("userId").equals(r.user.get("userId")) ? w.get("amount").getAsDouble() : 0;
			}
			JsonObject d = new JsonObject();
			d.add("balance", r.user.get("balance"));
			d.add("score", r.user.get("score"));
			d.addProperty("withdrawn", out);
			d.add("isPartner", r.user.get("isPartner"));
			return StubServer.ok(d);
		});
		s.on("userApp/getMyQrCode.app", r -> {
			JsonObject d = new JsonObject();
			d.addProperty("codePic", qr(s, a.get("shopUrl").getAsString() + r.user.get("userId").getAsString()));
			return StubServer.ok(d);
		});
		s.on("userApp/getInvitation.app", r -> {
			JsonObject d = new JsonObject();
			String code = r.user.get("invitationCode").getAsString();
			d.addProperty("devPic", qr(s, a.get("inviteUrl").getAsString() + code));
			d.addProperty("invitationCode", code);
			return StubServer.ok(d);
		});
		s.on("userApp/qrCode.do", r -> {
			BitMatrix m = new QRCodeWriter().encode(r.param("text"), BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 200; x++) {
				for (int y = 0; y < 200; y++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", out);
			return out.toByteArray();
		});
		s.on("feedBackApp/addAppFeedBack.do", r -> {
			a.getAsJsonArray("feedbacks").add(r.param("content"));
			return StubServer.ok(null, "感谢您的反馈");
		});
		s.on("withdrawApp/addWithdraw.app", r -> {
			double amount = Double.parseDouble(r.param("amount")), balance = r.user.get("balance").getAsDouble();
			if (amount > balance) {
				return StubServer.fail("余额不足");
			}
			r.user.addProperty("balance", balance - amount);
			JsonObject w = new JsonObject();
			w.add("userId", r.user.get("userId"));
			w.addProperty("channel", r.param("channel"));
			w.addProperty("cardNo", r.param("cardNo"));
			w.addProperty("amount", amount);
			a.getAsJsonArray("withdraws").add(w);
			return StubServer.ok(null, "提现申请已提交");
		});
		s.on("appInfo/getSysAppIntriInfo.do", r -> StubServer.ok(a.get("appInfo")));
		s.on("appVersionApp/getNewestVersion.do", r -> StubServer.ok(a.get("version")));
		s.on("static/agreement.html", r -> CityApi.html("用户协议", "<p>" + a.get("agreement").getAsString() + "</p>"));
	}

	private static String qr(StubServer s, String text) {
		return s.base() + "userApp/qrCode.do?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
