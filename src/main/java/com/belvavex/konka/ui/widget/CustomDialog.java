/*
 * Builder collects a title, a message and two button texts with their listeners. create inflates
 * custom_dialog_layout, fills its four TextViews and sets it as the content of a dialog with the
 * R.style.Dialog theme. A click calls the matching listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Nothing here dismisses the dialog, so the listener has to.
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
 * 确认对话框：标题、内容、确定和取消
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private int deleteType;
		private int userId;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Unlike the other setters, this returns void, so it cannot sit inside a call chain and
		 * must be its own statement.
		 */
		public void setDeleteType(int deleteType, int userId) {
			this.deleteType = deleteType;
			this.userId = userId;
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			// With no parent given, the root's own layout parameters are ignored, and
			// setContentView gives the view the window's parameters.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
			((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.tv_dialog_message)).setText(message);
			TextView positive = (TextView) layout.findViewById(R.id.tv_dialog_positiveButton);
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A button whose listener was never set throws NullPointerException when
					// clicked, so both setPositiveButton and setNegativeButton must be called
					// before create.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			TextView negative = (TextView) layout.findViewById(R.id.tv_dialog_negativeButton);
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
