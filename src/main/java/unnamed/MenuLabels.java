/*
 * Holds fixed label arrays for menus and sign-up prompts, where the four main-menu variants keep
 * the same order and differ only by leaving out the free-apps entry, the sound-credits entry, or
 * both.
 */
package unnamed;

/**
 * The Class MenuLabels.
 */
final class MenuLabels {

	/** The Constant mainMenu. */
	public static final String[] mainMenu = { "About Company", "About Product",
			"Free Apps", "Upgrade App", "Update App", "Share", "Feedback",
			"Privacy Policy", "Sound Credits" };

	/** The Constant mainMenuNoCredits. */
	public static final String mainMenuNoCredits[] = { "About Company",
			"About Product", "Free Apps", "Upgrade App", "Update App", "Share",
			"Feedback", "Privacy Policy" };

	/** The Constant menuNoFreeApps. */
	public static final String menuNoFreeApps[] = { "About Company",
			"About Product", "Upgrade App", "Update App", "Share", "Feedback",
			"Privacy Policy", "Sound Credits" };

	/** The Constant menuNoFreeAppsOrCredits. */
	public static final String menuNoFreeAppsOrCredits[] = { "About Company",
			"About Product", "Upgrade App", "Update App", "Share", "Feedback",
			"Privacy Policy" };
	
	/**
	 * The option and hint arrays are parallel: the hint at index i belongs to the option at index
	 * i, so both must keep equal length and order.
	 */
	public static final String[] signupOptions = {"Create An Account for free" , "Remind later"};
	public static final String[] signupHints = {"New to Nimbusoft? Sign up!" , " "};

	/**
	 * Same pairing as the sign-up arrays, with a Facebook sign-in entry added in the middle of
	 * both.
	 */
	public static final String[] loginOptions = {"Create An Account for free" , "Login with Facebook" , "Remind later" };
	public static final String[] loginHints = {"New to Nimbusoft? Sign up!" , "or Sign-in using Facebook account" , " "};
}
