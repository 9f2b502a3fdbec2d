/*
 * Gathers static helpers used across the game: debug logging, AES encryption of text to Base64 and
 * back, account and network lookups, parsing player rows from JSON, and coins, tip flags, the
 * new-themes flag and bought themes kept in one private SharedPreferences store. Every helper that
 * reaches preferences or a system service goes through LastcardScreen.getInstance(), so none of
 * them works before the activity has set it.
 */
package com.zalnoza.lastcard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by every screen. Stored values live in the private "Preferences" store.
 */
public class Utils {

	public static void log(String msg) {
		if (Constants.LOG)
			Log.d(Constants.LOG_TAG, msg);
	}

	private static SharedPreferences getPreferences() {
		return LastcardScreen.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
	}

	/**
	 * The same text always gives the same printable cipher, so a value can be checked by
	 * encrypting it again.
	 */
	public static String getEncrypted(String text) {
		// Any exception, including one from a null text, is logged and turns into null, so callers
		// must check the result.
		try {
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(bytes);
		} catch (Exception e) {
			log("Error encrypting " + e.getMessage());
			return null;
		}
	}

	public static String getDecrypted(String text) {
		try {
			// Invalid Base64, or a block length that is not a multiple of 16, throws; the
			// exception is logged and the result is null.
			byte[] bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			log("Error decrypting " + e.getMessage());
			return null;
		}
	}

	private static Cipher getCipher(int mode) throws Exception {
		// Arrays.copyOf cuts the UTF-8 bytes to 16 or pads them with zero bytes up to 16, so the
		// key is always AES-128 size.
		byte[] key = Arrays.copyOf(CommonGameFunctions.cipherText.getBytes(StandardCharsets.UTF_8), 16);
		// A new Cipher is built on each call because init binds it to one mode; PKCS5 padding
		// rounds the output up to whole 16-byte blocks, so a 1-byte text gives 16 bytes, which is
		// 24 Base64 characters.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	/**
	 * The first Google account of the device, "" when there is none.
	 */
	public static String getEmail() {
		Account[] accounts = AccountManager.get(LastcardScreen.getInstance()).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : "";
	}

	public static boolean hasInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) LastcardScreen.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, and the method answers false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static ArrayList<Player> getPlayersFromJSON(JSONArray jPlayers) {
		ArrayList<Player> players = new ArrayList<Player>();
		// An entry that lacks rank, points or nickname throws, is logged and is skipped, so the
		// list can be shorter than the array while keeping its order.
		for (int i = 0; i < jPlayers.length(); i++) {
			try {
				JSONObject o = jPlayers.getJSONObject(i);
				Player p = new Player();
				p.rank = o.getInt("rank");
				p.points = o.getInt("points");
				p.nickname = o.getString("nickname");
				players.add(p);
			} catch (JSONException e) {
				log("Error reading player " + e.getMessage());
			}
		}
		return players;
	}

	public static int getCoins() {
		return getPreferences().getInt("coins", 0);
	}

	/**
	 * A negative amount spends coins.
	 */
	public static void incrementCoins(int amount) {
		// Reads the balance, then writes it, and commit stores it before returning; 5,000 coins
		// with an amount of -1,000 leave 4,000.
		getPreferences().edit().putInt("coins", getCoins() + amount).commit();
	}

	/**
	 * The tip text itself is the key, kept in the same store as the coins, purchases and
	 * new-themes keys.
	 */
	public static boolean tipShown(String tip) {
		return getPreferences().getBoolean(tip, false);
	}

	public static void saveTipStatus(boolean shown, String tip) {
		getPreferences().edit().putBoolean(tip, shown).commit();
	}

	public static boolean newThemesAvailable() {
		return getPreferences().getBoolean("new_themes", false);
	}

	public static void saveNewThemesStatus(boolean available) {
		getPreferences().edit().putBoolean("new_themes", available).commit();
	}

	/**
	 * The ids of the themes bought.
	 */
	public static JSONArray getPurchases() {
		try {
			// With no stored value the result is an empty array; unreadable JSON is logged and
			// also gives an empty array.
			return new JSONArray(getPreferences().getString("purchases", "[]"));
		} catch (JSONException e) {
			log("Error reading purchases " + e.getMessage());
			return new JSONArray();
		}
	}

	public static void savePurchases(JSONArray purchases) {
		getPreferences().edit().putString("purchases", purchases.toString()).commit();
	}

	/**
	 * Keeps letters, digits and path characters; anything else becomes '_'.
	 */
	public static String getCleanString(String path) {
		// For example, "a b:c.png" becomes "a_b_c.png".
		return path.replaceAll("[^A-Za-z0-9_./-]", "_");
	}
}
