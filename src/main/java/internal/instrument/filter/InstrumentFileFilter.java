package internal.instrument.filter;

import com.facebook.internal.instrument.InstrumentUtility;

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
        // Each is the file-name filter the SDK's own list*ReportFiles() applies.
        switch (mode) {
            case 0:
                return name.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ANALYSIS_REPORT_PREFIX));
            case 1:
                return name.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ANR_REPORT_PREFIX));
            case 2:
                return name.matches(String.format("^(%s|%s|%s)[0-9]+.json$", InstrumentUtility.CRASH_REPORT_PREFIX,
                        InstrumentUtility.CRASH_SHIELD_PREFIX, InstrumentUtility.THREAD_CHECK_PREFIX));
            case 3:
            default:
                return name.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX));
        }
    }
}
