// Stand-in for IMUI (cn.jiguang.imui) MsgListAdapter, written from this app's calls: the messages,
// newest first (position 0), each drawn by HoldersConfig as a row with the time, the author's
// avatar and a bubble (text, picture or video cover with its length); sent messages sit on the
// right with their status (a spinner while going, a resend mark when failed). Clicks on the bubble,
// long clicks on it, avatar clicks and resend clicks go to the listeners the app sets.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MsgListAdapter.ViewHolder> {

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mStatusViewClickListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public void addToEnd(List<MESSAGE> messages) {
        int start = mItems.size();
        mItems.addAll(messages);
        notifyItemRangeInserted(start, messages.size());
    }

    public void updateMessage(MESSAGE message) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getMsgId().equals(message.getMsgId())) {
                mItems.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mStatusViewClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mHolders.create(parent.getContext(), IMessage.MessageType.values()[viewType].name().startsWith("SEND_"));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MESSAGE message = mItems.get(position);
        String name = IMessage.MessageType.values()[message.getType()].name();
        holder.time.setText(message.getTimeString());
        holder.time.setVisibility(TextUtils.isEmpty(message.getTimeString()) ? View.GONE : View.VISIBLE);
        if (message.getFromUser() != null && message.getFromUser().getAvatarFilePath() != null) {
            mImageLoader.loadAvatarImage(holder.avatar, message.getFromUser().getAvatarFilePath());
        }
        holder.text.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.video.setVisibility(View.GONE);
        View bubble;
        if (name.endsWith("_IMAGE")) {
            bubble = holder.image;
            mImageLoader.loadImage(holder.image, message.getMediaFilePath());
        } else if (name.endsWith("_VIDEO")) {
            bubble = holder.video;
            mImageLoader.loadVideo(holder.cover, message.getMediaFilePath());
            holder.duration.setText(String.format("%02d:%02d", message.getDuration() / 60, message.getDuration() % 60));
        } else {
            bubble = holder.text;
            holder.text.setText(message.getText());
        }
        bubble.setVisibility(View.VISIBLE);
        bubble.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(message);
            }
        });
        bubble.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });
        holder.avatar.setOnClickListener(v -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });
        IMessage.MessageStatus status = message.getMessageStatus();
        holder.progress.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
        holder.resend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
        holder.resend.setOnClickListener(v -> {
            if (mStatusViewClickListener != null) {
                mStatusViewClickListener.onStatusViewClick(message);
            }
        });
    }

    /**
     * One row: the views of a message. Tags: msg_time, msg_text, msg_video, msg_progress, msg_resend; the
     * avatar and picture (Glide keeps its own tag on them) are described "头像" and "图片".
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time, text, duration, resend;
        final ImageView avatar, image, cover;
        final FrameLayout video;
        final ProgressBar progress;

        ViewHolder(View row, TextView time, ImageView avatar, TextView text, ImageView image, FrameLayout video,
                   ImageView cover, TextView duration, ProgressBar progress, TextView resend) {
            super(row);
            this.time = time;
            this.avatar = avatar;
            this.text = text;
            this.image = image;
            this.video = video;
            this.cover = cover;
            this.duration = duration;
            this.progress = progress;
            this.resend = resend;
        }
    }

    /** Builds the rows: sent messages on the right (blue bubble), received ones on the left (white). */
    public static class HoldersConfig {

        ViewHolder create(Context c, boolean send) {
            int dp = (int) c.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView time = tagged(new TextView(c), "msg_time");
            time.setGravity(Gravity.CENTER);
            time.setTextColor(Color.GRAY);
            root.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(c);
            row.setGravity((send ? Gravity.END : Gravity.START) | Gravity.TOP);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView avatar = new ImageView(c);
            avatar.setContentDescription("头像");
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout bubble = new LinearLayout(c);
            bubble.setPadding(6 * dp, 0, 6 * dp, 0);
            TextView text = tagged(new TextView(c), "msg_text");
            text.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(send ? Color.parseColor("#A5D6F7") : Color.WHITE);
            ImageView image = new ImageView(c);
            image.setContentDescription("图片");
            FrameLayout video = tagged(new FrameLayout(c), "msg_video");
            ImageView cover = new ImageView(c);
            video.setBackgroundColor(Color.DKGRAY);
            video.addView(cover, new FrameLayout.LayoutParams(200 * dp, 120 * dp));
            TextView duration = new TextView(c);
            duration.setTextColor(Color.WHITE);
            video.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
            bubble.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bubble.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bubble.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout status = new FrameLayout(c);
            ProgressBar progress = tagged(new ProgressBar(c), "msg_progress");
            TextView resend = tagged(new TextView(c), "msg_resend");
            resend.setText("!");
            resend.setGravity(Gravity.CENTER);
            resend.setTextColor(Color.WHITE);
            resend.setBackgroundColor(Color.RED);
            status.addView(progress, new FrameLayout.LayoutParams(20 * dp, 20 * dp, Gravity.CENTER));
            status.addView(resend, new FrameLayout.LayoutParams(20 * dp, 20 * dp, Gravity.CENTER));

            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(40 * dp, 40 * dp);
            LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            bubble.setGravity(send ? Gravity.END : Gravity.START);
            if (send) {
                row.addView(status, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
                row.addView(bubble, bubbleLp);
                row.addView(avatar, avatarLp);
            } else {
                row.addView(avatar, avatarLp);
                row.addView(bubble, bubbleLp);
                row.addView(status, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
            }
            return new ViewHolder(root, time, avatar, text, image, video, cover, duration, progress, resend);
        }

        private static <V extends View> V tagged(V view, String tag) {
            view.setTag(tag);
            return view;
        }
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }
}
