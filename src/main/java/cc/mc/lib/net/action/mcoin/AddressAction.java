/*
 * Sends requests to fetch, create, update and delete a user's receive addresses, and mirrors each
 * reply into the local database through mcfDbManager. Each send stores the user id and, for
 * create, update and delete, the address model in fields. parseJSONString applies the reply to
 * those fields, so with two requests in flight the later send's values are the ones used.
 * successResponse is cleared on every send, so getIsSuccess reports false until a create, update
 * or delete reply has been parsed.
 */
package cc.mc.lib.net.action.mcoin;

import android.content.Context;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.entity.mcoin.AddressActionEntity;
import cc.mc.lib.net.entity.mcoin.DeleteAddressActionEntity;
import cc.mc.lib.net.entity.mcoin.GetAddressEntity;
import cc.mc.lib.net.response.SuccessResponse;
import cc.mc.lib.net.response.mcoin.GetAddressResponse;

import com.google.gson.Gson;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class AddressAction extends BaseAction {
	private GetAddressResponse getAddressResponse;
	private SuccessResponse successResponse;
	/**
	 * The model from the latest create, update or delete call; the matching reply sets its id and
	 * user id in place before it is written to the database.
	 */
	private MCoinReceiveAddressModel createReceiveAddressModel;
	private int userId;

	public AddressAction(Context context, ActivityHandler activityHandler) {
		super(context, activityHandler);
	}

	public void sendGetAddressRequest(int id, int type) {
		sendGetAddressRequest(id, type, false);
	}
	
	public void sendGetAddressRequest(int id, int type, boolean isShowDialog) {
		userId = id;
		successResponse = null;
		sendHttpRequest(HttpRequest.HttpMethod.POST, "GetAddress", 5010, new GetAddressEntity(id, type), isShowDialog);
	}

	public void sendCreateAddressRequest(int userId, MCoinReceiveAddressModel model) {
		sendCreateAddressRequest(userId, model, false);
	}
	
	public void sendCreateAddressRequest(int userId, MCoinReceiveAddressModel model, boolean isShowDialog) {
		this.userId = userId;
		createReceiveAddressModel = model;
		successResponse = null;
		sendHttpRequest(HttpRequest.HttpMethod.POST, "CreateAddress", 5011, new AddressActionEntity(model), isShowDialog);
	}

	public void sendUpdateAddressRequest(int userId, MCoinReceiveAddressModel model) {
		sendUpdateAddressRequest(userId, model, false);
	}
	
	public void sendUpdateAddressRequest(int userId, MCoinReceiveAddressModel model, boolean isShowDialog) {
		this.userId = userId;
		createReceiveAddressModel = model;
		successResponse = null;
		sendHttpRequest(HttpRequest.HttpMethod.POST, "UpdateAddress", 5012, new AddressActionEntity(model), isShowDialog);
	}

	public void sendDeleteAddressRequest(int userId, MCoinReceiveAddressModel model) {
		sendDeleteAddressRequest(userId, model, false);
	}
	public void sendDeleteAddressRequest(int userId, MCoinReceiveAddressModel model, boolean isShowDialog) {
		this.userId = userId;
		createReceiveAddressModel = model;
		successResponse = null;
		// Only the model's id goes to the server; the model stays in the field so the reply can
		// remove the same id locally, which means model must not be null here.
		sendHttpRequest(HttpRequest.HttpMethod.POST, "DeleteAddress", 5013, new DeleteAddressActionEntity(model.getId()), isShowDialog);
	}

	@Override
	public void parseJSONString(String result, int requestType) {
		super.parseJSONString(result, requestType);
		Gson gson = new Gson();
		switch (requestType) {
		case 5010:
			getAddressResponse = gson.fromJson(result, GetAddressResponse.class);
			updateDataBase();
			break;
		case 5011:
			successResponse = gson.fromJson(result, SuccessResponse.class);
			// The server-assigned id from the reply body is copied onto the local model before
			// saving, so the stored row carries the server's id.
			createReceiveAddressModel.setId(successResponse.getBody().getId());
			createReceiveAddressModel.setUserId(userId); 
			// A default address goes through swichDefaultReceiveAddressModel together with the
			// user id, while a non-default one is simply saved.
			if (createReceiveAddressModel.isDefault()) {
				mcfDbManager.swichDefaultReceiveAddressModel(createReceiveAddressModel, userId);
			} else {
				mcfDbManager.saveReceiveAddressModel(createReceiveAddressModel);
			}
			// The create case forces the success flag true in the reply body; the update and
			// delete cases keep whatever flag the reply carried.
			successResponse.getBody().setIsSuccess(true);
			break;
		case 5012:
			successResponse = gson.fromJson(result, SuccessResponse.class);
			createReceiveAddressModel.setUserId(userId);
			if (createReceiveAddressModel.isDefault()) {
				mcfDbManager.swichDefaultReceiveAddressModel(createReceiveAddressModel, userId);
			} else {
				mcfDbManager.saveReceiveAddressModel(createReceiveAddressModel);
			}
			break;
		case 5013:
			successResponse = gson.fromJson(result, SuccessResponse.class);
			mcfDbManager.deleteReceiveAddressModelById(createReceiveAddressModel.getId(), userId);
			break;
		}
		activityHandler.httpSuccessHandler(this, requestType);
	}

	public boolean getIsSuccess() {
		// Returns false while successResponse is null, which holds after every send and after a
		// GetAddress reply.
		return successResponse == null ? false : successResponse.getBody().isSuccess();
	}

	private void updateDataBase() {
		if (getAddressResponse != null) {
			List<MCoinReceiveAddressModel> addresses = getAddressResponse.getBody().getReceiveAddressModels();
			// Each fetched address is stamped with the user id from the last send before the whole
			// list is saved.
			for (MCoinReceiveAddressModel address : addresses) {
				address.setUserId(userId);
			}
			mcfDbManager.saveAllReceiveAddressModels(addresses);
		}
	}

	@Override
	public <T> T getResponse(int requestType) {
		GetAddressResponse response = null;
		switch (requestType) {
		case 5010:
			response = getAddressResponse;
			break;
		}
		return (T) response;
	}
}
