/*
 * Defines tagged record holders: each class stores zero to four strings plus an int tag held in
 * TypedBase, which callers read through getType to tell records apart. All are non-static inner
 * classes, so each instance needs an enclosing RecordTypes object, as in outer.new PairRecord(a,
 * b).
 */
package app.model;

public class RecordTypes {
	/**
	 * Tag values returned by getType. TripleRecord, PairRecord, QuadRecord and SingleRecord each
	 * set their own tag in the constructor, while every Basic class gets TYPE_BASIC from
	 * BasicRecord.
	 */
	public static final int TYPE_SINGLE = 0;
	public static final int TYPE_BASIC = 1;
	public static final int TYPE_PAIR = 2;
	public static final int TYPE_QUAD = 4;
	public static final int TYPE_TRIPLE = 5;

	/**
	 * The three strings are private to this class, so code holding only a TypedBase must cast to
	 * reach them.
	 */
	public class TripleRecord extends TypedBase {
		private String first;
		private String second;
		private String third;

		public TripleRecord(String first, String second, String third) {
			this.first = first;
			this.second = second;
			this.third = third;
			type = TYPE_TRIPLE;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}

		public String getThird() {
			return this.third;
		}

		public void setThird(String v) {
			this.third = v;
		}
	}

	public class PairRecord extends TypedBase {
		private String first;
		private String second;

		public PairRecord(String first, String second) {
			this.first = first;
			this.second = second;
			type = TYPE_PAIR;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}
	}

	public class QuadRecord extends TypedBase {
		private String first;
		private String second;

		public QuadRecord(String first, String second) {
			this.first = first;
			this.second = second;
			type = TYPE_QUAD;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}
	}

	public class SingleRecord extends TypedBase {
		private String first;

		public SingleRecord(String first) {
			this.first = first;
			type = TYPE_SINGLE;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}
	}

	/**
	 * Java runs this constructor before each subclass body, so BasicTriple, BasicQuad, BasicPair
	 * and BasicDuo all report 1 unless setType later changes it.
	 */
	public class BasicRecord extends TypedBase {
		public BasicRecord() {
			type = TYPE_BASIC;
		}
	}

	/**
	 * setType overwrites the tag unchecked, so getType reports the last value set rather than the
	 * class. For example, new PairRecord("a", "b") returns 2, and after setType(0) it returns 0.
	 */
	public class TypedBase {
		protected int type;

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return this.type;
		}
	}

	/**
	 * Holds the same three strings as TripleRecord but is tagged TYPE_BASIC, so getType tells the
	 * two apart.
	 */
	public class BasicTriple extends BasicRecord {
		private String first;
		private String second;
		private String third;

		public BasicTriple(String first, String second, String third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}

		public String getThird() {
			return this.third;
		}

		public void setThird(String v) {
			this.third = v;
		}
	}

	public class BasicQuad extends BasicRecord {
		private String first;
		private String second;
		private String third;
		private String fourth;

		public BasicQuad(String first, String second, String third, String fourth) {
			this.first = first;
			this.second = second;
			this.third = third;
			this.fourth = fourth;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}

		public String getThird() {
			return this.third;
		}

		public void setThird(String v) {
			this.third = v;
		}

		public String getFourth() {
			return fourth;
		}

		public void setFourth(String fourth) {
			this.fourth = fourth;
		}
	}

	public class BasicPair extends BasicRecord {
		private String first;
		private String second;

		public BasicPair(String first, String second) {
			this.first = first;
			this.second = second;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}
	}

	/**
	 * BasicPair and BasicDuo hold the same two strings and share tag 1, so getType cannot
	 * distinguish them; instanceof can.
	 */
	public class BasicDuo extends BasicRecord {
		private String first;
		private String second;

		public BasicDuo(String first, String second) {
			this.first = first;
			this.second = second;
		}

		public String getFirst() {
			return this.first;
		}

		public void setFirst(String v) {
			this.first = v;
		}

		public String getSecond() {
			return this.second;
		}

		public void setSecond(String v) {
			this.second = v;
		}
	}
}
