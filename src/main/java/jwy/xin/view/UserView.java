/*
 * Binds one RecyclerView row to a User: it inflates the row layout once and fills its two text
 * views on each bindView call.
 */
package jwy.xin.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import jwy.xin.R;
import jwy.xin.model.User;

/**demo 用户条目: shows a user's name and phone.
 */
public class UserView extends RecyclerView.ViewHolder {

	private final TextView tvName;
	private final TextView tvPhone;

	public UserView(ViewGroup parent) {
		// attachToRoot is false because the RecyclerView adds the row itself; passing parent still
		// gives the row fitting layout params.
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_view, parent, false));
		tvName = itemView.findViewById(R.id.tvUserViewName);
		tvPhone = itemView.findViewById(R.id.tvUserViewPhone);
	}

	public void bindView(User user) {
		tvName.setText(user.getName());
		tvPhone.setText(user.getMemberTel());
	}
}
