/*
 * Dialog that lists the members of a live chat room. onCreateView reads the room id from the
 * arguments, sets up the list and fills userList from the room the IM SDK knows; then
 * executeFetchTask lets the subclass fetch more. Each row shows the member's nickname, or the raw
 * id when no profile is found, and an avatar. showOtherInfo then lets the subclass fill the label,
 * mute switch, hint and manager button. chatroomId, userList, isAllMuted and the adapter are
 * shared with subclasses.
 */
package jwy.xin.live.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;

/**
 * 直播间成员管理: the users in the live room's chat room, one row each; subclasses fetch more and
 * fill the row's label, mute switch and manager button.
 */
public abstract class RoomUserManagementFragment extends DialogFragment {

    /**
     * Bundle key for the chat room id; without it chatroomId stays null and the list stays empty.
     */
    public static final String ARG_ROOM_ID = "roomId";

    protected Context mContext;
    /**
     * Updated only when loadMembers finds the room; otherwise the previous value is kept.
     */
    protected boolean isAllMuted;
    protected String chatroomId;
    /**
     * Final and read directly by the adapter, so it is always cleared and refilled in place, never
     * replaced.
     */
    protected final List<String> userList = new ArrayList<>();
    protected ManagementAdapter adapter;

    /**
     * Called once from onCreateView after loadMembers, so chatroomId, the adapter and the first
     * member list already exist.
     */
    protected abstract void executeFetchTask();

    /** Fills the row's extra parts for {@code userList.get(position)}. */
    protected void showOtherInfo(ManagementAdapter.ManagementViewHolder holder, List<String> userList, int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager and the avatar loading; onAttach runs before onCreateView,
        // so it is set in time.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_room_user_management, container, false);
        chatroomId = getArguments() == null ? null : getArguments().getString(ARG_ROOM_ID);
        RecyclerView recyclerView = view.findViewById(R.id.rv_room_members);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ManagementAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter must exist before this call, because loadMembers notifies it.
        loadMembers();
        executeFetchTask();
        return view;
    }

    /** Reloads the room's members and whether all of them are muted. */
    protected void loadMembers() {
        // Cleared even when the room is not found, so members from an earlier load do not linger.
        userList.clear();
        EMChatRoom room = chatroomId == null ? null : EMClient.getInstance().chatroomManager().getChatRoom(chatroomId);
        if (room != null) {
            // The member ids are copied into userList, so later changes on the SDK side show only
            // after the next loadMembers.
            userList.addAll(room.getMemberList());
            isAllMuted = room.isAllMemberMuted();
        }
        adapter.notifyDataSetChanged();
    }

    protected class ManagementAdapter extends RecyclerView.Adapter<ManagementAdapter.ManagementViewHolder> {

        @NonNull
        @Override
        public ManagementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ManagementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.em_item_room_member, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ManagementViewHolder holder, int position) {
            // Positions index the outer fragment's userList, the same list getItemCount counts.
            String username = userList.get(position);
            EaseUser user = EaseUserUtils.getUserInfo(username);
            holder.tvName.setText(user != null ? user.getNickname() : username);
            EaseUserUtils.setUserAvatar(mContext, username, holder.ivAvatar);
            // Called last, so the subclass can override anything set above for this row.
            showOtherInfo(holder, userList, position);
        }

        @Override
        public int getItemCount() {
            return userList.size();
        }

        /**
         * Fields are public so subclasses' showOtherInfo can reach every part of a row.
         */
        public class ManagementViewHolder extends RecyclerView.ViewHolder {
            public final EaseImageView ivAvatar;
            public final TextView tvName;
            public final TextView tvLabel;
            public final CompoundButton switchMute;
            public final TextView tvMuteHint;
            public final View managerButton;

            ManagementViewHolder(View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_member_avatar);
                tvName = itemView.findViewById(R.id.tv_member_name);
                tvLabel = itemView.findViewById(R.id.tv_label);
                switchMute = itemView.findViewById(R.id.switch_mute);
                tvMuteHint = itemView.findViewById(R.id.tv_mute_hint);
                managerButton = itemView.findViewById(R.id.iv_member_manager);
            }
        }
    }
}
