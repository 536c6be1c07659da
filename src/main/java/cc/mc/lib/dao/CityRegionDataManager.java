/*
 * Reads province, city and district records from a region database that ships in the app's assets
 * as "City.db". Callers get the one instance through getInstance and must call init before any
 * find method, because init creates the DataBaseController that every query uses. On first run,
 * init copies the asset over the database path and reopens it, recording this in a
 * shared-preference flag. Cities are filtered by "pid" and districts by "cid", so callers walk
 * from provinces to cities to districts using ids from the level above.
 */
package cc.mc.lib.dao;

import android.content.Context;

import cc.mc.lib.dao.base.DataBaseController;
import cc.mc.lib.model.region.CityModel;
import cc.mc.lib.model.region.DistrictModel;
import cc.mc.lib.model.region.ProvinceModel;
import cc.mc.lib.utils.FileUtils;
import cc.mc.lib.utils.SPUtils;

import com.lidroid.xutils.DbUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityRegionDataManager implements DbUtils.DbUpgradeListener {

    private Context context;
    private static final String DATA_BASE_NAME = "City.db";
    private static final int DB_VERSION = 1;
    private DataBaseController dataBaseController;

    private static CityRegionDataManager cityRegionDataManager;

    private CityRegionDataManager(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept for the instance's lifetime, and later arguments are
     * ignored.
     */
    public static CityRegionDataManager getInstance(Context context) {
        if (cityRegionDataManager == null)
            cityRegionDataManager = new CityRegionDataManager(context);
        return cityRegionDataManager;
    }

    public void init() {
        try {
            dataBaseController = new DataBaseController(context, DATA_BASE_NAME, DB_VERSION, CityRegionDataManager.this);
            // The flag defaults to false, so a fresh install or cleared preferences trigger the
            // asset copy.
            boolean isGotCityDb = SPUtils.getInstance(context).getBoolean("isGotCityDb", false);
            if (!isGotCityDb) {
                // Copy the bundled database from assets on first run, then reopen it
                FileUtils.writeFile(dataBaseController.getDBPath(), context.getAssets().open("City.db"));
                dataBaseController = new DataBaseController(context, DATA_BASE_NAME, DB_VERSION, CityRegionDataManager.this);
                // The flag is set only after the copy returns; an IOException skips this line, so
                // the copy is tried again on the next init.
                SPUtils.getInstance(context).putBoolean("isGotCityDb", true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * DB_VERSION stays 1 and this listener does nothing, so a changed schema needs a new asset and
     * a version bump here.
     */
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

    }

    /**
     * 查找所有的省份
     */
    public List<ProvinceModel> findAllProvinceModels() {
        return dataBaseController.findAllDataBase(ProvinceModel.class);
    }

    /**
     * 根据省份Id查找所有城市
     */
    public List<CityModel> findAllCityModelsByPid(int Pid) {
        List<WhereParams> params = new ArrayList<>();

        WhereParams param = new WhereParams();
        param.setKey("pid");
        param.setOp("=");
        // The id is passed as its decimal string, for example 12 becomes "12".
        param.setValue(String.valueOf(Pid));
        params.add(param);

        return dataBaseController.findAllDataBase(CityModel.class, params);
    }

    /**
     * 根据城市Id查找所有地区
     */
    public List<DistrictModel> findAllDistrictModelsByCid(int Cid) {
        List<WhereParams> params = new ArrayList<>();

        WhereParams param = new WhereParams();
        param.setKey("cid");
        param.setOp("=");
        param.setValue(String.valueOf(Cid));
        params.add(param);

        return dataBaseController.findAllDataBase(DistrictModel.class, params);
    }

}
