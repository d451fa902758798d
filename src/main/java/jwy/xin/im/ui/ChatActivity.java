/*
 * Shows a one-to-one chat with the user name passed in the intent and sends typed text to that
 * peer through the Hyphenate chat client. onCreate registers a message listener and onDestroy
 * removes it. Sending and any incoming message for this peer both rerun refresh. refresh reloads
 * the whole list from the conversation, marks it read and scrolls to the last row. Marking read
 * posts true on the LiveDataBus key "message_refresh".
 */
package jwy.xin.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.live.common.LiveDataBus;
import zuo.biao.library.util.ToastUtil;

/**
 * 单聊页面: the messages of one conversation, and a box to send a text to the peer.
 */
public class ChatActivity extends BaseActivity {

    private static final String EXTRA_USERNAME = "username";

    private String toChatUsername;
    private RecyclerView mRvMessage;
    private EditText mEtMessage;
    /**
     * Shared by refresh and the adapter. refresh rebuilds it wholesale and the adapter reads it by
     * position, so each change must be followed by notifyDataSetChanged on the UI thread.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter mAdapter;

    /**
     * @param username the peer's chat user name (a store's phone)
     */
    public static void actionStart(Context context, String username) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        toChatUsername = getIntent().getStringExtra(EXTRA_USERNAME);
        // A missing or empty name ends the screen here, before any view is bound or the listener
        // is registered.
        if (TextUtils.isEmpty(toChatUsername)) {
            ToastUtil.makeText(this, "聊天对象不存在");
            finish();
            return;
        }
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
        // Falls back to the raw user name when EaseUI has no profile for it.
        titleBar.setTitle(user != null ? user.getNickname() : toChatUsername);
        titleBar.setLeftLayoutClickListener(v -> finish());
        mRvMessage = findViewById(R.id.rv_message);
        mEtMessage = findViewById(R.id.et_message);
        mRvMessage.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        mRvMessage.setAdapter(mAdapter);
        // The text is trimmed first, so input of only spaces counts as empty and is refused.
        findViewById(R.id.btn_send).setOnClickListener(v -> sendTextMessage(mEtMessage.getText().toString().trim()));
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        // The first load also marks messages that were unread before opening as read.
        refresh();
    }

    private void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtil.makeText(this, "请输入消息");
            return;
        }
        // With no logged-in IM user nothing is sent, and the typed text stays in the box.
        if (EMClient.getInstance().getCurrentUser() == null) {
            ToastUtil.makeText(this, "请先登录");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // No send result is awaited; the box is cleared and the list reloaded at once.
        EMClient.getInstance().chatManager().sendMessage(message);
        mEtMessage.setText("");
        refresh();
    }

    /** Shows the conversation's messages and marks them read. */
    private void refresh() {
        messages.clear();
        // With no conversation found, the list stays empty and only the adapter is notified.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            // Posting only when something was unread keeps reloads of an already-read chat from
            // firing the bus key.
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                LiveDataBus.get().with("message_refresh", Boolean.class).postValue(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // For example, 12 messages scroll to position 11, the last row.
            mRvMessage.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * One matching message in a batch is enough, since refresh reloads everything, so the loop
     * returns at the first hit. Messages of other conversations are ignored. refresh goes through
     * runOnUiThread because it touches views.
     */
    private final EMMessageListener messageListener = list -> {
        for (EMMessage message : list) {
            if (toChatUsername.equals(message.conversationId())) {
                runOnUiThread(this::refresh);
                return;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super so the client stops calling into a finished screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_row_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EMMessage message = messages.get(position);
            // Own messages show 我; received ones show the sender's EaseUI nickname, or the
            // sender's user name when there is no profile.
            if (message.direct() == EMMessage.Direct.SEND) {
                holder.tvFrom.setText("我");
            } else {
                EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                holder.tvFrom.setText(user != null ? user.getNickname() : message.getFrom());
            }
            // Bodies that are not text show an empty content line.
            holder.tvContent.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Caches the two text views of a row so binding does not look them up again.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView tvFrom;
            final TextView tvContent;

            Holder(View itemView) {
                super(itemView);
                tvFrom = itemView.findViewById(R.id.tv_message_from);
                tvContent = itemView.findViewById(R.id.tv_message_content);
            }
        }
    }
}
