/*
 * Hosts the conversation list screen. actionStart launches it only when the login check passes,
 * and onCreate puts a ConversationListFragment into the container, reusing the restored fragment
 * after recreation. The static activityInstance refers to the live activity from onCreate until
 * onDestroy clears it.
 */
package jwy.xin.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;

import jwy.xin.R;
import jwy.xin.util.LoginUtil;

public class ConversationListActivity extends BaseActivity {


    public static ConversationListActivity activityInstance;
    private ConversationListFragment mConversationListFragment;

    public static void actionStart(Context context){
        // When LoginUtil.isLogin returns false, the method returns early and no intent is sent.
        if (!LoginUtil.isLogin(context,true)){
            return;
        }
        Intent intent = new Intent(context,ConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.em_activity_conversation_list);
        activityInstance = this;
        // On first creation a new fragment is added; after recreation the fragment manager has
        // already restored it, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            mConversationListFragment = ConversationListFragment.createInstance(0);
            getSupportFragmentManager().beginTransaction().add(R.id.container, mConversationListFragment).commit();
        } else {
            mConversationListFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

}
