package wali.panduan.sholat.lengkap2.model;

/**
 * A menu or tab heading with the description shown above its list.
 */
public class TitleDesc {

    private String title;
    private String description;

    public TitleDesc(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
