// Stand-in for IMUI (cn.jiguang.imui) MsgListAdapter, written from this app's calls: the messages,
// newest first (position 0), each drawn by HoldersConfig as a row with the time, the author's
// avatar, a bubble (text, picture or video cover with its length) and the send status. Bubble
// clicks and long clicks, avatar clicks and resend clicks go to the listeners the app sets.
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
        if (scroll) {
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
        // With no listener set, a click or long click on the bubble throws a NullPointerException
        // in this stub, unlike IMUI, whose view holders check the listener and drop the event when
        // it is missing.
        bubble.setOnClickListener(v -> mMsgClickListener.onMessageClick(message));
        bubble.setOnLongClickListener(v -> {
            mMsgLongClickListener.onMessageLongClick(v, message);
            return true;
        });
        // The avatar and resend clicks also call their listeners without a null check, so each
        // listener has to be set before a row is tapped; IMUI skips an unset one.
        holder.avatar.setOnClickListener(v -> mAvatarClickListener.onAvatarClick(message));
        IMessage.MessageStatus status = message.getMessageStatus();
        holder.progress.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
        holder.resend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
        holder.resend.setOnClickListener(v -> mStatusViewClickListener.onStatusViewClick(message));
    }

    /** One row: the views of a message. Tags msg_text and msg_resend; the avatar is described "头像". */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, text, duration, resend;
        ImageView avatar, image, cover;
        FrameLayout video;
        ProgressBar progress;

        ViewHolder(View row) {
            super(row);
        }
    }

    /** Builds the rows: sent messages on the right (blue bubble), received ones on the left (white). */
    public static class HoldersConfig {

        ViewHolder create(Context c, boolean send) {
            int dp = (int) c.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(c);
            ViewHolder h = new ViewHolder(root);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(8 * dp, 6 * dp, 8 * dp, 6 * dp);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            h.time = new TextView(c);
            h.time.setGravity(Gravity.CENTER);
            root.addView(h.time);
            LinearLayout row = new LinearLayout(c);
            root.addView(row);

            h.avatar = new ImageView(c);
            h.avatar.setContentDescription("头像");
            LinearLayout bubble = new LinearLayout(c);
            bubble.setGravity(send ? Gravity.END : Gravity.START);
            h.text = new TextView(c);
            h.text.setTag("msg_text");
            h.text.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            h.text.setTextColor(Color.BLACK);
            h.text.setBackgroundColor(send ? Color.parseColor("#A5D6F7") : Color.WHITE);
            bubble.addView(h.text);
            bubble.addView(h.image = new ImageView(c));
            bubble.addView(h.video = new FrameLayout(c));
            h.video.addView(h.cover = new ImageView(c), new FrameLayout.LayoutParams(200 * dp, 120 * dp));
            h.duration = new TextView(c);
            h.duration.setTextColor(Color.WHITE);
            h.video.addView(h.duration, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.BOTTOM));
            FrameLayout status = new FrameLayout(c);
            status.addView(h.progress = new ProgressBar(c));
            h.resend = new TextView(c);
            h.resend.setTag("msg_resend");
            h.resend.setText("!");
            h.resend.setGravity(Gravity.CENTER);
            h.resend.setBackgroundColor(Color.RED);
            status.addView(h.resend);

            row.addView(bubble, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(h.avatar, send ? 1 : 0, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
            row.addView(status, send ? 0 : 2, new LinearLayout.LayoutParams(24 * dp, 24 * dp));
            return h;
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
