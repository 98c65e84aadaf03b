/*
 * Shows a sequence of full-screen ads and then an intro screen with sign-in, sign-up and continue
 * actions, driven by an IntroScreens object. When none is held, onCreateView requests the screens
 * through Networking, and setIntro stores them and starts the sequence. setNextIntro decides what
 * to show from introScreenPosition: an ad while ads are allowed and the position is inside the ad
 * list, otherwise the intro screen if its data exists, otherwise the intro closes. An ad advances
 * when its countdown runnable, posted on a main-thread Handler every 100 ms, reaches zero or when
 * its close image is tapped. A timestamp in preferences limits ads to one calendar day's showing,
 * and closing fetches account info, restores the action bar and drawer, and refreshes channels.
 */
package sk.quavebex.tvklan.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Calendar;
import java.util.Date;

import sk.quavebex.tvklan.MainActivity;
import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.data.IntroScreenAdsData;
import sk.quavebex.tvklan.data.IntroScreens;
import sk.quavebex.tvklan.listeners.AnimateFirstDisplayListener;
import sk.quavebex.tvklan.networking.Networking;

public class IntroFragment extends Fragment implements View.OnClickListener {
    // ================================ Private variables ================================================//

    private View rootView;
    /**
     * Remaining countdown in ticks of 100 ms. It is also the current value of the progress bar.
     */
    private int progressBarCountdown;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private Handler handler = new Handler();
    /**
     * Stays true unless onCreateView finds that ads were already shown today.
     */
    private boolean showAdds = true;

    // ================================= Intro screen variables ==========================================//

    private IntroScreens introScreens;
    /**
     * Index into the ad list. Once it passes the last ad, setNextIntro shows the intro screen
     * instead.
     */
    public int introScreenPosition;

    /**
     * Each tick lowers the countdown by one and redraws the bar, then either reposts itself 100 ms
     * later or moves to the next ad or intro. For example, a countdown of 30 ticks advances after
     * about 3 s.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {

            progressBarCountdown--;

            ProgressBar countdownProgressBar = rootView.findViewById(R.id.countdown_progressBar);
            countdownProgressBar.setProgress(progressBarCountdown);

            if (progressBarCountdown > 0) {
                handler.postDelayed(this, 100);
            } else {
                introScreenPosition++;
                setNextIntro();
            }
        }
    };
    // =============================== Fragment life cycle functions =====================================//

    /**
     * This function is invoked when fragment view created.
     *
     * @param layoutInflater     Inflater for inflating views.
     * @param container          Parent container for fragment.
     * @param savedInstanceState Previously saved state.
     */
    // ...................................................................................................//
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = layoutInflater.inflate(R.layout.fragment_intro, container, false);

        // Images are cached in memory and on disk, the view is cleared before each load, and the
        // image is stretched to the view's exact size.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // The drawer stays locked while the intro is shown; closeIntroWithoutAction unlocks it.
        if (getActivity() != null)
            ((MainActivity) getActivity()).lockDrawer(true);

