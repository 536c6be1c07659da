/*
 * Builds the online goods search request and maps goods type codes to display labels. The
 * constructor passes the type, city id, page index and keyword to the inner Body, which fixes the
 * page size through PagingSetting. SearchType pairs each type code with a label, and getTypeStr
 * finds a code's label by scanning all values.
 */
package cc.mc.lib.net.entity.mcoin;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

import com.google.gson.annotations.SerializedName;

public class GetOnlineGoodsEntity extends BaseEntity {
    /**
     * Every request built by this class asks for 15 items per page.
     */
    private static final int page_size = 15;

    private Body body;

    public GetOnlineGoodsEntity(int type, int CityId, int index, String key) {
        body = new Body(type, CityId, index, key);
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {

        @SerializedName("Key")
        private String Key;
        @SerializedName("Type")
        private int type;
        @SerializedName("CityId")
        private int CityId;
        @SerializedName("PagingSetting")
        private PagingSetting pagingSetting;

        /**
         * The type is sent as a plain int, and nothing ties it to a SearchType value.
         */
        public Body(int type, int CityId, int index, String key) {
            this.Key = key;
            this.type = type;
            this.CityId = CityId;
            pagingSetting = new PagingSetting();
            pagingSetting.setIndex(index);
            pagingSetting.setSize(page_size);
        }
    }



    public enum SearchType{
        MATERIAL(1,"实物类"),SERVICE(2,"服务类"),PEOPLE(3,"便民类");
        int type;
        String typeStr;
        SearchType(int type,String typeStr){
            this.type=type;
            this.typeStr=typeStr;
        }
        public int getType(){
            return type;
        }
        public static String getTypeStr(int type){
            // A linear scan over the three constants, returning the first whose code matches.
            for(SearchType status:values()){
                if(status.type==type){
                    return status.typeStr;
                }
            }
                // Unknown codes fall back to the MATERIAL label, so getTypeStr never returns null.
                // For example, code 9 gives the label paired with code 1.
                return MATERIAL.typeStr;
        }
    }
}
