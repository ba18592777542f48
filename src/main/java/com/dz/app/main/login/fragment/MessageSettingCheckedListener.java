/*
 * Switch listener for MessageSettingFragment. Each kind forwards the button and its checked state
 * to one handler: kind 0 for voice, kind 1 for vibration and any other kind for optional push.
 */
package com.dz.app.main.login.fragment;

import android.widget.CompoundButton;

public final class MessageSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final MessageSettingFragment fragment;

    public MessageSettingCheckedListener(MessageSettingFragment messageSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = messageSettingFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The checked flag is passed on as received, so each handler sees the state after the
        // toggle.
        switch (this.kind) {
            case 0:
                this.fragment.onVoiceSwitchChanged(compoundButton, z);
                return;
            case 1:
                this.fragment.onVibrateSwitchChanged(compoundButton, z);
                return;
            default:
                this.fragment.onOptionalPushSwitchChanged(compoundButton, z);
                return;
        }
    }
}
