// Stand-in for IMUI (cn.jiguang.imui) VideoItem, written from this app's calls: a picked video
// with its length in seconds.
package cn.jiguang.imui.chatinput.model;

public class VideoItem extends FileItem {
    private final long mDuration;

    public VideoItem(String filePath, long duration) {
        super(filePath, Type.Video);
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }
}
