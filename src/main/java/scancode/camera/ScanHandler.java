package scancode.camera;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.mascanengine.MaEngineService;

import scancode.widget.ScanType;

/**
 * Drives the scan service for a scan screen: registers the decoders, selects the scan type and
 * switches decoding on and off.
 */
public class ScanHandler {

    /** Hands out the result callback of each scan type's decoder. */
    public interface ScanResultCallbackProducer {
        BQCScanEngine.EngineCallback makeScanResultCallback(ScanType type);
    }

    private MPaasScanService bqcScanService;
    private Context context;
    private ScanResultCallbackProducer producer;
    private ToneGenerator toneGenerator;

    public void setBqcScanService(MPaasScanService service) {
        this.bqcScanService = service;
    }

    public void setContext(Context context, ScanResultCallbackProducer producer) {
        this.context = context;
        this.producer = producer;
    }

    /**
     * Registers the MA (QR and bar code) decoder with the producer's callback; the context is
     * handed to the engine only when asked to.
     */
    public void registerAllEngine(boolean withContext) {
        if (bqcScanService == null || producer == null) {
            return;
        }
        MaEngineService engineService = new MaEngineService();
        engineService.init(withContext ? context : null, null);
        bqcScanService.regScanEngine(ScanType.SCAN_MA.toBqcScanType(), engineService.getEngineClazz(),
                producer.makeScanResultCallback(ScanType.SCAN_MA));
    }

    public void setScanType(ScanType type, BQCCameraParam.MaEngineType engineType) {
        if (bqcScanService != null && type != null) {
            bqcScanService.setScanType(type.toBqcScanType());
        }
    }

    public void enableScan() {
        if (bqcScanService != null) {
            bqcScanService.setScanEnable(true);
        }
    }

    public void disableScan() {
        if (bqcScanService != null) {
            bqcScanService.setScanEnable(false);
        }
    }

    /** Short beep when a code was read. */
    public void shootSound() {
        try {
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            // no audio: silent
        }
    }

    /** Stops decoding; registrations stay. */
    public void reset() {
        disableScan();
    }

    public void removeContext() {
        context = null;
        producer = null;
    }

    public void destroy() {
        disableScan();
        bqcScanService = null;
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