        /* SHOW ADDS ONLY ONCE A DAY */
        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            long lastAddsShow = sharedPreferences.getLong("lastAddsShow", 0);
            // A stored 0 means ads were never shown or were reset, so showAdds stays true.
            if (lastAddsShow != 0L) {
                Calendar lastAddsShowCalendar = Calendar.getInstance();
                Calendar today = Calendar.getInstance();
                lastAddsShowCalendar.setTime(new Date(lastAddsShow));

                // Ads are skipped only when the year and the day of year both match today. A show
                // at 09:00 today blocks ads at 22:00, but a show on the previous day does not,
                // including across a year change.
                if (today.get(Calendar.YEAR) == lastAddsShowCalendar.get(Calendar.YEAR)
                        && today.get(Calendar.DAY_OF_YEAR) == lastAddsShowCalendar.get(Calendar.DAY_OF_YEAR)) {
                    showAdds = false;
                }
            }
        }

        /* CONTINUE TEXT VIEW */
        TextView continueTextView = rootView.findViewById(R.id.continue_textView);
        continueTextView.setOnClickListener(this);

        /* SIGN IN AND UP BUTTONS */
        Button signInButton = rootView.findViewById(R.id.sign_in_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        signInButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        // When the view is recreated on a fragment instance that already holds data, the new
        // layout gets its circles again and the sequence resumes at the current position without a
        // new request.
        if (introScreens == null) {
            Networking.getIntroScreenRequest(this);
        } else {
            setCircleLayout();
            setNextIntro();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The pending tick is removed before the view goes, so the runnable never updates a view
        // that has been destroyed.
        handler.removeCallbacks(progressRunnable);
        super.onDestroyView();
    }

    // ================================ Open private help functions ======================================//

    // ....................................................................................................//
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.sign_in_button:
                // The sign-in screen receives the intro data's flags for email and phone-number
                // sign-in.
                if (getActivity() != null)
                    ((MainActivity) getActivity()).showSignIn(null, introScreens.getIntroScreenData().getIsEmail(), introScreens.getIntroScreenData().getIsPhoneNumber());
                break;

            case R.id.sign_up_button:

                ((MainActivity) getActivity()).showExternalWeb("https://crm.portal.example/client/auth");

                break;

            case R.id.continue_textView:
                closeIntroWithoutAction();
                break;

            // Tapping close skips to the next ad or to the intro. The listener is removed so
            // repeated taps cannot skip further, and setAds sets it again for each new ad.
            case R.id.close_imageView:
                introScreenPosition++;
                setNextIntro();
                view.setOnClickListener(null);
                break;
        }
    }

    /**
     * Stores the isLoginScreen flag in preferences and passes it to the activity before anything
     * is shown. A null IntroScreens closes the intro at once.
     */
    public void setIntro(IntroScreens introScreens, boolean isLoginScreen, boolean doNotShowAddsAgain) {

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isLoginScreen", isLoginScreen).apply();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).isLoginScreen = isLoginScreen;
            ((MainActivity) getActivity()).setShowLoginScreen();
        }

        if (introScreens != null) {
            this.introScreens = introScreens;
            // New data always starts again from the first ad.
            introScreenPosition = 0;

            setCircleLayout();
            setNextIntro();

        } else {
            closeIntroWithoutAction();
        }
    }

    public void setNextIntro() {

        /* REMOVE RUNNABLE */
        handler.removeCallbacks(progressRunnable);

        // With two ads, positions 0 and 1 show ads and position 2 shows the intro screen. When
        // showAdds is false the position is ignored and the intro screen is shown directly.
        if ((showAdds) && (introScreens.getIntroScreenAdsDataList().size() > introScreenPosition)) {
            View adsLayout = rootView.findViewById(R.id.ads_include);
            adsLayout.setVisibility(View.VISIBLE);
            setAds(introScreenPosition);
        } else if (introScreens.getIntroScreenData() != null) {
            View introLayout = rootView.findViewById(R.id.intro_include);
            introLayout.setVisibility(View.VISIBLE);
            setIntro();
        } else {
            closeIntroWithoutAction();
        }
    }

    public void setAds(int position) {

        if (getActivity() != null)
            ((MainActivity) getActivity()).present = 25;

        if (getContext() != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("sk.quavebex.tvklan.preferences", Context.MODE_PRIVATE);
            // Records the time of this showing, so later views on the same calendar day skip ads.
            sharedPreferences.edit().putLong("lastAddsShow", System.currentTimeMillis()).apply();
        }

        setSelectedCircle(position);

        IntroScreenAdsData introScreenAdsData = introScreens.getIntroScreenAdsDataList().get(position);

        /* CLOSE BUTTON */
        ImageView closeImageView = rootView.findViewById(R.id.close_imageView);
        closeImageView.setOnClickListener(this);

        /* BACKGROUND IMAGE */
        ImageView backgroundImageView = rootView.findViewById(R.id.ads_background_imageView);
        ImageLoader.getInstance().displayImage(introScreenAdsData.getBackground(), backgroundImageView, options, animateFirstListener);

        /* CLOSE BUTTON COUNTDOWN */
        ProgressBar countdownProgressBar = rootView.findViewById(R.id.countdown_progressBar);
        // The countdown is stored in seconds and converted to 100 ms ticks: 5 becomes 50, which is
        // set as both the bar's maximum and its progress, so the bar drains over about 5 s. A
        // countdown of 0 still advances, after one tick, because the first tick takes it to -1.
        progressBarCountdown = introScreenAdsData.getCloseButtonCountdown() * 10;
        countdownProgressBar.setMax(progressBarCountdown);
        countdownProgressBar.setProgress(progressBarCountdown);

        // The first tick is delayed rather than run at once, so the full bar is visible for 100
        // ms.
        handler.postDelayed(progressRunnable, 100);
    }

    public void setIntro() {

        if (getActivity() != null)
            ((MainActivity) getActivity()).present = 22;

        /* BACKGROUND IMAGE */
        ImageView backgroundImageView = rootView.findViewById(R.id.background_imageView);
        ImageLoader.getInstance().displayImage(introScreens.getIntroScreenData().getBackground(), backgroundImageView, options, animateFirstListener);

        /* LOGO */
        ImageView imageView = rootView.findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(introScreens.getIntroScreenData().getLogo(), imageView, options, animateFirstListener);

        /* CONTINUE TEXT VIEW */
        TextView continueTextView = rootView.findViewById(R.id.continue_textView);

        /* SIGN IN AND UP BUTTONS */
        Button signInButton = rootView.findViewById(R.id.sign_in_button);
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);

        /* SHOW BUTTONS ONLY IF ALLOWED */
        if (!introScreens.getIntroScreenData().isRegisterButton()) {
            signUpButton.setVisibility(View.INVISIBLE);
        }
        if (!introScreens.getIntroScreenData().isLoginButton()) {
            signInButton.setVisibility(View.INVISIBLE);
        }
        if (!introScreens.getIntroScreenData().isTrialButton()) {
            continueTextView.setVisibility(View.INVISIBLE);
        }

        /* TITLE AND SUBTITLE */
        TextView titleTextView = rootView.findViewById(R.id.title_textView);
        TextView subTitleTextView = rootView.findViewById(R.id.sub_title_textView);
        titleTextView.setText(introScreens.getIntroScreenData().getHeader());
        subTitleTextView.setText(introScreens.getIntroScreenData().getSubTitle());
    }

    public void closeIntroWithoutAction() {

        // When detached from the activity, closing does nothing.
        if ((getActivity() == null) || (getContext() == null))
            return;

        /* GET MY ACCOUNT INFO */
        Networking.getMyAccountInfo((MainActivity) getActivity());

        ((MainActivity) getActivity()).closeIntroScreen();

        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).lockDrawer(false);

        ((MainActivity) getActivity()).channelFragment.refreshChannels();
    }

    public void setCircleLayout() {

        /* ADD ONE OUTLINED CIRCLE FOR EACH AD */
        LinearLayout circleLayout = rootView.findViewById(R.id.circle_layout);
        // One outlined circle is added per ad, each with the same start and end margins from
        // resources. With no ads the row stays empty.
        for (int count = 0; count < introScreens.getIntroScreenAdsDataList().size(); count++) {

            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams circleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            circleLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.fragment_intro_circle_image_view_margin_start_end));
            circleLayoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.fragment_intro_circle_image_view_margin_start_end));
            imageView.setLayoutParams(circleLayoutParams);
            imageView.setImageResource(R.drawable.intro_circle_outline_black);

            circleLayout.addView(imageView);
        }
    }

    public void setSelectedCircle(int position) {

        /* BLACK OUTLINE AND FULLY FILLED BLACK CIRCLES */
        LinearLayout circleLayout = rootView.findViewById(R.id.circle_layout);
        // Only the circle at the given position is filled; a position beyond the last circle
        // leaves all of them outlined.
        for (int count = 0; count < circleLayout.getChildCount(); count++) {
            ImageView circleImageView = (ImageView) circleLayout.getChildAt(count);
            if (count == position)
                circleImageView.setImageResource(R.drawable.intro_circle_black);
            else
                circleImageView.setImageResource(R.drawable.intro_circle_outline_black);
        }
    }

}
