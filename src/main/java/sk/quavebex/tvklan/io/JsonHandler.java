/*
 * Builds the JSON request objects that the app sends to its middleware and VOD server, and reads a
 * few of the replies back into plain values or an Account. Every builder creates a new JSONObject
 * and sets a "function" name that selects the server operation. It then adds that call's
 * parameters and a device object, from Device.getDevice or, for the Vod* calls,
 * Device.getDeviceVOD. RequestHandler.handleRequest rejects any object without a "device" key, and
 * every builder here sets one. The parsing methods take an already decoded reply, and
 * getAccountFromJson merges repeated package entries that share an id.
 */
package sk.quavebex.tvklan.io;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Account;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.data.GDPRData;
import sk.quavebex.tvklan.data.Utils;

public class JsonHandler {

	/**
	 * The device is identified by the MAC address Utils reports for the wlan0 interface, sent next
	 * to the device object.
	 */
	public JSONObject createGetPingDeviceJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetPingDevice");
		jobject.put("mac_address", Utils.getMACAddress("wlan0"));
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * Returns true only when device_data.stb_status is exactly "OK". A missing device_data or
	 * stb_status throws JSONException instead of returning false.
	 */
	public boolean isValidGetPingDevice(JSONObject json) throws JSONException {
		return "OK".equals(json.getJSONObject("device_data").getString("stb_status"));
	}

	/**
	 * Throws JSONException when device_data is missing or not an object, or when it has no
	 * ping_code.
	 */
	public String getPingDevice(JSONObject json) throws JSONException {
		return json.getJSONObject("device_data").getString("ping_code");
	}

	/**
	 * Sends only MwGetServerActualTime and the device object, with no credentials.
	 */
	public JSONObject createLoginJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetServerActualTime");
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	public JSONObject createLogoutJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwUnregisterDevice");
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * Here mac_address carries Settings.Secure.ANDROID_ID, not the wlan0 MAC that the ping and
	 * product-list requests send.
	 */
	public JSONObject createGetVoucherJsonRequest(Context context, String voucher) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetVoucher");
		jobject.put("voucher", voucher);
		jobject.put("mac_address", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * Returns the reply's numeric "code", or 500 when it is missing or not a number. Callers
	 * compare status codes rather than receiving a boolean.
	 */
	public int isVoucherActivated(JSONObject json) {
		return json.optInt("code", 500);
	}

	/**
	 * without_empty_sources is always sent as true.
	 */
	public JSONObject createGetPluginJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetAddons");
		jobject.put("without_empty_sources", true);
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * When pin is null the pin key is left out entirely rather than sent as JSON null.
	 */
	public JSONObject createRegisterPluginJsonRequest(Context context, String pluginId, String pin) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwRegisterAddon");
		jobject.put("id", pluginId);
		if (pin != null) {
			jobject.put("pin", pin);
		}
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	public JSONObject createUnregisterPluginJsonRequest(Context context, String pluginId) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwUnregisterAddon");
		jobject.put("id", pluginId);
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	public JSONObject createGetMyAccountInfoJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetMyAccountInfo");
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * Reads only the first element of the data array, and both account_data and packages come from
	 * data[0]. A missing or empty data array, or a missing account_data, throws JSONException.
	 * Each field inside account_data uses an opt* getter and falls back to 0, "" or false.
	 */
	public Account getAccountFromJson(JSONObject json) throws JSONException {
		Account account = new Account();
		JSONObject account_info = json.getJSONArray("data").getJSONObject(0).getJSONObject("account_data");
		account.guestId = account_info.optInt("guest_id");
		account.name = account_info.optString("name");
		account.identifier = account_info.optString("identifier");
		account.phone = account_info.optString("phone");
		account.email = account_info.optString("email");
		account.country = account_info.optString("country");
		account.city = account_info.optString("city");
		account.address = account_info.optString("address");
		account.birthDate = account_info.optString("birth_date");
		account.anonymous = account_info.optBoolean("anonymous");
		account.language = account_info.optString("language");
		account.localityId = account_info.optInt("locality_id");

		// vod defaults to true in two cases: when services is absent, and when services has no vod
		// flag.
		if (account_info.has("services"))
			account.vod = account_info.optJSONObject("services").optBoolean("vod", true);
		else
			account.vod = true;

		// packages is optional. When it is absent the account gets an empty list.
		JSONArray jArray = json.getJSONArray("data").getJSONObject(0).optJSONArray("packages");
		ArrayList<sk.quavebex.tvklan.data.Package> packages = new ArrayList<>();

		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject _package = jArray.getJSONObject(i);
				sk.quavebex.tvklan.data.Package onePackage = new sk.quavebex.tvklan.data.Package();
				onePackage.id = _package.optInt("channels_package_id");
				onePackage.name = _package.optString("channels_package");
				onePackage.validFrom = _package.optString("valid_from");
				onePackage.validFromTimestamp = _package.optLong("valid_from_timestamp");
				// validTo falls back to null, while the other string fields fall back to an empty
				// string. Missing timestamps become 0.
				onePackage.validTo = _package.optString("valid_to", null);
				onePackage.validToTimestamp = _package.optLong("valid_to_timestamp");
				onePackage.hasOrder = _package.optBoolean("has_order");
				// a package with an already listed id is only added when it did not widen the listed validity
				boolean add = true;
				// Looks for the first listed package with the same id. The break stops at that
				// first match, so a second listed entry with that id is never compared.
				for (int j = 0; j < packages.size(); j++) {
					if (onePackage.id == packages.get(j).id) {
						if (onePackage.validFromTimestamp < packages.get(j).validFromTimestamp) {
							// Only the timestamps and hasOrder are merged. The listed validFrom
							// and validTo strings keep the values of the first entry.
							packages.get(j).validFromTimestamp = onePackage.validFromTimestamp;
							if (onePackage.hasOrder) //nastavi true z false len
								packages.get(j).hasOrder = true;
							add = false;
						}
						// A validToTimestamp of 0 counts as open-ended. A listed open end is never
						// replaced, and an incoming open end replaces a bounded one. Example:
						// listed 100..200 and incoming 50..0 gives 50..0, and the incoming entry
						// is dropped. Incoming 120..180 triggers neither branch, so it is added as
						// a second entry with the same id.
						if ((packages.get(j).validToTimestamp != 0)
								&& ((packages.get(j).validToTimestamp < onePackage.validToTimestamp) || (onePackage.validToTimestamp == 0))) {
							packages.get(j).validToTimestamp = onePackage.validToTimestamp;
							if (onePackage.hasOrder) //nastavi true z false len
								packages.get(j).hasOrder = true;
							add = false;
						}
						break;
					}
				}
				if (add)
					packages.add(onePackage);
			}
		}
		account.packages = packages;

