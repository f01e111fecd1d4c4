/*
 * Keeps the app's persistent state as key/value pairs in a private SharedPreferences file named
 * "Cache". Stored values include the signed-in user's profile, a second profile under "f"-prefixed
 * keys, a login flag, assorted IDs, check-in and check-out coordinates, payment details and
 * several long timestamps. Each setter gets a fresh editor, writes its keys and commits
 * synchronously. Each getter reads the same literal key back and falls back to null for strings,
 * false for booleans, and 0 or a fixed number for longs. The two static int helpers use the
 * context's default shared preferences instead, so their values never mix with the "Cache" keys.
 */
package in.wellenix.sellqwik;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import in.wellenix.sellqwik.DTO.UserLoginDTO;
import in.wellenix.sellqwik.util.Log;

public class Preferences {

    /**
     * Every instance method goes through this one store. Any Preferences built from any Context
     * opens the same "Cache" file, so separate instances see each other's committed writes.
     */
    SharedPreferences sharedPreferences;
    /**
     * Only some setters use this shared editor field; the rest declare a local editor. Each of
     * those setters assigns a new editor before writing, so nothing from an earlier call is
     * reused.
     */
    SharedPreferences.Editor editor;

    public Preferences(Context context) {
        // MODE_PRIVATE is a static constant reached through the instance here. It keeps the file
        // readable only by this app's user ID.
        sharedPreferences = context.getSharedPreferences("Cache", context.MODE_PRIVATE);
    }

    /**
     * Writes fifteen profile fields in one commit, so they land together or not at all. A getter
     * returning null makes putString remove that key, so a later getUserLoginDTO reads null for it
     * rather than an old value.
     */
    public void setUserLoginDTO(UserLoginDTO dto) {
        editor=sharedPreferences.edit();
        editor.putString("shopName",dto.getShopName());
        editor.putString("address", dto.getAddress());
        editor.putString("shipaddress", dto.getShippingaddress());
        editor.putString("city", dto.getCity());
        editor.putString("pin", dto.getPin());
        editor.putString("contactno", dto.getContactno());
        editor.putString("email", dto.getEmail());
        editor.putString("person", dto.getPerson());
        editor.putString("tinno", dto.getTinno());
        editor.putString("transport", dto.getTransport());
        editor.putString("comment", dto.getcomment());
        editor.putString("selectedImage", dto.getselectedImage());
        editor.putString("doclevel", dto.getDoclevel());
        editor.putString("clinicsize", dto.getClinicsize());
        editor.putString("company", dto.getCompany());
        // commit() writes to disk on the calling thread and returns a success flag, which is
        // discarded here.
        editor.commit();
    }


    /**
     * Rebuilds the profile from the keys setUserLoginDTO writes, with "shipaddress" feeding the
     * shipping address. The read order differs from the write order, which has no effect because
     * each key is read independently. Any key never written comes back as null.
     */
    public UserLoginDTO getUserLoginDTO() {
        UserLoginDTO dto=new UserLoginDTO();
        dto.setAddress(sharedPreferences.getString("address", null));
        dto.setShippingaddress(sharedPreferences.getString("shipaddress", null));
        dto.setCity(sharedPreferences.getString("city", null));
        dto.setPin(sharedPreferences.getString("pin", null));
        dto.setContactno(sharedPreferences.getString("contactno", null));
        dto.setEmail(sharedPreferences.getString("email", null));
        dto.setShopName(sharedPreferences.getString("shopName", null));
        dto.setPerson(sharedPreferences.getString("person", null));
        dto.setTinno(sharedPreferences.getString("tinno", null));
        dto.setTransport(sharedPreferences.getString("transport", null));
        dto.setselectedImage(sharedPreferences.getString("selectedImage", null));
        dto.setClinicsize(sharedPreferences.getString("clinicsize", null));
        dto.setDoclevel(sharedPreferences.getString("doclevel", null));
        dto.setcomment(sharedPreferences.getString("comment", null));
        dto.setCompany(sharedPreferences.getString("company", null));

        return dto;
    }


