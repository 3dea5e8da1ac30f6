/*
 * Builds an output string one key code at a time. ProcessKeyEvent sends each accepted code through
 * the Vowel, Consonant and Symbol tables, or through two-key combination tables looked up as
 * "first_second". It then either appends the result to currentString or replaces that string's
 * last character. Which table and form it uses depends on prevkey and on the previousConsonant,
 * previouspreviousConsonant and hidden flags carried between calls, so keys must arrive in typed
 * order. The constructor fills all tables; Reset() clears only the carried state, while
 * Reset(String) also replaces the text.
 */
package NorleTo.Hindi.KeyBoard;

import java.util.Hashtable;
import java.util.Map;

public class HindiLiveTranslitate
{
	private boolean isHinLetter;																			 
	/**
	 * Accumulated output, returned by every ProcessKeyEvent call whether or not the key changed
	 * it.
	 */
	private String currentString = "";

	/**
	 * Vowel holds the forms used when no consonant precedes; VowelCombination holds two-key vowels
	 * keyed "first_second".
	 */
	private Map Vowel = new Hashtable();
	private Map VowelCombination = new Hashtable();

	/**
	 * Besides consonants, Consonant holds the forms vowel keys take after a consonant, and the
	 * VIRAM, ZWJ and ZWNJ entries under codes 1, 4 and 5.
	 */
	private Map Consonant = new Hashtable();
	private Map ConsonantCombination = new Hashtable();

	private Map Symbol = new Hashtable();

	// Some important characters
	int VIRAM = 1;
	/**
	 * Like VIRAM, these codes are below 32, which ProcessKeyEvent rejects as input, so they only
	 * index internal Consonant entries and never collide with a typed key.
	 */
	int VRU = 2;
	int RU = 3;
	int ZWJ = 4;
	int ZWNJ = 5;
	Boolean isHindi = true;

	/**
	 * Last two processed keys; -1 means none, and no combination is registered with -1, so lookups
	 * then return null.
	 */
	int prevkey = -1;
	int ppkey = -1;

	/**
	 * Set when the last key had no Consonant or Symbol entry and so added no text; the next key
	 * may then complete a combination with it.
	 */
	public Boolean hidden = false;
	/**
	 * True after construction and after each Reset; the next key then starts with prevkey and the
	 * consonant flags cleared.
	 */
	Boolean posChanged = true;
	/**
	 * previousConsonant is true when the last key output a consonant or was a hidden key; the next
	 * flag holds the value from one key earlier, and pppC from one key before that.
	 */
	Boolean previousConsonant = false;
	Boolean previouspreviousConsonant = false;
	Boolean pVowel = false;
  Boolean pppC = false;

	/*
	 * Initialize the various maps
	 */
	public HindiLiveTranslitate()
	{
		// Setup all key mappings
		Initialize();
	}

	/*
	 * Add a letter combination to the given map
	 */
	private void AddLetterCombination(Map map, int firstLetter, int secondLetter, String letterRep)
	{
		// Stored under LetterCombination.GetKey, so the lookups below must build the same
		// "first_second" string.
		map.put(LetterCombination.GetKey(firstLetter, secondLetter), new LetterCombination(firstLetter, secondLetter, letterRep));
	}

	/*
	 * Returns the vowel formed by the two keys, or null
	 */
	private String GetVowelCombination(int firstKey, int secondKey)
	{
		// Same format as LetterCombination.GetKey; for example, 97 then 105 gives "97_105".
		String key = firstKey + "_"+ secondKey;
		if(!VowelCombination.containsKey(key))
			return null;
		
		LetterCombination combination = (LetterCombination) VowelCombination.get(key);
		return combination.letterRep;
	}
	
	/**
	 * Leaves currentString intact, so only the context for future combinations is lost.
	 */
	private void Reset()
	{
		prevkey = -1;
		hidden = false;
		posChanged = true;
		ppkey = -1;
		previousConsonant = false;
		previouspreviousConsonant = false;
		pppC=false;
	    pVowel = false;	
	    isHinLetter = false;
	}

	/*
	 * Returns the letter formed by the two keys after a consonant, or null
	 */
	public String GetConsonantCombination(int firstKey, int secondKey)
	{
		// Holds both consonant pairs and the vowel-sign pairs used after a consonant; any pair not
		// registered returns null.
		String key = firstKey + "_"+ secondKey;
		if(!ConsonantCombination.containsKey(key))
			return null;
		
		LetterCombination combination = (LetterCombination) ConsonantCombination.get(key);
		return combination.letterRep;
	}

