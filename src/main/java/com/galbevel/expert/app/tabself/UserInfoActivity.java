/*
 * Shows the avatar, name, phone and address saved in SharedPreferences when the screen is created;
 * nothing refreshes while it stays open. Tapping the avatar opens the XPopup image viewer on the
 * same URL, loaded through BigPicImageLoader.
 */
package com.galbevel.expert.app.tabself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.lxj.xpopup.XPopup;

/**
 * 个人信息：头像（点开看大图）、昵称、手机号、地址，取自 SP
 */
public class UserInfoActivity extends AppCompatActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Kept as a field so the image viewer opened on a tap uses the same URL that was loaded in
     * onCreate.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);

        SPUtils sp = SPUtils.getInstance();
        avatar = sp.getString("SP_AVATAR");
        tvName.setText(sp.getString("SP_NAME"));
        tvPhone.setText(sp.getString("SP_PHONE"));
        tvAddress.setText(sp.getString("SP_ADDRESS"));
        // No error drawable is set, so a failed or empty URL leaves the default head icon showing.
        Glide.with(this)
                .load(avatar)
                .apply(new RequestOptions().placeholder(R.drawable.aurora_headicon_default))
                .into(ivAvatar);
    }

    @OnClick({R.id.rl_back, R.id.iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_avatar://展开头像
                // ivAvatar is the source view the viewer animates from, and avatar is the single
                // image it shows.
                new XPopup.Builder(this).asImageViewer(ivAvatar, avatar, new BigPicImageLoader()).show();
                break;
        }
    }
}
