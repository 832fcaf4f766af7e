/*
 * Builds an update prompt dialog from a fixed layout, with optional confirm and cancel buttons and
 * an optional background. Callers fill a Builder and call create(), which inflates the layout,
 * wires each button to its DialogInterface.OnClickListener and stores the new dialog in the static
 * myUpdateAppDialog. That static field is shared state: the button callbacks read it when clicked,
 * and other code dismisses the previous dialog through it before building another. Cancelling the
 * dialog reports to the DialogDis set on the builder.
 */
package com.belvavex.konka.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvavex.konka.R;
import com.belvavex.konka.util.TextUtils;

public class UpdateAppDialog extends Dialog {
	/**
	 * create() overwrites this on each call; nothing in this class resets it to null.
	 */
	public static UpdateAppDialog myUpdateAppDialog;
	/**
	 * Consumes only the first Back key event (repeat count 0) by returning true; held-key repeats
	 * and all other keys return false and get normal handling.
	 */
	static DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener(){  
	    @Override  
	    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {  
	        switch (keyCode) {  
	            case KeyEvent.KEYCODE_BACK:  
	                if(event.getRepeatCount() == 0) {  
	                	return true;  
	                }
	        }
	        return false;  
	    }  
	};
	public UpdateAppDialog(Context context, int theme) {
		super(context, theme);

	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		/**
		 * Background drawable resource id for the root layout; 0, the field default, keeps the
		 * layout's own background.
		 */
		private int backl;
		private int type;
		private DialogDis dialogDis;
		private int userId;

		public Builder(Context context) {
			this.context = context;
		}

		public void setMeassureType(int type) {
			this.type = type;
		}
		/**
		 * Set the Dialog message from a string resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}
		/**
		 * Run from create()'s cancel listener when the dialog is cancelled; a button click that
		 * calls dismiss() does not reach it.
		 */
		public interface DialogDis{
			public void disDis();
		}
		public void setDialogDis(DialogDis dialogDis){
			this.dialogDis = dialogDis;
		}
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public void setBack(int back) {
			this.backl = back;
		}
		public UpdateAppDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Assigned before the click listeners are built, since they pass this field, read at
			// click time, as the dialog argument.
			myUpdateAppDialog = new UpdateAppDialog(context,R.style.Dialog);
			final View layout = inflater.inflate(R.layout.weight_update_app_layout, null);
			// set the dialog title
			TextView tv_updateapp_tishi = (TextView) layout.findViewById(R.id.tv_updateapp_tishi);
	    	tv_updateapp_tishi.setText(context.getResources().getString(R.string.main_find_version));
			myUpdateAppDialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the confirm button
			if (positiveButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_updateapp_positiveButton)).setText(positiveButtonText);
				// With no button text the button keeps its layout text and gets no handler; with
				// text but no listener it shows the text and does nothing when tapped.
				if (positiveButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.tv_updateapp_positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											myUpdateAppDialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_updateapp_negativeButton)).setText(negativeButtonText);
				// Same rule as the confirm button; the callback receives BUTTON_NEGATIVE.
				if (negativeButtonClickListener != null) {
					((TextView) layout.findViewById(R.id.tv_updateapp_negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											myUpdateAppDialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			}
			RelativeLayout groud_ll = (RelativeLayout) layout.findViewById(R.id.ll_updateapp_tanchuang);
			if(backl != 0){
				groud_ll.setBackgroundResource(backl);
			}
			// Width is the screen width minus 120 pixels, e.g. 1080 gives 960; height is the
			// dp_468 dimension in pixels, truncated to int.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					TextUtils.getScreenWidth(context)-120, (int)context.getResources().getDimension(R.dimen.dp_468));
			groud_ll.setLayoutParams(params);
			myUpdateAppDialog.setContentView(layout);
			myUpdateAppDialog.setCanceledOnTouchOutside(false);
			// onCancel fires on cancel() or Back, not on dismiss(), so the button paths must
			// notify the caller themselves; dialogDis has to be set before a cancel.
			myUpdateAppDialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialogDis.disDis();
				}
			});
			return myUpdateAppDialog;
		}
	}
}
