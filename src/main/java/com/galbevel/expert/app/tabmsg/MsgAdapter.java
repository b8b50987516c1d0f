/*
 * Feeds the message tab's ListView from a List of RecentMessage rows whose reference is kept from
 * the constructor, so changes the caller makes to that list show after notifyDataSetChanged.
 * getView reuses recycled rows through a ViewHolder stored in the view tag. It fills the expert
 * name and last message, formats the timestamp by whether it falls today, and loads the avatar
 * either from a drawable named in the string or through Glide.
 */
package com.galbevel.expert.app.tabmsg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.model.entity.RecentMessage;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息tab界面ListView的Adapter
 */
public class MsgAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<RecentMessage> mDatas;

    public MsgAdapter(Context context, List<RecentMessage> mDatas) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row; the row is inflated once and its child views
        // cached in the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_msg, parent, false);
            holder = new ViewHolder();
            holder.titleTv = convertView.findViewById(R.id.item_title);
            holder.descTv = convertView.findViewById(R.id.item_desc);
            holder.avatarIv = convertView.findViewById(R.id.item_img);
            holder.timeTv = convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecentMessage recentMessage = mDatas.get(position);
        holder.titleTv.setText(recentMessage.getExpertName());
        holder.descTv.setText(recentMessage.getRecentContent());
        String timeStr = "";
        // A timestamp from today shows hour:minute; any other day shows month-day with no year, so
        // the same day in different years looks identical.
        if(TimeUtils.isToday(recentMessage.getRecentTimestamp())){
            timeStr = TimeUtils.millis2String(recentMessage.getRecentTimestamp(), new SimpleDateFormat("HH:mm"));
        }else {
            timeStr = TimeUtils.millis2String(recentMessage.getRecentTimestamp(), new SimpleDateFormat("MM-dd"));
        }
        holder.timeTv.setText(timeStr);
        String avatarUrl = recentMessage.getExpertAvatar();
        // A missing avatar falls back to the robot drawable written as a string, so it takes the
        // resource branch below.
        if(avatarUrl == null || TextUtils.isEmpty(avatarUrl)){
            avatarUrl = "R.drawable.avatar_robot";
        }
        // Any string containing R.drawable is read as a resource name: the prefix is stripped and
        // the id is looked up by name in this package; getIdentifier returns 0 for an unknown
        // name.
        if(avatarUrl.contains("R.drawable")){
            int identifier = context.getResources().getIdentifier(avatarUrl.replace("R.drawable.", ""),
                    "drawable", context.getPackageName());
            holder.avatarIv.setImageResource(identifier);
        }else{
            Glide.with(context).load(avatarUrl).apply(new RequestOptions()
                    .placeholder(R.drawable.avatar_robot))
                    .into(holder.avatarIv);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView titleTv;
        TextView descTv;
        ImageView avatarIv;
        TextView timeTv;
    }
}
