/*
 * Checks the feedback text, then posts it with the user id through the base screen's two-argument
 * submit. That submit shows a progress dialog and then a toast of the server's info. The screen
 * closes only on code 100. initViews binds the text field before initListener wires the button, so
 * submit finds it.
 */
package com.ixdario.www.baping;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.ixdario.www.net.HttpService;

import java.util.HashMap;

/**
 * 意见反馈: the text is sent with addFeedback; the screen closes once the server takes it.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("意见反馈");
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is not sent.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入反馈内容!");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // getUid uses the logged-in account's uid, else the stored shop record's.
        map.put("uid", getUid());
        map.put("content", text);
        // On a network error only the dialog closes and the typed text stays.
        submit(HttpService.addFeedback, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bar set up in initViews, after the base class has dismissed its dialog.
        ImmersionBar.with(this).destroy();
    }
}
