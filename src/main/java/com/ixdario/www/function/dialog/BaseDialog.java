/*
 * Shows the caller's view as the whole content of a dialog styled with R.style.time_dialog,
 * keeping that view in a field.
 */
package com.ixdario.www.function.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixdario.www.R;

public class BaseDialog extends Dialog {
	private View view;
	private TextView title;
	public BaseDialog(Context context,View v) {
		super(context, R.style.time_dialog);
		this.view=v;
		setContentView(v);
	}
	
}
