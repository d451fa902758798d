package jwy.xin.im.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base for the chat screens; each sets its own layout in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
