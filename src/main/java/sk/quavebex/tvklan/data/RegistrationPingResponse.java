/*
 * Plain holder for a registration ping reply: a status string and a numeric code.
 */
package sk.quavebex.tvklan.data;

public class RegistrationPingResponse {
    public String status;
    public int code;

    public RegistrationPingResponse() {

    }
}
