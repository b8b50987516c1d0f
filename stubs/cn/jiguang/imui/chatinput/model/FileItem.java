// Stand-in for IMUI (cn.jiguang.imui) FileItem, written from this app's calls: a picked file.
package cn.jiguang.imui.chatinput.model;

public class FileItem {

    public enum Type {
        Image, Video
    }

    private final String mFilePath;
    private final Type mType;

    public FileItem(String filePath, Type type) {
        mFilePath = filePath;
        mType = type;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public Type getType() {
        return mType;
    }
}
