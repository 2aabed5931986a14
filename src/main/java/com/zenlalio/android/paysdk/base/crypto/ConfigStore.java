/*
 * Holds a fixed list of sixteen ConfigEntry records and returns one at random. It also generates
 * random strings from a restricted alphabet. The constructor fills the list in a set order and
 * pickEntry indexes into it, so the two must stay in step. getInstance returns the shared store
 * when the static field is set and otherwise a freshly built one. randomString is static and needs
 * no store.
 */
package com.zenlalio.android.paysdk.base.crypto;

import java.util.ArrayList;
import java.util.Random;

public class ConfigStore {
	/**
	 * randomString treats these characters as a group: once any one is drawn, all of them leave
	 * that call's vocabulary, so a result holds at most one character from this set.
	 */
	protected static String excludedChars = "Mm";
	static ConfigStore instance = null;
	/**
	 * The 47-character alphabet for randomString. Each call copies it, so removals in one call
	 * never carry into the next.
	 */
	private static String charset = "ABcdEeFfGHhJKkiLMmNnpQqRrSsTtUuVvWwXxYyZ2345678";
	/**
	 * Entries are kept in insertion order, so list index n holds the entry named n+1.
	 */
	ArrayList<ConfigEntry> entries = new ArrayList<ConfigEntry>();

