/*
 * Runs a scroll animation to a stored position. The mode picks either the fund header's or the
 * general hold header's static scrollAnimationTo, and the given AnimationHelp is passed along.
 */
package trade.hold.animation;

import com.dz.app.main.trade.hold.view.FundHoldHeadLayout;
import com.dz.app.main.trade.hold.view.HoldHeadLayout;
import com.dz.app.main.trade.view.help.AnimationHelp;

public final class HoldAnimationRunnable implements Runnable {
    public final AnimationHelp help;

    public final int position;

    public final int mode;

    public HoldAnimationRunnable(
            final int position,
            final int mode,
            final AnimationHelp help
    ) {
        this.mode = mode;
        this.help = help;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            // Only mode 0 selects the fund header; every other value uses HoldHeadLayout.
            case 0:
                FundHoldHeadLayout.scrollAnimationTo(help, position);
                break;
            default:
                HoldHeadLayout.scrollAnimationTo(help, position);
                break;
        }
    }
}
