/*
 * Names one translation by id and name and tracks whether its download has finished.
 */
package wali.panduan.sholat.lengkap2.entity;

public class TranslationEntity {
    public int transId;
    public String transName;
    /**
     * These two fields have package access; totalDownloaded is set by neither constructor and
     * stays 0.
     */
    boolean finishDownload;
    int totalDownloaded;

    public TranslationEntity(int transId, String transName, boolean finishDownload) {
        this.transId = transId;
        this.transName = transName;
        this.finishDownload = finishDownload;
    }

    /**
     * A translation built without a status counts as not yet downloaded.
     */
    public TranslationEntity(int transId, String transName) {
        this.transId = transId;
        this.transName = transName;
        this.finishDownload = false;
    }
}
