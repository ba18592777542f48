/*
 * Stand-in for PushInitConfig of the Alibaba Cloud push SDK (com.alibaba.sdk.android.push), which
 * no registry serves. The keys are not used: nothing registers.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.app.Application;

public final class PushInitConfig {

    private PushInitConfig() {
    }

    public static final class Builder {

        public Builder application(Application application) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appSecret(String appSecret) {
            return this;
        }

        public PushInitConfig build() {
            return new PushInitConfig();
        }
    }
}
