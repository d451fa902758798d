/*
 * Vertical widget that shows a chat room's messages and an input row. Both constructors inflate
 * the same layout, wire the list to an adapter over the messages field and hook the send button.
 * init(String) sets the room and refresh reloads every message of that room's local conversation,
 * scrolling to the newest. send trims the text, sends it to the room as a chat-room text message,
 * clears and hides the input, then reloads. Each row shows the sender's nickname, or the raw id,
 * and the text body.
 */
package jwy.xin.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import zuo.biao.library.util.ToastUtil;

/**
 * 直播间聊天消息: the chat room's messages, and an input box (shown on demand) that sends a text to
 * the room.
 */
public class RoomMessagesView extends LinearLayout {

    private RecyclerView mRvMessages;
    private View mLayoutInput;
    private EditText mEtMessage;
    /**
     * Null until init(String); refresh then shows nothing and send answers with the login toast.
     */
    private String chatroomId;
    /**
     * Snapshot of the conversation, emptied and refilled on every refresh.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_row_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EMMessage message = messages.get(position);
            EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
            holder.tvFrom.setText(user != null ? user.getNickname() : message.getFrom());
            // Messages whose body is not text show an empty line.
            holder.tvContent.setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };

    public RoomMessagesView(Context context) {
        super(context);
        init(context);
    }

    public RoomMessagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors; the inflated layout must provide every id looked up below.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.em_widget_room_messages, this);
        mRvMessages = findViewById(R.id.rv_room_messages);
        mLayoutInput = findViewById(R.id.layout_room_input);
        mEtMessage = findViewById(R.id.et_room_message);
        mRvMessages.setLayoutManager(new LinearLayoutManager(context));
        mRvMessages.setAdapter(adapter);
        findViewById(R.id.btn_room_send).setOnClickListener(v -> send());
    }

    /** Shows the messages of the chat room {@code chatroomId}. */
    public void init(String chatroomId) {
        this.chatroomId = chatroomId;
        refresh();
    }

    /** Shows the input box. */
    public void showInput() {
        // Only this method makes the input row visible; send hides it again after a successful
        // send.
        mLayoutInput.setVisibility(VISIBLE);
        mEtMessage.requestFocus();
    }

    /**
     * For example, with 5 messages the list scrolls to position 4; with none it does not scroll,
     * which keeps -1 away from scrollToPosition.
     */
    public void refresh() {
        messages.clear();
        // The conversation is fetched by the room id; with no id or no local conversation, the
        // list is shown empty.
        EMConversation conversation = chatroomId == null ? null : EMClient.getInstance().chatManager().getConversation(chatroomId);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            mRvMessages.scrollToPosition(messages.size() - 1);
        }
    }

    private void send() {
        // The text is trimmed, so input of only spaces counts as empty: nothing is sent and the
        // input stays open.
        String content = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Requires both a room and a logged-in IM user before anything is built.
        if (chatroomId == null || EMClient.getInstance().getCurrentUser() == null) {
            ToastUtil.makeText(getContext(), "请先登录");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatroomId);
        // Marked as a chat-room message so it goes to the room and passes the chat-type filter in
        // LiveBaseFragment's dispatch.
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        mEtMessage.setText("");
        mLayoutInput.setVisibility(GONE);
        // Reloads right after sending so the list matches the conversation as it stands then.
        refresh();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvFrom;
        final TextView tvContent;

        Holder(View itemView) {
            super(itemView);
            tvFrom = itemView.findViewById(R.id.tv_message_from);
            tvContent = itemView.findViewById(R.id.tv_message_content);
        }
    }
}
