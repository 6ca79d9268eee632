/*
 * Collects a star rating, comment text, an anonymity choice and picked pictures for a shop, then
 * submits them in one or two requests. Picture selection goes through the shared
 * AndroidImagePicker singleton: tapping any thumbnail slot opens ImagesGridActivity, and the picks
 * come back through onImagePickComplete, which refills the local list and the four slots. On
 * submit, checkInput gates the send. With pictures, uploadImages posts the files first and its
 * returned data becomes picUrls for uploadCommentTask; without them, uploadCommentTask runs
 * directly with an empty picUrls. The picker's selection is cleared on create and on destroy so it
 * does not carry over between screens.
 */
package com.sylavik.jinanwang.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.imagepicker.AndroidImagePicker;
import com.sylavik.jinanwang.util.imagepicker.bean.ImageItem;
import com.sylavik.jinanwang.util.imagepicker.data.impl.ImagesGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommentSubmitActivity extends Activity implements
		View.OnClickListener, AndroidImagePicker.OnImagePickCompleteListener {

	private final String TAG = OrderCommentSubmitActivity.class.getSimpleName();

	/**
	 * Request code passed to startActivityForResult when opening the picker.
	 */
	private final int REQ_IMAGE = 1433;

	private ImageView img1, img2, img3, img4;
	private RatingBar rating;
	private CheckBox box;
	private EditText et_content;

	private Context context;
	private ConnectUtil utils;

	/**
	 * Currently picked images. The list is replaced wholesale on each pick and read on submit for
	 * file paths, so its order decides which picture goes to which slot and upload position.
	 */
	private List<ImageItem> list = new ArrayList<ImageItem>();

	/**
	 * Shop identifier from the intent extra "id", sent as shopId with the comment.
	 */
	private String shopId;

	private String mdf, goodsMdf;
	
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_comment_submit);
		position=getIntent().getIntExtra("position", 0);
		mdf = getIntent().getStringExtra("mdf");
		goodsMdf = getIntent().getStringExtra("goodsMdf");
		// 初始化图片选择相关类
		AndroidImagePicker.getInstance().clearSelectedImages();
		// The listener is set on the singleton, so this activity receives the picks made in
		// ImagesGridActivity.
		AndroidImagePicker.getInstance().setOnImagePickCompleteListener(this);

		context = this;
		utils = new ConnectUtil();
		shopId = getIntent().getStringExtra("id");
		initView();
	}

	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("智慧生活");
		findViewById(R.id.left_back_btn).setOnClickListener(this);

		findViewById(R.id.btn_submit).setOnClickListener(this);

		img1 = (ImageView) findViewById(R.id.img1);
		img1.setOnClickListener(this);
		img2 = (ImageView) findViewById(R.id.img2);
		img2.setOnClickListener(this);
		img3 = (ImageView) findViewById(R.id.img3);
		img3.setOnClickListener(this);
		img4 = (ImageView) findViewById(R.id.img4);
		img4.setOnClickListener(this);
		rating = (RatingBar) findViewById(R.id.rating);
		box = (CheckBox) findViewById(R.id.box);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_back_btn :
				onBackPressed();
				break;
			case R.id.btn_submit :
				if (checkInput()) {
					// With pictures, the comment is sent only after the upload succeeds; paths are
					// copied out in list order.
					if (list.size() > 0) {
						String[] path = new String[list.size()];
						for (int i = 0; i < list.size(); i++)
							path[i] = list.get(i).path;
						uploadImages(path);
					} else
						uploadCommentTask("");
				}
				break;
			case R.id.img1 :
			case R.id.img2 :
			case R.id.img3 :
			case R.id.img4 :
				// All four slots open the same picker, and it does not matter which slot was
				// tapped, since a new pick replaces the whole selection.
				Intent intent = new Intent();
				// 设置图片选择模式
				AndroidImagePicker.getInstance().setSelectMode(1);
				// 是否显示相机
				AndroidImagePicker.getInstance().setShouldShowCamera(true);
				intent.setClass(this, ImagesGridActivity.class);
				startActivityForResult(intent, REQ_IMAGE);
				break;
		}
	}

	@Override
	public void onImagePickComplete(List<ImageItem> items) {

		// The list is emptied before copying so earlier picks do not remain.
		list.clear();
		list.addAll(items);
		// Each picked image fills the next slot, the slot right after the last one shows the
		// classify74 add icon, and later slots are hidden. Example: two items fill img1 and img2,
		// img3 shows the icon and img4 is gone; four items fill all four slots and leave no icon
		// slot.
		if (list.size() >= 1) {
			// Glide loads from the local file, center-cropped, showing a half-size thumbnail first
			// and no_src while loading or on error.
			Glide.with(context).load(new File(list.get(0).path)).centerCrop()
					.dontAnimate().thumbnail(0.5f)
					.placeholder(R.drawable.no_src).error(R.drawable.no_src)
					.into(img1);
			if (list.size() >= 2) {
				img2.setVisibility(View.VISIBLE);
				Glide.with(context).load(new File(list.get(1).path))
						.centerCrop().dontAnimate().thumbnail(0.5f)
						.placeholder(R.drawable.no_src)
						.error(R.drawable.no_src).into(img2);
				if (list.size() >= 3) {
					img3.setVisibility(View.VISIBLE);
					Glide.with(context).load(new File(list.get(2).path))
							.centerCrop().dontAnimate().thumbnail(0.5f)
							.placeholder(R.drawable.no_src)
							.error(R.drawable.no_src).into(img3);
					if (list.size() >= 4) {
						img4.setVisibility(View.VISIBLE);
						Glide.with(context).load(new File(list.get(3).path))
								.centerCrop().dontAnimate().thumbnail(0.5f)
								.placeholder(R.drawable.no_src)
								.error(R.drawable.no_src).into(img4);
					} else {
						img4.setVisibility(View.VISIBLE);
						img4.setImageResource(R.drawable.classify74);
					}
				} else {
					img3.setVisibility(View.VISIBLE);
					img3.setImageResource(R.drawable.classify74);
					img4.setVisibility(View.GONE);
				}
			} else {
				img2.setVisibility(View.VISIBLE);
				img2.setImageResource(R.drawable.classify74);
				img3.setVisibility(View.GONE);
				img4.setVisibility(View.GONE);
			}
		} else {
			// With no picks, img1 reverts to the add icon so the user can still open the picker.
			img1.setImageResource(R.drawable.classify74);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			img4.setVisibility(View.GONE);
		}
	}

	/**
	 * A zero rating or empty content shows a toast and returns false; the rating is checked first.
	 */
	private boolean checkInput() {
		boolean bool = false;
		if (rating.getRating() == 0) {
			Toast.makeText(context, "请选择星级", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(et_content.getText())) {
			Toast.makeText(context, "请输入评论内容", Toast.LENGTH_LONG).show();
		} else {
			bool = true;
		}
		return bool;
	}

	private File[] getFileList() {
		File[] files = new File[list.size()];
		for (int i = 0; i < list.size(); i++) {
			files[i] = new File(list.get(i).path);
		}
		return files;
	}

	private String[] getFileKeys() {
		String[] keys = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			keys[i] = "img" + i;
		}
		return keys;
	}

	@Override
	protected void onDestroy() {
		// 清空图片选择集合
		AndroidImagePicker.getInstance().clearSelectedImages();
		super.onDestroy();
	}

	private void uploadCommentTask(String data) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("shopId", shopId);
		// The float rating is truncated, so 3.5 stars sends "3".
		paramsMap.put("score", (int) rating.getRating() + "");
		paramsMap.put("content", et_content.getText().toString());
		// isAno is "1" when the box is checked, otherwise "0".
		paramsMap.put("isAno", box.isChecked() ? "1" : "0");
		// Empty when no pictures were picked, otherwise the data string returned by the batch
		// upload.
		paramsMap.put("picUrls", data);
		utils.toConntectServer(HttpRequest.HttpMethod.POST,
				"otoShopCommentApp/addCommentShop.app", this, paramsMap,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {

						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String msg = json.optString("showMessage");
							// Status 1 shows the server message and closes the screen; other
							// statuses show the message and leave the form filled.
							if (code == 1) {
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
								finish();
							} else {
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e,
							String result) {
					}
				}, 1, "正在发送");
	}

	// 上传图片
	private void uploadImages(String[] path) {
		// picTypeName declares the type for the batch upload; the file paths are passed separately
		// as their own argument.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// 批量上传的类型声明
		paramsMap.put("picTypeName", "APP_OTO_SHOP_COMMENT_IMAGES");
		// 上传多张图片
		utils.toConntectServer(HttpRequest.HttpMethod.POST,
				"systemapp/uploadBatchPics.file", path, this, paramsMap,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {

						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String msg = json.optString("showMessage");
							// Only status 1 continues to the comment request, passing the
							// response's data field unchanged as picUrls; any other status shows
							// the server message and sends no comment.
							if (code == 1) {
								// 提交评论
								uploadCommentTask(json.optString("data"));
							} else {
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e,
							String result) {
					}
				}, 1, "正在发送");
	}
}
