/*
 * Fills a contact list with experts. A logged-in user gets their contract list from the server
 * using the saved token and id, and a guest gets the experience-experts list. On a reply with code
 * 200, every stored expert with HasFocused 1 is reset to 0, then the reply's experts are written
 * to the greenDAO expert table with insertOrReplace and shown. Tapping a row opens
 * ExpertInfoActivity with that Expert as "data". refreshData runs when the view is created and is
 * public so it can be called again.
 */
package com.galbevel.expert.app.tabcontract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.ExpertListRsp;
import com.galbevel.expert.app.model.db.gen.ExpertDao;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 联系人Tab：登录后是自己的联系人，未登录是体验专家
 */
public class ContractTabFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backs the adapter. It is replaced only inside onResponse, and each replacement is followed
     * by notifyDataSetChanged.
     */
    private final List<Expert> mDatas = new ArrayList<>();

    private final RecyclerView.Adapter<SmartViewHolder> mAdapter = new RecyclerView.Adapter<SmartViewHolder>() {
        @Override
        public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_contract, parent, false);
            // The listener reads mDatas at the position it is given when clicked, so it sends
            // whichever expert sits at that index after the latest refresh.
            return new SmartViewHolder(view, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), ExpertInfoActivity.class);
                    intent.putExtra("data", mDatas.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onBindViewHolder(SmartViewHolder holder, int position) {
            Expert expert = mDatas.get(position);
            holder.text(R.id.item_title, expert.getName());
            // The avatar view is looked up on every bind because SmartViewHolder exposes a text
            // helper only for the title.
            ImageView avatar = holder.itemView.findViewById(R.id.item_img);
            // The robot avatar shows while loading and also serves as the error image, which Glide
            // uses for a failed load and, with no fallback set, for a null URL.
            Glide.with(avatar).load(expert.getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.avatar_robot).error(R.drawable.avatar_robot))
                    .into(avatar);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_contract, container, false);
        // Binding must come before recyclerView is used on the next line.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // First load. Its answer arrives later, so the list starts empty.
        refreshData();
        return view;
    }

    public void refreshData() {
        // Captured when the request is sent, so onResponse can tell whether this was a guest
        // request.
        final boolean guest = !App.isLogin();
        Callback<ExpertListRsp> callback = new Callback<ExpertListRsp>() {
            @Override
            public void onResponse(Call<ExpertListRsp> call, Response<ExpertListRsp> response) {
                // body is null for a non-2xx HTTP reply. That case and any code other than 200
                // leave both the list and the database unchanged.
                ExpertListRsp body = response.body();
                // A guest answer that arrives after a login is dropped; the login refreshes the tab.
                if (body != null && body.getCode() == 200 && !(guest && App.isLogin())) {
                    List<Expert> experts = body.getData().getExperts();
                    mDatas.clear();
                    //不在答复中的已存专家不再是联系人；更新副本，列表中和已传给专家页的对象不变
                    ExpertDao dao = GreenDaoManager.getDaoInstant().getExpertDao();
                    List<Expert> unfollowed = new ArrayList<>();
                    // Example: stored experts A and B have HasFocused 1 and the reply lists B and
                    // C. A and B are first written back with 0 as the copy's last constructor
                    // argument, then B and C are written as the reply gives them. A ends at 0.
                    for (Expert expert : dao.queryBuilder().where(ExpertDao.Properties.HasFocused.eq(1)).list()) {
                        unfollowed.add(new Expert(expert.getId(), expert.getName(), expert.getAvatar(), 0));
                    }
                    dao.updateInTx(unfollowed);
                    // A 200 reply with a null list still resets every stored expert above and
                    // leaves the tab empty.
                    if (experts != null) {
                        //保存到本地，消息页据此打开聊天
                        dao.insertOrReplaceInTx(experts);
                        mDatas.addAll(experts);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ExpertListRsp> call, Throwable t) {
                // Failures are only logged, and the list keeps its previous contents.
                LogUtils.debugInfo("onFailure");
            }
        };
        // Login is checked again here, matching the guest flag captured above.
        if (App.isLogin()) {
            ApiManager.getGiantApi().contractList(SPUtils.getInstance().getString("SP_TOKEN"),
                    SPUtils.getInstance().getLong("SP_USERID")).enqueue(callback);
        } else {
            ApiManager.getGiantApi().experienceExperts().enqueue(callback);
        }
    }
}