	/*
	 * Initialize the entire key mapping
	 */
	public void Initialize()
	{

		// Symbol Mapping
		Symbol.put( 32, " " );
		Symbol.put( 58, "\u0903" );
		Symbol.put( 48, "\u0966" );
		Symbol.put( 49, "\u0967" );
		Symbol.put( 50, "\u0968" );
		Symbol.put( 51, "\u0969" );
		Symbol.put( 52, "\u096A" );
		Symbol.put( 53, "\u096B" );
		Symbol.put( 54, "\u096C" );
		Symbol.put( 55, "\u096D" );
		Symbol.put( 56, "\u096E" );
		Symbol.put( 57, "\u096F" );

		// Vowel Mapping
		Vowel.put(97,"\u0905");
		Vowel.put(65,"\u0906");
		Vowel.put(105,"\u0907");
		Vowel.put(73,"\u0908");
		Vowel.put(117,"\u0909");
		Vowel.put(85,"\u090A");
		Vowel.put(82,"\u090B");
		Vowel.put(69,"\u090D");
		Vowel.put(101,"\u090F");
		Vowel.put(79,"\u0911");
		Vowel.put(111,"\u0913");

		// Vowel Combination mapping
		AddLetterCombination(VowelCombination, 97, 97, "\u0906");
		AddLetterCombination(VowelCombination, 101, 101, "\u0908");

		AddLetterCombination(VowelCombination, 111, 111, "\u090A");
		AddLetterCombination(VowelCombination, 82, 85,"\u090B");
		AddLetterCombination(VowelCombination, 97, 105,"\u0910");
		AddLetterCombination(VowelCombination, 97, 117,"\u0914");

		// Consonant Mapping

		Consonant.put(83, "\0");
		Consonant.put(67, "\0");
		Consonant.put(99, "\0");
		Consonant.put(94, "\u0901");
		Consonant.put(77, "\u0902");
		Consonant.put(107, "\u0915");
		Consonant.put(103, "\u0917");
		Consonant.put(106, "\u091C");
		Consonant.put(122, "\u091D");
		Consonant.put(84, "\u091F");
		Consonant.put(68, "\u0921");
		Consonant.put(78, "\u0923");
		Consonant.put(116, "\u0924");
		Consonant.put(100, "\u0926");
		Consonant.put(110, "\u0928");
		Consonant.put(112, "\u092A");
		Consonant.put(102, "\u092B");
		Consonant.put(98, "\u092C");
		Consonant.put(109, "\u092E");
		Consonant.put(121, "\u092F");
		Consonant.put(114, "\u0930");
		Consonant.put(108, "\u0932");
		Consonant.put(76, "\u0933");
		Consonant.put(118, "\u0935");
		Consonant.put(119, "\u0935");
		Consonant.put(115, "\u0938");
		Consonant.put(120, "\u0915\u094D\u0937");
		Consonant.put(104, "\u0939");
		// 97 after a consonant appends nothing, so a following 97, 105 or 117 appends its combined
		// sign instead of replacing anything.
		Consonant.put(97,"");
		Consonant.put(VIRAM,"\u094D");
		Consonant.put(ZWJ, "\u200D");
		Consonant.put(ZWNJ, "\u200C");
		// These forms are used instead of the Vowel entries when the vowel key directly follows a
		// consonant.
		Consonant.put(65,"\u093E");
		Consonant.put(105,"\u093F");
		Consonant.put(73,"\u0940");
		Consonant.put(117,"\u0941");
		Consonant.put(85,"\u0942");
		Consonant.put(VRU,"\u0943");
		Consonant.put(69,"\u0945");
		Consonant.put(101,"\u0947");
		Consonant.put(79,"\u0949");
		Consonant.put(111,"\u094B");

		Consonant.put(75,"\u0958");
		Consonant.put(71,"\u095A");
		Consonant.put(90,"\u095B");
		Consonant.put(70,"\u095E");
		Consonant.put(89,"\u095F");

		// Consonant Combinations
		AddLetterCombination(ConsonantCombination, 107, 104, "\u0916");
		// A pair with 104 replaces the character the first key produced, because the default
		// branch leaves action at -1 for a non-hidden match.
		AddLetterCombination(ConsonantCombination, 103, 104, "\u0918");
		AddLetterCombination(ConsonantCombination, 99, 104, "\u091A");
		AddLetterCombination(ConsonantCombination, 67, 104, "\u091B");
		AddLetterCombination(ConsonantCombination, 84, 104, "\u0920");
		AddLetterCombination(ConsonantCombination, 68, 104, "\u0922");
		AddLetterCombination(ConsonantCombination, 116, 104, "\u0925");
		AddLetterCombination(ConsonantCombination, 100, 104, "\u0927");
		AddLetterCombination(ConsonantCombination, 112, 104, "\u092B");
		AddLetterCombination(ConsonantCombination, 98, 104, "\u092D");
		AddLetterCombination(ConsonantCombination, 115, 104, "\u0936");
		AddLetterCombination(ConsonantCombination, 83, 104, "\u0937");
		// 74 has no Consonant entry, so alone it outputs nothing and sets hidden; a following 104
		// then appends this whole string.
		AddLetterCombination(ConsonantCombination, 74, 104, "\u091C\u094D\u091E");

		// Vowel sign combinations after a consonant
		AddLetterCombination(ConsonantCombination, 97, 97, "\u093E");
		// These pairs are read by the vowel cases only when previouspreviousConsonant is true,
		// i.e. a consonant came two keys back.
		AddLetterCombination(ConsonantCombination, 101, 101, "\u0940");

		AddLetterCombination(ConsonantCombination, 111, 111, "\u0942");

		AddLetterCombination(ConsonantCombination, 97, 105,"\u0948");
		AddLetterCombination(ConsonantCombination, 97, 117,"\u094C");
		// Add N compound
		AddLetterCombination(ConsonantCombination, 78, 71,"\u0919");
		AddLetterCombination(ConsonantCombination, 78, 89,"\u091E");
		AddLetterCombination(ConsonantCombination, 75, 104,"\u0959");
		AddLetterCombination(ConsonantCombination, 68, 68,"\u095C");
		AddLetterCombination(ConsonantCombination, 68, 72,"\u095D");

		AddLetterCombination(ConsonantCombination, 78, 78,"\u0929");
		AddLetterCombination(ConsonantCombination, 82, 82,"\u0931");
		AddLetterCombination(ConsonantCombination, 76, 76,"\u0934" );

		AddLetterCombination(ConsonantCombination, 106, 104,"\u091D" );
	}

