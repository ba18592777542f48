package internal.instrument.filter;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

public final class InstrumentFileFilter implements FilenameFilter {
    public final int mode;

    public InstrumentFileFilter(final int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(final File dir, final String name) {
        // Modes 0 to 2 each use a different InstrumentUtility check. Mode 3 and any unlisted value
        // share the ErrorReportHandler check, so a new mode needs its own case.
        switch (mode) {
            case 0:
                return InstrumentUtility.b(dir, name);
            case 1:
                return InstrumentUtility.a(dir, name);
            case 2:
                return InstrumentUtility.c(dir, name);
            case 3:
            default:
                return ErrorReportHandler.b(dir, name);
        }
    }
}
