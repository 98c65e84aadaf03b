/*
 * Fills an account list with one row per package, showing its name, its start date and either its
 * end date or a processed notice.
 */
package sk.quavebex.tvklan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.Package;

public class PackageAdapter extends ArrayAdapter<Package> {

    public PackageAdapter(Context context, ArrayList<Package> packages) {
        super(context, R.layout.item_package_account, packages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_package_account, parent, false);
        }

        // No holder is kept, so the text views are looked up on every call. A null item leaves a
        // reused view showing its earlier package.
        Package pkg = getItem(position);

        if (pkg != null) {
            TextView titleTextView = convertView.findViewById(R.id.package_name_textView);
            titleTextView.setText(pkg.name);
            TextView validFromValueTextView = convertView.findViewById(R.id.valid_from_value_textView);
            validFromValueTextView.setText(pkg.validFromString());
            TextView validToValueTextView = convertView.findViewById(R.id.valid_to_value_textView);

            // A package with a pending order shows the processed string in place of its end date.
            if(pkg.hasOrder){
                validToValueTextView.setText(R.string.package_processed);
            }else{
                validToValueTextView.setText(pkg.validToString());
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }

}