    /**
     * Stored under "isLogin" and read by getIsLogin, which returns false until this has been
     * called with true.
     */
    public void setIsLogin(boolean isLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    /**
     * Despite the parameter's name, the value is a string saved under "countryCode" and returned
     * unchanged by getCountryCode.
     */
    public void setCountryCode(String isLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("countryCode", isLogin);
        editor.commit();
    }

    public String getCountryCode() {
        return sharedPreferences.getString("countryCode", null);
    }

    /**
     * Holds whatever string the caller passes under the "image" key. This is a different key from
     * "imageUrl" and "url" used further down.
     */
    public void setImageBitmap(String imageBitmap) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", imageBitmap);
        editor.commit();
    }

    public String getImageBitmap() {
        return sharedPreferences.getString("image", null);
    }



    public void setStoreViewId(String storeViewId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("storeViewId", storeViewId);
        editor.commit();
    }

    public String getStoreViewId() {
        return sharedPreferences.getString("storeViewId", null);
    }

    public boolean getIsLogin() {
        // Reads the flag once for the debug message and again for the return value. Both reads use
        // the same false default.
        Log.d("","duration live sharedPreferences getIsLogin  "+sharedPreferences.getBoolean("isLogin", false));
        return sharedPreferences.getBoolean("isLogin", false);
    }

    public void setGroupID(String groupId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("groupId", groupId);
        editor.commit();
    }

    public String getGroupID() {
        return sharedPreferences.getString("groupId", null);
    }

    public void setDeviceID(String deviceId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceId", deviceId);
        editor.commit();
    }

    public String getDeviceID() {
        return sharedPreferences.getString("deviceId", null);
    }

    /**
     * Reads "loginPin", a separate key from the "pin" field written as part of the user profile.
     */
    public String getUserLoginPin() {

        return sharedPreferences.getString("loginPin", null);
    }

