/*
 * Wraps a receive-address model as the request body, serialized under the JSON key body. There is
 * no inner Body class here, so the model's own fields decide the shape of the payload.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.model.mcoin.MCoinReceiveAddressModel;
import cc.mc.lib.net.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

public class AddressActionEntity extends BaseEntity {
    @SerializedName("body")
    private MCoinReceiveAddressModel body;

    public AddressActionEntity(MCoinReceiveAddressModel body) {
        this.body = body;
    }

    public MCoinReceiveAddressModel getBody() {
        return body;
    }

    public void setBody(MCoinReceiveAddressModel body) {
        this.body = body;
    }
}
