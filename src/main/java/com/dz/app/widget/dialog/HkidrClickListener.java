/*
 * Sends a view click to HkidrDialog, which either dismisses the dialog or opens the agreement link
 * depending on the type code.
 */
package com.dz.app.widget.dialog;

import android.view.View;

public final class HkidrClickListener implements View.OnClickListener {

    public final  int type;
    public final HkidrDialog dialog;

    public HkidrClickListener(HkidrDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only type 0 dismisses. Any other value opens the agreement link.
        switch (this.type) {
            case 0:
                this.dialog.dismissOnClick(view);
                break;
            default:
                this.dialog.openAgreementLink(view);
        }
    }
}