  /*
  * Process keys and convert to appropriate Hindi character
  */
	public String ProcessKeyEvent(int key)
	{
		// Any exception resets the state and returns the text as it was before this key.
		try
		{
			String returnMsg = "";

			// The switch works on this char, while the maps are looked up by the int key.
			char c = KeyboardCommon.GetKeyCharFromId(key);

			// Validate the character
			if( (key < 32)
					|| (key >= 33 && key <= 47)
					|| (key >= 59 && key <= 64 ) ||
					 (key >= 91 && key <= 96 && key != 94)
					|| (key >= 123 && key <= 127 && key != 126) || (key > 255))
			{
				// Rejected: below 32, 33-47, 59-64, 91-96 except 94, 123-127 except 126, and above
				// 255. The text is kept, but the context clears, so no combination spans such a
				// key.
				Reset();
				return currentString;
			}

			// 0 appends the output, any other value replaces the last character
			int action = -1;

			// Only after a Reset or on the first key; a normal key sets posChanged false at the
			// end.
			if(posChanged)
			{
				prevkey = -1;
				hidden = false;
				previousConsonant = false;
				previouspreviousConsonant = false;
				pppC = false;
			}
		
			switch (c)
			{
			case ' ':
				pVowel = false;
				// A second consecutive space is ignored. For example, 32, 32 adds one space.
				if (prevkey == 32)
				{
					return currentString;
				}
				returnMsg = (String) Symbol.get(key);
				Reset();
				// Reset cleared prevkey, so it is set again here for the repeated-space check
				// above.
				prevkey = key;
				isHinLetter = false;
				action = 0;
				break;

			/**
			 * Vowel mapping
			 */
			case 'A':
			case 'E':
			case 'I':
			case 'O':
			case 'U':
			case 'e':
			case 'i':
			case 'o':
			case 'u':
			{
				// Either lookup may be null; with prevkey -1 both are.
				String cons = GetConsonantCombination(prevkey, key);
				String vow = GetVowelCombination(prevkey, key);
				
				pVowel = true;
				isHinLetter = false;

				if (previousConsonant == true)
				{
					// For example, 107 then 105 appends the after-consonant form of 105 next to
					// the consonant.
					returnMsg = (String) Consonant.get(key);
					action = 0;
				}
				else if (vow != null)
				{
					// For example, 97 then 105 with no consonant before them:
					// previouspreviousConsonant is false, so the combined vowel replaces the vowel
					// from 97.
					returnMsg = (cons != null) ? cons : "";
					if (previouspreviousConsonant == false)
					{
						returnMsg = vow;
					}
					else if (prevkey != key)
					{
						action = 0;
					}
				}
				else
				{
					// Always Add the Vowel
					returnMsg = (String) Vowel.get(key);
					action = 0;
				}
        // Shifts the consonant history one key back; a vowel never counts as a consonant.
        pppC = previouspreviousConsonant;
        previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;

				break;
			}

			// mA or nG
			case 'M':

				// Only a directly preceding 126 makes this replace the "~" just appended with the
				// entry for 94.
				if (prevkey != 126)
				{
					returnMsg = (String) Consonant.get(key);
					action = 0;
				}
				else
				{
					returnMsg = (String) Consonant.get(94);
				}
				pppC = previouspreviousConsonant;
				previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;
				pVowel = true;
				isHinLetter = false;

				break;

			/**
			 *  r-noqta and mAtrA
			 */
			case 'R':

				if (previousConsonant == true)
				{
					// After a consonant this appends the VRU form; otherwise it appends the
					// standalone vowel.
					returnMsg = (String) Consonant.get(VRU);
				}
				else
				{
					returnMsg = (String) Vowel.get(key);
				}
				pppC = previouspreviousConsonant;
				previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;
				prevkey = key;
				pVowel = true;
				isHinLetter = false;
				action = 0;

				break;

	    	 // Insert ZWJ or ZWNJ
			case '^':

				// After 126, "^" replaces the "~"; otherwise the result depends on the previous
				// key.
				if (prevkey == 126)
				{
					returnMsg = "^";
				}
				else
				{
					// Convert to virama + ZWJ
					if (previousConsonant == true)
					{
						returnMsg = Consonant.get(VIRAM).toString() + Consonant.get(ZWJ).toString();
						action = 0;
					}
					else if(prevkey == key )
					{
						returnMsg = Consonant.get(VIRAM).toString() + Consonant.get(ZWNJ).toString();
						// A second 94 replaces only the last character the first one added.
						action = -2;
					}
					else
					{
						returnMsg = "^";
						action = 0;
					}
				}
        
				pppC = previouspreviousConsonant;
				previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;
				isHinLetter = false;

				break;

			case 'a':
			{
				String cons = GetConsonantCombination(prevkey, key);
				String vow = GetVowelCombination(prevkey, key);

				pVowel = true;

				// 97 after a consonant appends an empty string, which the 97, 105 and 117 pairs
				// rely on.
				if (previousConsonant == true)
				{
					returnMsg = (String) Consonant.get(key);
					isHinLetter = true;
					action = 0;
				}
				else if (vow != null)
				{
					// cons is not null here because the only vowel pair ending in 97, 97_97, also
					// has a consonant-side entry.
					returnMsg = cons;
					if (previouspreviousConsonant == false)
					{
						returnMsg = vow;
					}
					else
					{
						action = 0;
					}
					isHinLetter = false;
				}
				else
				{
					returnMsg = (String) Vowel.get(key);
					isHinLetter = false;
					action = 0;
				}
				pppC = previouspreviousConsonant;
				previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;

				break;
			}

			case '~':
			{

				// Appended as is, so a following M or ^ can replace it.
				returnMsg = "~";
				pppC = previouspreviousConsonant;
				previouspreviousConsonant = previousConsonant;
				hidden = previousConsonant = false;
				pVowel = true;
				isHinLetter = false;
				action = 0;

				break;
			}

			/*
			* Try exhaustively to show as many characters
			*/
			default:
			{

				String cons = GetConsonantCombination(prevkey, key);
				pVowel = false;
				isHinLetter = false;

				// hidden means the previous key added nothing, so a matching pair must be
				// appended, not substituted.
				if (hidden == true)
				{
					if (cons != null)
					{
						if (previouspreviousConsonant == true)
						{
							// When a consonant came before the hidden key, a virama joins it to
							// the new combination.
							returnMsg = (String) Consonant.get(VIRAM) + cons;
						}
						else
						{
							returnMsg = cons;
						}

						// Reset some key parameters
						Reset();
						// Reset cleared prevkey and the flags; only previousConsonant is raised so
						// the next consonant can take a virama.
						previouspreviousConsonant = false;
			      pppC = false;
						previousConsonant = true;
						action = 0;

					}
					else
					{
						if (Consonant.get(key) != null)
						{
							// Insert virama before consonant if two consecutive
							if (previousConsonant && previouspreviousConsonant == false)
							{
								// Here the hidden key counts as the previous consonant, so the
								// virama follows the consonant before it.
								returnMsg = (String) Consonant.get(VIRAM)
										+ (String) Consonant.get(key);
							}
							else
							{
								returnMsg = (String) Consonant.get(key);
							}

							// Reset some key parameters
							Reset();
              // Reset has just cleared the flags, so these shifts store false and only
              // previousConsonant ends up true.
              pppC = previouspreviousConsonant;
							previouspreviousConsonant = previousConsonant;
							previousConsonant = true;
							hidden = false;
							action = 0;

						}
						else
						{
              // Another unmapped key: nothing is added and hidden stays set.
              pppC = previouspreviousConsonant;
							previouspreviousConsonant = previousConsonant;
							previousConsonant = false;
							action = 0;
						}
					}
				}
				else
				{
					// Add consonant at design level

					if (cons != null)
					{
						// For example, 115, 116, 104 gives 115's consonant, virama plus 116's
						// consonant, and then the 116_104 result replaces only the last character,
						// keeping the virama.
						Reset();
            pppC = previouspreviousConsonant;
						previouspreviousConsonant = false;
						previousConsonant = true;

						returnMsg = cons;
					}
					else
					{
						if (Consonant.get(key) != null)
						{
							// Insert virama before consonant if two consecutive
							if (previousConsonant && previouspreviousConsonant == false)
							{
								// For example, 107 then 116: after 107, previouspreviousConsonant
								// is false, so 116 appends the virama plus its consonant; after
								// 107, 97, 116 no virama is added.
								returnMsg = (String) Consonant.get(VIRAM)
										+ Consonant.get(key);
							}
							else
							{
								returnMsg = (String) Consonant.get(key);
							}

							// Reset some key parameters
							Reset();
              pppC = previouspreviousConsonant;
							previouspreviousConsonant = previousConsonant;
							previousConsonant = true;
							action = 0;

						}
						else if(Symbol.get(key) != null)
						{
							// Digits and 58; these end the consonant run without hiding anything.
							returnMsg = (String) Symbol.get(key);
              pppC = previouspreviousConsonant;
							previouspreviousConsonant = previousConsonant;
							previousConsonant = false;
							action = 0;
						}
						else
						{
              pppC = previouspreviousConsonant;
							previouspreviousConsonant = previousConsonant;
							// Unmapped key, such as 74 or 72: nothing is appended, but it is
							// treated as a consonant awaiting a combination.
							hidden = previousConsonant = true;
							action = 0;
						}
					}
				}

				break;

			}
			}

			// Updated for every accepted key, except the ignored second space, so the next call
			// sees this key as prevkey.
			ppkey = prevkey;
			prevkey = key;

			if (action == 0)
			{
				currentString = currentString + returnMsg;
			}
			else
			{
				// Replaces exactly one character; on an empty string substring throws, and the
				// catch resets the state.
				currentString = currentString.substring(0, currentString.length() - 1) + returnMsg;
			}

			posChanged = false;
	
		}
		catch(Exception e)
		{
			// Reset the Engine as its in an unkown state
			Reset();
		}
		
		return currentString;

	}

	/// <summary>
	/// Reset the current transliteration string
	/// </summary>
	public void Reset(String initialString)
	{
		// Setting the text first and then clearing the context starts the next key as a fresh word
		// after initialString.
		currentString = initialString;
		Reset();
	}
}
