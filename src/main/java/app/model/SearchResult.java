/*
 * A search hit whose equality and hash depend only on code, ignoring case.
 */
package app.model;

import java.util.List;

public class SearchResult {
	public String label;

	public String code;

	public Photo owner;

	public List entries;

	/**
	 * A null code compares by identity. A non-SearchResult argument makes the cast throw, and the
	 * method falls back to Object.equals.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			if (o == null) {
				return false;
			}
			SearchResult other = (SearchResult) o;
			if (code == null) {
				return this == o;
			}
            return code.equalsIgnoreCase(other.code);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            return super.equals(o);
        }
	}

	/**
	 * Folds each char through upper then lower case, so "Ab" and "aB" both give 31*97+98 = 3105,
	 * matching equals.
	 */
	@Override
	public int hashCode() {
		if (code == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < code.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(code.charAt(i)));
		}
		return h;
	}
}
