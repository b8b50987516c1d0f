// Stand-in for IMUI (cn.jiguang.imui) PtrHandler, written from this app's calls.
package cn.jiguang.imui.messages.ptr;

/** Told when the user pulls the list down past the threshold. */
public interface PtrHandler {

    void onRefreshBegin(PullToRefreshLayout refreshLayout);
}