    public void setUserLoginPin(String pincode) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("loginPin", pincode);
        editor.commit();
    }


    public void setDate(String date) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("date", date);
        editor.commit();
    }

    public String getDate() {
        return sharedPreferences.getString("date", null);
    }

    /**
     * The four check-in and check-out coordinates each have their own key and their own commit.
     * Storing a latitude/longitude pair therefore takes two calls, and a reader that runs between
     * them sees one new value and one old or null value.
     */
    public void setcheckInLng(String lng) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("checkinlng", lng);
        editor.commit();
    }

    public String getcheckInLng() {
        return sharedPreferences.getString("checkinlng", null);
    }

    public void setcheckOutLat(String lat) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("checkoutlat", lat);
        editor.commit();
    }

    public String getcheckOutLat() {
        return sharedPreferences.getString("checkoutlat", null);
    }


    public void setcheckOutLng(String lng) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("checkoutlng", lng);
        editor.commit();
    }

    public String getcheckOutLng() {
        return sharedPreferences.getString("checkoutlng", null);
    }

    public void setcheckInLat(String lat) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("checkinlat", lat);
        editor.commit();
    }

    public String getcheckInLat() {
        return sharedPreferences.getString("checkinlat", null);
    }

    /**
     * The parameter is named deviceId, but the value goes under "registrationId". It does not
     * touch the "deviceId" key used by setDeviceID.
     */
    public void setRegistrationID(String deviceId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("registrationId", deviceId);
        editor.commit();
    }

    public String getRegistrationID() {
        return sharedPreferences.getString("registrationId", null);
    }

    /**
     * Saves a six-field subset of the DTO under "f"-prefixed keys, leaving the main profile keys
     * untouched. getFavUserDTO reads these keys back and setFavUserDTONull clears them.
     */
    public void setFUserLoginDTO(UserLoginDTO dto) {
        editor=sharedPreferences.edit();
        editor.putString("fshopName",dto.getShopName());
        editor.putString("faddress", dto.getAddress());
        editor.putString("fcity", dto.getCity());
        editor.putString("fcontactno", dto.getContactno());
        editor.putString("femail", dto.getEmail());
        editor.putString("fperson", dto.getPerson());
        editor.commit();
    }

    /**
     * Stored as a long under "customertime". The getter returns 0 until a value has been set.
     */
    public void setCustomerListDownloadTime(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("customertime",time);
        editor.commit();
    }

    public long getCustomerListDownloadTime() {
        return sharedPreferences.getLong("customertime",0);
    }


    /**
     * Same pattern as the customer timestamp, but under "doctortime", again with a default of 0.
     */
    public void setDoctorListDownloadTime(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("doctortime",time);
        editor.commit();
    }

    public long getDoctorListDownloadTime() {
        return sharedPreferences.getLong("doctortime",0);
    }
    public void setLoginInTime(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("loginin",time);
        editor.commit();
    }

    public long getLoginInTime() {
        // Unlike the other long getters, the default here is 86400000 rather than 0. Before
        // setLoginInTime is first called, callers get that number.
        return sharedPreferences.getLong("loginin",86400000);
    }

    /**
     * "custid" and "saleCustId", written by setSalesCustomerID, are independent keys. Setting one
     * leaves the other as it was.
     */
    public void setCustomerID(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("custid", id);
        editor.commit();
    }

    public String getCustomerID() {
        return sharedPreferences.getString("custid", null);
    }

    public void setSalesCustomerID(String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("saleCustId", id);
        editor.commit();
    }

    public String getSalesCustomerID() {
        return sharedPreferences.getString("saleCustId", null);
    }

    public void setCustomerName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("customername", name);
        editor.commit();
    }

    public String getCustomerName() {
        return sharedPreferences.getString("customername", null);
    }

    public void setGroupName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("groupname", name);
        editor.commit();
    }

    public String getGroupName() {
        return sharedPreferences.getString("groupname", null);
    }

    /**
     * Order-list timestamp under "orderlisttime", read back with a default of 0.
     */
    public void setOrderListDownloadTime(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("orderlisttime",time);
        editor.commit();
    }

    public long getOrderListDownloadTime() {
        return sharedPreferences.getLong("orderlisttime",0);
    }



    /**
     * Fills only the six fields written by setFUserLoginDTO. Every other field keeps whatever a
     * new UserLoginDTO starts with.
     */
    public UserLoginDTO getFavUserDTO() {
        UserLoginDTO dto=new UserLoginDTO();
        dto.setAddress(sharedPreferences.getString("faddress", null));
        dto.setCity(sharedPreferences.getString("fcity", null));
        dto.setContactno(sharedPreferences.getString("fcontactno", null));
        dto.setEmail(sharedPreferences.getString("femail", null));
        dto.setShopName(sharedPreferences.getString("fshopName", null));
        dto.setPerson(sharedPreferences.getString("fperson", null));
        return dto;
    }


    /**
     * putString with null removes each key. After this call, all six getters used by getFavUserDTO
     * return their null default.
     */
    public void setFavUserDTONull() {
        editor=sharedPreferences.edit();
        editor.putString("fshopName",null);
        editor.putString("faddress", null);
        editor.putString("fcity", null);
        editor.putString("fcontactno", null);
        editor.putString("femail", null);
        editor.putString("fperson", null);
        editor.commit();
    }


    /**
     * Reads from the default shared preferences, not the "Cache" file. It returns -1 when the
     * context is null, the preferences object is null or the key is absent, so a stored -1 cannot
     * be told apart from a missing value. If the key holds a non-int value, getInt throws
     * ClassCastException.
     */
    public static int getAppPrefInt(Context context, String key) {
        if(context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if(sharedPreferences != null) {
                return sharedPreferences.getInt(key, -1);
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Does nothing when the context is null. apply() updates memory at once and writes to disk in
     * the background, while commit() blocks until the write finishes. The SDK check picks apply()
     * from API 9 onward.
     */
    public static void putAppPrefInt(Context context, String key, int value) {
        if(context != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putInt(key, value);
            if(Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        }

    }


    /**
     * Kept under the generic key "response", so any other code writing "response" to the "Cache"
     * file would overwrite it.
     */
    public void setPaymentReponse(String response) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("response", response);
        editor.commit();
    }

    public String getPaymentReponse() {
        return sharedPreferences.getString("response", null);
    }



    /**
     * Stored as a plain string under "cardNo" and returned exactly as given.
     */
    public void setCardNo(String no) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cardNo", no);
        editor.commit();
    }

    public String getCardNo() {
        return sharedPreferences.getString("cardNo", null);
    }

    /**
     * Seat and locker counts are kept as strings, so callers must parse them to do arithmetic.
     * getAvailableSeats returns null until a value is set.
     */
    public void setAvailableSeats(String no) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("seats", no);
        editor.commit();
    }

    public String getAvailableSeats() {
        return sharedPreferences.getString("seats", null);
    }

    public void setAvailableLockers(String no) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lockers", no);
        editor.commit();
    }

    public String getAvailableLockers() {
        return sharedPreferences.getString("lockers", null);
    }


    /**
     * Uses the key "imageUrl", distinct from the "url" key behind getRegisteredImageUrl.
     */
    public void setImageUploaded(String url) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("imageUrl", url);
        editor.commit();
    }

    public String getImageUploaded() {
        return sharedPreferences.getString("imageUrl", null);
    }

    /**
     * "totalseats" is separate from "seats". Setting one leaves the other as it was.
     */
    public void setTotalSeats(String seats) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("totalseats", seats);
        editor.commit();
    }

    public String getTotalSeats() {
        return sharedPreferences.getString("totalseats", null);
    }

    /**
     * Transaction id saved under "txnid"; getTaxnId returns null until this is called.
     */
    public void setTaxnId(String txnId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("txnid", txnId);
        editor.commit();
    }

    public String getTaxnId() {
        return sharedPreferences.getString("txnid", null);
    }

    public String getPaymentSource() {
        return sharedPreferences.getString("paymentSource", null);
    }


    public void setPaymentSource(String paymentSource) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("paymentSource", paymentSource);
        editor.commit();
    }

    /**
     * This string "time" key has no link to the long timestamp keys elsewhere in the class.
     */
    public String getTime() {
        return sharedPreferences.getString("time", null);
    }


    public void setTime(String time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("time", time);
        editor.commit();
    }

    /**
     * The parameter is named time, but the value is stored under the generic key "id" and read
     * back by getPayId.
     */
    public void setPayId(String time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id", time);
        editor.commit();
    }

    public String getPayId() {
        return sharedPreferences.getString("id", null);
    }


    /**
     * The parameter is named time, but the string goes under "url". It is returned by
     * getRegisteredImageUrl.
     */
    public void setRegisteredImageUrl(String time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("url", time);
        editor.commit();
    }

    public String getRegisteredImageUrl() {
        return sharedPreferences.getString("url", null);
    }

    /**
     * "status" is a single shared string key; each call overwrites the previous value.
     */
    public void setStatus(String status) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("status", status);
        editor.commit();
    }

    public String getStatus() {
        return sharedPreferences.getString("status", null);
    }

    /**
     * Card owner string saved under "cardOwner", with a null default when never set.
     */
    public void setCardOwner(String cardOwner) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("cardOwner", cardOwner);
        editor.commit();
    }

    public String getCardOwner() {
        return sharedPreferences.getString("cardOwner", null);
    }

    /**
     * Despite the method name, the timestamp goes under "bannerdownloadtime". getHomeDownloadCat
     * reads that same key with a default of 0.
     */
    public void setHomeDownloadCat(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("bannerdownloadtime",time);
        editor.commit();
    }

    public long getHomeDownloadCat() {
        return sharedPreferences.getLong("bannerdownloadtime",0);
    }



    /**
     * Timestamp stored under "wholcattime", read by getHomeCat with a default of 0. It is separate
     * from "bannerdownloadtime".
     */
    public void setHomeCat(long time) {
        editor = sharedPreferences.edit();
        editor.putLong("wholcattime",time);
        editor.commit();
    }

    public long getHomeCat() {
        return sharedPreferences.getLong("wholcattime",0);
    }

    /**
     * The parameter is named deviceId, but the value goes under "mapId", independent of the
     * "deviceId" key.
     */
    public void setMapId(String deviceId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mapId", deviceId);
        editor.commit();
    }

    public String getMapId() {
        return sharedPreferences.getString("mapId", null);
    }

    /**
     * Stored under "isStoreLocator", separate from "isLogin", with the same false default when
     * read.
     */
    public void setIsStoreLocator(boolean isLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isStoreLocator", isLogin);
        editor.commit();
    }

    public boolean getIsStoreLocator() {
        // Like getIsLogin, this reads the flag twice, once for the log line and once for the
        // returned value.
        Log.d("","duration live sharedPreferences isStoreLocator  "+sharedPreferences.getBoolean("isStoreLocator", false));
        return sharedPreferences.getBoolean("isStoreLocator", false);
    }
 }
