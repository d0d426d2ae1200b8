/*
 * Shows one IM conversation as a list of plain strings and sends what the user types as a text
 * message. initViews resolves the conversation from the intent extras and binds the adapter over
 * the shared messages list. initData (one page of history) and send (one confirmed message) then
 * both change that list and call show to refresh it and scroll to the end. initData and send rely
 * on conversation and adapter having been set by initViews first. Each message is reduced to the
 * joined text of its text elements, so a message with none shows as an empty row.
 */
package com.ixdario.www.timchat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.ixdario.www.R;
import com.ixdario.www.base.BaseActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat with one peer: extra "identify" (the peer's id) and "type" (TIMConversationType). Shows the
 * conversation's text messages, oldest first, and sends the input as a text message.
 */
public class ChatActivity extends BaseActivity {

    /**
     * The one list the adapter renders. Loaded history is inserted at the front and sent messages
     * are appended at the back, so the list reads oldest to newest.
     */
    private final List<String> messages = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private TIMConversation conversation;
    private ListView list;
    private EditText input;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        String identify = getIntent().getStringExtra("identify");
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        // The conversation handle is kept for both loading and sending; its type and peer id come
        // straight from the extras, with no check for a missing extra.
        conversation = TIMManager.getInstance().getConversation(type, identify);
        setTitle(identify);
        list = (ListView) findViewById(R.id.list);
        input = (EditText) findViewById(R.id.input);
        // The adapter is stored in the field as it is set, so show can notify it later.
        list.setAdapter(adapter = new CommonAdapter<String>(this, messages, R.layout.item_chat) {
            @Override
            public void convert(ViewHolder helper, String item) {
                TextView text = helper.getView(R.id.text);
                text.setText(item);
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and send drops it.
                send(input.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        // Requests 20 messages with no anchor message; the page comes back newest first, which is
        // why it is reversed below.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> page) {
                List<String> texts = new ArrayList<>();
                for (TIMMessage msg : page) {
                    texts.add(text(msg));
                }
                // Example: a page of [c, b, a] (newest first) becomes [a, b, c]. Inserting at
                // index 0 keeps any message sent before the load finished after the history.
                Collections.reverse(texts);
                messages.addAll(0, texts);
                show();
            }
        });
    }

    private void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // The input is cleared only once the send succeeds, so text that fails to send
                // stays in the field and the error description is toasted.
                input.setText("");
                messages.add(text(sent));
                show();
            }
        });
    }

    private void show() {
        adapter.notifyDataSetChanged();
        list.setSelection(messages.size() - 1);
    }

    /** The text elements of a message, joined. */
    private static String text(TIMMessage msg) {
        // Example: elements "hi", an image, and " there" give "hi there"; non-text elements add
        // nothing.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }
}
