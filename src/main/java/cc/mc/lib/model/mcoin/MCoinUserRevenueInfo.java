/*
 * Holds one revenue entry: income or outgoing, the kind and name of the paying entity, an int
 * amount, a consumption item, a creation time string and a revenue category. The int constants
 * give the known values for Type and RevenueType, but the setters accept any int without checking
 * it. There are no serialization annotations, so a mapper that works from field names would need
 * keys spelled like these capitalized fields.
 */
package cc.mc.lib.model.mcoin;

import java.io.Serializable;

/**
 * 流水信息
 *
 */
public class MCoinUserRevenueInfo implements Serializable {
    //收益
    public static final int TYPE_INCOME = 1;
    //支出
    public static final int TYPE_OUT = 2;
    //消费
    public static final int REVENUE_TYPE_CONSUMPTION = 1;
    //充值
    public static final int REVENUE_TYPE_RECHARGE = 2;
    //系统奖励数字币
    public static final int REVENUE_TYPE_REWARD = 3;
    /**
     * Compare with TYPE_INCOME (1) and TYPE_OUT (2). Both constant groups reuse the values 1 and
     * 2, so a TYPE_* constant tested against RevenueType, or the reverse, matches the wrong
     * meaning without any error.
     */
    private int Type;//1 收入 2 支出
    private String PayEntityType;// 支出实体类型
    private String PayEntityName;// 实体名称
    /**
     * Stored as a whole int, so a fractional amount cannot be held in this field.
     */
    private int Amount; // 收入金额
    private String ConsumeItem;//消费项
    private String CreateAt;///创建时间
    /**
     * Besides the two values in the trailing comment, the class also defines REVENUE_TYPE_REWARD
     * as 3 for a system reward.
     */
    private int RevenueType;//1）消费 2）充值
    
    public void setType(int Type){
        this.Type = Type;
    }
    public void setPayEntityType(String PayEntityType){
        this.PayEntityType = PayEntityType;
    }
    public void setPayEntityName(String PayEntityName){
        this.PayEntityName = PayEntityName;
    }
    public void setAmount(int Amount){
        this.Amount = Amount;
    }
    public void setConsumeItem(String ConsumeItem){
        this.ConsumeItem = ConsumeItem;
    }
    public void setCreateAt(String CreateAt){
        this.CreateAt = CreateAt;
    }
    public void setRevenueType(int RevenueType){
        this.RevenueType = RevenueType;
    }
    public int getType(){
        return this.Type;
    }
    public String getPayEntityType(){
        return this.PayEntityType;
    }
    public String getPayEntityName(){
        return this.PayEntityName;
    }
    public int getAmount(){
        return this.Amount;
    }
    public String getConsumeItem(){
        return this.ConsumeItem;
    }
    public String getCreateAt(){
        return this.CreateAt;
    }
    public int getRevenueType(){
        return this.RevenueType;
    }
}
