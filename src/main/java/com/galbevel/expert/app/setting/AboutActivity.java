/*
 * Shows the app name and version name, both read at runtime through AppUtils, under a transparent
 * light-mode status bar. The back row finishes the screen.
 */
package com.galbevel.expert.app.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.utils.MyStatusBarUtil;

/**
 * 关于：应用名和版本
 */
public class AboutActivity extends AppCompatActivity {
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before tvAppName and tvVersion are used, because they stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);

        tvAppName.setText(AppUtils.getAppName());
        // The version name fills the placeholder in the about_version format string.
        tvVersion.setText(getString(R.string.about_version, AppUtils.getAppVersionName()));
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
