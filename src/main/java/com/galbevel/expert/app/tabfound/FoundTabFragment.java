/*
 * Shows the Found tab: inflates its layout, binds views with ButterKnife, then calls initData,
 * which only forwards to refreshData, a public method with an empty body.
 */
package com.galbevel.expert.app.tabfound;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galbevel.expert.app.R;

/**
 * 自定义首页发现
 */
public class FoundTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_found, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Callable from outside the fragment as well as from initData; the body is empty, so neither
     * caller changes any view.
     */
    public void refreshData(){

    }

}
