/*
 * Builds and shows a two-button confirm dialog from the my_dialog layout and reports the choice
 * through DialogCallBack. One listener serves both buttons: it dismisses the dialog first, then
 * calls dialogSure for the sure button and dialogCancle for anything else.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.sylavik.jinanwang.R;

/**
 * 确认对话框：标题、内容、确定和取消两个按钮
 */
public class MyDialog {
	public interface DialogCallBack {
		void dialogSure();

		void dialogCancle();
	}

	/**
	 * Returns the dialog already showing. callBack must be non-null, because both buttons call it.
	 */
	public static Dialog getDialogAndshow(Activity activity, final DialogCallBack callBack, String msg, String sure, String cancel, String title) {
		final Dialog dialog = new Dialog(activity, R.style.MyDialog);
		dialog.setContentView(R.layout.my_dialog);
		((TextView) dialog.findViewById(R.id.my_dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.my_dialog_msg)).setText(msg);
		TextView sureBtn = (TextView) dialog.findViewById(R.id.my_dialog_sure);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.my_dialog_cancel);
		sureBtn.setText(sure);
		cancelBtn.setText(cancel);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.my_dialog_sure) {
					callBack.dialogSure();
				} else {
					callBack.dialogCancle();
				}
			}
		};
		sureBtn.setOnClickListener(listener);
		cancelBtn.setOnClickListener(listener);
		dialog.show();
		return dialog;
	}
}
