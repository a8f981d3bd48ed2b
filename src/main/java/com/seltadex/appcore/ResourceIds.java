/*
 * Holds int resource IDs as compile-time constants; showRatePrompt passes the rate_ entries to
 * AlertDialog.Builder for the rating dialog's title, message and buttons.
 */
package com.seltadex.appcore;

/**
 * Final and made only of static final ints, which the compiler inlines into each class that uses
 * them, so changing a value needs those classes rebuilt.
 */
public final class ResourceIds {
	/**
	 * Each value has to match the ID that the build gives the resource of the same name, or a
	 * lookup through a Context gets another resource or fails.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131230760;
	public static final int common_android_wear_update_text = 2131230761;
	public static final int common_android_wear_update_title = 2131230762;
	public static final int common_google_play_services_enable_button = 2131230763;
	public static final int common_google_play_services_enable_text = 2131230764;
	public static final int common_google_play_services_enable_title = 2131230765;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131230766;
	public static final int common_google_play_services_install_button = 2131230767;
	public static final int common_google_play_services_install_text_phone = 2131230768;
	public static final int common_google_play_services_install_text_tablet = 2131230769;
	public static final int common_google_play_services_install_title = 2131230770;
	public static final int common_google_play_services_invalid_account_text = 2131230771;
	public static final int common_google_play_services_invalid_account_title = 2131230772;
	public static final int common_google_play_services_needs_enabling_title = 2131230773;
	public static final int common_google_play_services_network_error_text = 2131230774;
	public static final int common_google_play_services_network_error_title = 2131230775;
	public static final int common_google_play_services_notification_needs_installation_title = 2131230776;
	public static final int common_google_play_services_notification_needs_update_title = 2131230777;
	public static final int common_google_play_services_notification_ticker = 2131230778;
	public static final int common_google_play_services_unknown_issue = 2131230779;
	public static final int common_google_play_services_unsupported_text = 2131230780;
	public static final int common_google_play_services_unsupported_title = 2131230781;
	public static final int common_google_play_services_update_button = 2131230782;
	public static final int common_google_play_services_update_text = 2131230783;
	public static final int common_google_play_services_update_title = 2131230784;
	public static final int common_open_on_phone = 2131230785;
	public static final int common_signin_button_text = 2131230786;
	public static final int common_signin_button_text_long = 2131230787;
	public static final int feedback = 2131230791;
	/**
	 * Label of the negative button, wired to RateNeverListener, which stores the opt-out flag.
	 */
	public static final int rate_btn_never = 2131230802;
	/**
	 * Label of the positive button, wired to RateNowListener, which stores the flag and opens the
	 * store page.
	 */
	public static final int rate_btn_sure = 2131230803;
	/**
	 * Label of the neutral button, wired to RateLaterListener, which moves the prompt time one day
	 * ahead.
	 */
	public static final int rate_btn_tomorrow = 2131230804;
	/**
	 * Body text of the dialog, set with setMessage.
	 */
	public static final int rate_message = 2131230805;
	public static final int rate_title = 2131230806;
}
