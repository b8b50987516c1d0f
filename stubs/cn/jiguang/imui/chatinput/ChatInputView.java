// Stand-in for IMUI (cn.jiguang.imui) ChatInputView, written from this app's calls: an input box
// and a send button above a menu bar. The voice, gallery, camera and emoji items ask the
// OnMenuClickListener (switchTo...Mode) and open their panel below the bar when it answers true;
// custom items (added by tag) go to the CustomMenuEventListener. Send hands the ticked gallery
// files to onSendFiles, else the typed text to onSendTextMessage. The camera is a plain stand-in:
// its shutter writes a picture file to the capture path and reports it to the camera listener.
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.photo.SelectPhotoView;

public class ChatInputView extends LinearLayout {
    private final EditText mInput;
    private final LinearLayout mMenuBar;
    private final FrameLayout mMenuLayout;
    private final SelectPhotoView mSelectPhoto;
    private final Button mSelectAlbumBtn;
    private OnMenuClickListener mListener;
    private CustomMenuEventListener mCustomListener;
    private OnCameraCallbackListener mCameraListener;
    private String mCaptureDir;
    private String mCaptureName;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        inputRow.addView(mInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setTag("send");
        send.setOnClickListener(v -> send());
        inputRow.addView(send);
        addView(inputRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenuBar = new LinearLayout(context);
        addView(mMenuBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMenuLayout = new FrameLayout(context);
        mMenuLayout.setVisibility(GONE);
        addView(mMenuLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // In this stub the voice panel is only a label that records nothing, unlike IMUI, whose
        // voice panel records audio through its own record button and reports the recording to a
        // listener.
        TextView voice = new TextView(context);
        voice.setText("按住说话");
        voice.setGravity(Gravity.CENTER);
        addMenu("语音", voice, () -> mListener.switchToMicrophoneMode());

        LinearLayout gallery = new LinearLayout(context);
        gallery.setOrientation(VERTICAL);
        mSelectAlbumBtn = new Button(context);
        mSelectAlbumBtn.setText("相册");
        gallery.addView(mSelectAlbumBtn);
        mSelectPhoto = new SelectPhotoView(context);
        gallery.addView(mSelectPhoto);
        addMenu("图片", gallery, () -> mListener.switchToGalleryMode());

        Button shutter = new Button(context);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> takePicture());
        addMenu("相机", shutter, () -> mListener.switchToCameraMode());

        // This stub offers only five fixed faces, inserted as plain text at the cursor, whereas
        // IMUI's emoji panel shows pages of emoticons.
        LinearLayout emoji = new LinearLayout(context);
        for (String face : new String[]{"😀", "😂", "👍", "🙏", "❤"}) {
            TextView item = new MenuItem(context, face);
            item.setOnClickListener(v -> mInput.getText().insert(mInput.getSelectionStart(), face));
            emoji.addView(item);
        }
        addMenu("表情", emoji, () -> mListener.switchToEmojiMode());
    }

    private void addMenu(String label, View panel, BooleanSupplier ask) {
        panel.setVisibility(GONE);
        mMenuLayout.addView(panel);
        MenuItem item = new MenuItem(getContext(), label);
        item.setOnClickListener(v -> {
            if (ask.getAsBoolean()) {
                for (int i = 0; i < mMenuLayout.getChildCount(); i++) {
                    mMenuLayout.getChildAt(i).setVisibility(mMenuLayout.getChildAt(i) == panel ? VISIBLE : GONE);
                }
                mMenuLayout.setVisibility(VISIBLE);
            }
        });
        mMenuBar.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** A custom menu item; a tap is reported to the CustomMenuEventListener with its tag. */
    public void addCustomMenuItem(String tag, String label) {
        MenuItem item = new MenuItem(getContext(), label);
        item.setTag(tag);
        item.setOnClickListener(v -> mCustomListener.onMenuItemClick(tag, item));
        mMenuBar.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void send() {
        List<FileItem> files = mSelectPhoto.takeSelected();
        if (!files.isEmpty()) {
            mListener.onSendFiles(files);
            dismissMenuLayout();
        } else if (mInput.length() > 0 && mListener.onSendTextMessage(mInput.getText().toString())) {
            mInput.setText("");
        }
    }

    /**
     * In this stub the shutter captures nothing from the device camera, as IMUI does, but writes a
     * plain grey 320x240 JPEG to the capture path; if that write fails, the camera listener is
     * never called.
     */
    private void takePicture() {
        File dir = new File(mCaptureDir);
        dir.mkdirs();
        File photo = new File(dir, mCaptureName + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        mCameraListener.onTakePictureCompleted(photo.getAbsolutePath());
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
        mCustomListener = listener;
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mCameraListener = listener;
    }

    /** Where the next picture goes: dir/fileName.jpg. */
    public void setCameraCaptureFile(String dir, String fileName) {
        mCaptureDir = dir;
        mCaptureName = fileName;
    }

    public EditText getInputView() {
        return mInput;
    }

    public SelectPhotoView getSelectPhotoView() {
        return mSelectPhoto;
    }

    public Button getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    public int getMenuState() {
        return mMenuLayout.getVisibility();
    }

    public void dismissMenuLayout() {
        mMenuLayout.setVisibility(GONE);
    }

    public boolean isKeyboardVisible() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive(mInput);
    }
}
