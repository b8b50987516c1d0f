/*
 * Preference screen built from the common_setting XML. Its values are stored in the
 * shared-preferences file named ChatActivity.PREFER_NAME rather than the default file.
 */
package com.galbevel.expert.app.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.galbevel.expert.app.R;
import com.galbevel.expert.app.chat.ChatActivity;
import com.galbevel.expert.app.utils.MyStatusBarUtil;

/**
 * 通用设置：语音听写的选项，存在 ChatActivity 读取的 com.iflytek.setting 里
 */
public class CommonActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        // The file name must be set before addPreferencesFromResource, because the preferences
        // inflated there read and write through whichever file the manager points to at that
        // moment.
        getPreferenceManager().setSharedPreferencesName(ChatActivity.PREFER_NAME);
        addPreferencesFromResource(R.xml.common_setting);
    }
}
