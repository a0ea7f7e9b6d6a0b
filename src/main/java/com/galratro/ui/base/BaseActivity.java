package com.galratro.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galratro.core.res.UIManager;

/**
 * A plain screen: its title, a text, an OK button that closes it and a hidden cancel button.
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass shares this layout, found by name.
		setContentView(UIManager.getLayout(this, "zk_res_activity_plain"));
		// The title is the activity's own title, its label unless set otherwise.
		setText("zk_res_tv_title", getTitle());
		find("zk_res_btn_ok").setOnClickListener(this);
		// Both buttons come here; subclasses override onClick to tell them apart.
		find("zk_res_btn_cancel").setOnClickListener(this);
	}

	protected View find(String id) {
		return findViewById(UIManager.getID(this, id));
	}

	protected void setText(String id, CharSequence text) {
		((TextView) find(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		// By default any button just closes the screen.
		finish();
	}
}
