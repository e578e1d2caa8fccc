/*
 * A loading dialog built through a nested Builder that inflates a layout whose tip text starts
 * hidden. addLoadingDialog creates and shows a new dialog when given null, or reshows the one
 * passed in, and returns it so the caller can keep one instance. Cancelling is forwarded to an
 * optional OnCancelListener, and touching outside does not cancel.
 */
package com.fenmeto.qzynseller.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmeto.qzynseller.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends Dialog {
	List<Integer> cacheList = new ArrayList<Integer>();
	private int size = 0;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context mContext;
		private TextView tipTextView;
		private LoadingDialog.OnCancelListener cancelListener;
		public List<String> strs = new ArrayList<String>();
		private AutoLinearLayout dialogView;
		/**
		 * Inflates with the application context and no parent; create later attaches dialogView to
		 * the dialog.
		 */
		public Builder(Context context) {
			mContext = context;
			LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.layout_loading_dialog, null, false);
			tipTextView = (TextView) layout.findViewById(R.id.tip_TextView);
			dialogView = (AutoLinearLayout)layout.findViewById(R.id.dialog_view);
			// The tip stays hidden until setLoadMessage supplies text.
			tipTextView.setVisibility(View.GONE);
		}

		public void setCancelListener(LoadingDialog.OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
		}
		/**
		 * Appends to the public strs list and keeps duplicates.
		 */
		public void setUrlTag(String urlTag) {
			strs.add(urlTag);
		}
		public List<String> getStrs() {
			return strs;
		}

		public void setLoadMessage(String message) {
			if (tipTextView!=null){
				tipTextView.setVisibility(View.VISIBLE);
				tipTextView.setText(message);
			}
		}

		public LoadingDialog create() {
			LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.loading_dialog);
			// Taps outside the dialog are ignored, so only a cancel, such as the back key,
			// triggers the listener.
			loadingDialog.setCanceledOnTouchOutside(false);
			// Wraps the framework callback so a null cancelListener is tolerated.
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelListener != null) {
						cancelListener.cancel();
					}
				}
			});
			loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return loadingDialog;
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * 添加dialog进行使用
	 *
	 * @param context           上下文
	 * @param loadingDialog   对象
	 * @param onCancelListener 取消监听
	 * @return 返回对象loadingDialog
	 */
	public static LoadingDialog addLoadingDialog(Context context, LoadingDialog loadingDialog, LoadingDialog.OnCancelListener onCancelListener) {
		// Only a newly created dialog receives onCancelListener; when an existing dialog is
		// passed, the argument is ignored and the old listener stays.
		if (loadingDialog == null) {
			LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
			builder.setCancelListener(onCancelListener);
			loadingDialog = builder.create();
			loadingDialog.show();
		} else {
			loadingDialog.show();
		}
		return loadingDialog;
	}

	public interface OnCancelListener {
		void cancel();
	}

}
