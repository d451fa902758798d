/*
 * Anchor side of a live room. onViewCreated fills the header and wires the buttons, then openLive
 * asks the server for a room. The returned liveId names the push stream and the chat room and
 * gates the buttons; 0 means no room is open. Goods picked in the goods screen come back through
 * onGoodsSelected and are sent to the room as a chat message carrying the goods as JSON. close
 * ends the room on the server, and only then stops the stream and the chat, dismisses the floating
 * window and shows the end layout.
 */
package jwy.xin.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.easemob.custommessage.MsgConstant;
import com.easemob.qiniu_sdk.PushStreamHelper;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.ui.CallFloatWindow;
import jwy.xin.live.ui.LiveAnchorActivity;
import jwy.xin.live.ui.SelectLiveGoodsActivity;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.User;
import jwy.xin.util.IMRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.net.model.GetmerchantproductlistBean;
import zuo.biao.library.util.ToastUtil;

/**
 * 主播端: opens the store's live room on the server, pushes the camera stream, joins the room's
 * chat, shows goods to the room, and closes the room.
 */
public class LiveAnchorFragment extends LiveBaseFragment {

    /**
     * Request code for the goods picker; LiveAnchorActivity.onActivityResult checks it.
     */
    public static final int REQUEST_CODE_SELECT_GOODS = 11;

    TextView countdownView;
    ViewStub liveEndLayout;

    /**
     * 0 until openLive succeeds, and 0 again after a successful close; isLive and the button
     * handlers read it.
     */
    private int liveId;
    private int countdown;
    /**
     * Main-looper handler for the countdown ticks; its callbacks are cleared when the view is
     * destroyed or the live ends.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutId() {
        return R.layout.em_fragment_live_anchor;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAttention.setVisibility(View.GONE);
        User user = AppCache.getCurrentUser();
        usernameView.setText(user.getName());
        EaseUserUtils.setUserAvatar(getContext(), EMClient.getInstance().getCurrentUser(), ivIcon);
        liveIdView.setText("正在开启直播...");
        // Showing goods needs an open room, so taps before openLive succeeds are ignored.
        mImageShow.setOnClickListener(v -> {
            if (liveId != 0) {
                SelectLiveGoodsActivity.actionStart(getActivity(), liveId, user.getStoreID(), REQUEST_CODE_SELECT_GOODS);
            }
        });
        userManagerView.setOnClickListener(v -> {
            // Without a chat room there are no members to manage.
            if (chatroomId == null) {
                return;
            }
            RoomMemberManageFragment fragment = new RoomMemberManageFragment();
            Bundle args = new Bundle();
            args.putString(RoomUserManagementFragment.ARG_ROOM_ID, chatroomId);
            fragment.setArguments(args);
            fragment.show(getChildFragmentManager(), "room_members");
        });
        // Minimizing keeps the live running: the floating window gets an intent back to
        // LiveAnchorActivity and the task moves to the background. This works only while a room is
        // open.
        mImageGoHome.setOnClickListener(v -> {
            if (liveId == 0) {
                return;
            }
            CallFloatWindow.getInstance(getActivity()).show(new Intent(getActivity(), LiveAnchorActivity.class));
            getActivity().moveTaskToBack(true);
        });
        openLive(user);
    }

    private void openLive(User user) {
        IMRequest.openLive(user.getName(), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The reply can come back late; when countdownView is unset, no view or room work
                // is done.
                if (countdownView == null) {
                    return;
                }
                // The reply is a JSON object with a numeric liveId; that number, as a string,
                // names both the push stream and the chat room.
                liveId = new JsonParser().parse(resultData).getAsJsonObject().get("liveId").getAsInt();
                liveIdView.setText("直播ID：" + liveId);
                PushStreamHelper.getInstance().startPush(String.valueOf(liveId));
                joinChatRoom(String.valueOf(liveId));
                startCountdown(3);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // Without a room the screen has nothing to show, so it closes.
                ToastUtil.makeText(getActivity(), e.getMessage());
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }));
    }

    /**
     * Counts down once per second on the main thread: starting from 3 it shows 3, then 2 after one
     * second and 1 after two, and hides after three.
     */
    private void startCountdown(int from) {
        countdown = from;
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(String.valueOf(countdown));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops ticking if the view was released between ticks.
                if (countdownView == null) {
                    return;
                }
                countdown--;
                if (countdown > 0) {
                    countdownView.setText(String.valueOf(countdown));
                    handler.postDelayed(this, 1000);
                } else {
                    countdownView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    void switchCamera() {
        PushStreamHelper.getInstance().switchCamera();
    }

    /** The goods chosen in SelectLiveGoodsActivity, shown to the room. */
    public void onGoodsSelected(GetmerchantproductlistBean.DataBean goods) {
        // Goods can be sent only once the chat room exists; a null pick is ignored.
        if (goods == null || chatroomId == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage("推荐商品：" + goods.getProductName(), chatroomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // The audience side reads this attribute and parses it back into the same goods class.
        message.setAttribute(MsgConstant.CUSTOM_GOODS, JsonUtils.toJson(goods));
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** Ends the live on the server, stops the stream and the room's chat, and shows the end. */
    @Override
    public void close() {
        // With no room open there is nothing to end on the server, so the screen simply closes.
        if (liveId == 0) {
            getActivity().finish();
            return;
        }
        IMRequest.leaveLive(liveId, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // Local teardown runs only after the server confirms; on an error the room stays
                // open and a toast shows the message.
                PushStreamHelper.getInstance().stopPush();
                leaveChatRoom();
                EMClient.getInstance().chatroomManager().destroyChatRoom(chatroomId);
                CallFloatWindow.getInstance(getActivity()).dismiss();
                // Resetting liveId makes isLive false, so the next back press finishes the
                // activity. A second close takes the early return, so the stub is never inflated
                // twice.
                liveId = 0;
                // If the view is gone there is no end layout to show.
                if (liveEndLayout == null) {
                    return;
                }
                // Pending countdown ticks would otherwise keep touching the countdown view after
                // it is hidden.
                handler.removeCallbacksAndMessages(null);
                countdownView.setVisibility(View.GONE);
                View end = liveEndLayout.inflate();
                end.findViewById(R.id.btn_live_end_back).setOnClickListener(v -> getActivity().finish());
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    /** Whether the room is open (closing it first is asked before leaving). */
    public boolean isLive() {
        return liveId != 0;
    }

    @Override
    public void onDestroyView() {
        // Drops any pending ticks before the views are released.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
