/*
 * Stores a user's MCoin receive addresses in the local "MCF.db" through DataBaseController. The
 * one instance comes from getInstance, and init must run before any other method because it
 * creates the controller. Every query filters by userId, and the default address is the row whose
 * isDefault is true. Switching the default clears the old default row and then saves the new
 * model, and hasDefaultReceiveAddress and the switch both look up the current default without a
 * fallback.
 */
package cc.mc.lib.dao;

import android.content.Context;

import cc.mc.lib.dao.base.DataBaseController;
import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.utils.ListUtils;

import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class MCFDataManager implements DbUtils.DbUpgradeListener {

    private static final String DATA_BASE_NAME = "MCF.db";
    private static final int DB_VERSION = 1;
    private Context context;
    private static MCFDataManager mcfDbManager;
    private DataBaseController dataBaseController;


    private MCFDataManager(Context context) {
        this.context = context;
    }

    public static MCFDataManager getInstance(Context context) {
        if (mcfDbManager == null)
            mcfDbManager = new MCFDataManager(context);
        return mcfDbManager;
    }

    public void init() {
        dataBaseController = new DataBaseController(context, DATA_BASE_NAME, DB_VERSION, MCFDataManager.this);
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

    }

    public void saveAllReceiveAddressModels(List<MCoinReceiveAddressModel> receiveAddressModels) {
        dataBaseController.saveOrUpdateAllDatabase(receiveAddressModels);
    }

    public void saveReceiveAddressModel(MCoinReceiveAddressModel receiveAddressModel) {
        dataBaseController.saveOrUpdateDataBase(receiveAddressModel);
    }

    /**
     * Returns the first row with isDefault true for the user. If there is none and
     * isShouldHasModel is true, it returns the user's first address of any kind; otherwise it
     * returns null. For example, user 5 with two addresses and no default gets null with false,
     * and the first of the two with true.
     */
    public MCoinReceiveAddressModel findDefaultReceiveAddressModel(boolean isShouldHasModel, int userId) {
        List<WhereParams> params1 = new ArrayList<>();
        WhereParams param1 = new WhereParams();
        param1.setKey("isDefault");
        param1.setOp("=");
        param1.setValue(true);
        params1.add(param1);

        WhereParams param2 = new WhereParams();
        param2.setKey("userId");
        param2.setOp("=");
        param2.setValue(userId);
        params1.add(param2);

        List<MCoinReceiveAddressModel> receiveAddressModels = dataBaseController.findAllDataBase(MCoinReceiveAddressModel.class, params1);
        MCoinReceiveAddressModel model = null;
        if (ListUtils.isEmpty(receiveAddressModels)) {
            // No default address: optionally fall back to the user's first address
            if (isShouldHasModel) {
                List<WhereParams> params3 = new ArrayList<>();
                // Only the userId condition (param2) is reused here, so the fallback ignores
                // isDefault.
                params3.add(param2);
                model = dataBaseController.findFirstDataBase(MCoinReceiveAddressModel.class, params3);
            }
        } else
            model = receiveAddressModels.get(0);
        return model;
    }

    public List<MCoinReceiveAddressModel> findAllReceiveAddressModel(int userId) {
        List<WhereParams> params1 = new ArrayList<>();

        WhereParams param2 = new WhereParams();
        param2.setKey("userId");
        param2.setOp("=");
        param2.setValue(userId);
        params1.add(param2);

        // The extra column name and flag go to a different overload of findAllDataBase than the
        // other queries use.
        return dataBaseController.findAllDataBase(MCoinReceiveAddressModel.class, "isDefault", true, params1);
    }

    public MCoinReceiveAddressModel findReceiveAddressModelById(int addressId, int userId) {
        List<WhereParams> params1 = new ArrayList<>();
        WhereParams param1 = new WhereParams();
        // The column key is "Id", with a capital I, and it is matched together with userId, so
        // another user's address id finds nothing.
        param1.setKey("Id");
        param1.setOp("=");
        param1.setValue(addressId);
        params1.add(param1);

        WhereParams param2 = new WhereParams();
        param2.setKey("userId");
        param2.setOp("=");
        param2.setValue(userId);
        params1.add(param2);

        List<MCoinReceiveAddressModel> receiveAddressModels = dataBaseController.findAllDataBase(MCoinReceiveAddressModel.class, params1);
        return ListUtils.isEmpty(receiveAddressModels) ? null : receiveAddressModels.get(0);
    }

    /**
     * The new model is saved as given, so the caller must already have set its isDefault to true.
     */
    public void swichDefaultReceiveAddressModel(MCoinReceiveAddressModel newDefaultModel, int userId) {
        // This passes false, so the fallback to the first address cannot return a non-default row
        // and flip it.
        MCoinReceiveAddressModel oldDefaultModel = findDefaultReceiveAddressModel(false, userId);
        if (oldDefaultModel != null) {
            oldDefaultModel.setIsDefault(false);
            dataBaseController.saveOrUpdateDataBase(oldDefaultModel);
        }
        dataBaseController.saveOrUpdateDataBase(newDefaultModel);
    }

    public void deleteReceiveAddressModelById(int addressId, int userId) {
        List<WhereParams> params1 = new ArrayList<>();
        WhereParams param1 = new WhereParams();
        param1.setKey("Id");
        param1.setOp("=");
        param1.setValue(addressId);
        params1.add(param1);

        WhereParams param2 = new WhereParams();
        param2.setKey("userId");
        param2.setOp("=");
        param2.setValue(userId);
        params1.add(param2);

        // Both conditions must match, so a user can delete only their own address.
        dataBaseController.deleteAllDataBase(MCoinReceiveAddressModel.class, params1);
    }

    public boolean hasDefaultReceiveAddress(int userId) {
        // This passes false, so a user with addresses but no default gets false.
        MCoinReceiveAddressModel receiveAddressModel = findDefaultReceiveAddressModel(false, userId);
        return receiveAddressModel != null;
    }

}
