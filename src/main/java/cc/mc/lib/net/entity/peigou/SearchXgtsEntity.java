/*
 * Builds a search request entity whose Body holds CityId, FuncType, DecoStyle, a key string and a
 * fresh PagingSetting with only its index set. The outer constructor hands every argument straight
 * to Body.
 */
package cc.mc.lib.net.entity.peigou;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchXgtsEntity extends BaseEntity {
    
    private Body body;
    
    public SearchXgtsEntity(int cityId, int funcType, int decoStyle, String key, int index){
        body = new Body(cityId, funcType, decoStyle, key, index);
    }
    
    public class Body{
        private int CityId;
        private int FuncType;
        private int DecoStyle;
        private String Key;
        private PagingSetting PagingSetting;

        public Body(int cityId, int funcType, int decoStyle, String key, int index){
            CityId = cityId;
            FuncType = funcType;
            DecoStyle = decoStyle;
            // The key is stored as passed, so a null or empty string goes into the request
            // unchanged.
            Key = key;
            PagingSetting = new PagingSetting();
            PagingSetting.setIndex(index);
        }
    }
}
