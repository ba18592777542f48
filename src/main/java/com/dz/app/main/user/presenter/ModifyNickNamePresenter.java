/*
 * Changes a customer's nickname. modNickName queues a WarrantOrNickNameTask, the static
 * runModNickName entry point leads to doModNickName, and the result reaches the view as modSuccess
 * or showMessage.
 */
package com.dz.app.main.user.presenter;

import androidx.profileinstaller.WarrantOrNickNameTask;

import com.velvono.common.UpdatableAdapter;
import com.velvono.util.ThreadUtils;

import java.util.List;

import org.json.JSONObject;

public class ModifyNickNamePresenter implements ModifyNickNameContract.Presenter {

    ModifyUserInfoModel modifyUserInfoModel;
    ModifyNickNameContract.View view;

    @Override
    public void modNickName(int customerId, String nickName) {
        // With no model, nothing is queued and the view is not told; the constructor accepts a
        // null model.
        if (modifyUserInfoModel == null) {
            return;
        }
        // The task is built from this presenter, both arguments and the code 16.
        ThreadUtils.requestSync(new WarrantOrNickNameTask(this, customerId, nickName, 16));

    }

    public ModifyNickNamePresenter(ModifyNickNameContract.View view, ModifyUserInfoModel modifyUserInfoModel) {
        this.modifyUserInfoModel = modifyUserInfoModel;
        this.view = view;
    }

    // Entry point used by the queued dispatch task
    public static void runModNickName(ModifyNickNamePresenter presenter, int customerId, String nickName) {
        presenter.doModNickName(customerId, nickName);
    }

    private void doModNickName(int customerId, String nickName) {
        modifyUserInfoModel.modifyNickName(customerId, nickName, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                if (view != null) {
                    view.modSuccess();
                }
            }

            @Override
            public void onUpdateError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.showMessage(errorMessage);
                }
            }
        });
    }
}
