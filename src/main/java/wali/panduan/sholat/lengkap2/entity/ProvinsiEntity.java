/*
 * A province name with its cities, filled by GlobalVariable.getProvinsi; toString returns the
 * name.
 */
package wali.panduan.sholat.lengkap2.entity;

import java.util.ArrayList;

public class ProvinsiEntity {

    public String provinceName;
    public ArrayList<CityEntity> listkota = new ArrayList<CityEntity>();

    public ProvinsiEntity(String provinceName) {
        this.provinceName = provinceName;
    }

    @Override
    public String toString() {
        return provinceName;
    }
}
