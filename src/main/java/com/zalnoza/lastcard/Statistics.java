/*
 * Stores the player's profile, rank and game statistics in the app's private "Preferences"
 * SharedPreferences file, and exchanges the counters with the server. Most getters and setters
 * open that file through LastcardScreen.getInstance(); the two days-since-last-played methods use
 * the Context they are given. Counters are keyed by a prefix joined to a flag: confirmed totals
 * are plain ints, and amounts awaiting upload are encrypted strings. upload decrypts the pending
 * amounts into a JSON message. updateFromServer stores the server's totals, then either uploads
 * once more or clears the pending amounts through resetPendingStats.
 */
package com.zalnoza.lastcard;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class Statistics {

	/**
	 * Key prefixes joined directly to a flag, so ("playedLocal", "total") becomes the key
	 * "playedLocaltotal" with no separator.
	 */
	static final String PLAYED_LOCAL = "playedLocal";
	static final String WON_LOCAL = "wonLocal";

	/**
	 * Flags that keep server-confirmed totals apart from amounts not yet uploaded under the same
	 * prefix.
	 */
	public static final String STATISTIC_TOTAL = "total";
	public static final String STATISTIC_PENDING_UPLOAD = "pending_upload";

	public static String newEmail, newNickname;
	public static String temporaryEmail = null;
	/**
	 * Allows only one resend in updateFromServer; it is private and only ever set to true here, so
	 * it stays true for the rest of the process.
	 */
	private static boolean updateResent = false;

	/**
	 * Shared handle that each method reassigns just before it uses it, rather than a cached
	 * instance.
	 */
	private static SharedPreferences preferences;

	public static String getNickname() {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// Default is the text before the first '@'; with no '@', split returns the whole string.
		String defaultNickname = Utils.getEmail().split("@")[0];
		return preferences.getString("nickname", defaultNickname);
	}

	public static void saveNickname(String nick) {
		Utils.log("saving nickname... " + nick);
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("nickname", nick);
		// commit writes synchronously, so the value is stored before this method returns.
		edit.commit();
	}

	public static String getEmail() {

		SharedPreferences settings = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// Falls back to Utils.getEmail when no email has been saved yet.
		return settings.getString("email", Utils.getEmail());

	}

	public static void saveEmail(String email) {
		Utils.log("Saving email..." + email);
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("email", email);
		edit.commit();
	}

	public static int getPoints(String player) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// Key is "points" plus the player string, e.g. "pointstotal"; returns 0 when the key is
		// absent.
		return preferences.getInt("points" + player, 0);
	}

	public static void savePoints(int points, String player) {

		// Negative totals are clamped, so -5 is stored as 0.
		if (points < 0) {
			points = 0;
		}
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("points" + player, points);
		edit.commit();

	}

	public static String getCipherPoints(String player) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// Same key scheme as getPoints but read as a string; the default is the encrypted form of
		// "0", which is the value resetPendingStats writes.
		return preferences.getString("points" + player, Utils
				.getEncrypted(Integer.toString(0)));
	}

	public static void saveCipherPoints(String points, String player) {

		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("points" + player, points);
		edit.commit();

	}

	public static int getGamesPlayed(String location, String flag) {
		Utils.log("Getting games played: " + location + flag);
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written.
		return preferences.getInt(location + flag, 0);
	}

	public static int getGamesPlayed() {
		return getGamesPlayed("playedLocal", "total");
	}

	public static String getCipherGamesPlayed(String location, String flag){
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		return preferences.getString(location + flag, Utils.getEncrypted(Integer.toString(0)));
	}
	
	public static void saveGamesPlayed(int i, String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(location + flag, i);
		edit.commit();
	}
	
	public static void saveCipherGamesPlayed(String i, String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(location + flag, i);
		edit.commit();
	}

	public static int getGamesWon() {
		return getGamesWon("wonLocal", "total");
	}

	public static int getGamesLost() {
		// Derived from the two int totals: 10 played and 4 won gives 6 lost.
		return (getGamesPlayed(PLAYED_LOCAL, "total") - getGamesWon(WON_LOCAL, "total"));
	}

	public static int getGamesWon(String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		return preferences.getInt(location + flag, 0);
	}

	public static String getCipherGamesWon(String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		return preferences.getString(location + flag, Utils.getEncrypted(Integer.toString(0)));
	}

	public static void saveGamesWon(int i, String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt(location + flag, i);
		edit.commit();
	}
	
	public static void saveCipherGamesWon(String encrypted, String location, String flag) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(location + flag, encrypted);
		edit.commit();
	}

	public static int getRank() {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		// -1 marks that no rank has been stored yet.
		return preferences.getInt("rank", -1);
	}

	public static void saveRank(int rank) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("rank", rank);
		edit.commit();
	}

	public static int getTotalPlayers() {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		return preferences.getInt("total_players", 0);
	}

	public static void saveTotalPlayers(int totalPlayers) {
		preferences = LastcardScreen.getInstance().getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("total_players", totalPlayers);
		edit.commit();

	}
	
	public static int getDaysSinceLastPlayed(Context context){
		SharedPreferences settings = context.getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		return settings.getInt("days-since-last-played", 0);
	}
	
	/**
	 * Stores the given value unchanged under "days-since-last-played".
	 */
	public static void saveDaysSinceLastPlayed(int today, Context context){
		preferences = context.getSharedPreferences(
				"Preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putInt("days-since-last-played", today);
		edit.commit();
	}

	/**
	 * Any exception from decrypting, parsing, building the JSON or sending is logged and
	 * swallowed, so a failure sends nothing and leaves the pending values as they are.
	 */
	public static void upload(){
		try{
			Utils.log("uploading stats");
			JSONObject msg = new JSONObject();
			// parseInt throws if the decrypted text is not an integer; the catch below handles it.
			int pointsToUpload = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherPoints(Statistics.STATISTIC_PENDING_UPLOAD)));
			int localWon = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesWon(Statistics.WON_LOCAL, Statistics.STATISTIC_PENDING_UPLOAD)));
			int localPlayed = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesPlayed(Statistics.PLAYED_LOCAL, Statistics.STATISTIC_PENDING_UPLOAD)));
			msg.put("serverAction", ServerAction.UPLOAD_STATS);
			msg.put("playedLocal", localPlayed);
			msg.put("wonLocal", localWon);
			// Losses are derived here, not stored: 3 played and 1 won sends lostLocal 2.
			msg.put("lostLocal", localPlayed - localWon);
			msg.put("points", pointsToUpload);
			msg.put("source", "lastcard");
			Utils.log("Stats message: " + msg);
			NetworkFunctions.sendMessage(msg, true);
		}catch (Exception ex){
			Utils.log("Exeception while sending stats to server " + ex.getMessage());
		}
	}

	/**
	 * The data must hold rank, nickname, wonLocal, playedLocal, points, playedJoker and
	 * playedOnline. A missing key throws at that step, which keeps the earlier saves committed and
	 * skips the pending reset.
	 */
	public static void updateFromServer(final JSONObject data, boolean ignoreCheck){

		Utils.log("Updating from server " + data.toString());

		try {
			Statistics.saveRank(data.getInt("rank"));
			Statistics.saveNickname(data.getString("nickname"));

			Statistics.saveGamesWon(data.getInt("wonLocal"),
					Statistics.WON_LOCAL, Statistics.STATISTIC_TOTAL);
			Statistics.saveGamesPlayed(data.getInt("playedLocal"),
					Statistics.PLAYED_LOCAL, Statistics.STATISTIC_TOTAL);
			Statistics.savePoints(data.getInt("points"), Statistics.STATISTIC_TOTAL);
			// Sum across all three modes; only when all are 0 (e.g. 0+0+0) is the resend branch
			// taken.
			int playedJustNow = data.getInt("playedLocal") + data.getInt("playedJoker") + data.getInt("playedOnline");

			// Server has no games recorded yet: resend pending stats once before clearing them
			if (playedJustNow == 0 && !Statistics.updateResent){
				Utils.log("Sending stats again");
				Statistics.upload();
				// The flag is set after upload returns, even when upload swallowed a failure, so
				// no second resend follows.
				Statistics.updateResent = true;
			}else{
				// Reached when the server reports games or the one resend is already used; clears
				// the pending counters so they are not counted twice.
				Statistics.resetPendingStats();
			}

			// Account info is refreshed only while the main menu is showing.
			if (LastcardScreen.screen == ScreenType.MAIN_MENU) {
				MainMenuFunctions.refreshAccountInfo();
			}

		} catch (Exception ex) {
			Utils.log("Exception while updating: " + ex.getMessage());
		}

	}

	/**
	 * Writes the encrypted "0" to all three pending-upload keys, matching the getters' defaults.
	 */
	public static void resetPendingStats() {
		Utils.log("Reseting Stats");
		Statistics.saveCipherGamesWon(Utils.getEncrypted(Integer.toString(0)),
				Statistics.WON_LOCAL, Statistics.STATISTIC_PENDING_UPLOAD);
		Statistics.saveCipherGamesPlayed(Utils.getEncrypted(Integer.toString(0)),
				Statistics.PLAYED_LOCAL, Statistics.STATISTIC_PENDING_UPLOAD);
		Statistics.saveCipherPoints(Utils.getEncrypted(Integer.toString(0)), Statistics.STATISTIC_PENDING_UPLOAD);
	}

}
