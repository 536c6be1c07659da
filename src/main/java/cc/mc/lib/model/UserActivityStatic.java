/*
 * Serializable holder for one id, read from the JSON key Id, with no accessors.
 */
package cc.mc.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserActivityStatic implements Serializable {

    @SerializedName("Id")
    private int id;

}
