/*
 * Holds the signed-in user's fields as plain strings; each setter stores its argument and each
 * getter returns it unchanged, with no checks or parsing.
 */
package app.model;

/**
 * The signed-in user as returned by log-in. siteTitle and unionId come from the caller of
 * JsonModelParser.parseUserProfile, not from the reply.
 */
public class UserInfo {
	/**
	 * Every field reads null until its setter runs, since the class has only the default
	 * constructor.
	 */
	private String id;

	/**
	 * token is stored as given; nothing here checks that it is non-empty, so a caller that reads
	 * it before setToken gets null.
	 */
	private String token;

	private String nickName;

	private String realName;

	private String gender;

	private String head;

	private String tel;

	/**
	 * role is kept as the text given; comparing it against particular role values is left to
	 * callers.
	 */
	private String role;

	private String siteTitle;

	private String unionId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSiteTitle() {
		return siteTitle;
	}

	public void setSiteTitle(String siteTitle) {
		this.siteTitle = siteTitle;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
}
