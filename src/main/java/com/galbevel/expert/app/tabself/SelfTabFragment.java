/*
 * Header of the "me" tab. When logged in it shows the name and avatar URL saved in
 * SharedPreferences; otherwise it shows a login label and the robot avatar. A tap on the header
 * opens user info or login, depending on login state at tap time, and the settings row always
 * opens settings.
 */
package com.galbevel.expert.app.tabself;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.setting.SettingActivity;

/**
 * 我的Tab：登录后显示头像和名字，未登录显示登录入口
 */
public class SelfTabFragment extends Fragment {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_self, container, false);
        ButterKnife.bind(this, view);
        // Run here so the header is right on first show. It is public so callers can run it again
        // after the login state changes.
        refreshData();
        return view;
    }

    public void refreshData() {
        if (App.isLogin()) {
            // SP_NAME and SP_AVATAR come from SharedPreferences. A missing key reads as an empty
            // string, which here gives a blank name and the error image.
            name.setText(SPUtils.getInstance().getString("SP_NAME"));
            Glide.with(avatar).load(SPUtils.getInstance().getString("SP_AVATAR"))
                    .apply(new RequestOptions().placeholder(R.drawable.avatar_robot).error(R.drawable.avatar_robot))
                    .into(avatar);
        } else {
            name.setText(R.string.self_login);
            // Clearing cancels any pending avatar load, so a late logged-in image cannot replace
            // the default set on the next line.
            Glide.with(avatar).clear(avatar);
            avatar.setImageResource(R.drawable.avatar_robot);
        }
    }

    @OnClick({R.id.userInfo, R.id.setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userInfo:
                // Checked on every tap, so a logout since the last refresh sends the user to
                // login.
                if (App.isLogin()) {
                    ActivityUtils.startActivity(UserInfoActivity.class);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.setting:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
        }
    }
}
