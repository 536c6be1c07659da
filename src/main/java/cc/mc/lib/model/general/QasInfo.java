/*
 * Title and content pair parsed by Gson from the Title and Content keys; with no setters, values
 * come only from parsing.
 */
package cc.mc.lib.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QasInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("Title")
	private String title;
	@SerializedName("Content")
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
