/*
 * Keeps four channel groups (TV, radio, cam and own) in a user-chosen order held in MainActivity's
 * static lists. setChannelsOrder loads each saved order from shared preferences as JSON into
 * MainActivity.channels*Order, optionally dropping entries absent from the matching channelList*.
 * Each getChannelList* method then rearranges the matching MainActivity.channels* list in place to
 * follow that order. It appends channels the order does not mention, extends the order with them,
 * and returns (index, channel) pairs whose index points into the rearranged list. The four getters
 * share the same logic and differ only in which static lists they touch.
 */
package sk.quavebex.tvklan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.data.Channel;

public class ChannelUtils {

    /**
     * Each of the four preference keys is handled the same way, and a missing key leaves that
     * group's order list as it was. The order list is replaced only after the stored text parses
     * as a JSON array, so a bad array keeps the old list. A bad element, such as one missing
     * content_id or is_show, stops that group and keeps the entries parsed so far.
     */
    public static void setChannelsOrder(MainActivity mainActivity, boolean removeNotExistingChannels) {
        SharedPreferences sp = mainActivity.getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        String channelsOrderString = sp.getString("channelsTvOrder", null);

        if (channelsOrderString != null) {
            try {
                JSONArray arr = new JSONArray(channelsOrderString);
                MainActivity.channelsTvOrder = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    // Only content_id and isShow are restored, and these two fields are all that
                    // getChannelList* reads from order entries.
                    Channel ch = new Channel();
                    ch.content_id = obj.getString("content_id");
                    ch.isShow = obj.getBoolean("is_show");
                    // With removeNotExistingChannels set, an entry is kept only when some channel
                    // in MainActivity.channelListTv has the same content_id, so that list must
                    // already be filled and non-null at this point.
                    if (removeNotExistingChannels) {
                        boolean exists = false;
                        for (Pair<Long, Channel> channel : MainActivity.channelListTv) {
                            if (ch.content_id.equals(channel.second.content_id)) {
                                exists = true;
                            }
                        }
                        if (exists) {
                            MainActivity.channelsTvOrder.add(ch);
                        }
                    } else {
                        MainActivity.channelsTvOrder.add(ch);
                    }
                }
            } catch (JSONException ignored) {}
        }

        // Radio order follows the same rules as TV and is checked against channelListRadio.
        channelsOrderString = sp.getString("channelsRadioOrder", null);

