/*
 * Holds a user's account profile as plain public fields: contact and locale details, anonymous and
 * vod flags, locality and guest ids, and a list of packages.
 */
package sk.quavebex.tvklan.data;

import java.util.ArrayList;

public class Account {
    public String      name;
    public String      language;
    public String      country;
    public String      city;
    public String      identifier;
    public String      phone;
    public String      email;
    public String      address;
    public String      birthDate;
    public boolean     anonymous;
    public boolean     vod;
    public int         localityId;
    public int         guestId;
    public ArrayList<Package> packages;
}
