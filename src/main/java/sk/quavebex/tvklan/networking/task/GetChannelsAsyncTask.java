package sk.quavebex.tvklan.networking.task;

import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Channel;
import sk.quavebex.tvklan.data.ChannelFactory;
import sk.quavebex.tvklan.data.Device;
import sk.quavebex.tvklan.networking.TvNetworking;
import sk.quavebex.tvklan.utils.ChannelUtils;

public class GetChannelsAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private WeakReference<MainActivity> activityReference;
    private String type;

    public GetChannelsAsyncTask(MainActivity mainActivity, String type) {
        this.activityReference = new WeakReference<>(mainActivity);
        this.type = type;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            JSONObject request = new JSONObject();
            request.put("function", "ChannelList");
            request.put("limit", 1000);
            request.put("offset", 0);
            request.put("type", this.type);
            request.put("promo", true);
            request.put("device", Device.getDevice(this.activityReference.get()));
            JSONObject response = this.activityReference.get().getRequestHandler().handleRequest(request);
            if (response != null) {
                char typeIndex = '{';
                switch (type.hashCode()) {
                    case 98255:
                        if (type.equals("cam")) {
                            typeIndex = '\u0002';
                            break;
                        }
                    case 108270587:
                        if (type.equals("radio")) {
                            typeIndex = '\u0001';
                            break;
                        }
                    case 110470:
                        if (type.equals("own")) {
                            typeIndex = '\u0003';
                            break;
                        }
                    case 3714:
                        if (type.equals("tv")) {
                            typeIndex = '\u0000';
                            break;
                        }
                    default:
                        typeIndex = '{';
                        break;
                }
                JSONArray promo = null;
                if (typeIndex != 0) {
                    if (typeIndex == 1) {
                        if (response.has("promo")) {
                            promo = response.getJSONArray("promo");
                        }
                        MainActivity.channelsRadio = ChannelFactory.fromJSON(response.getJSONArray("channels"), promo);
                        if (MainActivity.channelsRadioOrder == null) {
                            MainActivity.channelsRadioOrder = new ArrayList<>();
                        }
                        MainActivity.channelListRadio = ChannelUtils.getChannelListRadio();
                    } else if (typeIndex == 2) {
                        if (response.has("promo")) {
                            promo = response.getJSONArray("promo");
                        }
                        MainActivity.channelsCam = ChannelFactory.fromJSON(response.getJSONArray("channels"), promo);
                        if (MainActivity.channelsCamOrder == null) {
                            MainActivity.channelsCamOrder = new ArrayList<>();
                        }
                        MainActivity.channelListCam = ChannelUtils.getChannelListCam();
                    } else if (typeIndex == 3) {
                        if (response.has("promo")) {
                            promo = response.getJSONArray("promo");
                        }
                        MainActivity.channelsOwn = ChannelFactory.fromJSON(response.getJSONArray("channels"), promo);
                        if (MainActivity.channelsOwnOrder == null) {
                            MainActivity.channelsOwnOrder = new ArrayList<>();
                        }
                        MainActivity.channelListOwn = ChannelUtils.getChannelListOwn();
                        return true;
                    }
                } else {
                    if (response.has("promo")) {
                        promo = response.getJSONArray("promo");
                    }
                    MainActivity.channelsTv = ChannelFactory.fromJSON(response.getJSONArray("channels"), promo);
                    if (MainActivity.channelsTvOrder == null) {
                        MainActivity.channelsTvOrder = new ArrayList<>();
                    }
                    MainActivity.channelListTv = ChannelUtils.getChannelListTv();
                    if (response.has("list_valid")) {
                        this.activityReference.get().channelsValidTo = response.getJSONObject("list_valid").getJSONObject("to").optLong("timestamp");
                    }
                }
            }
            return false;
        } catch (JSONException e) {
        } catch (IOException e) {
        }
        // A failed request or reply gives null, which ends the chain in onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if (this.activityReference.get() == null) {
            return;
        }
        if (bool == null) {
            this.activityReference.get().channelFragment.hideProgressBar();
            this.activityReference.get().showMessage(this.activityReference.get().getString(R.string.message_fail_connect));
            return;
        }
        char next = '{';
        int hashCode = type.hashCode();
        if (hashCode != 3714) {
            if (hashCode != 98255) {
                if (hashCode == 108270587 && type.equals("radio")) {
                    next = 2;
                }
            } else if (type.equals("cam")) {
                next = 1;
            }
        } else if (type.equals("tv")) {
            next = 0;
        }
        // Channel lists are loaded one after another: tv, radio, cam, own
        if (next == 0) {
            this.activityReference.get().progressHandler.setTextProgress(R.string.progress_radio);
            TvNetworking.getChannels("radio", this.activityReference.get());
        } else if (next == 1) {
            this.activityReference.get().progressHandler.setTextProgress(R.string.progress_own);
            TvNetworking.getChannels("own", this.activityReference.get());
        } else if (next == 2) {
            this.activityReference.get().progressHandler.setTextProgress(R.string.progress_cam);
            TvNetworking.getChannels("cam", this.activityReference.get());
        }
        if (bool) {
            this.activityReference.get().channelFragment.setupList();
            String[] contentIds = new String[(MainActivity.channelsTv.size() + MainActivity.channelsRadio.size() + MainActivity.channelsCam.size() + MainActivity.channelsOwn.size())];
            int i = 0;
            for (Channel channel : MainActivity.channelsTv) {
                contentIds[i] = channel.content_id;
                i++;
            }
            for (Channel channel : MainActivity.channelsRadio) {
                contentIds[i] = channel.content_id;
                i++;
            }
            for (Channel channel : MainActivity.channelsCam) {
                contentIds[i] = channel.content_id;
                i++;
            }
            for (Channel channel : MainActivity.channelsOwn) {
                contentIds[i] = channel.content_id;
                i++;
            }
            this.activityReference.get().loadChannels = false;
            ChannelUtils.setChannelsOrder(this.activityReference.get(), true);
            TvNetworking.getActualEpg(this.activityReference.get(), contentIds);
        }
    }
}