		return account;
	}

	/**
	 * email, subject and message are nested under a data object, not placed at the top level.
	 */
	public JSONObject createSetFeedbackJsonRequest(Context context, 
		   String email, String subject, String message) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwSetFeedback");
		jobject.put("device", Device.getDevice(context));
		JSONObject jobjectdata = new JSONObject();
		jobjectdata.put("email", email);
		jobjectdata.put("subject", subject);
		jobjectdata.put("message", message);
		jobject.put("data", jobjectdata);
		return jobject;
	}

	public JSONObject createGetAboutJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetAbout");
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * channel is added only when channel7 is non-null. The product type, service type, get_stream
	 * and package_validity values are fixed.
	 */
	public JSONObject createGetProductListJsonRequest(Context context, String channel7) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetProductList");
		jobject.put("product_type", "SERVICES");
		jobject.put("service_type_id", "MOBILE");
		jobject.put("get_stream", false);
		jobject.put("package_validity", true);
		if (channel7 != null) {
			jobject.put("channel", channel7);
		}
		jobject.put("mac_address", Utils.getMACAddress("wlan0"));
		jobject.put("device", Device.getDevice(context));

		return jobject;
	}

	/**
	 * Orders one unit of one product. data is a one-element array, and its entry carries
	 * time_interval inside an extras object.
	 */
	public JSONObject createSetProductListJsonRequest(Context context, long product_id, String time_interval) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwSetOrderProduct");
		jobject.put("device", Device.getDevice(context));

		JSONObject jobject1 = new JSONObject();
		JSONArray jArray1 = new JSONArray();
		jobject1.put("product_id", product_id);
		jobject1.put("quantity", 1);
		JSONObject jobject2 = new JSONObject();
		jobject2.put("time_interval", time_interval);
		jobject1.put("extras", jobject2);

		jArray1.put(jobject1);

		jobject.put("data", jArray1);
		return jobject;
	}

	/**
	 * The email and the password go inside a register object, with password_hash set to true. gdpr
	 * lists the ids of the checked GDPRData entries only. It is an empty array when gdprData is
	 * null or nothing is checked.
	 */
	public JSONObject createCustomerRegistrationJsonRequest(Context context, String email, String password, String phone, ArrayList<GDPRData> gdprData) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwRegisterCustomerLogin");
		jobject.put("device", Device.getDevice(context));

		JSONObject jobject1 = new JSONObject();
		jobject1.put("email", email);
		jobject1.put("password", password);
		jobject1.put("password_hash", true);
		jobject1.put("phone", phone);
		jobject.put("register", jobject1);

		JSONArray GDPRdata = new JSONArray();
		if(gdprData != null) {
			for (GDPRData one : gdprData) {
				if(one.checked) {
					GDPRdata.put(one.id);
				}
			}
		}
		jobject.put("gdpr", GDPRdata);
		return jobject;
	}

	/**
	 * The caller's sync object is nested unchanged under data.
	 */
	public JSONObject createSyncCallbackPingJsonRequest(Context context, JSONObject sync) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwSyncCallbackPing");
		jobject.put("device", Device.getDevice(context));
		jobject.put("data", sync);
		jobject.put("mac_address", "");
		return jobject;
	}

	/**
	 * Credentials go in a login object, with the email sent as the username.
	 */
	public JSONObject createLogOnCustomerJsonRequest(Context context, String email, String password) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwLogOnCustomer");
		jobject.put("device", Device.getDevice(context));

		JSONObject jobject1 = new JSONObject();
		jobject1.put("username", email);
		jobject1.put("password", password);
		jobject1.put("password_hash", true);
		jobject.put("login", jobject1);

		return jobject;
	}

	/**
	 * The function name here has no Mw prefix. language comes from the device_lang string
	 * resource, so it follows whichever localized resource Android resolves.
	 */
	public JSONObject createResetPasswordJsonRequest(Context context, String email) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "ChangePassword");

		JSONObject jobject2 = new JSONObject();
		jobject2.put("customer_login", email);
		jobject2.put("language", context.getString(R.string.device_lang));
		jobject.put("data", jobject2);

		jobject.put("device", Device.getDevice(context));

		return jobject;
	}


	public JSONObject createGetIntroScreenJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "MwGetGuiApplication");
		jobject.put("category", "QUAVEBEX_TV_APP");
		jobject.put("device", Device.getDevice(context));
		return jobject;
	}

	/**
	 * This and every later builder put Device.getDeviceVOD under the device key instead of
	 * Device.getDevice.
	 */
	public JSONObject createVODGetUserJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodGetUser");
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * limit and offset are passed through with no range checks.
	 */
	public JSONObject createVODTopMoviesJsonRequest(Context context, int limit, int offset) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodTopMovies");
		jobject.put("limit", limit);
		jobject.put("offset", offset);
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	public JSONObject createVODGenresJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodGenres");
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	public JSONObject createVODPackagesJsonRequest(Context context) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodPackages");
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * Parameters come in the order packageId, limit, offset, type. The series and season builders
	 * instead take offset before limit, so callers must match each signature.
	 */
	public JSONObject createVODPackageMoviesJsonRequest(Context context, int packageId, int limit, int offset, String type) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodPackageMovies");
		jobject.put("package_id", packageId);
		jobject.put("offset", offset);
		jobject.put("limit", limit);
		jobject.put("type", type);
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * movieId is sent under the series_id key.
	 */
	public JSONObject createVODSeriesJsonRequest(Context context, int movieId, int offset, int limit) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("function", "VodSeriesSeasons");
		jsonObject.put("series_id", movieId);
		jsonObject.put("offset", offset);
		jsonObject.put("limit", limit);
		jsonObject.put("device", Device.getDeviceVOD(context));
		return jsonObject;
	}

	/**
	 * id is sent as series_id and movieId as season_id, so the parameter names do not match the
	 * keys they fill.
	 */
	public JSONObject createVODSeasonsJsonRequest(Context context, int id, int movieId, int offset, int limit) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("function", "VodSeasonParts");
		jsonObject.put("series_id", id);
		jsonObject.put("season_id", movieId);
		jsonObject.put("offset", offset);
		jsonObject.put("limit", limit);
		jsonObject.put("device", Device.getDeviceVOD(context));
		return jsonObject;
	}

	/**
	 * Concatenating with "" turns a null text into the four-character string null, rather than
	 * leaving out the key.
	 */
	public JSONObject createVODSearchJsonRequest(Context context, String text) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodSearch");
		jobject.put("request", "" + text);
		jobject.put("limit", 50); //po cely cas 50
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * genreId 0 is still sent as genre_id, and it also adds all=1, which makes 0 the value for
	 * every genre.
	 */
	public JSONObject createVODGenreMoviesJsonRequest(Context context, int genreId, int limit, int offset) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodGenreMovies");
		jobject.put("genre_id", genreId);
		jobject.put("type", "genre");
		jobject.put("limit", limit);
		jobject.put("offset", offset);
		jobject.put("device", Device.getDeviceVOD(context));
		if (genreId == 0)
			jobject.put("all", 1);
		return jobject;
	}

	public JSONObject createVODMovieDetialJsonRequest(Context context, int movie_id) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodMovieDetail");
		jobject.put("movie_id", movie_id);
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * pin must be non-null, because equals is called on it. The value "0" means no pin and leaves
	 * out the key, while any other value is sent as given.
	 */
	public JSONObject createVODPlayJsonRequest(Context context, int movie_id, String key, String network_mode, String pin) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodPlay");
		jobject.put("movie_id", movie_id);
		jobject.put("key", key);
		jobject.put("network_mode", network_mode);
		if (!pin.equals("0")) {
			jobject.put("pin", pin);
		}
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * seconds is always 30 here, while createVODStopJsonRequest takes the seconds from the caller.
	 */
	public JSONObject createVODWatchJsonRequest(Context context, int order_id) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodWatch");
		jobject.put("order_id", order_id);
		jobject.put("seconds", 30);
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}

	/**
	 * order_id, key and storage_ip are passed through from the caller unchanged.
	 */
	public JSONObject createVODStopJsonRequest(Context context, int order_id, int seconds, String key, String storage_ip) throws JSONException {
		JSONObject jobject = new JSONObject();
		jobject.put("function", "VodStop");
		jobject.put("order_id", order_id);
		jobject.put("seconds", seconds);
		jobject.put("key", key);
		jobject.put("storage_ip", storage_ip);
		jobject.put("device", Device.getDeviceVOD(context));
		return jobject;
	}
}