        if (channelsOrderString != null) {
            try {
                JSONArray arr = new JSONArray(channelsOrderString);
                MainActivity.channelsRadioOrder = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Channel ch = new Channel();
                    ch.content_id = obj.getString("content_id");
                    ch.isShow = obj.getBoolean("is_show");
                    if (removeNotExistingChannels) {
                        boolean exists = false;
                        for (Pair<Long, Channel> channel : MainActivity.channelListRadio) {
                            if (ch.content_id.equals(channel.second.content_id)) {
                                exists = true;
                            }
                        }
                        if (exists) {
                            MainActivity.channelsRadioOrder.add(ch);
                        }
                    } else {
                        MainActivity.channelsRadioOrder.add(ch);
                    }
                }
            } catch (JSONException ignored) {}
        }

        // Cam order follows the same rules and is checked against channelListCam.
        channelsOrderString = sp.getString("channelsCamOrder", null);

        if (channelsOrderString != null) {
            try {
                JSONArray arr = new JSONArray(channelsOrderString);
                MainActivity.channelsCamOrder = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Channel ch = new Channel();
                    ch.content_id = obj.getString("content_id");
                    ch.isShow = obj.getBoolean("is_show");
                    if (removeNotExistingChannels) {

                        boolean exists = false;
                        for (Pair<Long, Channel> channel : MainActivity.channelListCam) {
                            if (ch.content_id.equals(channel.second.content_id)) {
                                exists = true;
                            }
                        }
                        if (exists) {
                            MainActivity.channelsCamOrder.add(ch);
                        }
                    } else {
                        MainActivity.channelsCamOrder.add(ch);
                    }
                }
            } catch (JSONException ignored) {}
        }

        // Own order follows the same rules and is checked against channelListOwn.
        channelsOrderString = sp.getString("channelsOwnOrder", null);

        if (channelsOrderString != null) {
            try {
                JSONArray arr = new JSONArray(channelsOrderString);
                MainActivity.channelsOwnOrder = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Channel ch = new Channel();
                    ch.content_id = obj.getString("content_id");
                    ch.isShow = obj.getBoolean("is_show");
                    if (removeNotExistingChannels) {
                        boolean exists = false;
                        for (Pair<Long, Channel> channel : MainActivity.channelListOwn) {
                            if (ch.content_id.equals(channel.second.content_id)) {
                                exists = true;
                            }
                        }
                        if (exists) {
                            MainActivity.channelsOwnOrder.add(ch);
                        }
                    } else {
                        MainActivity.channelsOwnOrder.add(ch);
                    }
                }
            } catch (JSONException ignored) {}
        }
    }

    /**
     * With no saved order, the order is seeded from channelsTv in its current sequence, skipping
     * promo channels and those whose id is the empty string, and every channel, promo included, is
     * returned with its position. Otherwise channelsTv is rebuilt with order-named channels first,
     * then the rest in their previous relative order. Example: channelsTv [A, P(promo), B, C] with
     * order [C, B] gives channelsTv [C, B, A, P], pairs (0,C) (1,B) (2,A) (3,P), and order [C, B,
     * A].
     */
    public static ArrayList<Pair<Long, Channel>> getChannelListTv() {
        ArrayList<Pair<Long, Channel>> channelListTv = new ArrayList<>();

        if (MainActivity.channelsTvOrder.size() == 0) {
            for (int i = 0; i < MainActivity.channelsTv.size(); i++) {
                // A null id passes this check, since only the empty string is excluded.
                if (!MainActivity.channelsTv.get(i).isPromo && !"".equals(MainActivity.channelsTv.get(i).id)) {
                    MainActivity.channelsTvOrder.add(MainActivity.channelsTv.get(i));
                }
                channelListTv.add(new Pair<>((long) i, MainActivity.channelsTv.get(i)));
            }
        } else {
            // The copy is the pool still to be placed; channelsTv is emptied and refilled from it,
            // so any index held into channelsTv before this call may now point at a different
            // channel.
            ArrayList<Channel> channelsTvTemporary = new ArrayList<>(MainActivity.channelsTv);
            MainActivity.channelsTv.clear();
            for (int i = 0; i < MainActivity.channelsTvOrder.size(); i++) {
                for (int j = 0; j < channelsTvTemporary.size(); j++) {
                    // Order entries with a null content_id, or whose content_id matches no
                    // remaining channel, place nothing but stay in the order list.
                    if (MainActivity.channelsTvOrder.get(i).content_id != null && MainActivity.channelsTvOrder.get(i).content_id.equals(channelsTvTemporary.get(j).content_id)) {
                        // A promo channel matched by the order is not moved here; it stays in the
                        // pool and is appended with the leftovers. The break stops at the first
                        // match, so with duplicate content_ids each order entry claims at most one
                        // channel.
                        if (!channelsTvTemporary.get(j).isPromo) {
                            // The saved visibility overrides the channel's own isShow.
                            channelsTvTemporary.get(j).isShow = MainActivity.channelsTvOrder.get(i).isShow;
                            MainActivity.channelsTv.add(channelsTvTemporary.get(j));
                            // Taking the placed channel out of the pool means a later order entry
                            // with the same content_id can only match another channel, and the
                            // leftover pass does not add it twice.
                            channelsTvTemporary.remove(channelsTvTemporary.get(j));
                            // The pair's index is the channel's position in the rebuilt
                            // channelsTv.
                            channelListTv.add(new Pair<>((long)MainActivity.channelsTv.size() - 1, MainActivity.channelsTv.get(MainActivity.channelsTv.size() - 1)));
                        }
                        break;
                    }
                }
            }
            // Channels the order did not place keep their relative sequence, and non-promo ones
            // are appended to the order itself so it grows to cover new channels. Unlike the
            // seeding branch, no id check is made here.
            if (channelsTvTemporary.size() != 0) {
                for (int i = 0; i < channelsTvTemporary.size(); i++) {
                    MainActivity.channelsTv.add(channelsTvTemporary.get(i));
                    if (!channelsTvTemporary.get(i).isPromo) {
                        MainActivity.channelsTvOrder.add(channelsTvTemporary.get(i));
                    }
                    channelListTv.add(new Pair<>((long)MainActivity.channelsTv.size() - 1, channelsTvTemporary.get(i)));
                }
            }
        }

        // Every channel in channelsTv gets exactly one pair, promo ones included.
        return channelListTv;
    }

    /**
     * Same algorithm as getChannelListTv, applied to channelsRadio and channelsRadioOrder; the
     * worked example there holds here as well.
     */
    public static ArrayList<Pair<Long, Channel>> getChannelListRadio() {
        ArrayList<Pair<Long, Channel>> channelListRadio = new ArrayList<>();

        if (MainActivity.channelsRadioOrder.size() == 0) {
            for (int i = 0; i < MainActivity.channelsRadio.size(); i++) {
                if (!MainActivity.channelsRadio.get(i).isPromo && !"".equals(MainActivity.channelsRadio.get(i).id)) {
                    MainActivity.channelsRadioOrder.add(MainActivity.channelsRadio.get(i));
                }
                channelListRadio.add(new Pair<>((long)i, MainActivity.channelsRadio.get(i)));
            }
        } else {
            // Rebuilding channelsRadio in place shifts positions, so indices stored into it before
            // this call no longer hold.
            ArrayList<Channel> channelsRadioTemporary = new ArrayList<>(MainActivity.channelsRadio);
            MainActivity.channelsRadio.clear();
            for (int i = 0; i < MainActivity.channelsRadioOrder.size(); i++) {
                for (int j = 0; j < channelsRadioTemporary.size(); j++) {
                    if (MainActivity.channelsRadioOrder.get(i).content_id != null && MainActivity.channelsRadioOrder.get(i).content_id.equals(channelsRadioTemporary.get(j).content_id)) {
                        if (!channelsRadioTemporary.get(j).isPromo) {
                            channelsRadioTemporary.get(j).isShow = MainActivity.channelsRadioOrder.get(i).isShow;
                            MainActivity.channelsRadio.add(channelsRadioTemporary.get(j));
                            channelsRadioTemporary.remove(channelsRadioTemporary.get(j));
                            channelListRadio.add(new Pair<>((long)MainActivity.channelsRadio.size() - 1, MainActivity.channelsRadio.get(MainActivity.channelsRadio.size() - 1)));
                        }
                        break;
                    }
                }
            }
            if (channelsRadioTemporary.size() != 0) {
                for (int i = 0; i < channelsRadioTemporary.size(); i++) {
                    MainActivity.channelsRadio.add(channelsRadioTemporary.get(i));
                    if (!channelsRadioTemporary.get(i).isPromo) {
                        MainActivity.channelsRadioOrder.add(channelsRadioTemporary.get(i));
                    }
                    channelListRadio.add(new Pair<>((long)MainActivity.channelsRadio.size() - 1, channelsRadioTemporary.get(i)));
                }
            }
        }

        return channelListRadio;
    }

    /**
     * Same algorithm for channelsCam and channelsCamOrder.
     */
    public static ArrayList<Pair<Long, Channel>> getChannelListCam() {
        ArrayList<Pair<Long, Channel>> channelListCam = new ArrayList<>();

        if (MainActivity.channelsCamOrder.size() == 0) {
            for (int i = 0; i < MainActivity.channelsCam.size(); i++) {
                if (!MainActivity.channelsCam.get(i).isPromo && !"".equals(MainActivity.channelsCam.get(i).id)) {
                    MainActivity.channelsCamOrder.add(MainActivity.channelsCam.get(i));
                }
                channelListCam.add(new Pair<>((long)i, MainActivity.channelsCam.get(i)));
            }
        } else {
            ArrayList<Channel> channelsCamTemporary = new ArrayList<>(MainActivity.channelsCam);
            MainActivity.channelsCam.clear();
            for (int i = 0; i < MainActivity.channelsCamOrder.size(); i++) {
                for (int j = 0; j < channelsCamTemporary.size(); j++) {
                    // Null or unmatched content_ids in the cam order place nothing, and promo
                    // matches are left for the leftover pass.
                    if (MainActivity.channelsCamOrder.get(i).content_id != null && MainActivity.channelsCamOrder.get(i).content_id.equals(channelsCamTemporary.get(j).content_id)) {
                        if (!channelsCamTemporary.get(j).isPromo) {
                            channelsCamTemporary.get(j).isShow = MainActivity.channelsCamOrder.get(i).isShow;
                            MainActivity.channelsCam.add(channelsCamTemporary.get(j));
                            channelsCamTemporary.remove(channelsCamTemporary.get(j));
                            channelListCam.add(new Pair<>((long)MainActivity.channelsCam.size() - 1, MainActivity.channelsCam.get(MainActivity.channelsCam.size() - 1)));
                        }
                        break;
                    }
                }
            }
            // Leftover cam channels keep their relative order, and non-promo ones extend
            // channelsCamOrder.
            if (channelsCamTemporary.size() != 0) {
                for (int i = 0; i < channelsCamTemporary.size(); i++) {
                    MainActivity.channelsCam.add(channelsCamTemporary.get(i));
                    if (!channelsCamTemporary.get(i).isPromo) {
                        MainActivity.channelsCamOrder.add(channelsCamTemporary.get(i));
                    }
                    channelListCam.add(new Pair<>((long)MainActivity.channelsCam.size() - 1, channelsCamTemporary.get(i)));
                }
            }
        }

        return channelListCam;
    }

    /**
     * Same algorithm for channelsOwn and channelsOwnOrder; an empty order list counts as no saved
     * order and is seeded from channelsOwn.
     */
    public static ArrayList<Pair<Long, Channel>> getChannelListOwn() {
        ArrayList<Pair<Long, Channel>> channelListOwn = new ArrayList<>();

        if (MainActivity.channelsOwnOrder.size() == 0) {
            for (int i = 0; i < MainActivity.channelsOwn.size(); i++) {
                if (!MainActivity.channelsOwn.get(i).isPromo && !"".equals(MainActivity.channelsOwn.get(i).id)) {
                    MainActivity.channelsOwnOrder.add(MainActivity.channelsOwn.get(i));
                }
                channelListOwn.add(new Pair<>((long)i, MainActivity.channelsOwn.get(i)));
            }
        } else {
            ArrayList<Channel> channelsOwnTemporary = new ArrayList<>(MainActivity.channelsOwn);
            MainActivity.channelsOwn.clear();
            for (int i = 0; i < MainActivity.channelsOwnOrder.size(); i++) {
                for (int j = 0; j < channelsOwnTemporary.size(); j++) {
                    // The first matching own channel ends the search, placed only if it is not a
                    // promo.
                    if (MainActivity.channelsOwnOrder.get(i).content_id != null && MainActivity.channelsOwnOrder.get(i).content_id.equals(channelsOwnTemporary.get(j).content_id)) {
                        if (!channelsOwnTemporary.get(j).isPromo) {
                            channelsOwnTemporary.get(j).isShow = MainActivity.channelsOwnOrder.get(i).isShow;
                            MainActivity.channelsOwn.add(channelsOwnTemporary.get(j));
                            channelsOwnTemporary.remove(channelsOwnTemporary.get(j));
                            channelListOwn.add(new Pair<>((long)MainActivity.channelsOwn.size() - 1, MainActivity.channelsOwn.get(MainActivity.channelsOwn.size() - 1)));
                        }
                        break;
                    }
                }
            }
            // Leftover own channels keep their relative order, and non-promo ones extend
            // channelsOwnOrder.
            if (channelsOwnTemporary.size() != 0) {
                for (int i = 0; i < channelsOwnTemporary.size(); i++) {
                    MainActivity.channelsOwn.add(channelsOwnTemporary.get(i));
                    if (!channelsOwnTemporary.get(i).isPromo) {
                        MainActivity.channelsOwnOrder.add(channelsOwnTemporary.get(i));
                    }
                    channelListOwn.add(new Pair<>((long)MainActivity.channelsOwn.size() - 1, channelsOwnTemporary.get(i)));
                }
            }
        }

        return channelListOwn;
    }

}
