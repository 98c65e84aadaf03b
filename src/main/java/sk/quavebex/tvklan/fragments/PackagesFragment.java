/*
 * Fetches the product list once the view exists and turns the reply into package rows, with a grid
 * of channel logos laid over them on request. onCreateView sets up both lists and passes channelId
 * to Networking.getProductList. The reply comes back later through setPackagesJson, which parses
 * it with parseProducts into the products field and only then sets the package adapter.
 * showChannels and closeChannels work on binding and on that stored products, so they are only
 * usable after onCreateView and a parsed reply.
 */
package sk.quavebex.tvklan.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.adapters.ProductChannelLogoGridAdapter;
import sk.quavebex.tvklan.adapters.ProductPackageAdapter;
import sk.quavebex.tvklan.data.ProductChannel;
import sk.quavebex.tvklan.data.ProductPackage;
import sk.quavebex.tvklan.data.ProductTimeInterval;
import sk.quavebex.tvklan.data.Products;
import sk.quavebex.tvklan.databinding.FragmentPackagesBinding;
import sk.quavebex.tvklan.networking.Networking;

/**
 * The packages to buy (MwGetProductList), all of them or, with channelId set, those holding that
 * channel. A package's arrow shows its channel logos over the list (present 20) until back or the
 * arrow above the logos closes them.
 */
public class PackagesFragment extends Fragment {

    /**
     * Read only when onCreateView sends the request, so it must be set before the view is created;
     * changing it later fetches nothing.
     */
    public String channelId;
    private FragmentPackagesBinding binding;
    /**
     * Null until a reply parses, and cleared again at the start of every reply; showChannels
     * dereferences it without a check.
     */
    private Products products;

    public PackagesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPackagesBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Four logos per row, so a package of 10 channels fills rows of 4, 4 and 2.
        binding.logoRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Goes the way of the back key, which also sets present back to 19.
        binding.arrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A detached fragment has no activity, and the click is then ignored.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Sent each time the view is created, so a recreated view fetches the list again; the
        // answer is handled in setPackagesJson.
        Networking.getProductList(this, channelId);
        return binding.getRoot();
    }

    /**
     * The reply of MwGetProductList, or null when the request failed.
     */
    public void setPackagesJson(JSONObject json) {
        binding.loadingProgressBar.setVisibility(View.GONE);
        // Cleared first so a failed or unparsable reply cannot leave packages from an earlier
        // reply for showChannels.
        products = null;
        // optInt yields 0 for a missing code, so a reply without one, like any code other than
        // 200, skips parsing and shows the no-data text.
        if (json != null && json.optInt("code") == 200) {
            try {
                products = parseProducts(json.getJSONObject("data"));
            } catch (JSONException e) {
                // A reply that does not parse shows the no-data text like an empty one.
            }
        }
        if (products == null || products.productPackages.isEmpty()) {
            binding.noDataTextView.setVisibility(View.VISIBLE);
            return;
        }
        binding.recyclerView.setAdapter(new ProductPackageAdapter(this, products.productPackages));
    }

    public void showChannels(String packageName, List<Integer> ids) {
        binding.packageNameTextView.setText(packageName);
        // Looks the package's ids up in the channel list of the same reply; products must already
        // be set, or this throws NullPointerException.
        binding.logoRecyclerView.setAdapter(new ProductChannelLogoGridAdapter(this, products.filterChannelsById(ids)));
        binding.logoLayout.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).present = 20;
        }
    }

    public void closeChannels() {
        // Only hides the overlay; the name and logo adapter stay until the next showChannels
        // replaces them.
        binding.logoLayout.setVisibility(View.GONE);
    }

    /**
     * Reads data{products, channels} (PROTOCOL.md). A package without valid_from gets
     * Long.MAX_VALUE, which hides its validity row; valid_to 0 means no end. Its tv, radio and cam
     * counts come from the types of its channels.
     */
    private static Products parseProducts(JSONObject data) throws JSONException {
        Products products = new Products();
        products.productChannels = new ArrayList<>();
        // Channels are read before packages because the per-package counts below look channels up
        // in productChannels.
        JSONArray channels = data.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            JSONObject c = channels.getJSONObject(i);
            ProductChannel channel = new ProductChannel();
            // The get methods throw on a missing or mistyped key, so one bad channel or package
            // fails the whole parse and the fragment shows no data.
            channel.id = c.getInt("id");
            channel.name = c.getString("name");
            channel.logo = c.getString("logo");
            channel.adult = c.getBoolean("adult");
            channel.type = c.getString("type");
            channel.idContent = c.getString("id_content");
            products.productChannels.add(channel);
        }

        products.productPackages = new ArrayList<>();
        JSONArray packages = data.getJSONArray("products");
        for (int i = 0; i < packages.length(); i++) {
            JSONObject p = packages.getJSONObject(i);
            ProductPackage productPackage = new ProductPackage();
            productPackage.id = p.getLong("id");
            productPackage.name = p.getString("name");
            productPackage.processingType = p.getString("processing_type");
            productPackage.adult = p.getBoolean("adult");
            productPackage.from = p.optLong("valid_from", Long.MAX_VALUE);
            productPackage.to = p.optLong("valid_to", 0);
            productPackage.hasOrder = p.getBoolean("has_order");
            productPackage.channels = new ArrayList<>();
            JSONArray ids = p.getJSONArray("channels");
            for (int j = 0; j < ids.length(); j++) {
                productPackage.channels.add(ids.getInt(j));
            }
            // Ids absent from the channel list and types other than tv, radio and cam add to no
            // count; for example ids 1, 2, 3 with types tv, tv, radio give tvCount 2, radioCount
            // 1, camCount 0.
            for (ProductChannel channel : products.filterChannelsById(productPackage.channels)) {
                switch (channel.type) {
                    case "tv":
                        productPackage.tvCount++;
                        break;
                    case "radio":
                        productPackage.radioCount++;
                        break;
                    case "cam":
                        productPackage.camCount++;
                        break;
                }
            }
            productPackage.intervals = new ArrayList<>();
            JSONArray intervals = p.getJSONArray("time_intervals");
            for (int j = 0; j < intervals.length(); j++) {
                JSONObject t = intervals.getJSONObject(j);
                ProductTimeInterval interval = new ProductTimeInterval();
                interval.id = t.getString("id");
                interval.interval = t.getInt("interval");
                interval.type = t.getString("type");
                interval.price = t.getDouble("price");
                // A missing currency keeps whatever value ProductTimeInterval starts with.
                interval.currency = t.optString("currency", interval.currency);
                // isNull is true both for a missing key and for a JSON null, and either leaves
                // name null.
                interval.name = t.isNull("name") ? null : t.getString("name");
                productPackage.intervals.add(interval);
            }
            // Packages keep the order of the reply's products array.
            products.productPackages.add(productPackage);
        }
        return products;
    }
}
