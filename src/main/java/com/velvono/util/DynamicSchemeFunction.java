/*
 * Picks one function by the integer kind given at construction and applies it to the single
 * argument of apply. Kind 0 casts the argument to String and passes it to
 * DateTimeUtils.createFormatter. Kinds 1 to 28, and every other value, cast it to a Material
 * DynamicScheme and run one function field of a colour role from the shared MaterialDynamicColors
 * instance. Because Function is used raw, apply returns Object, and the caller casts it to the
 * type the chosen kind yields.
 */
package com.velvono.util;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicSchemeFunction implements Function {
    // Kinds 1 and up are the palette, tone and tone-pair functions of the library's colour roles.
    private static final MaterialDynamicColors COLORS = new MaterialDynamicColors();

    /**
     * Fixed after construction, so one instance always runs the same branch. The same role can
     * appear under two kinds with different fields, as 12 and 14 do for onTertiary.
     */
    public final int kind;

    public DynamicSchemeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object dynamicScheme) {
        switch (kind) {
            case 0: return DateTimeUtils.createFormatter((String) dynamicScheme);
            // A palette field yields the role's TonalPalette for the scheme and a tone field
            // yields a Double tone. Passing anything but a DynamicScheme throws
            // ClassCastException.
            case 1: return COLORS.secondaryFixed().palette.apply((DynamicScheme) dynamicScheme);
            case 2: return COLORS.textPrimaryInverseDisableOnly().tone.apply((DynamicScheme) dynamicScheme);
            case 3: return COLORS.inverseOnSurface().palette.apply((DynamicScheme) dynamicScheme);
            case 4: return COLORS.background().tone.apply((DynamicScheme) dynamicScheme);
            case 5: return COLORS.onBackground().tone.apply((DynamicScheme) dynamicScheme);
            case 6: return COLORS.inversePrimary().tone.apply((DynamicScheme) dynamicScheme);
            case 7: return COLORS.surfaceDim().tone.apply((DynamicScheme) dynamicScheme);
            case 8: return COLORS.tertiaryPaletteKeyColor().palette.apply((DynamicScheme) dynamicScheme);
            case 9: return COLORS.onSurface().tone.apply((DynamicScheme) dynamicScheme);
            case 10: return COLORS.primary().tone.apply((DynamicScheme) dynamicScheme);
            case 11: return COLORS.onPrimary().tone.apply((DynamicScheme) dynamicScheme);
            case 12: return COLORS.onTertiary().tone.apply((DynamicScheme) dynamicScheme);
            case 13: return COLORS.neutralVariantPaletteKeyColor().palette.apply((DynamicScheme) dynamicScheme);
            case 14: return COLORS.onTertiary().palette.apply((DynamicScheme) dynamicScheme);
            case 15: return COLORS.textHintInverse().palette.apply((DynamicScheme) dynamicScheme);
            case 16: return COLORS.tertiary().tone.apply((DynamicScheme) dynamicScheme);
            case 17: return COLORS.shadow().tone.apply((DynamicScheme) dynamicScheme);
            case 18: return COLORS.textPrimaryInverseDisableOnly().palette.apply((DynamicScheme) dynamicScheme);
            // The only branch that uses toneDeltaPair, so its result is a ToneDeltaPair rather
            // than a palette or a tone.
            case 19: return COLORS.secondary().toneDeltaPair.apply((DynamicScheme) dynamicScheme);
            case 20: return COLORS.surface().palette.apply((DynamicScheme) dynamicScheme);
            case 21: return COLORS.onSecondaryFixed().palette.apply((DynamicScheme) dynamicScheme);
            case 22: return COLORS.controlHighlight().palette.apply((DynamicScheme) dynamicScheme);
            case 23: return COLORS.primaryContainer().palette.apply((DynamicScheme) dynamicScheme);
            case 24: return COLORS.onSecondaryContainer().tone.apply((DynamicScheme) dynamicScheme);
            case 25: return COLORS.surfaceTint().palette.apply((DynamicScheme) dynamicScheme);
            case 26: return COLORS.onErrorContainer().palette.apply((DynamicScheme) dynamicScheme);
            case 27: return COLORS.surfaceVariant().tone.apply((DynamicScheme) dynamicScheme);
            case 28: return COLORS.surfaceVariant().palette.apply((DynamicScheme) dynamicScheme);
            // Any kind above 28 or below 0 lands here, so an unexpected kind returns the
            // surfaceContainerLowest tone instead of failing.
            default: return COLORS.surfaceContainerLowest().tone.apply((DynamicScheme) dynamicScheme);
        }
    }
}
