package scancode.widget;

/**
 * Kinds of scanning; each maps to the scan service's type name.
 */
public enum ScanType {
    /** QR and bar codes. */
    SCAN_MA("MA");

    private final String bqcScanType;

    ScanType(String bqcScanType) {
        this.bqcScanType = bqcScanType;
    }

    public String toBqcScanType() {
        return bqcScanType;
    }
}
