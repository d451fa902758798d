package jwy.xin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.model.User;
import jwy.xin.view.UserView;

/**demo 用户列表适配器: a tap on a row goes to the screen's onItemClick with the user's id.
 */
public class UserAdapter extends RecyclerView.Adapter<UserView> {

	private final Context context;
	private List<User> list = new ArrayList<>();

	public UserAdapter(Context context) {
		this.context = context;
	}

	public void refresh(List<User> list) {
		this.list = list == null ? new ArrayList<>() : new ArrayList<>(list);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public UserView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new UserView(parent);
	}

	@Override
	public void onBindViewHolder(@NonNull UserView holder, int position) {
		User user = list.get(position);
		holder.bindView(user);
		holder.itemView.setOnClickListener(v -> {
			if (context instanceof AdapterView.OnItemClickListener) {
				((AdapterView.OnItemClickListener) context).onItemClick(null, v, holder.getAdapterPosition(), user.getId());
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
