/*
 * Lists the IM conversations that have at least one message, the one with the newest last message
 * first, and opens the chat for a tapped row. refresh rebuilds the shared conversations list from
 * the chat manager, and the inner adapter reads that same list by position, so both are touched
 * only on the UI thread. The message listener is added in onCreateView and removed in
 * onDestroyView; while it is registered it reruns refresh on the UI thread. onResume also
 * refreshes, so the unread counts are current when the screen comes back.
 */
package jwy.xin.im.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jwy.xin.R;

/**
 * 会话列表: the logged-in user's conversations, the latest first, each with its last message and
 * unread count; a tap opens the chat. type 0 is the buyer's inbox screen, 1 the merchant's tab.
 */
public class ConversationListFragment extends Fragment {

    /**
     * Bundle key for the value passed to createInstance.
     */
    private static final String ARG_TYPE = "type";

    /**
     * Filled in place by refresh and read by position in the adapter; it stays the same list
     * object, so the adapter never needs a new reference.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * The type goes into the fragment's arguments, which the system restores when it recreates the
     * fragment.
     */
    public static ConversationListFragment createInstance(int type) {
        ConversationListFragment fragment = new ConversationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_conversation_list, container, false);
        mTvEmpty = view.findViewById(R.id.tv_conversation_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationAdapter();
        recyclerView.setAdapter(mAdapter);
        // Paired with the removal in onDestroyView, so each view creation registers the listener
        // once and a destroyed view leaves none behind.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Reloads the conversations from the IM client. */
    public void refresh() {
        // Conversations without a last message are dropped, so the sort below can call
        // getLastMessage without a null check.
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // Sorts by last message time, descending: last messages at 200 and 100 put the 200
        // conversation first.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        // refresh can run before onCreateView has made the adapter; then only the list is filled,
        // and the rows and the empty text are updated on a later call.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mTvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The client calls this off the UI thread, so refresh is posted to the UI thread; a fragment
     * no longer attached to an activity skips it.
     */
    private final EMMessageListener messageListener = list -> {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refresh);
        }
    };

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_row_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EMConversation conversation = conversations.get(position);
            String username = conversation.conversationId();
            EaseUser user = EaseUserUtils.getUserInfo(username);
            // Shows the profile nickname when EaseUserUtils has a user for the conversation id,
            // and otherwise the id itself.
            holder.tvName.setText(user != null ? user.getNickname() : username);
            EMMessage last = conversation.getLastMessage();
            // Only text bodies show their text; any other kind of message leaves the preview
            // empty.
            holder.tvMessage.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            int unread = conversation.getUnreadMsgCount();
            // The badge is capped at 99 (150 unread shows "99") and is hidden at 0.
            holder.tvUnread.setText(String.valueOf(unread > 99 ? 99 : unread));
            holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // The conversation id is what ChatActivity is opened with.
            holder.itemView.setOnClickListener(v -> ChatActivity.actionStart(v.getContext(), username));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvMessage;
            final TextView tvUnread;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_conversation_name);
                tvMessage = itemView.findViewById(R.id.tv_conversation_message);
                tvUnread = itemView.findViewById(R.id.tv_conversation_unread);
            }
        }
    }
}
