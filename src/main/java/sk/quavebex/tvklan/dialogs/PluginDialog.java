/*
 * Shows a plugin's details, or an entry box for a private plugin when no Plugin is given, and lets
 * the user install or uninstall it through Networking calls tied to the owning PluginFragment. For
 * a public plugin it counts the sources by type, lists them, and plays a tapped source in an
 * embedded ExoPlayer. Each tap releases the current player, builds an HLS or progressive media
 * source from the source URL and prepares a player, creating one when none exists. Track selector
 * parameters and the play-when-ready flag are saved on release so the next player starts with
 * them, and onStop releases the player.
 */
package sk.quavebex.tvklan.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

import sk.quavebex.tvklan.R;
import sk.quavebex.tvklan.adapters.PluginChannelAdapter;
import sk.quavebex.tvklan.data.Constants;
import sk.quavebex.tvklan.data.Plugin;
import sk.quavebex.tvklan.fragments.PluginFragment;
import sk.quavebex.tvklan.networking.Networking;

public class PluginDialog extends Dialog implements PlaybackPreparer
{
	private Context context;
	private Plugin plugin;
	private PluginFragment pluginFragment;
	/**
	 * True makes the action button register the plugin; false makes it unregister, which also
	 * needs pluginCategory.
	 */
	private boolean add;
	private int pluginCategory;

	private DataSource.Factory mediaDataSourceFactory;
	private SimpleExoPlayer player;
	private MediaSource mediaSource;
	private PlayerView playerView;
	private ProgressBar videoProgressBar;
	/**
	 * Carried across player rebuilds: read from the old player in releasePlayer, applied when
	 * initializePlayer creates a new one, and reset to true after a behind-live-window error.
	 */
	private boolean startAutoPlay = true;
	private String userAgent;
	private DefaultTrackSelector trackSelector;
	/**
	 * Starts in onCreate with "slo" as the preferred audio language and is replaced by the last
	 * selector's parameters on each release.
	 */
	private DefaultTrackSelector.Parameters trackSelectorParameters;
	/**
	 * Remembers the last track groups seen so onTracksChanged runs its support checks once per new
	 * set; reset to null for each new player.
	 */
	private TrackGroupArray lastSeenTrackGroupArray;


	public PluginDialog(Context context, Plugin plugin, PluginFragment pluginFragment, boolean add, int pluginCategory)
	{
		super(context);

		this.context = context;
		this.plugin = plugin;
		this.pluginFragment = pluginFragment;
		this.add = add;
		this.pluginCategory = pluginCategory;
	}


	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A null plugin uses the private layout without the channel list or player, so no player
		// field is set up in that case.
		if(this.plugin != null)
		{
			this.setContentView(R.layout.dialog_plugin_public_add);

			((TextView)findViewById(R.id.title_textView)).setText(this.plugin.name);

			TextView descTextView = findViewById(R.id.description_textView);

			// The literal text "null" is hidden as well as a real null.
			if(this.plugin.description == null || "null".equals(this.plugin.description))
			{
				descTextView.setVisibility(View.GONE);
			}
			else
			{
				descTextView.setVisibility(View.VISIBLE);
				descTextView.setText(this.plugin.description);
			}

			this.setChannelsInfo();

			ListView listView = this.findViewById(R.id.listView);
			listView.setAdapter(new PluginChannelAdapter(this.getContext(), this.plugin.sources));
			listView.setOnItemClickListener(this.onItemClickListener);

			this.videoProgressBar = this.findViewById(R.id.progressBar);

			userAgent = Util.getUserAgent(this.getContext(), "TVKlanExoPlayer");
			// Built once here and reused by every media source that list taps create, so userAgent
			// has to be set first.
			mediaDataSourceFactory = this.buildDataSourceFactory();

			playerView = findViewById(R.id.player_view);
			playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
			// Controls stay hidden; playback starts only by tapping a list item.
			playerView.setUseController(false);

			trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().setPreferredAudioLanguage("slo").build();
		}
		else
		{
			this.setContentView(R.layout.dialog_plugin_private_add);
		}

