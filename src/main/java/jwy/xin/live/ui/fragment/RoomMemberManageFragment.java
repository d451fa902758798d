/*
 * Fills each row of the room user management list according to whether that user is the room
 * owner, and fetches nothing of its own. The owner's row shows the all-mute switch, the anchor
 * label and the mute hint; other rows hide all of these and the manager button. Toggling the
 * switch mutes or unmutes every member of chatroomId through the chat SDK and stores the new state
 * in isAllMuted, which later-bound rows use as the switch's initial checked state.
 */
package jwy.xin.live.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.hyphenate.chat.EMClient;

import java.util.List;

import jwy.xin.R;
import jwy.xin.live.common.DemoHelper;

public class RoomMemberManageFragment extends RoomUserManagementFragment {


    @Override
    protected void executeFetchTask() {
    }

    @Override
    protected void showOtherInfo(final ManagementAdapter.ManagementViewHolder holder, List<String> userList, int position) {
        String item = userList.get(position);
        if (DemoHelper.isOwner(item)) {
            holder.switchMute.setVisibility(View.VISIBLE);
            // Shows the last known all-mute state.
            holder.switchMute.setChecked(isAllMuted);

            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(getString(R.string.em_live_anchor_self));
            holder.tvMuteHint.setVisibility(View.VISIBLE);
        } else {
            holder.managerButton.setVisibility(View.GONE);
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.em_live_member_label_mute_shape));
            holder.tvLabel.setText(getString(R.string.em_live_anchor_muted));
            holder.tvMuteHint.setVisibility(View.GONE);
            holder.switchMute.setVisibility(View.GONE);
        }

        // The listener is attached to every row, including rows whose switch is hidden.
        holder.switchMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // A null callback means the SDK result is not reported here; isAllMuted below
                    // is updated as soon as the switch toggles.
                    EMClient.getInstance().chatroomManager().muteAllMembers(chatroomId, null);
                } else {
                    EMClient.getInstance().chatroomManager().unmuteAllMembers(chatroomId, null);
                }
                isAllMuted = checked;
            }
        });
    }
}
