/*
 * Holds the login and shop profile as plain string properties, each with a getter and setter and
 * no checks. FaDataInputActivity fills person, email, shopName, address, city and contactno in a
 * fresh instance. It stores that instance as the favourite user, so every other field stays null
 * on that path.
 */
package in.wellenix.sellqwik.DTO;

import java.io.Serializable;

/**
 * The stored login and shop profile, kept in the "Cache" preferences.
 */
public class UserLoginDTO implements Serializable {

	/**
	 * The version id is fixed. Serialized copies keep deserializing across compatible changes only
	 * while it stays 1; changing it makes older copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String shopName;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private String shippingaddress;

	public String getShippingaddress() {
		return shippingaddress;
	}

	public void setShippingaddress(String shippingaddress) {
		this.shippingaddress = shippingaddress;
	}

	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private String pin;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	private String contactno;

	public String getContactno() {
		return contactno;
	}

	public void setContactno(String contactno) {
		this.contactno = contactno;
	}

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String person;

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	private String tinno;

	public String getTinno() {
		return tinno;
	}

	public void setTinno(String tinno) {
		this.tinno = tinno;
	}

	private String transport;

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	private String company;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	private String doclevel;

	public String getDoclevel() {
		return doclevel;
	}

	public void setDoclevel(String doclevel) {
		this.doclevel = doclevel;
	}

	private String clinicsize;

	public String getClinicsize() {
		return clinicsize;
	}

	public void setClinicsize(String clinicsize) {
		this.clinicsize = clinicsize;
	}

	/**
	 * loginPin is a separate field from pin, with its own accessor pair.
	 */
	private String loginPin;

	public String getLoginPin() {
		return loginPin;
	}

	public void setLoginPin(String loginPin) {
		this.loginPin = loginPin;
	}

	private String comment;

	/**
	 * The accessors of comment and selectedImage use lower-case names such as getcomment and
	 * setselectedImage. Callers must use these exact names.
	 */
	public String getcomment() {
		return comment;
	}

	public void setcomment(String comment) {
		this.comment = comment;
	}

	private String selectedImage;

	public String getselectedImage() {
		return selectedImage;
	}

	public void setselectedImage(String selectedImage) {
		this.selectedImage = selectedImage;
	}
}