		((Button)this.findViewById(R.id.cancel_button)).setOnClickListener(this.onClickListener);
		Button addPluginButton = this.findViewById(R.id.add_plugin_button);
		addPluginButton.setOnClickListener(this.onClickListener);

		// The label follows the same flag the click handler uses to choose register or unregister.
		if(add == true)
		{
			addPluginButton.setText(context.getString(R.string.button_plugin_dialog_private_install));
		}
		else
		{
			addPluginButton.setText(context.getString(R.string.button_plugin_dialog_private_uninstall));
		}
	}


	/** {@inheritDoc} */
	@Override
	protected void onStop()
	{
		super.onStop();

		// When no player was built, including for the private layout, this does nothing because
		// player stays null.
		this.releasePlayer();
	}


	//region Private methods

	private void setChannelsInfo()
	{
		// Source types other than "tv", "cam" and "radio" are not counted anywhere.
		int tvCount = 0;
		int camCount = 0;
		int radioCount = 0;

		for(int i = 0; i < this.plugin.sources.size(); i++)
		{
			switch(this.plugin.sources.get(i).type)
			{
				case "tv":
					tvCount++;
					break;

				case "cam":
					camCount++;
					break;

				case "radio":
					radioCount++;
					break;
			}
		}

		// Each type's row is hidden when its count is zero; otherwise it shows the count and a
		// word form chosen by count: 1, 2 to 4, or 5 and more. For example 3 tv sources show "3"
		// with text_plugin_channel_2_4, and 7 show text_plugin_channel_5.
		if(tvCount > 0)
		{
			findViewById(R.id.tv_layout).setVisibility(View.VISIBLE);

			TextView countTextView = findViewById(R.id.tv_count_textView);
			TextView typeTextView = findViewById(R.id.tv_text_textView);

			countTextView.setText(String.valueOf(tvCount));

			if(tvCount == 1)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_1));
			}
			else if(tvCount <= 4)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_2_4));
			}
			else
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_5));
			}
		}
		else
		{
			findViewById(R.id.tv_layout).setVisibility(View.GONE);
		}

		if(radioCount > 0)
		{
			findViewById(R.id.radio_layout).setVisibility(View.VISIBLE);

			TextView countTextView = findViewById(R.id.radio_count_textView);
			TextView typeTextView = findViewById(R.id.radio_text_textView);

			countTextView.setText(String.valueOf(radioCount));

			if(radioCount == 1)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_1));
			}
			else if(radioCount <= 4)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_2_4));
			}
			else
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_5));
			}
		}
		else
		{
			findViewById(R.id.radio_layout).setVisibility(View.GONE);
		}

		if(camCount > 0)
		{
			findViewById(R.id.cam_layout).setVisibility(View.VISIBLE);

			TextView countTextView = findViewById(R.id.cam_count_textView);
			TextView typeTextView = findViewById(R.id.cam_text_textView);

			countTextView.setText(String.valueOf(camCount));

			if(camCount == 1)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_1));
			}
			else if(camCount <= 4)
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_2_4));
			}
			else
			{
				typeTextView.setText(this.context.getString(R.string.text_plugin_channel_5));
			}
		}
		else
		{
			findViewById(R.id.cam_layout).setVisibility(View.GONE);
		}
	}

	//endregion


	//region OnClickListeners

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();

			if(id == R.id.cancel_button)
			{
				PluginDialog.this.dismiss();
			}
			else if(id == R.id.add_plugin_button)
			{
				if(PluginDialog.this.plugin != null)
				{
					// Install sends the plugin id with a null private id; uninstall also passes
					// pluginCategory.
					if(PluginDialog.this.add)
					{
						Networking.registerPlugins(PluginDialog.this.pluginFragment, PluginDialog.this.plugin.id, null);
					}
					else
					{
						Networking.unregisterPlugins(PluginDialog.this.pluginFragment, PluginDialog.this.pluginCategory, PluginDialog.this.plugin.id);
					}
				}
				else
				{
					// The typed text is sent as the private plugin argument with a null id.
					EditText editText = PluginDialog.this.findViewById(R.id.id_editText);

					String privatePlugin = editText.getText().toString();
					Networking.registerPlugins(PluginDialog.this.pluginFragment, null, privatePlugin);
				}

				// The dialog closes right after the request is issued, for public and private
				// plugins alike.
				PluginDialog.this.dismiss();
			}
		}
	};

	//endregion


	//region OnItemClickListeners

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Sources with typeId 2 show the radio background image; all others hide it.
			if(PluginDialog.this.plugin.sources.get(position).typeId == 2)
			{
				PluginDialog.this.findViewById(R.id.radio_bg_imageView).setVisibility(View.VISIBLE);
			}
			else
			{
				PluginDialog.this.findViewById(R.id.radio_bg_imageView).setVisibility(View.GONE);
			}

			// Release must come first: initializePlayer builds a player only when none exists, and
			// releasePlayer clears mediaSource, so assigning the new source before releasing would
			// leave prepare with null.
			PluginDialog.this.releasePlayer();
			// The position indexes plugin.sources directly, the same list the adapter was built
			// from.
			PluginDialog.this.mediaSource = PluginDialog.this.buildMediaSource(Uri.parse(PluginDialog.this.plugin.sources.get(position).url));
			PluginDialog.this.initializePlayer();
		}
	};

	//endregion


	//region PlayerErrorMessageProvider

	private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException>
	{
		@Override
		public Pair<Integer, String> getErrorMessage(ExoPlaybackException e)
		{
			// Defaults to the generic error; only a renderer failure caused by a decoder
			// initialization failure gets the decoder message.
			String errorString = getContext().getString(R.string.error_generic);

			if(e.type == ExoPlaybackException.TYPE_RENDERER)
			{
				Exception cause = e.getRendererException();

				if(cause instanceof MediaCodecRenderer.DecoderInitializationException)
				{
					MediaCodecRenderer.DecoderInitializationException caused = (MediaCodecRenderer.DecoderInitializationException)cause;

					errorString = getContext().getString(R.string.error_instantiating_decoder);
				}
			}

			// The first pair element is 0 for every message.
			return Pair.create(0, errorString);
		}
	}

	//endregion


	//region PlayerEventListener

	private class PlayerEventListener implements Player.Listener
	{
		@Override
		public void onPlaybackStateChanged(int playbackState)
		{
			// The progress bar shows only while buffering; idle and ready hide it, and any other
			// state, such as ended, leaves it as it is.
			switch(playbackState)
			{
				case Player.STATE_IDLE:
				{
					PluginDialog.this.videoProgressBar.setVisibility(View.GONE);
					return;
				}

				case Player.STATE_BUFFERING:
				{
					PluginDialog.this.videoProgressBar.setVisibility(View.VISIBLE);
					return;
				}

				case Player.STATE_READY: {
					PluginDialog.this.videoProgressBar.setVisibility(View.GONE);
					return;
				}
			}
		}

		@Override
		public void onPositionDiscontinuity(int reason)
		{
			// Play-when-ready is saved only when the player currently holds a playback error.
			if(PluginDialog.this.player.getPlaybackError() != null)
			{
				PluginDialog.this.updateStartPosition();
			}
		}

		@Override
		public void onPlayerError(ExoPlaybackException e)
		{
			// A stream that fell behind the live window is restarted: autoplay is reset to true
			// and the existing player is prepared again with the same mediaSource. Any other error
			// only saves play-when-ready.
			if(PluginDialog.isBehindLiveWindow(e))
			{
				PluginDialog.this.clearStartPosition();
				PluginDialog.this.initializePlayer();
			}
			else
			{
				PluginDialog.this.updateStartPosition();
			}
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
		{
			// A reference comparison, so the checks run once per new track group array rather than
			// on every callback.
			if(trackGroups != PluginDialog.this.lastSeenTrackGroupArray)
			{
				MappingTrackSelector.MappedTrackInfo mappedTrackInfo = PluginDialog.this.trackSelector.getCurrentMappedTrackInfo();

				if(mappedTrackInfo != null)
				{
					// showToast is called for each of video and audio whose renderer reports
					// unsupported tracks, so one change can trigger both.
					if(mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS)
					{
						showToast(R.string.error_unsupported_video);
					}

					if(mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS)
					{
						showToast(R.string.error_unsupported_audio);
					}
				}

				PluginDialog.this.lastSeenTrackGroupArray = trackGroups;
			}
		}
	}

	//endregion


	//region Overrides

	@Override
	public void preparePlayback()
	{
		// Registered on the PlayerView in initializePlayer; it re-prepares the current
		// mediaSource.
		initializePlayer();
	}

	//endregion


	//region Player Handlers

	private DefaultDataSourceFactory buildDataSourceFactory()
	{
		return new DefaultDataSourceFactory(this.getContext(), userAgent);
	}


	private void initializePlayer()
	{
		// The player, selector and listeners are built once per player lifetime; later calls only
		// prepare the current mediaSource on the existing player.
		if(player == null)
		{
			DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.getContext(), DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
			trackSelector = new DefaultTrackSelector(context);
			// Reapplies the saved parameters so the audio language and any other choices survive a
			// rebuild.
			trackSelector.setParameters(trackSelectorParameters);
			lastSeenTrackGroupArray = null;

			player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
			player.addListener(new PlayerEventListener());
			// startAutoPlay takes effect only here, when the player is created.
			player.setPlayWhenReady(startAutoPlay);
			player.addAnalyticsListener(new EventLogger(trackSelector));

			playerView.setPlayer(player);
			playerView.setPlaybackPreparer(this);
		}

		// mediaSource must be assigned before this; the list click handler sets it right before
		// the call.
		player.prepare(mediaSource);

		// When the build has Firebase enabled, an event is logged on every prepare, including
		// re-prepares after live-window errors.
		if(Constants.HAS_FIREBASE == true)
		{
			Bundle bundle = null;
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
			mFirebaseAnalytics.logEvent("channel_live_start", bundle);
		}
	}

	private void releasePlayer()
	{
		if(player != null)
		{
			// Parameters and play-when-ready are read before release because the player and
			// selector are nulled just below.
			updateTrackSelectorParameters();
			updateStartPosition();

			player.release();
			player = null;
			// With mediaSource cleared, any later initializePlayer needs a freshly assigned
			// source.
			mediaSource = null;
			trackSelector = null;
		}
	}

	private MediaSource buildMediaSource(Uri uri)
	{
		// The type comes from the URI alone, for example a path ending in .m3u8 gives HLS; DASH,
		// SmoothStreaming and other types reach the default and throw IllegalStateException, which
		// the click handler does not catch.
		int type = Util.inferContentType(uri, null);

		switch(type)
		{
			case C.TYPE_HLS:
			{
				return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
			}

			case C.TYPE_OTHER:
			{
				return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
			}

			default:
			{
				throw new IllegalStateException("Unsupported type: " + type);
			}
		}
	}

	//endregion


	//region Private methods

	private void showToast(int messageId)
	{
		showToast(getContext().getString(messageId));
	}

	private void showToast(String message)
	{
	}

	private void updateTrackSelectorParameters()
	{
		// With no selector, the previously saved parameters are kept.
		if(trackSelector != null)
		{
			trackSelectorParameters = trackSelector.getParameters();
		}
	}

	private void updateStartPosition()
	{
		if(player != null)
		{
			// Only the play-when-ready flag is saved; no playback position is stored.
			startAutoPlay = player.getPlayWhenReady();
		}
	}

	private void clearStartPosition()
	{
		startAutoPlay = true;
	}

	/**
	 * Walks the source exception's cause chain, so a BehindLiveWindowException wrapped at any
	 * depth counts; non-source errors return false at once.
	 */
	private static boolean isBehindLiveWindow(ExoPlaybackException e)
	{
		if(e.type != ExoPlaybackException.TYPE_SOURCE)
		{
			return false;
		}

		Throwable cause = e.getSourceException();

		while(cause != null)
		{
			if(cause instanceof BehindLiveWindowException)
			{
				return true;
			}

			cause = cause.getCause();
		}

		return false;
	}

	//endregion
}
