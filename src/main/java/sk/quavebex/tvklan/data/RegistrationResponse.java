/*
 * Plain holder for a registration reply: message, code, skip flag, raw ping JSON object and zone
 * code.
 */
package sk.quavebex.tvklan.data;

import org.json.JSONObject;

public class RegistrationResponse {
    public String message;
    public int code;
    public boolean skipRegistration;
    public JSONObject ping;
    public int zoneCode;

    public RegistrationResponse() {

    }

}
