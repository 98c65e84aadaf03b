/*
 * Binds R.layout.fragment_registration, whose root is a ScrollView, exposing five plain views plus
 * four nested bindings built from included layouts. inflate creates the tree and passes its root
 * to bind. bind walks the ids in field order; for each include it finds the included root by id
 * and immediately hands it to that layout's own bind, so nested views are reached through those
 * bindings. The first id not found stops the walk with a NullPointerException naming it.
 */
package sk.quavebex.tvklan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.quavebex.tvklan.R;

public final class FragmentRegistrationBinding implements ViewBinding {
    /**
     * The root here is a ScrollView rather than a RelativeLayout, and getRoot returns that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout circleLayout;

    @NonNull
    public final ImageView logoImageView;

    /**
     * Holds a nested binding wrapping the included layout's root, not the raw view, so the
     * include's own views are reached through it.
     */
    @NonNull
    public final LayoutRegistrationEmailBinding mailInclude;

    @NonNull
    public final LayoutRegistrationEmailSuccessBinding mailSuccessInclude;

    @NonNull
    public final LayoutRegistrationNumberBinding numberInclude;

    @NonNull
    public final Button signUpButton;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final LayoutRegistrationUsernameBinding usernameInclude;

    /**
     * Private; bind passes it the nested bindings already built, never the raw include views.
     */
    private FragmentRegistrationBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout circleLayout, @NonNull ImageView logoImageView,
            @NonNull LayoutRegistrationEmailBinding mailInclude,
            @NonNull LayoutRegistrationEmailSuccessBinding mailSuccessInclude,
            @NonNull LayoutRegistrationNumberBinding numberInclude, @NonNull Button signUpButton,
            @NonNull TextView subTitleTextView, @NonNull TextView titleTextView,
            @NonNull LayoutRegistrationUsernameBinding usernameInclude) {
        this.rootView = rootView;
        this.circleLayout = circleLayout;
        this.logoImageView = logoImageView;
        this.mailInclude = mailInclude;
        this.mailSuccessInclude = mailSuccessInclude;
        this.numberInclude = numberInclude;
        this.signUpButton = signUpButton;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
        this.usernameInclude = usernameInclude;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return the ScrollView root that bind expects; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistrationBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // id is reassigned before every lookup, so at a break it names the id that failed.
        missingId: {
            id = R.id.circle_layout;
            LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
            if (circleLayout == null) {
                break missingId;
            }

            id = R.id.logo_imageView;
            ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }

            id = R.id.mail_include;
            // For an include, the lookup finds the included layout's root under the include's id,
            // typed only as View because the nested bind does its own typing.
            View mailInclude = ViewBindings.findChildViewById(rootView, id);
            if (mailInclude == null) {
                break missingId;
            }
            // The nested bind runs before any later id is checked, so an exception it raises
            // propagates from here ahead of a missing sign_up_button or title_textView.
            LayoutRegistrationEmailBinding binding_mailInclude = LayoutRegistrationEmailBinding.bind(mailInclude);

            id = R.id.mail_success_include;
            View mailSuccessInclude = ViewBindings.findChildViewById(rootView, id);
            if (mailSuccessInclude == null) {
                break missingId;
            }
            LayoutRegistrationEmailSuccessBinding binding_mailSuccessInclude = LayoutRegistrationEmailSuccessBinding.bind(mailSuccessInclude);

            id = R.id.number_include;
            View numberInclude = ViewBindings.findChildViewById(rootView, id);
            if (numberInclude == null) {
                break missingId;
            }
            // Like the two includes before it, this nested bind is created straight after its
            // lookup, before the next id is set.
            LayoutRegistrationNumberBinding binding_numberInclude = LayoutRegistrationNumberBinding.bind(numberInclude);

            id = R.id.sign_up_button;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.sub_title_textView;
            TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleTextView == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.username_include;
            View usernameInclude = ViewBindings.findChildViewById(rootView, id);
            if (usernameInclude == null) {
                break missingId;
            }
            LayoutRegistrationUsernameBinding binding_usernameInclude = LayoutRegistrationUsernameBinding.bind(usernameInclude);

            // The root must be a ScrollView, or this cast throws ClassCastException after every
            // lookup and nested bind has succeeded.
            return new FragmentRegistrationBinding((ScrollView) rootView, circleLayout, logoImageView,
                    binding_mailInclude, binding_mailSuccessInclude, binding_numberInclude,
                    signUpButton, subTitleTextView, titleTextView, binding_usernameInclude);
        }
        // Example: if number_include is absent, the mail and mail-success bindings are already
        // built, id holds R.id.number_include, and the message names it; the later ids are not
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
