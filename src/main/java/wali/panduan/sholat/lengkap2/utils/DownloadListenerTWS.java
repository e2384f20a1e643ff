package wali.panduan.sholat.lengkap2.utils;

/**
 * A callback for download progress.
 *
 */
public interface DownloadListenerTWS {
    /**
     * Reports progress; percentage is passed alongside the two sizes.
     */
    public void downloading(int downloadedSize, int totalFixSize, int percentage);
}
