/*
 * Shows the message tab: a ListView of recent conversations backed by one list, mDatas, which
 * MsgAdapter reads and refreshData refills. A logged-in user gets up to 100 stored RecentMessage
 * rows for their user id, read through a greenDAO async session with pinned rows first. A guest
 * gets in-memory rows built from the trial experts the API returns. Tapping a row opens
 * ChatActivity for the matching stored Expert. Long-pressing a stored row opens a menu to pin it,
 * or to delete it together with its chat history. refreshData runs at creation and again on every
 * resume.
 */
package com.galbevel.expert.app.tabmsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.api.GiantApi;
import com.galbevel.expert.app.chat.ChatActivity;
import com.galbevel.expert.app.model.ExpertListRsp;
import com.galbevel.expert.app.model.db.gen.ChatMessageDao;
import com.galbevel.expert.app.model.db.gen.ExpertDao;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.db.gen.RecentMessageDao;
import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.model.entity.RecentMessage;
import com.galbevel.expert.app.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义消息Tab
 */
public class MsgTabFragment extends Fragment {

    @BindView(R.id.listview)
    ListView listview;

    private MsgMenuPopup msgMenuPopup;
    private List<RecentMessage> mDatas;
    private MsgAdapter mAdapter;
    /**
     * Raw screen coordinates of the last touch-down on the list, recorded by the touch listener
     * and used to place the long-press menu.
     */
    private float mLastX;
    private float mLastY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_msg, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initData needs the bound listview to set the adapter, and msgMenuPopup is
        // built before the view is returned, so it exists before any long press.
        initData();
        initListview();
        initMsgMenuPop();
        return view;
    }

    private void initListview() {
        listview.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.divider_h));
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RecentMessage recentMessage = mDatas.get(position);
                // Finds the stored expert by the row's expert id; if none matches, the tap does
                // nothing.
                Expert expert = GreenDaoManager.getDaoInstant().getExpertDao().queryBuilder()
                        .where(ExpertDao.Properties.Id.eq(recentMessage.getExpertid())).unique();
                if(expert != null){
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("data", expert);
                    startActivity(intent);
                }

            }
        });
        this.listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only stored rows have a menu; a guest's trial rows are built in memory.
                if (mDatas.get(position).getId() == null) {
                    // Returning true still consumes the long press, so the item click does not
                    // also fire.
                    return true;
                }
                // The menu callbacks below capture this position; setting the listener replaces
                // the one from the previous long press.
                msgMenuPopup.showEverywhere(view, (int)mLastX, (int)mLastY);
                msgMenuPopup.setOnMenuClickListener(new MsgMenuPopup.OnMenuClickListener() {
                    @Override
                    public void onSetTopClick(View view) {
                        // Pinning stamps the current time into topTimestamp; refreshData sorts on
                        // it descending first, so the most recently pinned row rises to the top.
                        mDatas.get(position).setTopTimestamp(TimeUtils.getNowMills());
                        GreenDaoManager.getDaoInstant().getRecentMessageDao().update(mDatas.get(position));
                        refreshData();
                    }

                    @Override
                    public void onDeleteMsgClick(View view) {
                        //删除最近消息
                        GreenDaoManager.getDaoInstant().getRecentMessageDao().delete(mDatas.get(position));
                        //删除与该专家的所有聊天记录
                        GreenDaoManager.getDaoInstant().getRecentMessageDao().delete(mDatas.get(position));
                        // Chat history is matched on both the row's user id and its expert id;
                        // mDatas still holds the deleted entity, so its fields can still be read
                        // here.
                        List<ChatMessage> datas = GreenDaoManager.getDaoInstant().getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.Userid.eq(mDatas.get(position).getUserid())
                                , ChatMessageDao.Properties.Expertid.eq(mDatas.get(position).getExpertid())).list();
                        // deleteInTx removes every match in one transaction.
                        if (datas != null && datas.size() > 0) {
                            GreenDaoManager.getDaoInstant().getChatMessageDao().deleteInTx(datas);
                        }
                        LogUtils.debugInfo("删除"+mDatas.get(position).getUserid()+"和"+mDatas.get(position).getExpertid()+mDatas.get(position).getExpertName()+"的聊天记录成功！！");
                        // Reloads from the database; the removed row leaves the list once the
                        // async query result arrives.
                        refreshData();
                    }
                });
                return true;
            }
        });
        this.listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastX = motionEvent.getRawX();
                    mLastY = motionEvent.getRawY();
                }
                // Returning false leaves the event to the ListView, so scrolling, clicks and long
                // presses still work.
                return false;
            }
        });
    }

    private void initData() {
        // The same list instance goes to the adapter below, and both refresh branches update it in
        // place from their callbacks and then notify the adapter.
        mDatas = new ArrayList<>();
        refreshData();
        mAdapter = new MsgAdapter(getContext(), mDatas);
        listview.setAdapter(mAdapter);
    }


    public void refreshData(){
        if(App.isLogin()){
            AsyncSession asyncSession = GreenDaoManager.getDaoInstant().startAsyncSession();
            // Only the current user's rows, capped at 100, ordered by pin time, then last-message
            // time, both newest first.
            Query<RecentMessage> recentMessageQuery = GreenDaoManager.getDaoInstant().getRecentMessageDao().queryBuilder().
                    where(RecentMessageDao.Properties.Userid.eq(SPUtils.getInstance().getLong("SP_USERID"))).
                    orderDesc(RecentMessageDao.Properties.TopTimestamp, RecentMessageDao.Properties.RecentTimestamp).
                    limit(100).build();
            //回调的结果在主线程了（先设监听再查询，查询可能在设监听前就已完成）
            asyncSession.setListenerMainThread(new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    //如果使用asyncSession 这里必须判断防止退出后 崩溃
                    if(getActivity()!=null&&getActivity().isFinishing()) {
                        return;
                    }
                    // The list is replaced wholesale; a null or empty result clears it, so
                    // deleting the last row leaves the tab empty.
                    List<RecentMessage> result = (List<RecentMessage>) operation.getResult();
                    LogUtils.debugInfo("最近消息："+new Gson().toJson(result));
                    if (result != null && result.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(result);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if(mDatas != null){
                            mDatas.clear();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Each refresh starts a new session with its own listener.
            asyncSession.queryList(recentMessageQuery);
        }else{
            // Guests see the trial expert list from the API instead of stored messages.
            ApiManager.getGiantApi().experienceExperts().enqueue(new Callback<ExpertListRsp>() {
                @Override
                public void onResponse(Call<ExpertListRsp> call, Response<ExpertListRsp> response) {
                    LogUtils.debugInfo("onResponse");
                    // Retrofit gives a null body for an unsuccessful HTTP status, so such answers
                    // change nothing.
                    ExpertListRsp body = response.body();
                    // A guest answer that arrives after a login is dropped; the login refreshes the tab.
                    if (body != null && !App.isLogin()) {
                        // Any code other than 200 leaves the current list as it is.
                        if (body.getCode() == 200) {
                            List<Expert> experts = body.getData().getExperts();
                            if (experts != null && experts.size() > 0) {
                                List<RecentMessage> recentMessages = new ArrayList<>();
                                for (Expert expert : experts) {
                                    // These rows are never inserted, so getId stays null, which
                                    // the long-press handler checks before showing the menu.
                                    RecentMessage recentMessage = new RecentMessage();
                                    // Guest rows use the default user id, since no user is logged in.
                                    recentMessage.setUserid(GiantApi.DEFAULT_USER_ID);
                                    recentMessage.setExpertid(expert.getId());
                                    recentMessage.setExpertName(expert.getName());
                                    recentMessage.setExpertAvatar(expert.getAvatar());
                                    recentMessage.setRecentContent("登录后可体验更多专家服务");
                                    recentMessages.add(recentMessage);
                                }
                                if(recentMessages.size() > 0){
                                    mDatas.clear();
                                    mDatas.addAll(recentMessages);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty or missing expert list clears the tab.
                                mDatas.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ExpertListRsp> call, Throwable t) {
                    // A failed call only logs; the list keeps what it showed before.
                    LogUtils.debugInfo("onFailure");
                }
            });
        }

    }

    private void initMsgMenuPop() {
        // Built once here and reused for every long press.
        msgMenuPopup = MsgMenuPopup.create(getContext())
                .apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, on top of the load in initData, so changes made
        // while it was paused appear.
        refreshData();
    }
}
