/*
 * Builds a request entity whose nested Body carries six numeric filters and a paging setting. The
 * outer constructor forwards its seven ints, in the same order, to Body, which creates a fresh
 * PagingSetting and sets only its index.
 */
package cc.mc.lib.net.entity.peigou;

import cc.mc.lib.net.entity.BaseEntity;
import cc.mc.lib.net.request.PagingSetting;

public class SearchAlsEntity extends BaseEntity{
    
    private Body body;
    
    public SearchAlsEntity(int BId, int LayoutId, int CityId, int DecoStyle, int FuncType, 
            int Source, int index){
        body = new Body(BId, LayoutId, CityId, DecoStyle, FuncType, Source, index);
    }
    
    public class Body {
        private int BId;
        private int LayoutId;
        private int CityId;
        private int DecoStyle;
        private int FuncType;
        private int Source;
        private PagingSetting PagingSetting;

        /**
         * All seven parameters are ints, so a swapped pair still compiles and sends the wrong
         * filter. The page size is never set here and keeps whatever PagingSetting starts with.
         */
        public Body(int BId, int LayoutId, int CityId, int DecoStyle, int FuncType, int Source, int index){
            this.BId = BId;
            this.LayoutId = LayoutId;
            this.CityId = CityId;
            this.DecoStyle = DecoStyle;
            this.FuncType = FuncType;
            this.Source = Source;
            PagingSetting = new PagingSetting();
            PagingSetting.setIndex(index);
        }
    }
}
