package cc.mc.lib.model.sougou;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row of the search history (McDBHelper): the searched text, the search tab it was made
 * on and when.
 */
@DatabaseTable(tableName = "sougou_search")
public class SouGouSearch {

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "search_text")
	private String searchText;
	@DatabaseField(columnName = "search_type")
	private String searchType;
	@DatabaseField(columnName = "create_time")
	private long createTime;

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
