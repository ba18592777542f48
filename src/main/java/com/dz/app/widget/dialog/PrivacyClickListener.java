/*
 * Routes a view click on PrivacyDialog to its agree or refuse handler according to the type code
 * fixed at construction.
 */
package com.dz.app.widget.dialog;

import android.view.View;

public final class PrivacyClickListener implements View.OnClickListener {

    public final  int type;
    public final PrivacyDialog dialog;

    public PrivacyClickListener(PrivacyDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only type 0 counts as agreement. Every other value refuses.
        switch (this.type) {
            case 0:
                this.dialog.onAgreeClick(view);
                break;
            default:
                this.dialog.onRefuseClick(view);

        }
    }
}
