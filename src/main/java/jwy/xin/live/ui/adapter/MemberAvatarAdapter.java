/*
 * Shows a list of member avatars built from a list of strings. getViewHolder inflates one avatar
 * item per entry, and initView looks up that item's image view. setData then passes each string
 * and that view to EaseUserUtils.setUserAvatar, which loads the picture.
 */
package jwy.xin.live.ui.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import jwy.xin.R;
import jwy.xin.live.base.EaseBaseRecyclerViewAdapter;
import jwy.xin.live.data.TestAvatarRepository;

public class MemberAvatarAdapter extends EaseBaseRecyclerViewAdapter<String> {

    TestAvatarRepository avatarRepository = new TestAvatarRepository();

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.em_avatar_list_item, parent, false);
        return new AvatarViewHolder(view);
    }

    private class AvatarViewHolder extends ViewHolder<String> {
        private EaseImageView avatar;
        private TextView tvGiftNum;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            avatar = (EaseImageView) findViewById(R.id.avatar);

        }

        @Override
        public void setData(String item, int position) {
            // Each string goes unchanged to setUserAvatar as its user argument, so the list holds
            // that identifier rather than a picture.
            EaseUserUtils.setUserAvatar(mContext, item, avatar);

        }
    }
}
