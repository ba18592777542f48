package com.dz.app.main.service.alipush;

import com.velvono.common.CallbackAdapter;
import com.velvono.common.IUpdatable;

import java.util.List;

/**
 * Passes MessageModel's results on to an IUpdatable. Every reply goes to onUpdateDataList with
 * its code, so the caller checks the code itself.
 */
public class MessagePresenter {

    private final MessageModel mModel = new MessageModel();

    /**
     * 获取最新的公告.
     */
    public void requestNewestNotice(int customerId, String language, final IUpdatable<NoticeInfo> updatable) {
        mModel.requestNoticeList(customerId, language, new CallbackAdapter<NoticeInfo>() {
            @Override
            public void callback(List<NoticeInfo> data, int code, String msg) {
                updatable.onUpdateDataList(data, code, msg);
            }
        });
    }

    /**
     * 设置消息已读.
     */
    public void requestSettingMessageRead(int customerId, int infoType, int infoId, final IUpdatable<String> updatable) {
        mModel.requestSettingMessageRead(customerId, infoType, infoId, new CallbackAdapter<String>() {
            @Override
            public void callback(List<String> data, int code, String msg) {
                updatable.onUpdateDataList(data, code, msg);
            }
        });
    }
}
