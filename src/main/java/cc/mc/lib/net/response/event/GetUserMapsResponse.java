/*
 * Parses a reply listing a user's maps: Body's MapInfos array becomes a list of MapInfo. A missing
 * key leaves getBody or the list null.
 */
package cc.mc.lib.net.response.event;

import cc.mc.lib.model.event.MapInfo;
import cc.mc.lib.net.response.base.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserMapsResponse extends BaseResponse {

	@SerializedName("Body")
	private Body body;

	public Body getBody() {
		return body;
	}

	public class Body {
		@SerializedName("MapInfos")
		private List<MapInfo> mapInfos;

		public List<MapInfo> getMapInfos() {
			return mapInfos;
		}
	}
}
