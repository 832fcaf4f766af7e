/*
 * Builder keeps a message, a button text and its listener. create inflates error_dialog_layout,
 * sets the message and button text, and makes the button call the listener with the dialog and
 * BUTTON_POSITIVE.
 */
package com.belvavex.konka.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvavex.konka.R;

/**
 * 出错提示：内容和一个确定按钮
 */
public class ErrorDialog extends Dialog {

	public ErrorDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public ErrorDialog create() {
			final ErrorDialog dialog = new ErrorDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.error_dialog_layout, null);
			((TextView) layout.findViewById(R.id.tv_error_message)).setText(message);
			TextView positive = (TextView) layout.findViewById(R.id.tv_error_positiveButton);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A click does not close the dialog by itself, and an unset listener throws
					// NullPointerException here, so setPositiveButton must be called before
					// create.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
