package app.model;

import java.util.List;

public class SearchResult {
	public String label;

	public String code;

	public Photo owner;

	public List entries;

	/**
	 * Two results are equal when their codes match, ignoring case. Any other type falls back to
	 * Object identity.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			SearchResult neST = (SearchResult) o;
            return code.equalsIgnoreCase(neST.code);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            return super.equals(o);
        }
	}
}
