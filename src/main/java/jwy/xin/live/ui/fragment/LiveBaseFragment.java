/*
 * Shared part of the live-room screens: onCreateView inflates the subclass's layout, binds its
 * views and sets up a horizontal strip of member avatars. joinChatRoom records the room id and
 * asks the IM SDK to join. Only after a successful join does it register the message listener,
 * point messageView at the room and fill in the member counts. Received and delivered messages go
 * through dispatch, which keeps only those sent to this chat room and refreshes the messages, the
 * members and the onRoomMessage hook for each. leaveChatRoom and onDestroyView take the listener
 * off again.
 */
package jwy.xin.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import jwy.xin.live.ui.adapter.MemberAvatarAdapter;
import jwy.xin.live.widget.RoomMessagesView;
import zuo.biao.library.util.ToastUtil;

/**
 * 直播间公共部分 of the anchor's and the audience's screens: the room's chat room (members, messages,
 * the input box) and the bars. The views are bound by the LiveBaseFragment_ViewBinding family.
 */
public abstract class LiveBaseFragment extends Fragment {

    ViewGroup toolbar;
    RecyclerView horizontalRecyclerView;
    View bottomBar;
    TextView liveIdView;
    ImageView userManagerView;
    EaseImageView ivIcon;
    TextView usernameView;
    RoomMessagesView messageView;
    TextView audienceNumView;
    ImageView switchCameraView;
    ImageView mImageBottomClose;
    ImageView mImageGoHome;
    ImageView mImageShow;
    TextView tvMemberNum;
    TextView tvAttention;
    ImageView mImageTopClose;

    /**
     * Set by joinChatRoom and read by refreshMembers, dispatch and leaveChatRoom; while it is
     * null, refreshMembers shows 0 and leaveChatRoom makes no SDK call.
     */
    protected String chatroomId;
    private Unbinder unbinder;
    private MemberAvatarAdapter avatarAdapter;

    /**
     * Layout inflated by onCreateView; it must hold every view the binder assigns, since
     * horizontalRecyclerView is used right after binding.
     */
    protected abstract int getLayoutId();

    /** Closes the room (the anchor) or leaves it (the audience). */
    abstract void close();

    /** A message of the room came in or went out. */
    protected void onRoomMessage(EMMessage message) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding has to come before the next line, because horizontalRecyclerView is still null
        // until bound; the Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        avatarAdapter = new MemberAvatarAdapter();
        horizontalRecyclerView.setAdapter(avatarAdapter);
        return view;
    }

    void onCommentImageClick() {
        messageView.showInput();
    }

    /** Joins the chat room of the live, then shows its members and messages. */
    protected void joinChatRoom(String roomId) {
        chatroomId = roomId;
        // Both callbacks reach views only through runOnUiThread, and only while the fragment still
        // has an activity.
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom room) {
                // The fragment may have been detached while the join was pending; then nothing is
                // shown and no listener is added.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // messageView is null once the view has been destroyed and unbound, so a late
                    // success after that registers nothing.
                    if (messageView != null) {
                        // The listener is added only after a successful join, so a failed join
                        // never dispatches room messages.
                        EMClient.getInstance().chatManager().addMessageListener(messageListener);
                        messageView.init(roomId);
                        refreshMembers();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() == null) {
                    return;
                }
                // The toast shows the SDK's error text after a fixed prefix; chatroomId stays set
                // even though the join failed.
                getActivity().runOnUiThread(() -> ToastUtil.makeText(getContext(), "加入聊天室失败：" + error));
            }
        });
    }

    /**
     * The listener is removed whether or not a room was joined; leaving is only requested when an
     * id was recorded.
     */
    protected void leaveChatRoom() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (chatroomId != null) {
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomId);
        }
    }

    protected void refreshMembers() {
        // The room comes from the SDK's chat-room manager; when it is not known there, members
        // stays null.
        EMChatRoom room = chatroomId == null ? null : EMClient.getInstance().chatroomManager().getChatRoom(chatroomId);
        List<String> members = room == null ? null : room.getMemberList();
        avatarAdapter.setData(members);
        // For example, a room with 3 members shows "3" and "3人观看"; with no id or no room, the
        // adapter gets null and both views show 0.
        int count = members == null ? 0 : members.size();
        audienceNumView.setText(String.valueOf(count));
        tvMemberNum.setText(count + "人观看");
    }

    /**
     * Received and delivered batches take the same path, so a message this client sent also
     * refreshes the view once it is delivered.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            dispatch(messages);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            dispatch(messages);
        }
    };

    private void dispatch(List<EMMessage> messages) {
        if (getActivity() == null) {
            return;
        }
        // Every matching message triggers a full reload; a batch with two messages for this room
        // reloads twice and calls onRoomMessage twice.
        getActivity().runOnUiThread(() -> {
            for (EMMessage message : messages) {
                // Only chat-room messages addressed to this room pass; if chatroomId is null,
                // equals is false and nothing passes. The messageView check covers batches posted
                // just before the view was unbound.
                if (message.getChatType() == EMMessage.ChatType.ChatRoom && message.getTo().equals(chatroomId) && messageView != null) {
                    messageView.refresh();
                    refreshMembers();
                    onRoomMessage(message);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Taken off before the views are unbound, so no later batch is posted for this fragment.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
        // unbinder is null when onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
