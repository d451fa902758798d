/*
 * Audience side of one store's live room; the store id comes from the arguments. onViewCreated
 * hides the anchor's controls and the room UI, then starts loadLive and loadFollow, which can
 * finish in either order. The live info reveals the room, joins the chat room named by its liveId
 * and restores the last recommended goods; the follow state sets the follow button. Goods arrive
 * as room messages with a JSON attribute. The newest one is kept in goods and shown on a card, and
 * a tap on the card opens the cart sheet for it.
 */
package jwy.xin.live.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.custommessage.MsgConstant;
import com.easemob.custommessage.OnCustomMsgReceiveListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.AddToShoppingCartBottomFragment;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.IMRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.model.GetmerchantproductlistBean;
import zuo.biao.library.util.ToastUtil;

/**
 * 观众端: loads a store's open live from the server, joins its chat room, follows the store, and
 * shows the goods the anchor recommends, which can be added to the cart.
 */
public class LiveAudienceFragment extends LiveBaseFragment implements OnCustomMsgReceiveListener {

    public static final String ARG_STORE_ID = "storeId";

    RelativeLayout loadingLayout;
    ProgressBar progressBar;
    TextView loadingText;
    ImageView coverView;
    ConstraintLayout groupUi;
    ConstraintLayout layoutAnchor;
    View mLayoutLiveGoods;
    View mLayoutGoodsContent;
    EaseImageView mImageGoodsShop;
    ImageView mImageShopMall;
    TextView mTvGoodsName;
    TextView mTvMoney;
    TextView mTvUnit;

    /**
     * Read from the arguments in onViewCreated and used by every request here.
     */
    private int storeId;
    /**
     * The goods on the card. It is null before any goods arrive or after a message fails to parse,
     * and then a tap on the card does nothing.
     */
    private GetmerchantproductlistBean.DataBean goods;

