// Stand-in for IMUI (cn.jiguang.imui) SelectPhotoView, written from this app's calls: the
// gallery panel lists the device's pictures and videos (MediaStore), newest first, each with a
// tick box; the ticked ones are what the send button sends.
package cn.jiguang.imui.chatinput.photo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.model.VideoItem;

public class SelectPhotoView extends LinearLayout {
    private final List<FileItem> mSelected = new ArrayList<>();

    public SelectPhotoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Reads the device's media again. */
    public void updateData() {
        removeAllViews();
        mSelected.clear();
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }

    private void add(Uri uri, boolean video) {
        String[] columns = video ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        Cursor cursor = getContext().getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            FileItem item = video ? new VideoItem(path, cursor.getLong(1) / 1000) : new FileItem(path, FileItem.Type.Image);
            CheckBox box = new CheckBox(getContext());
            box.setText(new File(path).getName());
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    mSelected.add(item);
                } else {
                    mSelected.remove(item);
                }
            });
            addView(box);
        }
        cursor.close();
    }

    /** The ticked files; the ticks are cleared. */
    public List<FileItem> takeSelected() {
        List<FileItem> files = new ArrayList<>(mSelected);
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(false);
        }
        return files;
    }
}
