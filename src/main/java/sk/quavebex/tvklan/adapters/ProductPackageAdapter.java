/*
 * Binds purchasable channel packages to RecyclerView rows. Each row shows the package name, an
 * adult marker, TV and radio channel counts, a spinner of billing intervals with the selected
 * price, an optional validity date and progress bar, and a pay button. The fragment supplies
 * localized strings, the Context and the channel-list callback. The hosting MainActivity either
 * shows the intro screen or receives the purchase request through Networking. Each bind creates a
 * new interval adapter and new listeners that capture that row's package and holder, so a recycled
 * holder always acts on the package it was last bound to.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.ProductPackage;
import sk.quavebex.tvklan.data.ProductTimeInterval;
import sk.quavebex.tvklan.fragments.PackagesFragment;
import sk.quavebex.tvklan.networking.Networking;

public class ProductPackageAdapter extends RecyclerView.Adapter<ProductPackageAdapter.ViewHolder>
{
	/**
	 * Supplies getString, getContext and getActivity for every bind, and receives the showChannels
	 * callback from the arrow icon.
	 */
	private PackagesFragment fragment;
	/**
	 * Kept as the caller's list reference; getItemCount and onBindViewHolder both read it
	 * directly.
	 */
	private List<ProductPackage> productPackages;

	/**
	 * Looks up every row view once when the row is inflated, so binding does no findViewById
	 * calls.
	 */
	class ViewHolder extends RecyclerView.ViewHolder
	{
		public View layout;

		ImageView adultImageView;
		TextView nameTextView;
		TextView tvTextView;
		TextView radioTextView;
		ImageView arrowImageView;
		Spinner timeIntervalSpinner;
		TextView valueTextView;
		TextView intervalTextView;
		Button payButton;
		TextView validDateTextView;
		ProgressBar validProgressBar;
		RelativeLayout intervalLayout;

		ViewHolder(View v)
		{
			super(v);

			layout = v;

			adultImageView = v.findViewById(R.id.adult_imageView);
			nameTextView = v.findViewById(R.id.name_textView);
			tvTextView = v.findViewById(R.id.tv_textView);
			radioTextView = v.findViewById(R.id.radio_textView);
			arrowImageView = v.findViewById(R.id.arrow_imageView);
			timeIntervalSpinner = v.findViewById(R.id.time_interval_spinner);
			valueTextView = v.findViewById(R.id.value_textView);
			intervalTextView = v.findViewById(R.id.month_textView);
			payButton = v.findViewById(R.id.pay_button);
			validDateTextView = v.findViewById(R.id.valid_date_textView);
			validProgressBar = v.findViewById(R.id.valid_progressBar);
			intervalLayout = v.findViewById(R.id.interval_layout);
		}

	}

	public ProductPackageAdapter(final PackagesFragment fragment, List<ProductPackage> myDataset)
	{
		this.fragment = fragment;
		productPackages = myDataset;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_buy, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{
		final ProductPackage productPackage = productPackages.get(position);

		holder.nameTextView.setText(productPackage.name);

		// INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a
		// package is adult.
		if (productPackage.adult)
		{
			holder.adultImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.adultImageView.setVisibility(View.INVISIBLE);
		}

		// One of three plural strings is chosen by count: exactly 1, 2 to 4, or 5 and more; for
		// example 3 channels gives "3 " plus the 2–4 string, and 12 gives "12 " plus the 5+
		// string.
		if (productPackage.tvCount > 0)
		{
			String text;
			if (productPackage.tvCount == 1)
			{
				text = "1 " + fragment.getString(R.string.product_channels_tv_1);
			}
			else if (productPackage.tvCount < 5)
			{
				text = productPackage.tvCount + " " + fragment.getString(R.string.product_channels_tv_2_4);
			}
			else
			{
				text = productPackage.tvCount + " " + fragment.getString(R.string.product_channels_tv_5);
			}

			holder.tvTextView.setVisibility(View.VISIBLE);
			holder.tvTextView.setText(text);
		}
		else
		{
			holder.tvTextView.setVisibility(View.GONE);
		}

		// Uses the same 1, 2–4 and 5+ plural split as the TV count, with the radio strings.
		if (productPackage.radioCount > 0)
		{
			String text;
			if (productPackage.radioCount == 1)
			{
				text = "1 " + fragment.getString(R.string.product_channels_radio_1);
			}
			else if (productPackage.radioCount < 5)
			{
				text = productPackage.radioCount + " " + fragment.getString(R.string.product_channels_radio_2_4);
			}
			else
			{
				text = productPackage.radioCount + " " + fragment.getString(R.string.product_channels_radio_5);
			}

			holder.radioTextView.setVisibility(View.VISIBLE);
			holder.radioTextView.setText(text);
		}
		else
		{
			holder.radioTextView.setVisibility(View.GONE);
		}

		// A fresh adapter per bind ties the spinner to this package's own interval list, and the
		// listener below indexes that same list by position.
		final ProductPackageTimeIntervalAdapter timeIntervalAdapter = new ProductPackageTimeIntervalAdapter(fragment.getContext(),
						productPackage.intervals);

		holder.timeIntervalSpinner.setAdapter(timeIntervalAdapter);
		holder.timeIntervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				ProductTimeInterval interval = productPackage.intervals.get(position);

				// "#.##" keeps at most two decimals and drops trailing zeros, and the currency is
				// appended with no space; for example 9.50 with "€" shows "9.5€", and 10.0 shows
				// "10€".
				DecimalFormat df = new DecimalFormat("#.##");
				String text = df.format(interval.price) + interval.currency;
				holder.valueTextView.setText(text);
				holder.intervalTextView.setText(interval.typeShowString(fragment.getContext()));
				// Intervals without a name hide the interval caption but keep its space in the
				// layout.
				if (interval.name == null)
				{
					holder.intervalTextView.setVisibility(View.INVISIBLE);
				}
				else
				{
					holder.intervalTextView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// A from value of Long.MAX_VALUE means the package has no validity period, so the whole
		// date and progress block is removed.
		if (productPackage.from == Long.MAX_VALUE)
		{
			holder.intervalLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.intervalLayout.setVisibility(View.VISIBLE);

			// from and to hold Unix seconds, so they are multiplied by 1000 for Date and divided
			// by 3600 below to get hours.
			Date d = new Date(productPackage.to * 1000L);
			SimpleDateFormat sdf = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());


			// A pending order takes precedence, and the processed text replaces any expiry date.
			if (productPackage.hasOrder)
			{
				holder.validDateTextView.setText(R.string.package_processed);
			}
			else
			{
				if (productPackage.to != 0)
				{
					holder.validDateTextView.setText(sdf.format(d));
				}
				else
				{
					// A to value of 0 means no end date, so the locale's infinity symbol is shown
					// in its place.
					holder.validDateTextView.setText(DecimalFormatSymbols.getInstance().getInfinity());
				}
			}

			// Progress is in whole hours since from. For example, from and to 30 days apart give a
			// max of 720, and 10 days in gives a progress of 240. If either bound is 0, the bar
			// is emptied.
			if ((productPackage.from != 0) && (productPackage.to != 0))
			{
				int max = (int) ((productPackage.to - productPackage.from) / 3600);
				int time = (int) ((System.currentTimeMillis() / 1000 - productPackage.from) / 3600);

				holder.validProgressBar.setMax(max);
				holder.validProgressBar.setProgress(time);
			}
			else
			{
				holder.validProgressBar.setProgress(0);
			}
		}

		holder.arrowImageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fragment.showChannels(productPackage.name, productPackage.channels);
			}
		});

		// The label is only updated when a Context is available. A user counts as signed in only
		// when isAnonymous is false and user_registration is true, and a missing isAnonymous key
		// counts as anonymous.
		if (fragment.getContext() != null)
		{
			SharedPreferences sharedPref = fragment.getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
			boolean userIsAnonymous = sharedPref.getBoolean("isAnonymous", true);
			boolean userRegistration = sharedPref.getBoolean("user_registration", false);

			if ((!userIsAnonymous) && userRegistration)
			{
				holder.payButton.setText(R.string.package_buy);
			}
			else
			{
				holder.payButton.setText(R.string.sign_in_sign_up);
			}

		}

		holder.payButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Preferences are read again at click time, so a sign-in that happens after the
				// row was bound is still honoured.
				SharedPreferences sharedPref = fragment.getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);

				if (fragment.getActivity() != null)
				{
					if ((sharedPref.getBoolean("isAnonymous", true)) || (!sharedPref.getBoolean("user_registration", false)))
					{
						((MainActivity) fragment.getActivity()).showIntroScreen();
					}
					else
					{
						// The interval sent with the purchase is whatever the spinner shows now,
						// looked up by position in the same intervals list.
						int position = holder.timeIntervalSpinner.getSelectedItemPosition();
						String intervalId = productPackage.intervals.get(position).id;
						Networking.setProductList((MainActivity) fragment.getActivity(), productPackage.id, intervalId, productPackage.processingType);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return productPackages.size();
	}
}