	/**
	 * Adds the sixteen entries with arguments in the order name, encoded value, modulus, exponent.
	 * The strings and numbers are stored exactly as written, and nothing here reads or checks
	 * them.
	 */
	public ConfigStore() {
		// create a bunch of entries

		// entry 0
		entries.add(new ConfigEntry(this,
				"1",
				"\u03da\u03df\u03d8\u03dd\u03dd\u03d4\u03df\u03de\u03c4\u03c9\u03c0\u03c4\u03c3\u03c7\u03ce\u03cf\u03c0\u03cf\u03cd\u03c3\u03c8\u03cc\u03ca\u03c9\u0439\u0436\u0430\u0430\u043d\u0436\u0434\u0434\u043a\u043e\u0432\u043b\u043f\u0438\u0439",
				"285921823566570041627897548417741677251",
				"13875362270930831261"));

		// entry 1
		entries.add(new ConfigEntry(this,
				"2",
				"\u03d9\u03dc\u03d9\u03da\u03db\u03db\u03d8\u03da\u03c2\u03c1\u03c6\u03c1\u03c6\u03c7\u03c0\u03c1\u03cd\u03c0\u03cc\u03c8\u03c9\u03ca\u03ce\u03c9\u0435\u0435\u0433\u0434\u0432\u0434\u0436\u0430\u043c\u0438\u0432\u0438\u043e\u043a",
				"306307990949932887689415799090168615957",
				"15229108229287749683"));

		// entry 2
		entries.add(new ConfigEntry(this,
				"3",
				"\u03dd\u03d9\u03dd\u03d8\u03d5\u03d9\u03d9\u03d6\u03c7\u03c0\u03ca\u03c5\u03c0\u03c1\u03c4\u03c0\u03c1\u03cc\u03cb\u03cb\u03cf\u03cf\u03ca\u03cf\u0433\u0430\u0432\u0437\u0431\u043d\u0432\u0434\u0431\u043a\u043d\u043d\u043c\u043c",
				"243037491156591291810521296779751517447",
				"17136715773319084097"));

		// entry 3
		entries.add(new ConfigEntry(this,
				"4",
				"\u03dc\u03d8\u03d8\u03de\u03dc\u03da\u03d8\u03d8\u03c0\u03c8\u03c4\u03c0\u03c6\u03c2\u03c7\u03c1\u03c9\u03ce\u03c3\u03c9\u03cf\u03c8\u03cb\u03ce\u0434\u0434\u0431\u0431\u043d\u0435\u0434\u043f\u0430\u043c\u043c\u043a\u0438\u043a",
				"214818334138322393043394256824564387001",
				"17153954884228516999"));

		// entry 4
		entries.add(new ConfigEntry(this,
				"5",
				"\u03dd\u03dc\u03de\u03de\u03d8\u03dc\u03dd\u03d9\u03c5\u03c9\u03c5\u03c2\u03cc\u03c4\u03c5\u03cf\u03ca\u03cc\u03c3\u03ce\u03cd\u03cd\u03ca\u03c8\u0434\u0434\u0433\u0433\u0436\u0434\u043e\u0434\u043a\u0431\u0438\u043b\u043b\u043a",
				"117057869363090645094271765354680163937",
				"12953574342559203013"));

		// entry 5
		entries.add(new ConfigEntry(this,
				"6",
				"\u03d9\u03d9\u03dc\u03d3\u03db\u03d4\u03dc\u03dd\u03c5\u03c8\u03c0\u03cb\u03c0\u03c6\u03ce\u03cf\u03cb\u03c1\u03ca\u03c3\u03cf\u03cb\u03c7\u03ca\u0433\u0435\u0435\u0430\u0434\u0432\u043f\u043e\u0431\u043c\u043e\u0432\u043c\u043f\u0439",
				"135419565338017049727599002087629071267",
				"10209948835227293563"));

		// entry 6
		entries.add(new ConfigEntry(this,
				"7",
				"\u03d9\u03db\u03de\u03d3\u03db\u03dc\u03d7\u03dd\u03c4\u03c6\u03cb\u03ca\u03c2\u03c0\u03c0\u03c0\u03ce\u03cb\u03cb\u03c8\u03cb\u03cc\u03c7\u03cc\u0430\u0438\u043a\u043b\u0437\u043c\u0433\u043e\u0438\u043d\u043f\u0433\u043d\u0435\u043d",
				"229913236492231271849914141562894052797",
				"12377807268137658439"));

		// entry 7
		entries.add(new ConfigEntry(this,
				"8",
				"\u03de\u03db\u03d9\u03de\u03dd\u03d9\u03d9\u03da\u03c5\u03c6\u03c6\u03cb\u03c3\u03c0\u03c7\u03c5\u03cb\u03cc\u03c3\u03cf\u03cd\u03cb\u03c8\u03ca\u0437\u0431\u043b\u0433\u0434\u0434\u0433\u0437\u0438\u0439\u043d\u0439\u043d\u0434",
				"114175979884321161855252367057667921663",
				"15597240721416052379"));

		// entry 8
		entries.add(new ConfigEntry(this,
				"9",
				"\u03da\u03db\u03d3\u03da\u03dd\u03da\u03de\u03dd\u03c5\u03c4\u03c3\u03c5\u03c0\u03cc\u03c6\u03ce\u03cc\u03cd\u03cf\u03c8\u03c5\u03cf\u03cc\u03cb\u0431\u0433\u043b\u043a\u0435\u0430\u0430\u0433\u043f\u043f\u043a\u043b\u043d\u043c\u0439",
				"306810970561218799654032345637171229849",
				"17368428879194968013"));

		// entry 9
		entries.add(new ConfigEntry(this,
				"10",
				"\u03d9\u03d9\u03df\u03db\u03df\u03dc\u03d6\u03d6\u03c0\u03c7\u03c3\u03c7\u03cc\u03c7\u03c6\u03ce\u03c8\u03cc\u03c3\u03cd\u03cd\u03cd\u03c7\u03ca\u0438\u0439\u043b\u0430\u0436\u0436\u0431\u043e\u0439\u043f\u0432\u043a\u0434\u0439\u0437",
				"258571035710952723741346250100654028447",
				"14464908019660082521"));

		// entry 10
		entries.add(new ConfigEntry(this,
				"11",
				"\u03de\u03dc\u03dd\u03da\u03d8\u03da\u03df\u03df\u03c7\u03c5\u03c1\u03c0\u03c6\u03cd\u03c0\u03c1\u03c8\u03cc\u03cb\u03cc\u03c4\u03cc\u03c8\u03cf\u0438\u0437\u0432\u0437\u043c\u0433\u0430\u0430\u0439\u043c\u0438\u043c\u043b\u0438",
				"180205748921903149829924560169447695801",
				"16867417986561065267"));

		// entry 11
		entries.add(new ConfigEntry(this,
				"12",
				"\u03d9\u03dd\u03db\u03da\u03d8\u03dd\u03de\u03dd\u03c1\u03c1\u03c4\u03c4\u03c3\u03cd\u03cf\u03c1\u03ce\u03c9\u03cc\u03c3\u03c8\u03c5\u03c7\u03c8\u0439\u0432\u0434\u0431\u043d\u0436\u0435\u0434\u043b\u043e\u043c\u0433\u043f\u0439\u0439",
				"252892192090115090027258849612893584599",
				"13483705798621133683"));

		// entry 12
		entries.add(new ConfigEntry(this,
				"13",
				"\u03d9\u03df\u03d3\u03d8\u03dd\u03db\u03d6\u03dc\u03c1\u03c7\u03ca\u03c0\u03c3\u03c5\u03c1\u03ce\u03c0\u03c8\u03c2\u03ce\u03cc\u03c5\u03ca\u03c6\u0433\u0434\u0430\u0437\u0433\u0432\u0432\u0437\u043e\u043c\u043b\u043f\u043d\u0438\u043d",
				"246894877823839447410280073622377370181",
				"13290342546883623817"));

		// entry 13
		entries.add(new ConfigEntry(this,
				"14",
				"\u03d9\u03d9\u03d8\u03da\u03df\u03de\u03de\u03d8\u03c7\u03c3\u03ca\u03ca\u03c3\u03c4\u03c3\u03c5\u03c1\u03cc\u03c9\u03c2\u03cf\u03c5\u03cc\u03c9\u0432\u0439\u043b\u043a\u0433\u0436\u0433\u0431\u043f\u043f\u043f\u043b\u043a\u043e\u043d",
				"234279433993704365750870441788808133041",
				"11896060743670735997"));

		// entry 14
		entries.add(new ConfigEntry(this,
				"15",
				"\u03dc\u03df\u03d3\u03d8\u03d8\u03db\u03df\u03d9\u03c6\u03c7\u03c5\u03c1\u03c6\u03c2\u03c4\u03c0\u03c9\u03ce\u03ce\u03cf\u03c9\u03c5\u03c7\u03cf\u0439\u0432\u043a\u0431\u0431\u0435\u0431\u043f\u043f\u0430\u043b\u0433\u043f\u043a",
				"103548701854021066338545966011704152293",
				"13682392423306720693"));

		// entry 15
		entries.add(new ConfigEntry(this,
				"16",
				"\u03d9\u03d1\u03d9\u03d8\u03d5\u03d4\u03d9\u03d6\u03c7\u03c0\u03c2\u03cb\u03c3\u03c1\u03c1\u03c6\u03cd\u03c1\u03cc\u03c2\u03ce\u03c9\u03c7\u03cb\u0434\u0439\u043a\u0436\u0437\u0437\u0430\u0433\u043d\u043d\u043d\u0433\u043e\u0438\u0437",
				"189842256084574710010225220981526039263",
				"13102495095294681019"));
	}

