/*
 * Routes a CompoundButton checked-state change to one of several handlers, chosen by an integer
 * fixed at construction. The target is cast to the type that the chosen case expects. Cases 0 to 5
 * each call one method on an activity or fragment and pass the button and new state through
 * unchanged. Any other selector treats the target as a Chip and replays the change to the two
 * listeners held in the chip's private fields. If the selector and target do not match, the cast
 * throws ClassCastException at the first change.
 */
package com.dz.app.main.login;

import android.widget.CompoundButton;

import com.dz.app.main.login.fragment.CombineLoginFragment;
import com.dz.app.main.login.fragment.QuotationSettingFragment;
import com.dz.app.main.login.fragment.TradeLoginFragment;
import com.dz.app.main.login.fragment.TradeVerifySettingFragment;
import com.dz.app.main.userset.activity.SetActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

/**
 * Forwards checked-state changes to the handler picked by {@code selector}; {@code target} is that handler's owner.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses the branch in onCheckedChanged: 0 to 5 name a screen handler, and every other value
     * means the Chip path.
     */
    public final int selector;
    /**
     * Receiver of the forwarded call; its runtime type must match the class that the selector's
     * case casts to.
     */
    public final Object target;

    public CheckedChangeDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.selector) {
            case 0:
                ((UnregisterAccountActivity) this.target).onAgreeCheckedChanged(compoundButton, isChecked);
                return;
            case 1:
                ((CombineLoginFragment) this.target).onProtocolAgreeCheckedChanged(compoundButton, isChecked);
                return;
            case 2:
                ((QuotationSettingFragment) this.target).onPriceTwinkleCheckedChanged(compoundButton, isChecked);
                return;
            case 3:
                ((TradeLoginFragment) this.target).onProtocolCheckedChange(compoundButton, isChecked);
                return;
            case 4:
                ((TradeVerifySettingFragment) this.target).onBiometricSwitchChanged(compoundButton, isChecked);
                return;
            case 5:
                ((SetActivity) this.target).onH5LocalSwitchCheckedChanged(compoundButton, isChecked);
                return;
            default:
                // The chip's own change listener (private there) tells its two private listeners.
                try {
                    // Both fields are looked up by name on Chip itself, so getDeclaredField throws
                    // NoSuchFieldException if Chip does not declare them, and that lands in the
                    // catch below.
                    java.lang.reflect.Field internal = Chip.class.getDeclaredField("onCheckedChangeListenerInternal");
                    java.lang.reflect.Field external = Chip.class.getDeclaredField("onCheckedChangeListener");
                    internal.setAccessible(true);
                    external.setAccessible(true);
                    // This listener is typed on Chip and gets the target chip, not compoundButton,
                    // as its source; a null field value is skipped.
                    MaterialCheckable.OnCheckedChangeListener<Chip> first = (MaterialCheckable.OnCheckedChangeListener<Chip>) internal.get(this.target);
                    if (first != null) {
                        first.onCheckedChanged((Chip) this.target, isChecked);
                    }
                    // Read and called after the internal listener, so when both are set the
                    // internal one always runs first.
                    CompoundButton.OnCheckedChangeListener second = (CompoundButton.OnCheckedChangeListener) external.get(this.target);
                    if (second != null) {
                        second.onCheckedChanged(compoundButton, isChecked);
                    }
                } catch (ReflectiveOperationException e) {
                    // Reflective failures are rethrown unchecked because onCheckedChanged cannot
                    // declare checked exceptions.
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
