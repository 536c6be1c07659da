/*
 * Checks, with Gson only and no Android runtime: the MethodName signature that an entity builds,
 * BaseResponse's Ack rule, and the parsing of a reply model that nests another. Each check
 * serializes or parses JSON directly, so no network or looper is involved.
 */
package cc.mc.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cc.mc.lib.model.building.HotBuildingInfoModel;
import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.entity.user.UserLoginByTelephoneEntity;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The request method-name signature, the reply's Ack rule, and a nested reply model. */
public class NetRulesTest {

	/**
	 * processMethodName must run before serializing; the helper then reads requestHead.MethodName
	 * back out of Gson's JSON.
	 */
	private static String methodName(BaseEntity entity, String method) {
		entity.processMethodName(method);
		return JsonParser.parseString(new Gson().toJson(entity)).getAsJsonObject()
				.getAsJsonObject("requestHead").get("MethodName").getAsString();
	}

	/**
	 * The method and the field names are upper-cased and the fields sorted by name, while values
	 * stay as given. For example, Mobile, DeviceId, ValidCode becomes DEVICEID, MOBILE, VALIDCODE.
	 */
	@Test
	public void methodNameSortsUpperCasesAndLeavesOutEmptyAndZeroFields() {
		// Declared order Mobile, DeviceId, ValidCode, UniqueId, SourceType; "" and 0 are left out.
		assertEquals("USERLOGINBYTELEPHONE&DEVICEID=dev&MOBILE=138&VALIDCODE=1234",
				methodName(new UserLoginByTelephoneEntity("138", "dev", "1234", "", 0), "UserLoginByTelephone"));
		// Null fields are left out too, and a non-zero SourceType is included.
		assertEquals("USERLOGINBYTELEPHONE&MOBILE=138&SOURCETYPE=2",
				methodName(new UserLoginByTelephoneEntity("138", null, null, null, 2), "UserLoginByTelephone"));
	}

	@Test
	public void ackSuccessOnlyForExactSuccess() {
		Gson gson = new Gson();
		assertTrue(gson.fromJson("{\"ResponseStatus\":{\"Ack\":\"Success\"}}", BaseResponse.class).ackSuccess());
		// The match is case-sensitive: lower-case "success" is not a success.
		assertFalse(gson.fromJson("{\"ResponseStatus\":{\"Ack\":\"success\"}}", BaseResponse.class).ackSuccess());
		assertFalse(gson.fromJson("{\"ResponseStatus\":{\"Ack\":\"Failure\"}}", BaseResponse.class).ackSuccess());
		// A reply with no ResponseStatus gives false rather than throwing.
		assertFalse(gson.fromJson("{}", BaseResponse.class).ackSuccess());
	}

	@Test
	public void hotBuildingReadsItsNestedHotTuGouInfo() {
		// The outer and the nested object both have TuGouCount; each model reads its own value.
		HotBuildingInfoModel building = new Gson().fromJson(
				"{\"TuGouCount\":5,\"HotTuGouInfo\":{\"IndustryName\":\"沙发\",\"TuGouCount\":2}}", HotBuildingInfoModel.class);
		assertEquals(5, building.getTuGouCount());
		assertEquals("沙发", building.getHotTuGouInfo().getIndustryName());
		assertEquals(2, building.getHotTuGouInfo().getTuGouCount());
	}
}
