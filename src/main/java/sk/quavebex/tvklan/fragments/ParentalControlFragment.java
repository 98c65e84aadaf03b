package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.databinding.FragmentParentalControlBinding;

/**
 * Parental control: the switch turns the adult-channel lock on or off (pref activeLock), and the
 * button changes the four-digit PIN (pref lockPin, 0000 until changed) after checking the current
 * one and that the new one is typed twice alike.
 */
public class ParentalControlFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private FragmentParentalControlBinding binding;
    private SharedPreferences prefs;

    public ParentalControlFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentParentalControlBinding.inflate(inflater, container, false);
        prefs = inflater.getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        binding.activeLockSwitch.setChecked(prefs.getBoolean("activeLock", true));
        binding.activeLockSwitch.setOnCheckedChangeListener(this);
        binding.changeButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean("activeLock", isChecked).apply();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).activeLock = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        String newPin = binding.pinNewEditText.getText().toString();
        int message;
        if (!prefs.getString("lockPin", "0000").equals(binding.pinEditText.getText().toString())) {
            message = R.string.toast_wrong_pin;
        } else if (newPin.length() != 4 || !newPin.equals(binding.pinRepeatEditText.getText().toString())) {
            // The PIN dialog of the player takes exactly four digits.
            message = R.string.toast_wrong_new_pin;
        } else {
            prefs.edit().putString("lockPin", newPin).apply();
            binding.pinEditText.setText("");
            binding.pinNewEditText.setText("");
            binding.pinRepeatEditText.setText("");
            message = R.string.toast_pin_save;
        }
        Toast.makeText(v.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