    /**
     * The store id goes into the arguments, so it survives recreation.
     */
    public static LiveAudienceFragment createInstance(int storeId) {
        LiveAudienceFragment fragment = new LiveAudienceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STORE_ID, storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.em_fragment_live_audience;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storeId = getArguments().getInt(ARG_STORE_ID);
        // Camera switching, member management, minimizing and goods picking belong to the anchor,
        // so they are hidden here.
        switchCameraView.setVisibility(View.GONE);
        userManagerView.setVisibility(View.GONE);
        mImageGoHome.setVisibility(View.GONE);
        mImageShow.setVisibility(View.GONE);
        mLayoutLiveGoods.setVisibility(View.GONE);
        // The room UI stays hidden behind the loading layout until loadLive succeeds.
        groupUi.setVisibility(View.GONE);
        mLayoutGoodsContent.setOnClickListener(v -> buyGoods());
        // The mall icon toggles the goods card between shown and hidden.
        mImageShopMall.setOnClickListener(v -> mLayoutGoodsContent.setVisibility(
                mLayoutGoodsContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        tvAttention.setOnClickListener(v -> follow());
        loadLive();
        loadFollow();
    }

    private void loadLive() {
        IMRequest.getLiveInfo(storeId, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // An unset loadingLayout means the views are gone, so the reply is dropped.
                if (loadingLayout == null) {
                    return;
                }
                // The reply is a JSON object with liveId and title. The title fills the name slot,
                // and the liveId, as a string, is the chat room to join, the same room the anchor
                // joined.
                JsonObject live = new JsonParser().parse(resultData).getAsJsonObject();
                int liveId = live.get("liveId").getAsInt();
                usernameView.setText(live.get("title").getAsString());
                liveIdView.setText("直播ID：" + liveId);
                loadingLayout.setVisibility(View.GONE);
                groupUi.setVisibility(View.VISIBLE);
                joinChatRoom(String.valueOf(liveId));
                // Viewers who join after a recommendation still see it, restored from the stored
                // messages.
                showLastGoods();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                if (loadingLayout == null) {
                    return;
                }
                // On failure the loading layout stays up, with its spinner hidden and the error
                // message shown in its place.
                progressBar.setVisibility(View.GONE);
                loadingText.setText(e.getMessage());
            }
        }));
    }

    private void loadFollow() {
        IMRequest.getFollow(storeId, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                if (tvAttention != null) {
                    // The server answers "1" for a followed store; any other reply leaves the
                    // follow button enabled.
                    setFollowed("1".equals(resultData));
                }
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
            }
        }));
    }

    private void setFollowed(boolean followed) {
        tvAttention.setText(followed ? "已关注" : "关注");
        // The button is disabled once followed, so follow cannot be sent twice from this screen.
        tvAttention.setEnabled(!followed);
    }

    private void follow() {
        AccountRequest.modifyFollows(1, String.valueOf(storeId), 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                if (tvAttention != null) {
                    setFollowed(true);
                }
                ToastUtil.makeText(getActivity(), "关注成功");
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    /** Shows the goods the anchor recommended last, for an audience that joins afterwards. */
    private void showLastGoods() {
        // Reads the local conversation under chatroomId; if there is none, there are no goods to
        // restore.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatroomId);
        if (conversation == null) {
            return;
        }
        List<EMMessage> messages = conversation.getAllMessages();
        // Walks from the newest message backwards and stops at the first one with a goods
        // attribute: for goods messages A and then B, followed by plain text, B is shown.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(messages.get(i).getStringAttribute(MsgConstant.CUSTOM_GOODS, null))) {
                onReceiveGoodsMsg(messages.get(i));
                return;
            }
        }
    }

    @Override
    protected void onRoomMessage(EMMessage message) {
        // Only messages carrying the goods attribute change the card; other room messages are
        // ignored here.
        if (!TextUtils.isEmpty(message.getStringAttribute(MsgConstant.CUSTOM_GOODS, null))) {
            onReceiveGoodsMsg(message);
        }
    }

    @Override
    public void onReceiveGoodsMsg(EMMessage message) {
        // goods is replaced even when parsing fails; the card then keeps its old content, but taps
        // on it do nothing.
        goods = JsonUtils.formJson(message.getStringAttribute(MsgConstant.CUSTOM_GOODS, null), GetmerchantproductlistBean.DataBean.class);
        if (goods == null) {
            return;
        }
        mLayoutLiveGoods.setVisibility(View.VISIBLE);
        mLayoutGoodsContent.setVisibility(View.VISIBLE);
        mTvGoodsName.setText(goods.getProductName());
        // The price and unit are appended to "¥" and "/": price 12.5 with unit 斤 shows ¥12.5 and
        // /斤.
        mTvMoney.setText("¥" + goods.getSalePrice());
        mTvUnit.setText("/" + goods.getUnit());
        if (!TextUtils.isEmpty(goods.getProductPicture())) {
            // The picture field can hold several URLs separated by ";", and only the first is
            // loaded: "a.jpg;b.jpg" loads a.jpg.
            Glide.with(this).load(goods.getProductPicture().split(";")[0]).into(mImageGoodsShop);
        }
    }

    /** The cart sheet of the showcased goods; the chosen count goes into the cart. */
    private void buyGoods() {
        // Without goods on the card there is nothing to buy.
        if (goods == null) {
            return;
        }
        GoodsDetail detail = new GoodsDetail();
        detail.setId(goods.getId());
        // The market id is fixed to "0", and addToCart below receives that value.
        detail.setMarketId("0");
        detail.setSalePrice(goods.getSalePrice());
        detail.setUnit(goods.getUnit());
        detail.setProductStockCount(goods.getProductStockCount());
        // A null picture becomes "" for the cart sheet.
        detail.setProductImages(goods.getProductPicture() == null ? "" : goods.getProductPicture());
        AddToShoppingCartBottomFragment sheet = new AddToShoppingCartBottomFragment(detail);
        sheet.show(getChildFragmentManager(), "live_goods");
        // The count the sheet confirms goes straight into an addToCart request for this goods id;
        // the result is only shown as a toast.
        sheet.setConfirmCount(count -> ShoppingRequest.addToCart(detail.getMarketId(), detail.getId(), count, false, "", 0,
                new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        ToastUtil.makeText(getActivity(), "加入购物车成功");
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        ToastUtil.makeText(getActivity(), e.getMessage());
                    }
                })));
    }

    /** Leaves the room and the screen. */
    @Override
    void close() {
        // No server request is made here; only the chat room is left before the screen finishes.
        leaveChatRoom();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
