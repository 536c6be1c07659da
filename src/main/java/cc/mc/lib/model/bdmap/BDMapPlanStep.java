/*
 * Serializable holder for a title, two distances each kept both as an int and as a KM double, and
 * a duration kept both as an int and as a string. Callers fill all of these through plain setters.
 */
package cc.mc.lib.model.bdmap;

import java.io.Serializable;

public class BDMapPlanStep implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes, such as adding a field.
     */
    private static final long serialVersionUID = -3321571674397916557L;
    private String title;
    /**
     * Nothing here keeps the KM doubles in step with the int distances. Each of the pair is set
     * independently, so callers have to fill both.
     */
    private double totleDistanceKM;
    private double walkDistanceKM;
    private int totleDistance;
    private int walkDistance;
    private int totleDuration;
    /**
     * Text form of totleDuration, which is also set on its own rather than derived from the int.
     */
    private String totleDurationStr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotleDistance() {
        return totleDistance;
    }

    public void setTotleDistance(int totleDistance) {
        this.totleDistance = totleDistance;
    }

    public int getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(int walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getTotleDuration() {
        return totleDuration;
    }

    public void setTotleDuration(int totleDuration) {
        this.totleDuration = totleDuration;
    }

    public double getTotleDistanceKM() {
        return totleDistanceKM;
    }

    public void setTotleDistanceKM(double totleDistanceKM) {
        this.totleDistanceKM = totleDistanceKM;
    }

    public double getWalkDistanceKM() {
        return walkDistanceKM;
    }

    public void setWalkDistanceKM(double walkDistanceKM) {
        this.walkDistanceKM = walkDistanceKM;
    }

    public String getTotleDurationStr() {
        return totleDurationStr;
    }

    public void setTotleDurationStr(String totleDurationStr) {
        this.totleDurationStr = totleDurationStr;
    }

}
