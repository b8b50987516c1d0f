/*
 * Renders option beans as rows of the plain option list, showing each bean's number and text.
 */
package com.galbevel.expert.app.chat.optionview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.model.ExpertMsgRsp;

public class OptionAdapter extends BaseQuickAdapter<ExpertMsgRsp.DataBean.OptionsBean, BaseViewHolder> {


    public OptionAdapter() {
        // Passing null starts the adapter with an empty list.
        super(R.layout.item_chat_option, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertMsgRsp.DataBean.OptionsBean item) {
        helper.setText(R.id.tv_index, Integer.toString(item.getIndex()));
        helper.setText(R.id.tv_content, item.getContent());
        // Taps on the row container are reported as child clicks, so the owner must set an
        // item-child-click listener.
        helper.addOnClickListener(R.id.ll_container);
    }
}
