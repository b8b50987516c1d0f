// Stand-in for IMUI (cn.jiguang.imui) IUser, written from this app's calls.
package cn.jiguang.imui.commons.models;

/** The author of a message: id, shown name and avatar (URL or "R.drawable.name"). */
public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