	/**
	 * Returns the stored instance when one exists. Otherwise it builds a new store without saving
	 * it, so each such call rebuilds all sixteen entries.
	 */
	public static ConfigStore getInstance() {
		if (null != instance)
			return instance;

		return new ConfigStore();
	}

	/**
	 * The length is minLength plus a random offset below maxLength minus minLength. When maxLength
	 * is larger, it runs from minLength to maxLength-1; otherwise it is exactly minLength. For
	 * example, (6, 10) yields 6 to 9 characters. A length of zero or less gives an empty string.
	 */
	public static String randomString(int minLength, int maxLength) {
		Random rand = new Random();
		StringBuilder sb = new StringBuilder();

		StringBuilder charVocabulary = new StringBuilder(charset);

		int varLengths = 0;

		// Without this guard, nextInt would get a zero or negative bound and throw
		// IllegalArgumentException. Equal or inverted bounds therefore fall back to a fixed
		// length.
		if (maxLength > minLength) {
			varLengths = rand.nextInt(maxLength - minLength);
		}

		int length = minLength + varLengths;

		for (int idx = 0; idx < length; idx++) {
			// The bound is the current vocabulary size, which drops from 47 to 45 after an
			// excluded character is drawn.
			int index = rand.nextInt(charVocabulary.length());
			char ch = charVocabulary.charAt(index);

			// once an excluded character is picked, drop the excluded characters from the vocabulary
			if (excludedChars.indexOf(ch) != -1) {
				// Removes the first occurrence of each excluded character from the vocabulary.
				// This runs at most once per call, because afterwards no excluded character can be
				// drawn; the -1 check skips characters that are already absent.
				for (int i = 0; i < excludedChars.length(); i++) {
					int indexLower = charVocabulary.indexOf(String
							.valueOf(excludedChars.charAt(i)));
					if (indexLower != -1)
						charVocabulary.deleteCharAt(indexLower);
				}
			}
			// The drawn character is appended even when it was excluded, so its single occurrence
			// stays in the result.
			sb.append(ch);
		}

		return sb.toString();
	}

	/**
	 * Uses a new Random on each call. nextInt(15) gives 0 to 14, so only the entries named "1" to
	 * "15" can be returned. The list must hold at least 15 entries, or get throws
	 * IndexOutOfBoundsException.
	 */
	public ConfigEntry pickEntry() {
		Random r = new Random();

		int maxEntries = 15;

		int rand = r.nextInt(maxEntries);

		return entries.get(rand);
	}
}
