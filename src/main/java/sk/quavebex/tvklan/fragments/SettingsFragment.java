/*
 * Builds the settings screen from values stored in the shared preferences file
 * sk.quavebex.tvklan.preferences and writes each change back to that file as it happens. The
 * settings covered are the autoplay switch and the stream quality and aspect ratio spinners; the
 * two spinners also push their new positions into MainActivity fields. Row layouts and their
 * buttons share one click handler, which dispatches on view id to toggle autoplay, request a ping
 * code, reload sources, clear the cache or open the reset dialog. The ping code is kept in fields
 * that outlive the view, so a code received earlier is shown again when the view is rebuilt.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Arrays;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.SettingsSpinnerAdapter;
import sk.quavebex.tvklan.dialogs.ResetAppDialog;
import sk.quavebex.tvklan.networking.Networking;

public class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Switch autoPlaySwitch;
    private Button pingButton;
    /**
     * Set only when setPingCode gets a non-null code; from then on getPingCode shows a toast
     * instead of sending another request.
     */
    private boolean hasPingCode = false;
    private String pingCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // These defaults apply only when there is no Context. With a Context, the preference reads
        // below replace them, and a missing DefaultStreamQuality falls back to position 2, not 5.
        int defaultQuality = 5;
        int defaultAspectRatio = 0;
        boolean maximDebugMode;
        boolean autoplay = true;

        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            maximDebugMode = sharedPreferences.getBoolean("maximDebugMode", false);
            autoplay = sharedPreferences.getBoolean("autoplay", true);
            defaultQuality = sharedPreferences.getInt("DefaultStreamQuality", 2);
            defaultAspectRatio = sharedPreferences.getInt("DefaultAspectRatio", 0);
        } else {
            maximDebugMode = false;
        }

        RelativeLayout autoplaySettingLayout = rootView.findViewById(R.id.autoplay_layout);
        RelativeLayout identifySettingLayout = rootView.findViewById(R.id.identify_layout);
        RelativeLayout ipAddressSettingLayout = rootView.findViewById(R.id.ip_address_layout);
        RelativeLayout reloadSourcesLayout = rootView.findViewById(R.id.reload_sources_layout);
        RelativeLayout deleteCacheLayout = rootView.findViewById(R.id.delete_cache_layout);

        // The ip address row gets no listener here; it gets one further down, only when
        // maximDebugMode is on, and it is hidden otherwise.
        autoplaySettingLayout.setOnClickListener(this);
        identifySettingLayout.setOnClickListener(this);
        reloadSourcesLayout.setOnClickListener(this);
        deleteCacheLayout.setOnClickListener(this);

        Button reloadSourcesButton = rootView.findViewById(R.id.reload_sources_button);
        Button deleteCacheButton = rootView.findViewById(R.id.delete_cache_button);

        reloadSourcesButton.setOnClickListener(this);
        deleteCacheButton.setOnClickListener(this);

        autoPlaySwitch = rootView.findViewById(R.id.auto_play_switch);
        // The stored value is applied before the listener is attached, so restoring it does not
        // run onCheckedChanged and write it straight back.
        autoPlaySwitch.setChecked(autoplay);
        autoPlaySwitch.setOnCheckedChangeListener(this);

        Spinner qualitySpinner = rootView.findViewById(R.id.quality_spinner);
        if (getContext() != null) {
            String[] qualityArray = getResources().getStringArray(R.array.stream_quality_array);
            SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(getContext(), Arrays.asList(qualityArray));
            qualitySpinner.setAdapter(adapter);
            // The stored position is selected before the listener is set. If the spinner later
            // reports that same position, the listener only rewrites the value already saved.
            qualitySpinner.setSelection(defaultQuality);
            setQualitySpinnerOnItemSelectedListener(qualitySpinner);
        }

        Spinner aspectRatioSpinner = rootView.findViewById(R.id.format_spinner);
        if (getContext() != null) {
            String[] aspectRatioArray = getResources().getStringArray(R.array.aspect_ratio_array);
            SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(getContext(), Arrays.asList(aspectRatioArray));
            aspectRatioSpinner.setAdapter(adapter);
            aspectRatioSpinner.setSelection(defaultAspectRatio);
            setAspectRationSpinnerOnItemSelectedListener(aspectRatioSpinner);
        }

        pingButton = rootView.findViewById(R.id.identify_button);
        pingButton.setOnClickListener(this);

        // Fragment fields survive a rebuilt view, so a code received earlier is applied to the
        // newly inflated button.
        if (hasPingCode) {
            setPingCodeToButton();
        }

        if (maximDebugMode) {
            ipAddressSettingLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ip_divider).setVisibility(View.VISIBLE);
            ipAddressSettingLayout.setOnClickListener(this);
        } else {
            ipAddressSettingLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.ip_divider).setVisibility(View.GONE);
        }

        TextView nameServerTextView = rootView.findViewById(R.id.name_server_textView);

        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // Shows the stored apiIpName string, or an empty label when none has been saved.
            nameServerTextView.setText(sharedPreferences.getString("apiIpName", ""));
        }

        return rootView;
    }

    /**
     * A non-null code is shown on the disabled button and recorded in hasPingCode, so later taps
     * on the identify row or button only show a toast. A null code leaves hasPingCode unchanged
     * and shows a connection-failure toast.
     */
    public void setPingCode(String pingCode) {
        this.pingCode = pingCode;
        if (pingCode != null) {
            setPingCodeToButton();
            hasPingCode = true;
            return;
        }
        Toast.makeText(getContext(), R.string.fail_to_connect_to_server, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while there is no activity, because several branches cast
        // getActivity() to MainActivity.
        if (getActivity() != null) {
            int id = v.getId();
            if (id == R.id.autoplay_layout) {
                // Tapping the whole row flips the switch, which fires onCheckedChanged and saves
                // the new value.
                autoPlaySwitch.toggle();
            } else if (id == R.id.identify_layout) {
                getPingCode();
            } else if (id == R.id.ip_address_layout) {
                ((MainActivity) getActivity()).showIpAddress();
            } else if (id == R.id.identify_button) {
                getPingCode();
            } else if (id == R.id.reload_sources_layout) {
                reloadSources();
            } else if (id == R.id.reload_sources_button) {
                reloadSources();
            } else if (id == R.id.delete_cache_layout) {
                // The cache row clears the cache at once, while the cache button opens
                // ResetAppDialog instead.
                deleteCache(getContext());
            } else if (id == R.id.delete_cache_button) {
                new ResetAppDialog(requireContext(), true).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the autoplay switch is registered with this listener; the new state is saved under
        // "autoplay", which onCreateView reads to restore the switch.
        if (buttonView.getId() == R.id.auto_play_switch) {
            if (getContext() != null) {
                getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("autoplay", isChecked)
                        .apply();
            }
        }
    }

    public void setQualitySpinnerOnItemSelectedListener(Spinner qualitySpinner) {
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved for later launches and also written into
                // MainActivity.defaultStreamQuality so the running activity gets the new choice.
                if (getContext() != null) {
                    getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("DefaultStreamQuality", position)
                            .apply();
                }
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).defaultStreamQuality = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setAspectRationSpinnerOnItemSelectedListener(Spinner aspectRatioSpinner) {
        aspectRatioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern as the quality spinner, using the DefaultAspectRatio key and
                // MainActivity.defaultAspectRatio.
                if (getContext() != null) {
                    getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE)
                            .edit()
                            .putInt("DefaultAspectRatio", position)
                            .apply();
                }
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).defaultAspectRatio = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Only one code request is made per fragment instance: once hasPingCode is true, the request
     * is replaced by a toast.
     */
    public void getPingCode() {
        if (!hasPingCode) {
            Networking.getPingDevice(this);
        } else {
            Toast.makeText(getContext(), R.string.has_ping_code, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses pingButton, so it needs onCreateView to have run first. Disabling the button keeps it
     * showing the code and stops it from triggering another request.
     */
    public void setPingCodeToButton() {
        pingButton.setEnabled(false);
        if (getContext() != null) {
            pingButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
        pingButton.setText(pingCode);
    }

    /**
     * The toast is shown before the activity check, so it appears even when the reload cannot be
     * started.
     */
    public void reloadSources() {
        Toast.makeText(getContext(), R.string.reload_sources, Toast.LENGTH_SHORT).show();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).reloadSources(false);
        }
    }

    /**
     * Removes the cache directory with all of its contents, then shows a toast. If an exception is
     * thrown, the toast is skipped and the exception is swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
            Toast.makeText(context, R.string.toast_delete_cache, Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. For cache/{a,
     * b/{c}}, it deletes a, then c, then b, then cache itself. It returns false at the first
     * failure and leaves the remaining entries in place, and it also returns false for null or for
     * a path that is neither a file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
