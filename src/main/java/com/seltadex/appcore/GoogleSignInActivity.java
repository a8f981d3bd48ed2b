package com.seltadex.appcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

/**
 * Activity to handle Google sign-in operations.
 *
 */
public abstract class GoogleSignInActivity extends Activity implements
		com.google.android.gms.common.api.m, com.google.android.gms.common.api.n {
	/**
	 * Request code used for resolving a failed connection.
	 */
	private static final int RC_SIGN_IN = 9001;

	/**
	 * Result code telling that the client must reconnect.
	 */
	private static final int RESULT_RECONNECT_REQUIRED = 10001;

    /**
     * Zero means no launch time is stored yet. onCreate sets both counters before any rate check
     * can run.
     */
    protected long firstLaunchTime = 0;
    protected long launchCount = 0;

	public final void notifySignedIn() {
		if (isConnected()) {
            // handler was made with the activity on its own thread, so onSignedIn runs there
            // later, never inside this call. Nothing is posted while not connected.
            handler.post(new SignedInRunnable(this));
		}
	}

    public void scheduleShowLeaderboard() {
        // showLeaderboard runs about 100 ms later on the handler thread, not in the caller's stack.
        handler.postDelayed(new ShowLeaderboardRunnable(this), 100);
    }

    public void scheduleShowAchievements() {
        handler.postDelayed(new ShowAchievementsRunnable(this), 100);
    }

	/**
	 * Delay in days between the first rate check and a possible rate prompt.
	 */
	private int daysUntilPrompt = 2;
	
	/**
	 * Minimum number of launches required for a rate prompt. 
	 */
	private int minLaunchCount = 5;

	/**
	 * Key used for storing rating preferences.
	 */
	protected String storageKey;

	/**
	 * Theme for the rate app dialog.
	 */
	private int dialogTheme = AlertDialog.THEME_HOLO_LIGHT;

	/**
	 * Intent to open Play Store for the app rating page.
	 */
	Intent marketIntent;

	/**
	 *  Forces the rate prompt and keeps the user's choice from being stored.
	 */
	boolean forceRatePrompt = false;
	
	protected final Handler handler = new Handler();

    /**
	 * The api client being used to connect to google play services.
	 */
	private com.google.android.gms.common.api.k apiClient = null;

    /**
     * Listener telling the wanted sign-in state.
     */
    private SignInListener signInListener;

	/**
	 * Set when result.a(this, RC_SIGN_IN) is called and cleared when onActivityResult gets
	 * RC_SIGN_IN or the intent can't be sent. Calls in between do nothing.
	 */
	private boolean signInInProgress = false;

    public com.google.android.gms.common.api.k getApiClient() {
        return apiClient;
    }

	@Override
	public synchronized void a(
			com.google.android.gms.common.a result) {
		if (!signInInProgress) {
			if (result.a()) {
				signInInProgress = true;
				try {
					result.a(this, RC_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					// The intent was canceled before it was sent; attempt to
					// connect again to get an updated result.
					signInInProgress = false;
                    if (apiClient != null) {
                        apiClient.b();
                    }
				}
			} else {
				// not resolvable
				signInInProgress = false;
			}
		}
	}

	@Override
	public synchronized void a(int cause) {
		// apiClient is null when the check in onCreate fails, so every use of it is guarded.
		if (apiClient != null) {
			apiClient.b();
		}
	}

    protected abstract void onSignedIn();

    protected abstract void showLeaderboard();

    protected abstract void showAchievements();

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		switch (requestCode) {
            case RC_SIGN_IN:
                // Cleared for every response code, so the next call to a(result) can start a new
                // attempt.
                signInInProgress = false;
                switch (responseCode) {
                    case RESULT_OK:
                        // try to reconnect
                        if (apiClient != null) {
                            apiClient.b();
                        }
                        break;
                    case RESULT_CANCELED:
                        // report the failed sign-in to the listener
                        if (signInListener != null) {
                            signInListener.onSignInResult(false);
                        }
                        break;
                    case RESULT_RECONNECT_REQUIRED:
                        // try to reconnect
                        if (apiClient != null) {
                            apiClient.b();
                        }
                        break;
                    // log any other result code and notify the user
                    default:
                        Log.i("Google sign-in", "Result code: " + responseCode);
                        Toast.makeText(this, "Google sign-in failed.", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
	}

    public boolean isConnected() {
        return apiClient != null && apiClient.d();
    }

	public synchronized void scheduleUpdateSignInState() {
        // only for instances with a listener
        if (signInListener != null) {
            // updateSignInState runs about 100 ms later on the handler thread. With no listener
            // nothing is scheduled.
            handler.postDelayed(new UpdateSignInStateRunnable(this), 100);
        }
	}

    /**
     * Acts on signInListener.isSignInWanted(). It does nothing unless both a client and a listener
     * exist.
     */
    protected synchronized void updateSignInState() {
        // only for instances with a client
        if (apiClient != null && signInListener != null) {
            // disconnect if connected but sign-in is no longer wanted
            if (apiClient.d()) {
                if (!signInListener.isSignInWanted()) {
                    apiClient.c();
                }
            } else {
                // connect if sign-in is wanted but not connected
                if (signInListener.isSignInWanted()) {
                    apiClient.b();
                }
            }
        }
    }

	public void scheduleRateCheck() {
		// marketIntent is set in onCreate, so this must run after it. Nothing is posted when no
		// activity can open the store link.
		if (getPackageManager().queryIntentActivities(marketIntent, 0).size() > 0) {
            handler.post(new RateCheckRunnable(this));
		}
	}

	protected void setSignInListener(SignInListener listener) {
        signInListener = listener;
    }

	/**
	 * Only takes effect before the first showRatePrompt stores a prompt time. Later changes leave
	 * the stored time alone.
	 */
	protected void setDaysUntilPrompt(int daysUntilPrompt) {
		this.daysUntilPrompt = daysUntilPrompt;
	}

	/**
	 * Read on every check, so a change applies to the next prompt.
	 */
	protected void setMinLaunchCount(int minLaunchCount) {
		this.minLaunchCount = minLaunchCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// set up rating storage
		storageKey = String.valueOf(getPackageName().hashCode());
        // The file name is the decimal hash of the package name, so every activity of the app
        // shares these counters.
        SharedPreferences prefs = getSharedPreferences(storageKey, MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        firstLaunchTime = prefs.getLong("tMM$42ZkxnEG", 0);
        // check if we already have a launch time stored
        if (0 == firstLaunchTime) {
        	// first launch; store now
            firstLaunchTime = System.currentTimeMillis();
            ed.putLong("tMM$42ZkxnEG", firstLaunchTime);
        }
        // increment launch counter and save preferences
        launchCount = prefs.getLong("m2Lz00GiaKc$", 0);
        // Counts every onCreate, including recreations of the activity, not only fresh app starts.
        ++launchCount;
        ed.putLong("m2Lz00GiaKc$", launchCount);
        // One apply writes both the first launch time and the count.
        ed.apply();
        
        // check if google play services are supported
		if (com.google.android.gms.common.g.a(this) == 0) {
			// Only built when the check above returns 0. Otherwise apiClient stays null.
			apiClient = new com.google.android.gms.common.api.l(this)
			.a((com.google.android.gms.common.api.m) this)
			.a((com.google.android.gms.common.api.n) this)
			.a(com.google.android.gms.plus.d.c)
			.a(com.google.android.gms.plus.d.d)
			.a(com.google.android.gms.games.c.c)
			.a(com.google.android.gms.games.c.b)
			.b();
		}

		// set up Intent to Google Play Store
		marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%s", getPackageName())));
	}

	@Override
	protected void onStart() {
		super.onStart();

        // Runs on every start, so the client follows the listener's wanted state each time the
        // activity comes back.
        updateSignInState();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (apiClient != null) {
	  		if (apiClient.d()) {
	  			apiClient.c();
	  		}
		}
	}

	/**
	 * Checks if conditions are met for a rate prompt; i.e. if prompt has not been disabled, if a rate prompt can ever be reached and if minimum time and launch conditions are met.
	 * If so, will show the rate asks dialog to user.
	 * Any errors are ignored.
	 */
	void showRatePrompt() {
		// check if Google Play Store is available
		if (getPackageManager().queryIntentActivities(marketIntent, 0).size() > 0) {
			// check if prompting has been disabled by the user unless the prompt is forced
	        SharedPreferences prefs = getSharedPreferences(storageKey, MODE_PRIVATE);
	    	// forceRatePrompt overrides the stored opt-out, so the prompt can be forced.
	    	if (!forceRatePrompt && prefs.getBoolean("4KR%@06*NXAc", false)) {
	    		return;
	    	}
	    	SharedPreferences.Editor ed = prefs.edit();
	    	long promptTime = prefs.getLong("UL^rY^PoJXH8", 0);
	    	// check if we already have a prompt time stored
	        if (0 == promptTime) {
	        	// none yet; store the earliest prompt time
	        	promptTime = System.currentTimeMillis() + daysUntilPrompt * 86400000L;
	            // Stored once, at the first check rather than the first launch. With
	            // daysUntilPrompt 2 it is now plus 172,800,000 ms.
	            ed.putLong("UL^rY^PoJXH8", promptTime).apply();
	        }
			
	        // check minimum launches and prompt time has been reached
	        if (forceRatePrompt || ((launchCount >= minLaunchCount) && (System.currentTimeMillis() >= promptTime))) {
	        	// forceRatePrompt skips both the launch count and the time condition.
	        	try {
	        		// prompt user for rating
	        		AlertDialog.Builder builder = new AlertDialog.Builder(this, dialogTheme);
	        		builder.setTitle(ResourceIds.rate_title).setMessage(ResourceIds.rate_message);
	        		// The three listeners share ed and write through it only when clicked, after
	        		// this method has returned.
	        		builder.setNeutralButton(ResourceIds.rate_btn_tomorrow, new RateLaterListener(this, ed));
	        		builder.setPositiveButton(ResourceIds.rate_btn_sure, new RateNowListener(this, ed));
	        		builder.setNegativeButton(ResourceIds.rate_btn_never, new RateNeverListener(this, ed));
	        		builder.show();
	        	} catch (Exception e) {
	        		// ignore any error
	        	}
	        }
		}
	}
}
